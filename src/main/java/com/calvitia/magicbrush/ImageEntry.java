/*
 * Pairs a BufferedImage with an int kind, both settable, and supports cloning that copies only the
 * fields.
 */
package com.calvitia.magicbrush;

import java.awt.image.BufferedImage;

public class ImageEntry implements Cloneable {

	private BufferedImage image = null;

	private int kind = 0;

	public ImageEntry() {

	}

	public ImageEntry(BufferedImage image, int kind) {
		this();
		this.image = image;
		this.kind = kind;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public BufferedImage getImage() {
		return image;
	}

	public void setImage(BufferedImage image) {
		this.image = image;
	}

	/**
	 * super.clone copies fields only, so the clone shares the same BufferedImage and pixel changes
	 * through one show in the other.
	 */
	public Object clone() throws CloneNotSupportedException {

		return (ImageEntry) super.clone();
	}

}
