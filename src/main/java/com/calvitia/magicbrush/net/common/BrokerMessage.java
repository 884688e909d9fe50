package com.calvitia.magicbrush.net.common;

import java.io.Serializable;

/**
 * A notice of the broker to its clients, such as 53: the named client is disconnected.
 */
public class BrokerMessage implements Serializable {
	/**
	 * A fixed id lets both ends deserialize it while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1384742111121L;
	String host;
	int code;
	boolean reuse;

	public BrokerMessage(String host, int code, boolean reuse) {
		this.host = host;
		this.code = code;
		this.reuse = reuse;
	}
}
