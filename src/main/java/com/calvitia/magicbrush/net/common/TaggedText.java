/*
 * Text segment that also carries an anchor, read out of tagged text or given directly.
 */
package com.calvitia.magicbrush.net.common;

import java.io.Serializable;

@SuppressWarnings("serial")
public class TaggedText extends Segment implements Serializable,Cloneable {
	private static final long serialVersionUID = 1384742111112L;
	String anchor;
	
	public TaggedText(String text) {
		super(text);
		// Anchor is what lies between the first "<a>" and "</a>": "<a>x</a>" gives substring(3,
		// 4), "x"; text without "</a>" makes substring throw.
		anchor = text.substring(text.indexOf("<a>")+("<a>").length(), text.indexOf("</a>"));
	}
	public TaggedText(String text,int strong,int italic,String anchor) {
		super(text,strong,italic);
		this.anchor = anchor;
	}
	
	
	public String getAnchor() {
		return anchor;
	}
	public void setAnchor(String anchor) {
		this.anchor = anchor;
	}


	@Override
	public String toString() {
		return "<s>"+getStrong()+"</s><i>"+getItalic()+"</i><m>"+getMono()+"</m><a>"+getAnchor()+"</a>";
	}
	

}
