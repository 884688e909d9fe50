/*
 * Pairs a BufferedImage with a Point2D position. Both fields are package-visible and stay null
 * when the no-argument constructor is used.
 */
package com.calvitia.magicbrush;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public class ImageAnchor {
	//-----------------------------------------------------

	BufferedImage image = null;
	Point2D point = null;

	//-----------------------------------------------------

	public ImageAnchor() {
	}

	public ImageAnchor(BufferedImage image, Point2D point) {
		this.image = image;
		this.point = point;
	}

	//-----------------------------------------------------
	
}
