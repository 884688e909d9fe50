/*
 * Runs a background thread that deserializes objects from a socket stream and appends each one to
 * a shared Vector supplied by the caller, which drains it. Reading continues until close() is
 * called or a read fails.
 */
package com.calvitia.magicbrush.net.common;

import java.io.ObjectInputStream;
import java.net.Socket;
import java.util.Date;
import java.util.Vector;

public class SocketReader extends Thread {
	Vector<Object> queue = null;
	Socket socket = null;
	ObjectInputStream input = null;
	boolean closed = false;
	long startTime = 0;
	long lastActivity = 0;

	public SocketReader(Socket sk, ObjectInputStream oin, Vector<Object> queue) {
		this.input = oin;
		// The filter is set before start(), so every object read is checked against
		// Config.OBJECT_FILTER.
		oin.setObjectInputFilter(Config.OBJECT_FILTER);
		this.socket = sk;
		this.queue = queue;
	}

	@Override
	public void start() {
		super.start();
	}
	
	public void close(){
		closed=true;
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {

			}
		}
	}
	
	@Override
	protected void finalize()throws Throwable{
		close();
		super.finalize();
	}

	@Override
	public void run() {
		Object tmp  = null;
		startTime = (new Date()).getTime();
		lastActivity = 0;
		while (closed == false) {
			try {
				tmp = input.readObject();
				// Nulls and the literal string "zzz\n" are dropped rather than queued.
				if(tmp != null && tmp.equals("zzz\n")==false)
					queue.add(tmp);
				try {
					sleep(1);
				} catch (Exception ex) {
				}
			} catch (Exception e) {
				// Any read or filter failure sets closed, which ends the loop.
				close();

			}
		}
	}
}
