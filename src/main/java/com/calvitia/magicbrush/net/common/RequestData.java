package com.calvitia.magicbrush.net.common;

/**
 * The data of a mode-40 request; its flag "N" asks the server to check the client's permission.
 */
public interface RequestData {
	/**
	 * Compared as text; ListValue takes it from its f tag.
	 */
	String getFlag();
}
