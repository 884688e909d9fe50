/*
 * Holds a device's id, label, optional icon and extra text, and converts them to and from a
 * tag-delimited string. The string constructor reads each field from between its tags, and
 * toString writes them back in that form, without the icon.
 */
package com.calvitia.magicbrush.net.common;

import java.awt.image.BufferedImage;
import java.io.Serializable;

public class DeviceInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 1284742111115L;

	private String id = "";

	private String label = "";

	private BufferedImage icon = null;

	private String extra = "";

	/**
	 * Constructor for serialized xml.
	 * 
	 * @param xml
	 *            String
	 */
	public DeviceInfo(String xml) {
		// A field is read only when both its tags appear, taking the text after the first opening
		// tag up to the first closing tag, so "<scid>a</scid>" gives id "a"; otherwise the empty
		// default stays.
		if (xml.indexOf("<scid>") >= 0
				&& xml.indexOf("</scid>") >= 0)
			id = xml.substring(
					xml.indexOf("<scid>") + "<scid>".length(),
					xml.indexOf("</scid>"));

		if (xml.indexOf("<ifn>") >= 0
				&& xml.indexOf("</ifn>") >= 0)
			label = xml.substring(
					xml.indexOf("<ifn>") + "<ifn>".length(),
					xml.indexOf("</ifn>"));

		if (xml.indexOf("<fbg>") >= 0
				&& xml.indexOf("</fbg>") >= 0)
			extra = xml.substring(
					xml.indexOf("<fbg>") + "<fbg>".length(),
					xml.indexOf("</fbg>"));

	}

	public DeviceInfo(String id, String name, String extra) {
		super();
		this.id = id;
		this.label = name;
		this.extra = extra;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String background) {
		this.extra = background;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String name) {
		this.label = name;
	}

	public BufferedImage getIcon() {
		return icon;
	}

	public void setIcon(BufferedImage icon) {
		this.icon = icon;
	}
	
	@Override
	public String toString(){
		String ostr = "<di>"+
					  "<scid>"+ getId()+"</scid>";
		// A blank label adds no tag, so parsing the output leaves the label empty.
		if(getLabel() != null && getLabel().trim().length() > 0 )
			ostr += "<ifn>"+getLabel().trim()+ "</ifn>";
		// The extra tag is always written, even when empty.
		ostr +=  "<fbg>"+getExtra().trim()+ "</fbg>";
		ostr += "</di>" ;
		
		return ostr;
	}

}
