package com.calvitia.magicbrush;

/** A numbered resource of a brush stroke, whose buffers are freed with {@code dispose}. */
interface BrushResource {
	int getIndex();

	/**
	 * Frees the resource's buffers; do not use the resource after this.
	 */
	void dispose();
}
