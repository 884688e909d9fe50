/*
 * Holds one tag as three strings: index, state and value. It converts the tag to and from a text
 * form that wraps each string in its own element. The parsing constructor and toString use the
 * same element names, so the output of toString parses back.
 */
package com.calvitia.magicbrush.net.common;

import java.io.Serializable;

/**
 * 标签
 */
public class TagValue implements Serializable, Cloneable{

	private static final long serialVersionUID = 1384742111120L;
	
	/**
	 * 标签索引
	 */
	String ci = "";
	/**
	 * 标签状态
	 */
	String st = "";
	/**
	 * 标签值
	 */
	String v = "";
	public static String CODE_O = "O";
	public static String CODE_C = "C";
	public static String CODE_MI = "MI";
	public static String CODE_MA = "MA";
	public static String CODE_RS = "RS";
	public static String CODE_RL = "RL";
	
	public TagValue(String info){
		// Each field takes the text between the first opening and closing element. For example,
		// "<ci>7</ci><st>O</st><v>12</v>" gives "7", "O" and "12". If an element is missing,
		// substring throws.
		this.ci = info.substring(info.indexOf("<ci>")+"<ci>".length(), info.indexOf("</ci>"));
		this.st = info.substring(info.indexOf("<st>")+"<st>".length(), info.indexOf("</st>"));
		this.v = info.substring(info.indexOf("<v>")+"<v>".length(), info.indexOf("</v>"));
	}
	public TagValue(String ci,String st,String v){
		this.ci = ci;
		this.st = st;
		this.v = v;
	}
	public String getSt() {
		return st;
	}
	public void setSt(String st) {
		this.st = st;
	}
	public String getV() {
		return v;
	}
	public void setV(String v) {
		this.v = v;
	}
	public String getCi() {
		return ci;
	}
	public void setCi(String ci) {
		this.ci = ci;
	}
	
	@Override
	public String toString(){
		StringBuilder buffer = new StringBuilder();
		buffer.append("<ci>");
		buffer.append(this.ci);
		buffer.append("</ci><st>");
		buffer.append(this.st);
		buffer.append("</st><v>");
		buffer.append(this.v);
		buffer.append("</v>");
		
		return buffer.toString();
	}
}
