/*
 * Adds sharpness, softness, rotation and spread to the effect settings, each defaulting to 0. The
 * seven-argument constructor passes mode, size and density to the parent first, then sets the four
 * extra fields. equals and clone cover all seven fields.
 */
package com.calvitia.magicbrush;

public class EffectParameters2 extends EffectParameters {
	
	int sharpness = 0;
	int softness = 0;
	int rotation = 0;
	int spread = 0;
	
	private static final long serialVersionUID = -3659460863968537267L;

	public  EffectParameters2() {
		
	}
	
	
	public EffectParameters2(
			String _mode, int _size, int _density, 
			int _sharpness, int _softness, int _rotation, int _spread) {
		super(_mode, _size, _density);
		this.sharpness = _sharpness; 
		this.softness = _softness;
		this.rotation = _rotation;
		this.spread = _spread;
		
	}
	

	public int getSoftness() {
		return softness;
	}

	public void setSoftness(int softness) {
		this.softness = softness;
	}

	public int getSharpness() {
		return sharpness;
	}

	public void setSharpness(int sharpness) {
		this.sharpness = sharpness;
	}

	public int getSpread() {
		return spread;
	}

	public void setSpread(int spread) {
		this.spread = spread;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public boolean equals(Object Object){
		// Only another EffectParameters2 can match, so a plain EffectParameters with the same base
		// fields is not equal from this side.
		if (Object == null || !(Object instanceof EffectParameters2))
			return false; 
		EffectParameters2 other = (EffectParameters2) Object;

		if (other == null 
				|| !mode.equals(other.mode)
				|| size != other.size
				|| density != other.density 
				|| sharpness != other.sharpness 
				|| spread != other.spread 
				|| softness != other.softness 
				|| rotation != other.rotation
				)
			return false;
		return true;
	}

	
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies every field of the runtime class, so the cast to EffectParameters2
		// holds and the four extra fields come along.
		return (EffectParameters2) super.clone();
	}
	
	
}
