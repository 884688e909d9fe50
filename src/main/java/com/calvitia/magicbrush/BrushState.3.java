/*
 * Holds a brush's flag, count and alpha as public mutable fields defaulting to 1, 3 and 0.5, and
 * is serializable and cloneable. Equality compares flag and count only. Two private helpers
 * restore the fields from an object stream, either by looking up named fields with the same
 * defaults or as a raw int, int, float sequence.
 */
package com.calvitia.magicbrush;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;

public class BrushState implements Serializable, Cloneable {
	private static final long serialVersionUID = 2072050517877349922L;

	public int flag = 1;
	public int count = 3;
	public float alpha = 0.5f;

	public BrushState() {
	}

	/**
	 * Leaves flag at its default of 1.
	 */
	public BrushState(int count, float alpha) {
		this();
		this.count = count;
		this.alpha = alpha;
	}

	public BrushState(int count, float alpha, int flag) {
		this();
		this.count = count;
		this.alpha = alpha;
		this.flag = flag;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	public boolean equals(Object obj) {
		// Subclass instances also pass this test, so they compare equal when flag and count match.
		if (obj == null || !(obj instanceof BrushState))
			return false;
		BrushState o = (BrushState) obj;
		if (o != null) {
			if (
				this.flag != o.flag
				|| this.count != o.count
			) return false;
		}
		return true;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies every field, and all of them are primitives, so the copy shares no
		// state.
		return (BrushState) super.clone();
	}

	// Reads the public fields by name from the stream, using the defaults when absent
	private void readFieldValues(ObjectInputStream in) throws ClassNotFoundException, IOException {
		final Field[] fields = getClass().getFields();
		ObjectInputStream.GetField get = in.readFields();
		this.flag = get.get(fields[0].getName(), 1);
		this.count = get.get(fields[1].getName(), 3);
		this.alpha = get.get(fields[2].getName(), 0.5f);
	}

	private void readValues(ObjectInputStream in) throws ClassNotFoundException, IOException {
		// The order must match how the stream was written: flag, count, then alpha.
		this.flag = in.readInt();
		this.count = in.readInt();
		this.alpha = in.readFloat();
	}
}
