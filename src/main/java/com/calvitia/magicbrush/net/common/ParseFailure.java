/*
 * Turns a failure into an exception. Its message is the text between <m> and </m>, and two int
 * codes come from <s> and <i>. The three-argument constructor takes the same values already split
 * apart.
 */
package com.calvitia.magicbrush.net.common;

/**
 * A failure sent on the wire, in the tag form {@code <s>summary</s><i>detail</i><m>message</m>}.
 */
public class ParseFailure extends Exception {
	private static final long serialVersionUID = 1384742111129L;
	int summary;
	int detail;

	public ParseFailure(String text) {
		// The message is cut out inline because super must be the first statement. An absent
		// closing tag gives end index -1 and makes substring throw, and non-digits in <s> or <i>
		// make parseInt throw.
		super(text.substring(text.indexOf("<m>") + "<m>".length(), text.indexOf("</m>")));
		summary = Integer.parseInt(text.substring(text.indexOf("<s>") + "<s>".length(), text.indexOf("</s>")));
		detail = Integer.parseInt(text.substring(text.indexOf("<i>") + "<i>".length(), text.indexOf("</i>")));
	}

	public ParseFailure(String message, int summary, int detail) {
		super(message);
		this.summary = summary;
		this.detail = detail;
	}

	public int getSummary() {
		return summary;
	}

	public int getDetail() {
		return detail;
	}
}
