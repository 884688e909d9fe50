package com.calvitia.magicbrush.net.common;

import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * A client session holding a socket and its object output stream.
 */
public class Session  {

	Socket socket = null;
	ObjectOutputStream out = null;
		
	
	public Session (Socket socket_, ObjectOutputStream out_) {
		this.out = out_;
		this.socket = socket_;
	}
	
	
	/**
	 * Only the socket is closed; the stream is left as is. Calling close again is harmless because
	 * failures are swallowed.
	 */
	public void close() {
		if (this.socket!=null) {
			try {
				this.socket.close();
			} catch (Exception e) {
				// failures while closing are ignored
			}
			
		}
	}
	
	@Override	
	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}		
}
