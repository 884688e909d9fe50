/*
 * Holds a byte type, a byte ratio and a float alpha that can be cloned, compared field by field,
 * serialized, or round-tripped through a comma-separated string. getStringForRemote builds that
 * string and the String constructor parses it back.
 */
package com.calvitia.mb.shape;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.StringTokenizer;

public class ColorPoint implements Serializable, Cloneable  {

	private static final long serialVersionUID = 1384742795644L;
	byte type = 1;
	byte ratio = 3;
	float alpha = .5f;
	
	public ColorPoint() {
		super();
	}
	
	
    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException,
                                                   ClassNotFoundException 
    {
        in.defaultReadObject();
    }
    
	public ColorPoint(byte type, byte ratio, float alpha) {
		super();
		this.type = type;
		this.ratio = ratio;
		this.alpha = alpha;
	}
	
	/**
	 * Expects at least three comma-separated tokens; for example, "1,3,0.5" gives type 1, ratio 3
	 * and alpha 0.5f. Fewer tokens throw NoSuchElementException, a byte token outside -128..127
	 * throws NumberFormatException, and extra tokens are ignored.
	 */
	public ColorPoint(String inS) {
		super();
		StringTokenizer st = new StringTokenizer(inS,",");
		//the order of 0,1,2 is important
		type = new Byte(st.nextToken()).byteValue();
		ratio = new Byte(st.nextToken()).byteValue();
		alpha = new Float(st.nextToken()).floatValue();
	}
	
	public boolean equals(Object obj)
	{
		if(obj == null || !(obj instanceof ColorPoint))return false;
		
		ColorPoint cp = (ColorPoint)obj;
		if(cp == null) return false;
		
		if(this.getType() 	!= cp.getType()
				|| this.getRatio() 	!= cp.getRatio() 
				|| this.getAlpha() != cp.getAlpha()
			)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * A plain field copy is complete here because every field is a primitive.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		ColorPoint cp = (ColorPoint)super.clone();
		return cp;
	}

	public float getAlpha() {
		return alpha;
	}
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
	public byte getRatio() {
		return ratio;
	}
	public void setRatio(byte ratio) {
		this.ratio = ratio;
	}
	public byte getType() {
		return type;
	}
	public void setType(byte type) {
		this.type = type;
	}
	/**
	 * Writes the fields in the order the String constructor reads them; the default values produce
	 * "1,3,0.5".
	 */
	public String getStringForRemote() {
		StringBuffer sb = new StringBuffer();
		sb.append(""+type).append(",");
		sb.append(""+ratio).append(",");
		sb.append(""+alpha);
		return sb.toString();
	}

}
