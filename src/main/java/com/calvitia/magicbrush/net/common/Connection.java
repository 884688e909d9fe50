/*
 * Holds one peer's socket together with an object output stream for writing to it, plus a list of
 * pending byte-array buffers.
 */
package com.calvitia.magicbrush.net.common;

import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;

public class Connection {

	Socket socket = null;
	ObjectOutputStream stream = null;
	ArrayList<byte[]> pending = new ArrayList<byte[]>();

	public Connection(Socket socket, ObjectOutputStream stream) {
		this.stream = stream;
		this.socket = socket;
	}

	public Socket getSocket() {
		return socket;
	}

	public void setSocket(Socket socket) {
		this.socket = socket;
	}

	public ObjectOutputStream getStream() {
		return stream;
	}

	public void setStream(ObjectOutputStream stream) {
		this.stream = stream;
	}

	/**
	 * Closes only the socket. A null socket is skipped, and any exception from closing is
	 * swallowed, so callers get no failure signal.
	 */
	public void close() {
		if (socket != null) {
			try {
				socket.close();
			}catch(Exception e){}
		}
	}
}
