package com.calvitia.magicbrush.net.common;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Abstract base class for a thread-based wrapper class for a Socket
 * connection.
 */
public abstract class SocketThread
    extends Thread {

	protected Socket socket;
	protected boolean stopped;
	
	/**
	 * Creates the thread with the given stopped status
	 */
	public SocketThread(boolean stopped) {
		socket = null;
		this.stopped = stopped;
	}
	
	/**
	 * Returns the input stream from the socket
	 */
	public InputStream getInputStream()  {
		// Returns null both when no socket is set and when the socket throws (closed, unconnected
		// or input shut down), so callers cannot tell these apart.
		if ( socket == null ) 
			return null;
		
		try {
			return socket.getInputStream();	
		}
		catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Returns the output stream from the socket
	 */
	public OutputStream getOutputStream() {
		if ( socket == null ) 
			return null;
		
		try {
			return socket.getOutputStream();
		}
		catch(Exception e) {
			return null;
		}			
	}
	
	/**
	 * Return reference to the socket
	 * 
	 * @return Socket
	 */
	public Socket getSocket() {
		return socket;
	}
	
	/**
	 * Sets the socket on which this thread communicates
	 * 
	 * @param socket the socket to use
	 */
	public void setSocket(Socket socket) {
		this.socket = socket;
	}
	
	/**
	 * Returns true if this thread has been stopped
	 * @return the stopped status
	 */
	public boolean isStopped() {
		return stopped;
	}
	
	public void init() {
		;
	}
	
	/**
	 * Set thread's stopped status.
	 * Warning: Stopping this thread won't stop/interrupt any 
	 * read/write operations in this thread.
	 */
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}
	
	public void halt() {
		close();
	}
	
	/**
	 * Interrupts first, then closes the socket; closing is what unblocks a read or write in
	 * progress, which an interrupt alone does not.
	 */
	public void close() {
		
		try {
			this.interrupt();
		}
		catch(Exception e) {
		
		}
		
		if ( socket != null ) {
			try {
				socket.close(); 
			}
			catch(Exception e) {
				 
			}
			// Cleared so a second close() or halt() is a no-op and isConnected() reports false.
			socket = null;
		}
	}
	
	
	@Override
	protected void finalize() throws Throwable {
		close();
		// the socket and all streams will be closed now;
		super.finalize();
	}
	
	public boolean isConnected() {
		// Both stream checks must succeed; a half-shutdown socket therefore counts as disconnected
		// even if isConnected() is true.
		if ( socket != null 
				&& socket.isClosed() == false 
				&& this.getInputStream() != null 
				&& this.getOutputStream() != null  
				

		)
			return socket.isConnected();
			
		
		return false;
	}
 
}
