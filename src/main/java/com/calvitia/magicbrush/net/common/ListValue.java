package com.calvitia.magicbrush.net.common;

import java.io.Serializable;

/**
 * A list value of a ContentItem (modes 40, 51, 52), kept as the text it was read from; as the data
 * of a mode-40 request its {@code <f>} tag is the flag.
 */
public class ListValue implements Serializable, RequestData {
	private static final long serialVersionUID = 1384742111131L;
	String text;

	public ListValue(String text) {
		this.text = text;
	}

	/**
	 * The text is parsed again on each call, so the flag always follows the text that is kept.
	 */
	public String getFlag() {
		return new TagMap(text).get("f");
	}

	@Override
	public String toString() {
		return text;
	}
}
