package com.calvitia.magicbrush.net.common;

import java.io.Serializable;

/**
 * A member of a chat room (ChatMessage): id, name, key, value, data, mode ("1" owner, "2" helper,
 * "3" painter, "4" viewer), whether it holds the control (enabled) and whether it is shown as a
 * label. Tag form, the same {@code <member>} shape as Member:
 * {@code <member><i>id</i><n>name</n><j>key</j><s>value</s><r>data</r><p>mode</p><e>T</e><lb>F</lb></member>}.
 */
public class ChatMember implements Serializable, Cloneable {
	/**
	 * A fixed id lets both ends deserialize it while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1384742111119L;
	private String id = "";
	private String name = "";
	private String key = "";
	private String value = "";
	private String data = "";
	private String mode = "";
	private boolean enabled = false;
	private boolean label = false;

	public ChatMember(String xml) {
		// Only the outer member tags are stripped, and TagMap reads each field tag. A missing text
		// tag gives an empty string.
		TagMap tags = new TagMap(xml.replace("<member>", "").replace("</member>", ""));
		id = tags.getOrDefault("i", "");
		name = tags.getOrDefault("n", "");
		key = tags.getOrDefault("j", "");
		value = tags.getOrDefault("s", "");
		data = tags.getOrDefault("r", "");
		mode = tags.getOrDefault("p", "");
		// Only "T" sets a flag. "F", any other value, or a missing tag gives false.
		enabled = "T".equals(tags.get("e"));
		label = "T".equals(tags.get("lb"));
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Reports the enabled flag, which is whether the member holds the control.
	 */
	public boolean isActive() {
		return enabled;
	}

	public boolean isLabel() {
		return label;
	}

	@Override
	public String toString() {
		// Writes every tag, with the flags as T or F, in the shape the constructor reads.
		return "<member><i>" + id + "</i><n>" + name + "</n><j>" + key + "</j><s>" + value + "</s><r>" + data
				+ "</r><p>" + mode + "</p><e>" + (enabled ? "T" : "F") + "</e><lb>" + (label ? "T" : "F")
				+ "</lb></member>";
	}
}
