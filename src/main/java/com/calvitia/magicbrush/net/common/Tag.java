/*
 * Tag extends Element with four integers and a flag, and converts to and from a tagged text form.
 * toString() writes each field between paired markers, and the String constructor reads them back,
 * passing the whole text to the Element constructor for the inherited name, kind and weight.
 */
package com.calvitia.magicbrush.net.common;

import java.io.Serializable;

public class Tag extends Element implements Serializable,Cloneable {
	private static final long serialVersionUID = 1384742111117L;
	int x;
	int y;
	int c;
	int b;
	boolean flag;
	// Parses the fields from the tagged form produced by toString()
	public Tag(String str) {
		super(str);
		// Each field is the text between its opening and closing marker, so "<x>12</x>" gives 12;
		// text that is not an integer throws NumberFormatException.
		this.x = new Integer(str.substring(str.indexOf("<x>")+"<x>".length(),str.indexOf("</x>")));
		this.y = new Integer(str.substring(str.indexOf("<y>")+"<y>".length(),str.indexOf("</y>")));
		this.c = new Integer(str.substring(str.indexOf("<c>")+"<c>".length(),str.indexOf("</c>")));
		this.b = new Integer(str.substring(str.indexOf("<b>")+"<b>".length(),str.indexOf("</b>")));
		// Only the exact text T sets the flag; anything else, including F, gives false.
		this.flag =  "T".equals(str.substring(str.indexOf("<p>")+"<p>".length(),str.indexOf("</p>")));
	}
	public Tag(String name,int kind,int weight,int x,int y,int c,boolean flag,int b) {
		super(name,kind,weight);
		this.x= x;
		this.y = y;
		this.c = c;
		this.flag = flag;
		this.b= b;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getC() {
		return c;
	}
	public void setC(int c) {
		this.c = c;
	}
	public int getB() {
		return b;
	}
	public void setB(int b) {
		this.b = b;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	@Override
	public String toString() {
		// The markers are written in a different order than the constructor reads them, which
		// works because the parser finds each marker by name, not by position.
		return "<s>"+this.getName()+"</s><i>"+this.getKind()+"</i><m>"+this.getWeight()+"</m><x>"+getX()+"</x><y>"+getY()+"</y><c>"+getC()+"</c><p>"+
				(isFlag()?"T":"F")+"</p><b>"+getB()+"</b>";
	}
	
	
	
}
