package com.calvitia.magicbrush.net.common;

/**
 * The {@code <s><i><m>} triple under the names Tag reads it by: a SerialEntry whose id is the
 * kind and whose mode is the weight.
 */
public class Element extends SerialEntry {
	private static final long serialVersionUID = 1384742111127L;

	public Element(String msg) {
		super(msg);
	}

	public Element(String name, int kind, int weight) {
		super(name, kind, weight);
	}

	/**
	 * getKind is getId and getWeight is getMode, so each pair always holds the same value.
	 */
	public int getKind() {
		return getId();
	}

	public int getWeight() {
		return getMode();
	}
}
