package com.calvitia.magicbrush;

import java.io.Serializable;

/**
 * Further settings a brush record carries and passes on; it holds no values of its own, so two of
 * the same class are equal.
 */
public class ExtraParameters implements Serializable, Cloneable {
	private static final long serialVersionUID = -3659460863961000100L;

	@Override
	public boolean equals(Object o) {
		// The classes must match exactly, so an ImageParameters never equals a plain
		// ExtraParameters.
		return o != null && o.getClass() == getClass();
	}

	@Override
	public int hashCode() {
		// Keyed on the class alone, to agree with equals.
		return getClass().hashCode();
	}
}
