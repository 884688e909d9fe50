/*
 * Keeps a socket together with a buffered input stream supplied by the caller. Both can be swapped
 * through the setters. Closing shuts only the socket.
 */
package com.calvitia.magicbrush.net.common;

import java.io.BufferedInputStream;
import java.net.Socket;

public class SocketConnection
{
	Socket socket = null;
	BufferedInputStream inputStream = null;
	
	
	public SocketConnection(Socket socket, BufferedInputStream stream)
	{
		inputStream = stream;
		this.socket = socket;
	}

	public Socket getSocket() {
		return socket;
	}

	public void setSocket(Socket socket) {
		this.socket = socket;
	}

	public BufferedInputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(BufferedInputStream stream) {
		this.inputStream = stream;
	}
	
	public void close()
	{
		// A null socket is skipped, and any exception from closing is ignored.
		if(socket != null)
		{
			try
			{
				socket.close();
			}
			catch(Exception e)
			{}
		}
	}
}
