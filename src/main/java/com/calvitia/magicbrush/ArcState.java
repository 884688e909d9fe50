/*
 * Holds arc data as a mutable CurveState: coordinate and index arrays, a count, a DrawArc and a
 * label, each stored and returned as given, with no copying or checks.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.DrawArc;

class ArcState implements CurveState {
	
	
	int[] coords = null;
	int[] indices = null;
	int count = 0;
	DrawArc arc= null;
	/**
	 * getLabel returns non-null until setLabel is passed null.
	 */
	String label="";
	
	public String getLabel(){
		return label;
	}
	public void setLabel(String label){
		this.label = label;
	}
	public ArcState() {
	}

	@Override
	protected void finalize() throws Throwable {
		// reset has an empty body, so this only reaches the superclass finalize.
		reset();
		super.finalize();
	}

	@Override
	public void reset() {
	}

	// kind identifier for arc states
	@Override
	public int getKind() {
		return 12;
	}

	public int[] getCoords() {
		return coords;
	}

	public void setCoords(int[] coords) {
		this.coords = coords;
	}

	public int[] getIndices() {
		return indices;
	}

	public void setIndices(int[] indices) {
		this.indices = indices;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public DrawArc getArc() {
		return arc;
	}

	public void setArc(DrawArc arc) {
		this.arc = arc;
	}


}
