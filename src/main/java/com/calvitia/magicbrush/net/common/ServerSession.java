package com.calvitia.magicbrush.net.common;

import java.util.HashSet;

/**
 * The owner behind the command server: the host it names, the port it bound, and the passcode a
 * client gives with mode 41 to be let in (a wrong one lets it out again); mode-40 requests flagged
 * "N" and mode 93 (end the server) are allowed only for clients let in that way.
 */
public class ServerSession {
	String host;
	int port = 0;
	String passcode;
	HashSet<String> admitted = new HashSet<String>();

	public ServerSession(String host, String passcode) {
		this.host = host;
		this.passcode = passcode == null ? "" : passcode;
	}

	public String getHost() {
		return host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public synchronized boolean isAllowed(Request request) {
		if (request.getCommand() == 41 && (passcode.length() == 0 || passcode.equals(String.valueOf(request.getData())))) {
			admitted.add(request.getClientId());
		} else if (request.getCommand() == 41) {
			admitted.remove(request.getClientId());
		}
		return admitted.contains(request.getClientId());
	}
}
