package com.calvitia.magicbrush.net.common;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Vector;

import com.calvitia.magicbrush.c.common.AudioServer;
import com.calvitia.magicbrush.c.common.AudioSession;
import com.calvitia.magicbrush.c.common.SessionEntry;

/**
 * The program's local (classroom) server: the chat broker (SocketBroker), the object server
 * (TextServer, its objects sent on to all its clients by an ObjectBroadcaster), the command server
 * (CommandServer) and the audio server (AudioServer). Arguments: the ports of the four in that
 * order, then the passcode; a port left out or 0 is searched by the server itself. The host it
 * names is -Dhost, else this machine's address (the loopback one when it has none). It prints the ports it bound.
 */
public class LocalServer {
	SocketBroker broker;
	TextServer textServer;
	CommandServer commandServer;
	AudioServer audioServer;

	public LocalServer(int[] ports, String host, String passcode) throws InterruptedException {
		broker = new SocketBroker(host, null, false, false);
		broker.setPort(ports[0]);
		broker.start();
		textServer = new TextServer(new ArrayList<SocketReader>(), new ArrayList<Session>(), new Vector<Object>());
		textServer.setPort(ports[1]);
		textServer.start();
		ObjectBroadcaster broadcaster = new ObjectBroadcaster();
		broadcaster.setQueue(textServer.messages);
		broadcaster.setOutputs(textServer.writers);
		broadcaster.start();
		commandServer = new CommandServer(new ServerSession(host, passcode));
		commandServer.setPort(ports[2]);
		commandServer.start();
		audioServer = new AudioServer(new Vector<AudioSession>(), new ArrayList<SessionEntry>());
		audioServer.setPort(ports[3]);
		audioServer.start();
		for (int i = 0; i < 1000 && (textServer.serverSocket == null || commandServer.serverSocket == null
				|| audioServer.serverSocket == null); i++) {
			Thread.sleep(10);
		}
	}

	static int port(ServerSocket socket) {
		return socket == null ? 0 : socket.getLocalPort();
	}

	public static void main(String[] args) throws Exception {
		int[] ports = new int[4];
		for (int i = 0; i < 4 && i < args.length; i++) {
			ports[i] = Integer.parseInt(args[i]);
		}
		String host = System.getProperty("host", CommonUtils.getLocalAddress());
		if (host.length() == 0) {
			host = InetAddress.getLoopbackAddress().getHostAddress();
		}
		LocalServer server = new LocalServer(ports, host, args.length > 4 ? args[4] : "");
		System.out.println("SocketBroker " + host + ":" + server.broker.getPort());
		System.out.println("TextServer " + host + ":" + port(server.textServer.serverSocket));
		System.out.println("CommandServer " + host + ":" + port(server.commandServer.serverSocket));
		System.out.println("AudioServer " + host + ":" + port(server.audioServer.serverSocket));
	}
}
