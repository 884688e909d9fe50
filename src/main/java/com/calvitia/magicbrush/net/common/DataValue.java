package com.calvitia.magicbrush.net.common;

/**
 * The file description of a file-carrying ContentItem, read back from its tag form.
 */
public class DataValue extends Packet {
	private static final long serialVersionUID = 1384742111123L;

	public DataValue(String text) {
		TagMap tags = new TagMap(text);
		tag = tags.getOrDefault("pg", "");
		path = tags.getOrDefault("pp", "");
		flag = tags.getOrDefault("pf", "");
		option = tags.getOrDefault("po", "");
		// Missing tags read as empty strings, and a missing size reads as 0. A size that is not a
		// number throws NumberFormatException.
		size = Integer.parseInt(tags.getOrDefault("pz", "0").trim());
	}
}
