package com.calvitia.magicbrush;

import javax.swing.JComponent;

/**
 * Keeps values of the program's controls under keys: a control registered under a key gets back
 * the value kept there.
 */
public interface PreferenceStore {
	void register(String key, JComponent component);

	/**
	 * Values are kept as strings whatever control they came from.
	 */
	void put(String key, String value);

	String keyOf(JComponent component);
}
