package com.calvitia.magicbrush;

/** A drawing state record; {@code getVersion} tells its form. */
abstract class BaseState {
	/**
	 * Each record subclass returns the number of its own form.
	 */
	public abstract int getVersion();
}
