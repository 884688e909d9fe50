package com.calvitia.magicbrush.net.common;

/**
 * A request to the command server (CommandServer), sent by CommonUtils.sendEnvelope: a
 * ContentItem whose type is the mode, with the sender in the header and the receiver in the body.
 */
public class Envelope extends ContentItem {
	private static final long serialVersionUID = 1384742111124L;

	public Envelope(String id, int mode, Object content) {
		super(id, mode, content);
	}

	/**
	 * Header and body are the item's sid and sn, not separate fields. Likewise the mode is its
	 * type.
	 */
	public void setHeader(String from) {
		setSid(from);
	}

	public void setBody(String to) {
		setSn(to);
	}

	public Object prepare() {
		return getValue();
	}

	public int getMode() {
		return getType();
	}
}
