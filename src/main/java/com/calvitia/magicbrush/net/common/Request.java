package com.calvitia.magicbrush.net.common;

/**
 * A request as the command server reads it: the decoded text of an Envelope.
 */
public class Request extends ContentItem {
	private static final long serialVersionUID = 1384742111125L;

	/**
	 * Parsed by ContentItem. The command is its type and the data is its value.
	 */
	public Request(String decoded) {
		super(decoded);
	}

	public int getCommand() {
		return getType();
	}

	public Object getData() {
		return getValue();
	}

	public String getClientId() {
		return getCid();
	}
}
