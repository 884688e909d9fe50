/*
 * Holds a run of text with two int marks. It is either parsed from the
 * <s>strong</s><i>italic</i><m>text</m> form or built from values already split. Nothing here
 * writes the tag form back.
 */
package com.calvitia.magicbrush.net.common;

import java.io.Serializable;

/**
 * A piece of text with its strong and italic marks, in the tag form
 * {@code <s>strong</s><i>italic</i><m>text</m>}.
 */
public class Segment implements Serializable {
	private static final long serialVersionUID = 1384742111128L;
	int strong;
	int italic;
	String mono;

	public Segment(String text) {
		// Each value runs from just after its opening tag to the first matching closing tag, so
		// text inside <m> ends at the first "</m>". An absent closing tag makes substring throw,
		// and non-digits in <s> or <i> make parseInt throw.
		strong = Integer.parseInt(text.substring(text.indexOf("<s>") + "<s>".length(), text.indexOf("</s>")));
		italic = Integer.parseInt(text.substring(text.indexOf("<i>") + "<i>".length(), text.indexOf("</i>")));
		mono = text.substring(text.indexOf("<m>") + "<m>".length(), text.indexOf("</m>"));
	}

	/**
	 * The text comes first here, then the two marks, which is not the order of the tag form.
	 */
	public Segment(String text, int strong, int italic) {
		this.mono = text;
		this.strong = strong;
		this.italic = italic;
	}

	public int getStrong() {
		return strong;
	}

	public int getItalic() {
		return italic;
	}

	public String getMono() {
		return mono;
	}
}
