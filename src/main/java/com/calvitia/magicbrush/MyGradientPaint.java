/*
 * Keeps a gradient's two points, two colours and cyclic flag as plain fields. Each createContext
 * builds a new GradientPaint from them and hands the work to it, so only these values are saved.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.io.Serializable;

/**
 * Serializable linear gradient {@link Paint}, the gradient counterpart of {@link MyTexturePaint}:
 * it can be saved, compared and cloned, and paints as a {@link GradientPaint}.
 */
public class MyGradientPaint implements Serializable, Cloneable, Paint {
	private static final long serialVersionUID = -3649460863969536812L;

	float x1, y1, x2, y2;
	Color color1, color2;
	boolean cyclic;

	public MyGradientPaint(float x1, float y1, Color color1, float x2, float y2, Color color2, boolean cyclic) {
		this.x1 = x1;
		this.y1 = y1;
		this.color1 = color1;
		this.x2 = x2;
		this.y2 = y2;
		this.color2 = color2;
		this.cyclic = cyclic;
	}

	@Override
	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
			AffineTransform xform, RenderingHints hints) {
		return new GradientPaint(x1, y1, color1, x2, y2, color2, cyclic).createContext(cm, deviceBounds,
				userBounds, xform, hints);
	}

	@Override
	public int getTransparency() {
		// The two alpha values ANDed give 0xff only when both are 0xff; for example, 0xff & 0x80
		// is 0x80, so the paint is TRANSLUCENT.
		return (color1.getAlpha() & color2.getAlpha()) == 0xff ? OPAQUE : TRANSLUCENT;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof MyGradientPaint))
			return false;
		MyGradientPaint o = (MyGradientPaint) obj;
		// The coordinates are compared exactly with ==, and the colours with equals.
		return x1 == o.x1 && y1 == o.y1 && x2 == o.x2 && y2 == o.y2 && cyclic == o.cyclic
				&& color1.equals(o.color1) && color2.equals(o.color2);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// The clone shares its two Color objects with the original.
		return super.clone();
	}
}
