/*
 * Holds one recorded drawing call as a method name plus its argument array, and can be serialized
 * or cloned.
 */
package com.calvitia.magicbrush;

import java.io.Serializable;

/**
 * One recorded drawing call: the method name and its arguments.
 */
public class DA implements Serializable, Cloneable {
	private static final long serialVersionUID = 836508973933356450L;

	String name = null;
	Object[] arguments = null;

	public DA(String name, Object[] arguments) {
		this.name = name;
		this.arguments = arguments;
	}

	public String getName() {
		return name;
	}

	public Object[] getArguments() {
		return arguments;
	}

	public void setArguments(Object[] arguments) {
		this.arguments = arguments;
	}

	@Override
	public DA clone() {
		try {
			DA da = (DA) super.clone();
			// The copy gets its own array, so replacing an element in one record leaves the other
			// alone; the argument objects themselves stay shared.
			if (arguments != null)
				da.arguments = arguments.clone();
			return da;
		} catch (CloneNotSupportedException e) {
			// Unreachable, since the class implements Cloneable.
			throw new InternalError(e);
		}
	}
}
