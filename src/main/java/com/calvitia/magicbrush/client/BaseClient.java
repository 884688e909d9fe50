package com.calvitia.magicbrush.client;

import java.net.Socket;

import com.calvitia.magicbrush.net.common.ChatRoom;
import com.calvitia.magicbrush.net.common.CommonUtils;

/**
 * The connection of a chat client: its room, the broker's host and port, its account and socket,
 * and the file transfer of CommonUtils.
 */
public class BaseClient {
	ChatRoom chatRoom;
	String host;
	String account;
	int port;
	/**
	 * Stays null until a connection is made. disconnect allows for that.
	 */
	Socket socket = null;
	boolean connected = false;
	boolean workerStopped = false;
	CommonUtils fileTransfer = new CommonUtils();

	public BaseClient(ChatRoom chatRoom, String host, String account, int port) {
		this.chatRoom = chatRoom;
		this.host = host;
		this.account = account;
		this.port = port;
	}

	public ChatRoom getChatRoom() {
		return chatRoom;
	}

	public String getAccount() {
		return account;
	}

	public boolean isConnected() {
		return connected;
	}

	public void disconnect() {
		// The flag is cleared first, so isConnected turns false at once even if close fails.
		connected = false;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (Exception e) {
		}
	}
}
