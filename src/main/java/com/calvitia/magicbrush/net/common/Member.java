/*
 * Holds one member's record and converts it to and from a short tag-delimited text form. toString
 * writes id, name, description, position, signature, return type and, when not blank, the
 * interface name; the string constructor reads the same tags back. The icon and enabled flag are
 * left out of that text, so after parsing they stay null and false until their setters are called.
 */
package com.calvitia.magicbrush.net.common;

import java.io.Serializable;

import javax.swing.ImageIcon;

public class Member implements Serializable, Cloneable{

	private static final long serialVersionUID = 1384742111115L;
	
	private String id = "";
	private String name = "";
	private String description = "";
	private int position = 0;
	private String signature = "";
	
	private String interfaceName = "";
	private ImageIcon icon = null;
	private String returnType = "";
	private boolean enabled = false;
	
	public  Member(){
	}
	
	public Member(String id, String name, String description, int position, String signature){
		this.id = id;
		this.name = name;
		this.description = description;
		this.position = position;
		this.signature = signature;
	}
	
	
	/**
	 * Each field takes the text between the first opening tag and the first closing tag of its
	 * kind, and a field whose tags are absent keeps its default. The closing tag must come after
	 * the opening one, or substring throws StringIndexOutOfBoundsException.
	 */
	public Member(String memberXML){
		if(memberXML.indexOf("<i>") >= 0 && memberXML.indexOf("</i>") >= 0){
			id = memberXML.substring(memberXML.indexOf("<i>")+"<i>".length(), memberXML.indexOf("</i>"));
		}
		if(memberXML.indexOf("<n>") >= 0 && memberXML.indexOf("</n>") >= 0){
			name = memberXML.substring(memberXML.indexOf("<n>")+"<n>".length(), memberXML.indexOf("</n>"));
		}
		if(memberXML.indexOf("<j>") >= 0 && memberXML.indexOf("</j>") >= 0){
			description  = memberXML.substring(memberXML.indexOf("<j>")+"<j>".length(), memberXML.indexOf("</j>"));
		}
		if(memberXML.indexOf("<p>") >= 0 && memberXML.indexOf("</p>") >= 0){
			// The text between the tags must be a plain integer: "<p>7</p>" gives 7, while "<p>
			// 7</p>" or an empty value throws NumberFormatException.
			position= new Integer(memberXML.substring(memberXML.indexOf("<p>")+"<p>".length(), memberXML.indexOf("</p>")));
		}
		if(memberXML.indexOf("<s>") >= 0 && memberXML.indexOf("</s>") >= 0){
			signature = memberXML.substring(memberXML.indexOf("<s>")+"<s>".length(), memberXML.indexOf("</s>"));
		}
		if(memberXML.indexOf("<r>") >= 0 && memberXML.indexOf("</r>") >= 0){
			returnType = memberXML.substring(memberXML.indexOf("<r>")+"<r>".length(), memberXML.indexOf("</r>"));
		}
		if(memberXML.indexOf("<ifn>") >= 0 && memberXML.indexOf("</ifn>") >= 0){
			interfaceName = memberXML.substring(memberXML.indexOf("<ifn>")+"<ifn>".length(), memberXML.indexOf("</ifn>"));
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}

	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}
	
	/**
	 * This is case-sensitive, and a null signature gives false.
	 */
	public boolean isIdA(){
		return "A".equals(getSignature());
	}
	
	public boolean isComplete(){
		 // A member counts as incomplete until it has both an icon and an interface name with
		 // non-whitespace content.
		 if(getIcon() == null || getInterfaceName() == null || getInterfaceName().trim().length() <= 0){
			 return false;
		 }
		 return true;
	 }
	
	@Override
	public String toString(){
		// Values go in unescaped, so they read back correctly only if none contains the closing
		// tag of its own field.
		String s = "<member><i>"+this.getId()+"</i><n>"+this.getName()+"</n><j>"+this.getDescription() +"</j><p>"+ this.getPosition()+"</p>"
		+"<s>"+this.getSignature() +"</s><r>"+ this.getReturnType()+"</r>";
		// The interface name is written trimmed, and omitted when blank, so parsing leaves that
		// field as "".
		if(getInterfaceName() != null && getInterfaceName().trim().length() > 0){
			s += "<ifn>"+getInterfaceName().trim()+"</ifn>";
		}
		s += "</member>";
		return s; 
	}

}
