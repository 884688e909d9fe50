/*
 * Holds eraser settings, just size and density, as a serializable, cloneable bean compared by
 * value on those two fields.
 */
package com.calvitia.magicbrush;

import java.io.Serializable;

public class EraserParameters implements Serializable, Cloneable {
	
	int size = 0;
	int density = 0;
	
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after recompiling, as
	 * long as the class stays compatible.
	 */
	private static final long serialVersionUID = -3659460863961000000L;
	
	
	public  EraserParameters() {
		
	}
	
	public EraserParameters(int size, int density) {
		this.size = size;
		this.density = density;
	}
	
	
	public int getDensity() {
		return density;
	}
	
	public void setDensity(int density) {
		this.density = density;
	}

	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	
	public boolean equals(Object Object){
		// Anything that is not an EraserParameters, null included, returns false before the cast.
		if (Object == null || !(Object instanceof EraserParameters))
			return false; 
		EraserParameters other = (EraserParameters) Object;

		if (other == null || 
				size != other.size || 
				density != other.density ) 
			return false;
		return true;
	}

	public Object clone() throws CloneNotSupportedException {
		return (EraserParameters) super.clone();
	}

	
}
