package com.calvitia.magicbrush.net.common;

import java.net.ServerSocket;

public class ListenerThread extends Thread {
	int port=0;
	boolean running=false;
	/** Set by halt(): the server's accept loop ends. */
	protected boolean stopped=false;
	protected ServerSocket serverSocket = null;

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}



	public boolean isRunning() {
		return running;
	}



	public void setRunning(boolean running) {
		this.running = running;
	}



	/**
	 * Sets running to true first, then closes and nulls the socket so a repeated call skips the
	 * close. Any exception from close is swallowed.
	 */
	public void reset() {
		try {
			running = true;
			if(serverSocket!=null) {
				serverSocket.close();
				serverSocket=null;
			}
		} catch (Exception err) {
			// close failures are ignored
		}
	}

	/**
	 * Binds the server socket to a port from arguments or settings, when one is given (port > 0);
	 * false when none is or it is taken, and the server then searches a port of its own.
	 */
	protected boolean bindGivenPort(int port) {
		if (port>0) {
			try {
				serverSocket=new ServerSocket(port);
				return true;
			} catch (Exception e) {}
		}
		return false;
	}

	/**
	 * Stops the server: its accept loop ends and its socket is closed.
	 */
	public void halt() {
		stopped=true;
		reset();
	}

	/**
	 * Closes any still-open server socket when the thread object is collected.
	 */
	@Override
	protected void finalize() throws Throwable {
		reset();
	}



}
