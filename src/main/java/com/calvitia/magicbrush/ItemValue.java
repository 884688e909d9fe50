package com.calvitia.magicbrush;

/** The value an {@link ItemHolder} holds; disposed with it. */
interface ItemValue {
	/**
	 * Releases what the value holds once its holder goes.
	 */
	void dispose();
}
