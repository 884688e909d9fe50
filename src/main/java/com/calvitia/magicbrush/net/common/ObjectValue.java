package com.calvitia.magicbrush.net.common;

import java.io.Serializable;

/**
 * A value of a ContentItem, kept as the text it was read from and written back as that text.
 */
public class ObjectValue implements Serializable {
	private static final long serialVersionUID = 1384742111130L;
	String text;

	/**
	 * The text is kept as given and returned unchanged by toString, so it round-trips.
	 */
	public ObjectValue(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
