/*
 * Pairs an AWT image with a hotspot point, both readable and replaceable through getters and
 * setters; nothing is checked, so either may be null.
 */
package com.calvitia.magicbrush.image;

import java.awt.Image;
import java.awt.Point;

public class HotspotImage {
	
	java.awt.Image image = null;
	/**
	 * Stored by reference, so later changes to the caller's Point object show through here.
	 */
	java.awt.Point point = null;
	
	public HotspotImage(Image image, Point hotspot) {
		this.image = image;
		this.point = hotspot;
	}

	public java.awt.Image getImage() {
		return this.image;
	}

	public void setImage(java.awt.Image image) {
		this.image = image;
	}

	public java.awt.Point getPoint() {
		return this.point;
	}

	public void setPoint(java.awt.Point point) {
		this.point = point;
	}
	

}
