/*
 * Holds a brush effect's settings (a mode string plus integer size and density) as a mutable bean
 * that can be serialized, cloned and compared by value. equals and hashCode both read the same
 * three fields, and clone gives a field-by-field copy.
 */
package com.calvitia.magicbrush;

import java.io.Serializable;

public class EffectParameters implements Serializable, Cloneable {
	
	/**
	 * The no-argument constructor leaves mode "No" with size and density 0.
	 */
	String mode = "No";
	int size = 0;
	int density = 0;
	
	private static final long serialVersionUID = -3659460863968536862L;
	
	
	public  EffectParameters() {
		
	}
	
	public EffectParameters(String mode, int size, int density) {
		this.mode = mode;
		this.size = size;
		this.density = density;
	}
	
	
	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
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
	
	/**
	 * Equal when mode, size and density match. A null mode throws here. hashCode is
	 * overridden to match, so equal instances land in the same hash bucket.
	 */
	public boolean equals(Object Object){
		if (Object == null || !(Object instanceof EffectParameters))
			return false; 
		EffectParameters other = (EffectParameters) Object;

		if (other == null || 
				!mode.equals(other.mode) || 
				size != other.size || 
				density != other.density ) 
			return false;
		return true;
	}

	public int hashCode() {
		// Example: null mode, size 2 and density 3 give 0, then 31*0+2 = 2, then 31*2+3 = 65.
		int result = mode == null ? 0 : mode.hashCode();
		result = 31 * result + size;
		result = 31 * result + density;
		return result;
	}

	public Object clone() throws CloneNotSupportedException {
		return (EffectParameters) super.clone();
	}

	
}
