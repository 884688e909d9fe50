/*
 * Runs a listening socket that accepts clients and wires each one into caller-supplied shared
 * lists: an object-input reader feeding the shared messages vector, and an object-output session
 * for sending. Binding tries the inherited port first, then ports 60001 to 62000, then a
 * system-chosen port, and publishes whichever port was bound. The lists are shared with other
 * threads, so each addition locks on its list.
 */
package com.calvitia.magicbrush.net.common;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Vector;

public class TextServer extends ListenerThread {
	ArrayList<SocketReader> readers=null;
	ArrayList<Session> writers=null;
	Vector<Object> messages=null;
	
	public TextServer(ArrayList<SocketReader> readers,ArrayList<Session> writers,Vector<Object> messages) {
		this.readers=readers;
		this.writers=writers;
		this.messages=messages;
	}

	@Override
	public void run() {	  
		try {
			Socket s = null;
			boolean started=false;
			int start_port=60001;
			int end_port=62000;
			started=bindGivenPort(getPort());
			// Skipped entirely when the inherited port bound; otherwise the first port that opens
			// wins.
			for (int port=start_port;!started&&port<=end_port;port++) {

			  try {
				  serverSocket=new ServerSocket(port);
				  started=true;
			  } catch (Exception e) {}
			}
			// if no port in the range could be bound, let the system
			// choose a free one
			if (serverSocket==null) {
				serverSocket=new ServerSocket(0);
			}

			// if still have no server socket return 
			if (serverSocket==null) return;

			// set address as reusable so don't get waiting
			// time between socket closings

			serverSocket.setReuseAddress(true);
			// Records the port actually bound, which differs from the requested one when a
			// fallback was used.
			setPort(serverSocket.getLocalPort());
			while (!stopped) {
				try {
					s=serverSocket.accept();
					s.setKeepAlive(true);
					final Socket client=s;
					new Thread() {
						@Override
						public void run() {
							try {
								// Each client gets its own thread because the ObjectInputStream
								// constructor blocks reading the peer's stream header, which would
								// otherwise stall accept.
								SocketReader reader=new SocketReader(client,new ObjectInputStream(client.getInputStream()),messages);
								synchronized (readers) {
									readers.add(reader);
								}
								reader.start();
								Session session=new Session(client,new ObjectOutputStream(client.getOutputStream()));
								synchronized (writers) {
									writers.add(session);
								}
							} catch (Exception e) {
								try {
									client.close();
								} catch (Exception e2) {}
							}
						}
					}.start();
					
				} catch (Exception ee) {
					if (s!=null) {
						try {
  									s.close();
  					} catch (Exception e) {}
						s=null;
					}
				}
			}

		} catch (Exception ee) {
			System.out.println("TextServer exception:"+ee.getMessage());
			if (serverSocket!=null)	{
				try {
					serverSocket.close();
				} catch (Exception e) {}
				serverSocket=null;
			}
		}
  }
}
