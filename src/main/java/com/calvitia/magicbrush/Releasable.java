package com.calvitia.magicbrush;

/** A holder whose contents are let go with {@code release}; {@code getType} tells holders apart. */
interface Releasable {
	void release();

	/**
	 * Tells kinds of holder apart without testing their classes.
	 */
	int getType();
}
