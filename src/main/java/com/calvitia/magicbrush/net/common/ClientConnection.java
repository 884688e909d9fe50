package com.calvitia.magicbrush.net.common;

import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * A client's connection as ConnectionSender sees it: the id of the client and the stream to it.
 */
public class ClientConnection extends Session {
	int id;

	public ClientConnection(int id, Socket socket, ObjectOutputStream out) {
		super(socket, out);
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * The stream given to the constructor, which Session holds.
	 */
	public ObjectOutputStream getStreamOutput() {
		return out;
	}
}
