/*
 * Holds a name, id and mode as a serializable value, built directly or parsed from a tagged text
 * message.
 */
package com.calvitia.magicbrush.net.common;

import java.io.Serializable;

public class SerialEntry implements Serializable, Cloneable {

	private static final long serialVersionUID = 1384742111113L;

	String name = "";
	int id;
	int mode;

	// Parses a message carrying the fields as <s>name</s>, <i>id</i> and <m>mode</m>.
	public SerialEntry(String msg) {
		// Each field is the text between its first opening and closing tag, so
		// "<s>pen</s><i>3</i><m>1</m>" gives name pen, id 3, mode 1.
		name = msg.substring(msg.indexOf("<s>") + "<s>".length(), msg.indexOf("</s>"));
		// Id text that is not numeric throws NumberFormatException.
		id = new Integer(msg.substring(msg.indexOf("<i>") + "<i>".length(), msg.indexOf("</i>"))).intValue();
		mode = new Integer(msg.substring(msg.indexOf("<m>") + "<m>".length(), msg.indexOf("</m>"))).intValue();
	}

	public SerialEntry(String n, int i, int m) {
		name = n;
		id = i;
		mode = m;
	}

	public String getName() {
		return name;
	}

	public void setName(String n) {
		name = n;
	}

	public int getId() {
		return id;
	}

	public void setId(int i) {
		id = i;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int i) {
		mode = i;
	}
}
