/*
 * Holds an optional int array on top of the inherited brush state, and reset clears it back to
 * null.
 */
package com.calvitia.magicbrush;

class BrushSettings extends BrushBase{

	int[] values = null;

	@Override
	public void reset() {
		super.reset();
		values = null;
	}

	public int[] getValues() {
		return values;
	}

	public void setValues(int[] values) {
		this.values = values;
	}

	@Override
	public int getType() {
		return 13;
	}
}
