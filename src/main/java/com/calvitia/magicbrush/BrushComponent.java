package com.calvitia.magicbrush;

/** A part of a brush; {@code getComponentType} tells the parts apart. */
abstract class BrushComponent {
	/**
	 * Each part subclass returns a number that tells it from the others.
	 */
	public abstract int getComponentType();
}
