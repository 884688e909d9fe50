package com.calvitia.magicbrush;

/**
 * The extra parameters of an image brush (Brush4).
 */
public class ImageParameters extends ExtraParameters {
	/**
	 * Its own serial id; it inherits the class-based equals, so any two ImageParameters are equal.
	 */
	private static final long serialVersionUID = -3659460863961000101L;
}
