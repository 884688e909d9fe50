package com.calvitia.magicbrush.net.common;

/**
 * The chat room a MessageClient serves: its name is the client's key at the broker, and it is
 * given every message that arrives.
 */
public interface ChatRoom {
	String getName();

	void receiveMessage(ChatMessage message);
}
