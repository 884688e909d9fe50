package com.calvitia.magicbrush;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * The paint context of {@link MyTexturePaint}: the image tiled from the origin of the given
 * transform, one image pixel to one unit, as the JDK's texture paint context does.
 */
class MyTexturePaintContext {

	static PaintContext getContext(BufferedImage image, AffineTransform xform, RenderingHints hints,
			Rectangle deviceBounds) {
		// The anchor is the image at 0,0 at its own size, so tiles repeat every width by height
		// units before xform is applied; deviceBounds is passed as both the device and the user
		// bounds.
		return new TexturePaint(image, new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight()))
				.createContext(image.getColorModel(), deviceBounds, deviceBounds, xform, hints);
	}
}
