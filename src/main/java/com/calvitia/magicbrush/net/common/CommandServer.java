/*
 * Runs a thread that listens on a TCP port and serves one request per connection. It reads a
 * single line, URL-decodes it as UTF-16 into a Request, and routes it by command code to a
 * CommandService that is created on first use. An optional ServerSession supplies the host,
 * receives the port that was actually bound, and decides whether some commands are allowed.
 * close() stops the loop and releases the service and the socket, and run() always calls it when
 * it ends.
 */
package com.calvitia.magicbrush.net.common;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

import com.calvitia.magicbrush.c.common.IdGenerator;

/**
 * 命令服务器端服务
 *
 */
public class CommandServer extends Thread {

	/**
	 * Checked only at the top of the accept loop, so setting it does not wake a blocked accept;
	 * closing the socket in close() makes accept throw, which ends run().
	 */
	boolean stopped = false;
	int port = 0;
	/**
	 * When null, every command that is normally checked against the session is let through.
	 */
	ServerSession session = null;
	CommandService service = null;
	String host = null;
	ServerSocket serverSocket = null;

	public CommandServer() {
		try {
			host = CommonUtils.getLocalAddress();
		} catch (Exception e) {
		}
	}

	public CommandServer(int port) {
		try {
			this.port = port;
			host = CommonUtils.getLocalAddress();
		} catch (Exception e) {
		}
	}

	public CommandServer(ServerSession session) {
		setSession(session);
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public ServerSession getSession() {
		return session;
	}

	public void setSession(ServerSession session) {
		this.session = session;
		if (session != null) {
			host = session.getHost();
		}
	}

	public String getHostOrEmpty() {
		if (host == null) {
			return "";
		}
		return host;
	}

	/**
	 * 获取命令处理服务，首次调用时创建
	 */
	public CommandService getService() {
		// The address is fixed when the service is first built, so a call made before run() binds
		// the port records port 0 when no port was given.
		if (service == null) {
			String hostName = getHostOrEmpty();
			service = CommandService.create();
			service.setHost(host);
			service.setAddress(hostName + ":" + getPort());
		}
		return service;
	}

	/**
	 * 请求接收线程主循环
	 */
	@Override
	public void run() {
		try {
			// Scans only when no positive port was given and a session exists; otherwise binds the
			// given port, and port 0 lets the system choose one, read back through getLocalPort().
			if (this.port <= 0 && getSession() != null) {
				// 未指定端口时，在 60000~62000 之间查找可用端口
				int bound = 0;
				int tryPort = 60000;
				while (bound == 0 && tryPort <= 62000) {
					try {
						serverSocket = new ServerSocket(tryPort);
						bound = 1;
					} catch (Exception e) {
						tryPort++;
						continue;
					}
					break;
				}
				setPort(serverSocket.getLocalPort());
				getSession().setPort(this.port);
			} else {
				try {
					serverSocket = new ServerSocket(this.port);
					setPort(serverSocket.getLocalPort());
				} catch (Exception e) {
				}
			}
			// A failed bind in the else branch is swallowed and leaves the socket null, so the
			// thread ends without listening.
			if (serverSocket == null) {
				return;
			}
			serverSocket.setReuseAddress(true);
			CommonUtils reader = new CommonUtils();
			while (!stopped) {
				Socket socketClient = serverSocket.accept();// 等待请求，此方法会一直阻塞，直到获得请求才往下执行
				InputStream inputStream = socketClient.getInputStream();// 获取输入流
				OutputStream outputStream = socketClient.getOutputStream();// 获取到输出流
				try {
					String requestParam = reader.readLine(inputStream);
					// Empty lines, a bare newline and "?" get a NOTOK reply.
					if (requestParam != null && requestParam.length() > 0 && !requestParam.equals("\n")
							&& !requestParam.equals("?")) {
						String decode = URLDecoder.decode(requestParam, "UTF-16");// 解析请求，获取命令字符串
						Request request = new Request(decode);
						if (request.getCommand() == 93) {
							// only a client let in with the passcode (mode 41) ends the server
							if (getSession() == null || getSession().isAllowed(request)) {
								getService().handle(decode, inputStream, outputStream);
								// Ends the whole JVM once the service has handled the command.
								System.exit(0);
							}
						} else if (request.getCommand() == 40) {
							boolean allowed = true;
							RequestData data = (RequestData) request.getData();
							// Only data flagged "N" is checked against the session; any other
							// flag, or no data, is allowed.
							if (data != null && "N".equals(data.getFlag())) {
								if (getSession() != null) {
									allowed = getSession().isAllowed(request);
								} else {
									allowed = true;
								}
							}
							if (allowed) {
								getService().handle(decode, inputStream, outputStream);
							}
						} else if (request.getCommand() == 41) {
							// Answers with a Y or N line without calling the service; with no
							// session the answer is always Y.
							if (getSession() != null) {
								String result = getSession().isAllowed(request) ? "Y" : "N";
								outputStream.write((result + "\n").getBytes());
								outputStream.flush();
							} else {
								outputStream.write(new StringBuilder().append("Y").append("\n").toString().getBytes());
								outputStream.flush();
							}
						} else if (request.getCommand() == 21) {
							// The Y/N line comes after anything handle itself writes to the
							// stream.
							String result = getService().handle(decode, inputStream, outputStream) ? "Y" : "N";
							outputStream.write((result + "\n").getBytes());
							outputStream.flush();
						} else {
							// 客户端标识为空或以 _ 结尾时，在 <cid> 中追加随机后缀
							if (request.getCommand() == 60
									&& (request.getClientId() == null || request.getClientId().trim().length() == 0
											|| request.getClientId().trim().endsWith("_"))) {
								// For example, cid "abc_" becomes "abc_" followed by five random
								// alphanumeric characters.
								String suffix = IdGenerator.randomAlphanumeric(5);
								// If either tag is missing, the request is passed on unchanged.
								if (decode.indexOf("<cid>") >= 0 && decode.indexOf("</cid>") > 0) {
									String before = decode.substring(0, decode.indexOf("<cid>"));
									String after = decode.substring(decode.indexOf("</cid>"));
									String clientId = decode.substring(decode.indexOf("<cid>") + "<cid>".length(),
											decode.indexOf("</cid>"));
									decode = before + "<cid>" + clientId + suffix + after;
								}
							}
							getService().handle(decode, inputStream, outputStream);
						}
					} else {
						outputStream.write("NOTOK\n".getBytes());
						outputStream.flush();
					}
					try {
						sleep(1L);
					} catch (Exception e) {
					}
				} catch (Exception e) {
					// Any failure while serving the request gets a NOTOK reply; if that write also
					// fails, the error is ignored.
					try {
						outputStream.write("NOTOK\n".getBytes());
						outputStream.flush();
					} catch (Exception ex) {
					}
				}
				// Closing the socket after each reply limits every connection to a single request.
				try {
					if (socketClient != null) {
						socketClient.close();
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			// Reached when bind setup or accept throws, including when close() shuts the socket.
			System.out.println("Exception caught when trying to listen to the port" + getPort()
					+ " or listen for a connection");
			System.out.println(e.getMessage());
			return;
		} finally {
			close();
		}
	}

	public void close() {
		try {
			// Set before the socket is closed so the loop does not try to accept again.
			this.stopped = true;
			if (service != null) {
				service.close();
			}
			if (serverSocket != null) {
				serverSocket.close();
			}
		} catch (Exception e) {
		}
	}

	public boolean isStopped() {
		return stopped;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}
}
