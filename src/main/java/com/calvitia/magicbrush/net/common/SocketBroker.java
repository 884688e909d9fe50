/*
 * Runs a relay server: an acceptor thread binds a listening socket, reads a short handshake from
 * each incoming client and registers it under its caller key, and then every object a client sends
 * is copied into the send queue of each registered client, the sender included. Per-client state
 * lives in parallel hashtables keyed by that caller key, and closeConnection removes and halts
 * those entries. listen (or start) must run first to bind and learn the port, and close stops the
 * acceptor and every connection.
 */
package com.calvitia.magicbrush.net.common;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

public class SocketBroker {
	

	

	/**
	 * Put into each BrokerMessage that disconnect sends, together with reuse.
	 */
	String host = "";

	

	String key = null;

	

	boolean reuse = false;

	

	/**
	 * Turning this off through setPersistent closes the owned sockets at once.
	 */
	boolean persistent = false;

	/**
	 * Tried first when binding; once listen returns it holds the port the acceptor actually bound.
	 */
	int port = 0;

	

	AcceptorThread acceptor = null;

	/**
	 * Accepted sockets keyed by caller key; a second handshake with a key already present closes
	 * the first connection before replacing it.
	 */
	Hashtable<String, Socket> sockets = new Hashtable<String,Socket>();

	Hashtable<String, Socket> ownedSockets = new Hashtable<String,Socket>();

	

	/**
	 * Shared with each OutputWorker; every write to one of these streams locks the stream, so
	 * disconnect notices and relayed objects are never interleaved.
	 */
	Hashtable<String, ObjectOutputStream> outputStreams = new Hashtable<String,ObjectOutputStream>();

	Hashtable<String, ObjectOutputStream> inputStreams = new Hashtable<String,ObjectOutputStream>();

	Hashtable<String, InputReader> readers = new Hashtable<String,InputReader>();

	Hashtable<String, OutputWorker> writers = new Hashtable<String,OutputWorker>();

	public SocketBroker(String h, String sk, boolean re, boolean p) {
		host = h;
		key = sk;
		reuse = re;
		persistent = p;
	}

	public boolean isPersistent() {
		return persistent;
	}

	/**
	 * Turning persistence on changes only the flag.
	 */
	public void setPersistent(boolean v) {
		persistent = v;
		if (!v) {
			closeOwnedSockets();
		}
	}

	private void closeOwnedSockets() {
		if (ownedSockets != null) {
			for (Socket s : ownedSockets.values()) {
				try {
					s.close();
				} catch (Throwable t) {

				}
			}

			ownedSockets.clear();
		}

	}

	/**
	 * Each table is copied before iterating because halt calls closeConnection, which removes
	 * entries from these same tables, and Hashtable's live views fail on concurrent change.
	 * Sockets are closed first so that blocked reads and writes fail and their threads can leave.
	 */
	private void closeStreams() {
		if (sockets != null) {
			for (Socket s : new ArrayList<Socket>(sockets.values())) {
				try {
					s.close();
				} catch (Throwable t) {

				}
			}
			sockets.clear();
		}

		if (outputStreams != null) {
			for (ObjectOutputStream os : new ArrayList<ObjectOutputStream>(outputStreams.values())) {
				try {
					os.close();
				} catch (Throwable t) {

				}
			}

			outputStreams.clear();
		}

		if (writers != null) {
			for (OutputWorker writer : new ArrayList<OutputWorker>(writers.values())) {
				try {
					writer.halt();
				} catch (Throwable t) {

				}
			}
			writers.clear();
		}

		if (readers != null) {
			for (InputReader reader : new ArrayList<InputReader>(readers.values())) {
				try {
					reader.halt();
				} catch (Throwable t) {

				}
			}
			readers.clear();
		}

	}

	/**
	 * If no stream is registered under name, none matches as primary: every client still gets the
	 * message and closeConnection finds nothing to remove.
	 */
	public void disconnect(String name) {
		final BrokerMessage request = new BrokerMessage(host, 53, reuse);
		if (outputStreams != null) {
			final Collection< ObjectOutputStream> streams = outputStreams.values();
			final  ObjectOutputStream current = outputStreams.get(name);
			// Every client receives the message; only the named client's entries are dropped.
			for (final ObjectOutputStream stream : streams) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (stream != null) {
							// An identity test, so only the stream registered under name at call
							// time is closed after its notice.
							boolean primary = stream == current;

							try {
								synchronized (stream) {
									stream.writeObject(request);
									stream.flush();
								}
							} catch (Throwable t) {

							}

							if (primary) {
								try {
									ObjectOutputStream tmp = outputStreams.get(name);
									outputStreams.remove(name);
									if (tmp != null) {
										tmp.close();
									}
								} catch (Throwable t) {

								}

								try {
									Socket s = sockets.get(name);
									sockets.remove(name);
									if (s != null && !s.isClosed()) {
										s.close();
									}
								} catch (Throwable t) {

								}
							}
						}
					}
				});
			}
		}

		// Queued after the notices above so they are written first; the named client's stream and
		// socket are gone by then, so this halts its reader and writer.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				closeConnection(name);
			}
		});

	}

	public String getHost() {
		return host;
	}

	public void setHost(String s) {
		this.host = s;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int i) {
		port = i;
	}

	/**
	 * Clears any earlier listener and connections, then polls every 5 ms until the acceptor
	 * reports a bound port.
	 */
	public void listen() {
		close();
		acceptor = new AcceptorThread();
		acceptor.start();
		// Wait until the acceptor has bound its server socket.
		while (acceptor.getPort() <= 0) {
			try {
				Thread.currentThread().sleep(5);
			} catch (Exception ex) {

			}
		}
		port = acceptor.getPort();
	}

	/**
	 * Connections are shut before the acceptor is halted.
	 */
	public void close() {
		closeStreams();
		closeOwnedSockets();
		if (acceptor != null) {
			try {
				acceptor.halt();
				acceptor = null;
			} catch (Throwable t) {

			}
		}

		System.gc();
		System.gc();
	}

	public void start() {
		listen();
	}

	class InputReader extends Thread {
		ObjectInputStream in = null;
		Socket s = null;
		boolean stopped = false;
		String name = "";

		/**
		 * Closing the input unblocks a pending readObject. closeConnection runs only while this
		 * reader is still registered; closeConnection removes it before calling halt, so that
		 * nested call stops here without recursing.
		 */
		public void halt() {
			stopped = true;
			try {
				this.interrupt();
			} catch (Throwable t) {

			}

			try {
				in.close();
			} catch (Throwable t) {

			}

			String callerKey = name;
			if (readers.get(callerKey) == this) {
				closeConnection(callerKey);
			}
		}

		public void run() {
			// Counts errors other than end of stream and socket failure over the whole life of the
			// thread; it is never reset, so the sixth such error stops the reader.
			int errctr = 0;
			Object msg = null;
			while (!stopped) {
				try {
					msg = in.readObject();

					if (msg != null) {
						// Copied because connections can be added or removed while the message is
						// being fanned out.
						for (OutputWorker writer : new ArrayList<OutputWorker>(writers.values())) {
							writer.enqueue(msg);
						}
					}

				} catch (EOFException ex) {
					halt();
				} catch (SocketException ex) {
					halt();
				} catch (Throwable t) {
					errctr++;
					if (errctr > 5) {
						halt();
					}
				}
			}

			// Reached after an earlier halt as well; a repeated halt only closes the stream again,
			// since the reader is no longer registered.
			halt();
		}
	}

	class OutputWorker extends Thread {
		ObjectOutputStream out = null;
		Socket s = null;
		String name = "";

		ArrayDeque< Object> queue = new ArrayDeque<Object>();

		boolean stopped = false;
		boolean alive = true;

		/**
		 * Locked on the worker, as is the poll in run, because ArrayDeque is not thread-safe.
		 */
		public synchronized void enqueue(Object m) {
			try {

				queue.addLast(m);
			} catch (Throwable t) {

			}

		}

		public void halt() {
			stopped = true;

			try {
				this.interrupt();
			} catch (Throwable t) {

			}

			try {
				out.close();
			} catch (Throwable t) {

			}

			if (writers.get(name) == this) {
				closeConnection(name);
			}
		}

		public void run() {

			Object m = null;
			while (!stopped) {
				if (queue.isEmpty() != true) {
					m = null;
					try {
						synchronized (this) {
							m = queue.pollFirst();
						}
					} catch (Throwable t) {

					}

					if (m != null) {
						try {
							// The same lock that disconnect and the handshake flush take on this
							// stream.
							synchronized (out) {
								out.writeObject(m);
								out.flush();
							}
						} catch (Throwable t) {

							// A failed write ends this connection, including its reader, through
							// closeConnection.
							halt();
						}
					}
				}

				try {
					// A short pause between polls keeps the idle loop from spinning.
					this.sleep(0, 1);
				} catch (Throwable t) {

				}
			}
		}
	}

	/**
	 * Copies each queued message into every writer's queue.
	 */
	class Dispatcher extends Thread {
         ArrayDeque<Object>  queue = new ArrayDeque<Object> ();
		boolean done = false;

		public void enqueue( Object msg) {
			try {
				queue.addLast(msg);
			} catch (Throwable t) {

			}
		}

		public void halt() {
			done = true;
		}

		public void run() {
           Object msg = null;
			while (!done) {
				try {
					if (queue.isEmpty() != true) {
						msg = null;
						try {
							msg = queue.pollFirst();
						} catch (Throwable t) {

						}

						if (msg != null) {
							for (OutputWorker writer : writers.values()) {
								writer.enqueue(msg);
							}
						}
					}
				} catch (Throwable t) {

				}

				try {
					this.sleep(0, 2);
				} catch (Throwable t) {

				}
			}
		}
	}

	/**
	 * Each step has its own try so that one failure does not skip the rest. Reader and writer are
	 * removed from their tables before halt is called, so their own registration check fails and
	 * they do not call back in here.
	 */
	void closeConnection(String name) {
		try {
			InputReader reader = readers.get(name);
			if (reader != null) {
				readers.remove(name);
				reader.halt();
			}
		} catch (Throwable t) {

		}

		try {
			OutputWorker writer = writers.get(name);
			if (writer != null) {
				writers.remove(name);
				writer.halt();
			}
		} catch (Throwable t) {

		}

		try {
			ObjectOutputStream os = outputStreams.get(name);
			if (os != null) {
				outputStreams.remove(name);
				os.close();
			}
		} catch (Throwable t) {

		}

		try {
			Socket sock = sockets.get(name);
			if (sock != null && !sock.isClosed()) {
				sockets.remove(name);
				sock.close();
			}
		} catch (Throwable t) {

		}
	}

	public void dispose() {
		shutdown();
	}

	public void shutdown() {
		this.close();
	}

	private void init() {

	}

	@Override
	protected void finalize() throws Throwable {
		this.dispose();
		super.finalize();
	}

	class AcceptorThread extends ListenerThread {

		public AcceptorThread() {
			super();
		}

		/**
		 * Port choice, for example: if the configured port cannot be bound, 60001 is tried, then
		 * each next port up to 62000, and the first one that opens is kept.
		 */
		public void run() {
			try {

				// Try the preferred port range first, then fall back to any free port.
				boolean found = false;
				int i = 60001;
				found = bindGivenPort(SocketBroker.this.port);
				while (!found && i <= 62000) {
					try {
						serverSocket = new ServerSocket(i);
						found = true;
					} catch (Throwable t) {
						i++;
					}
				}

				// Only when no port in the range opened; port 0 lets the system pick any free
				// port.
				if (serverSocket == null) {
					serverSocket = new ServerSocket(0);
				}

				if (serverSocket == null) {
					return;
				}

				serverSocket.setReuseAddress(true);
				// Publishing the port ends the wait in listen.
				setPort(serverSocket.getLocalPort());

				while (!stopped) {

					try {

						Socket s = serverSocket.accept();
						s.setKeepAlive(true);

						// The handshake is read on a thread of its own, so a client that has not sent it yet
						// does not hold up the next accept.
						new Thread() {
							public void run() {
								try {
									// Handshake is "<type>_<callerKey>"; type "5" registers a client connection.
									ObjectInputStream oos = new ObjectInputStream(s.getInputStream());
									oos.setObjectInputFilter(Config.OBJECT_FILTER);
									String instr = oos.readUTF();

									// Requires a non-empty type before the first underscore:
									// "5_abc" gives type "5" and key "abc", "5_a_b" gives key
									// "a_b", and "_abc" is ignored.
									if (instr.indexOf("_") > 0) {
										String skey = instr.substring(0, instr.indexOf("_"));
										String callerKey = instr.substring(instr.indexOf("_") + 1);
										if ("5".equals(skey)) {
											// The old connection under this key is closed first so
											// that its threads and stream do not linger under a
											// replaced entry.
											Socket p = sockets.get(callerKey);
											if (p != null) {
												try {
													closeConnection(callerKey);
												} catch (Throwable t) {

												}
											}

											sockets.put(callerKey, s);

											// The stream header is held back until the client is registered below, so
											// what is relayed as soon as the client has the header reaches it.
											ObjectOutputStream oo = new ObjectOutputStream(new BufferedOutputStream(s.getOutputStream()));
											outputStreams.put(callerKey, oo);

											OutputWorker ow = new OutputWorker();
											ow.out = oo;
											ow.s = s;
											ow.name = callerKey;
											writers.put(callerKey, ow);
											ow.start();

											InputReader ir = new InputReader();
											ir.s = s;
											ir.in = oos;
											ir.name = callerKey;
											readers.put(callerKey, ir);
											ir.start();
											// Sends the stream header held in the buffer, under
											// the same lock the worker uses for its writes.
											synchronized (oo) {
												oo.flush();
											}

										}
									}
								} catch (Throwable t) {

								}
							}
						}.start();

					} catch (Throwable t) {

					}

					try {
						// One millisecond between accepts.
						this.sleep(1);
					} catch (Exception ex) {

					}
				}

			} catch (Throwable t) {
				// An error outside the per-connection handling ends the acceptor and releases its
				// server socket.
				System.out.println("Server exception:" + t.getMessage());
				if (this.serverSocket != null) {
					try {
						this.serverSocket.close();
					} catch (Exception ex) {

					}

					this.serverSocket = null;
				}

			}
		}

	}
}
