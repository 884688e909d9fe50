/*
 * Fills a Java2D shape with an image or with a paint built from a shape descriptor. Image fills
 * either clip a scaled copy of the image to the shape or build a TexturePaint anchored to the
 * shape's bounds, centred on them, inset from them or rotated about their centre. paintFor maps
 * the descriptor's getSpid code to a solid colour, linear or radial gradient, texture or image
 * tile, shifting gradients by the given offsets. A FillHelper is created on first use and kept in
 * cachedHelper for tile building.
 */
package com.calvitia.magicbrush;
import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.RGPP;
import com.calvitia.mb.shape.TPP;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Date;

public class ShapeFills extends PaintSupport.PaintBase {

	// --------- Image-filling helpers ---------

	/** Draws {@code image} scaled to fill the shape's bounding box, clipped to {@code shape}. */
	void drawClipped(BufferedImage image, Graphics2D g, Shape shape) {
		if (image == null) return;
		Rectangle2D bounds = shape.getBounds2D();
		// A box under one pixel wide or high would cast to a zero dimension for scaleImage, so
		// nothing is drawn.
		if (bounds.getWidth() < 1 || bounds.getHeight() < 1) return;
		// Clipping a copy keeps the caller's clip unchanged, and the copy is disposed after
		// drawing.
		Graphics2D tmpG = (Graphics2D) g.create();
		tmpG.setClip(shape);
		image = scaleImage(image, (int) bounds.getWidth(), (int) bounds.getHeight());
		tmpG.drawImage(image, (int) bounds.getX(), (int) bounds.getY(), null);
		tmpG.dispose();
	}

	void fillTexture(BufferedImage image, Graphics2D g, Shape shape) {
		if (image == null) return;
		// Anchoring the texture to the bounds stretches one copy of the image over the bounding
		// box.
		TexturePaint tp = new TexturePaint(image, shape.getBounds2D());
		g.setPaint(tp);
		g.fill(shape);
	}

	void fillTileBounds(BufferedImage image, Graphics2D g, Shape shape) {
		if (image == null) return;
		// the positions are normalized to integer values
		Rectangle2D r = shape.getBounds2D();
		int width = (int) r.getWidth();
		int height = (int) r.getHeight();
		int x = (int) r.getX();
		int y = (int) r.getY();
		// Truncating snaps the anchor to whole pixels, so bounds at x = 10.7 anchor the texture at
		// x = 10.
		Rectangle2D.Double anchor = new Rectangle2D.Double(x, y,
				width, height);
		TexturePaint tp = new TexturePaint(image, anchor);
		g.setPaint(tp);
		g.fill(shape);
	}

	void fillCentered(BufferedImage image, Graphics2D g, Shape shape) {
		if (image == null || shape == null) return;
		Rectangle2D r = shape.getBounds2D();
		// The anchor keeps the image's own size around the bounds centre: centre (50, 50) with a
		// 20x10 image gives a rectangle at (40, 45) of size 20x10.
		Rectangle2D.Double rr = new Rectangle2D.Double(r.getCenterX() - (image.getWidth() / 2.0),
				r.getCenterY() - (image.getHeight() / 2.0), image.getWidth(), image.getHeight());
		TexturePaint rp = new TexturePaint(image, rr);
		g.setPaint(rp);
		g.fill(shape);
	}

	void fillRotated(BufferedImage image, Graphics2D g, Shape shape, int count) {
		if (image == null || shape == null) return;
		TexturePaint rp = new TexturePaint(image, shape.getBounds2D());
		Paint oldPaint = g.getPaint();
		g.setPaint(rp);
		double totalDeg = 2 * Math.PI;
		// Each fill turns g a further 2π/count about the bounds centre, so count 4 fills at 90,
		// 180, 270 and 360 degrees. A count of zero or less skips the loop.
		double deg = totalDeg / count;
		double centerX = shape.getBounds2D().getCenterX();
		double centerY = shape.getBounds2D().getCenterY();
		for (int i = 0; i < count; i++) {
			g.rotate(deg, centerX, centerY);
			g.fill(shape);
		}
		g.setPaint(oldPaint);
	}

	void fillOffset(BufferedImage image, Graphics2D g, Shape shape, boolean top) {
		if (image == null || shape == null) return;
		TexturePaint rp = null;
		if (top) {
			rp = new TexturePaint(image, shape.getBounds2D());
		} else {
			Rectangle2D bounds = shape.getBounds2D();
			// The anchor is two pixels larger than the image, so a 20x10 image is drawn as 22x12,
			// centred on the bounds.
			double width = image.getWidth() + 2;
			double height = image.getHeight() + 2;
			Rectangle2D.Double rr = new Rectangle2D.Double(bounds.getCenterX() - width / 2.0,
					bounds.getCenterY() - height / 2.0, width, height);
			rp = new TexturePaint(image, rr);
		}
		Paint oldPaint = g.getPaint();
		g.setPaint(rp);
		g.fill(shape);
		g.setPaint(oldPaint);
	}

	void fillInset(BufferedImage image, Graphics2D g, Shape shape, boolean stretch) {
		if (image == null || shape == null) return;
		Rectangle2D bounds = shape.getBounds2D();
		// The anchor starts one pixel up and left of the bounds and is two pixels larger. With
		// stretch it covers the bounds, otherwise it keeps the image's size plus the margin.
		int width = (int) bounds.getWidth() + 2;
		int height = (int) bounds.getHeight() + 2;
		if (!stretch) {
			width = image.getWidth() + 2;
			height = image.getHeight() + 2;
		}
		TexturePaint rp = new TexturePaint(image,
				new Rectangle2D.Double(bounds.getX() - 1, bounds.getY() - 1, width, height));
		Paint oldPaint = g.getPaint();
		g.setPaint(rp);
		g.fill(shape);
		g.setPaint(oldPaint);
	}

	// ------ Tile / paint helpers ------

	private FillHelper helper() {
		// Created on the first call and reused by every later tile call.
		if (cachedHelper == null) {
			cachedHelper = new FillHelper();
		}
		return cachedHelper;
	}

	BufferedImage tile(BufferedImage image, Shape shape) {
		return helper().makeTile(image, shape);
	}

	Paint defaultPaint() {
		// reads a pixel of a freshly created, empty image
		BufferedImage image = new BufferedImage(5, 5, BufferedImage.TYPE_INT_ARGB_PRE);
		// Color(int) ignores the alpha bits, so the returned colour is opaque.
		int color = image.getRGB(3, 3);
		return new Color(color);
	}

	Paint paintFor(B shape, double xoffset, double yoffset) {
		return paintFor(shape, xoffset, yoffset, 1.0F);
	}

	Paint paintFor(B shape, double xoffset, double yoffset, float alpha) {
		Paint pt = Color.BLACK;
		if (shape == null) return pt;
		// Codes 1 to 5 choose colour, linear gradient, radial gradient, texture or image tile. Any
		// other code, or missing data, returns black.
		if (1 == shape.getSpid()) {
			pt = shape.getC();
		} else if (2 == shape.getSpid() && shape.getGpp() != null) {
			GradientPaint cgp = gradientOf(shape.getGpp());
			// Both end points move by the offsets, so point (0, 0) with offsets (5, 3) becomes (5,
			// 3). Colours and cycling are kept.
			pt = new GradientPaint((float) (cgp.getPoint1().getX() + xoffset), (float) (cgp.getPoint1().getY() + yoffset),
					cgp.getColor1(), (float) (cgp.getPoint2().getX() + xoffset), (float) (cgp.getPoint2().getY() + yoffset),
					cgp.getColor2(), cgp.isCyclic());

		} else if (3 == shape.getSpid() && shape.getRgpp() != null) {
			// Any exception here leaves the paint black.
			try {
				RGPP gpp = shape.getRgpp();
				AffineTransform tf = new AffineTransform();
				// With isCf set the transform stays identity and the offsets are ignored.
				// Otherwise they are truncated to whole pixels.
				if (gpp.isCf()) {
					tf.setToTranslation(0, 0);
				} else {
					tf.translate((int) xoffset, (int) yoffset);
				}
				pt = new RadialGradientPaint(new Point2D.Float(gpp.getCx(),
						gpp.getCy()),
					gpp.getR(),
					new Point2D.Float(gpp.getFx(),
							gpp.getFy()),
					gpp.getFs(),
					GradientSettings.toColors(gpp.getCs()),
					GradientSettings.toCycleMethod(gpp.getCmi()),
					GradientSettings.toColorSpaceType(gpp.getCsi()), tf);

			} catch (Exception e) {
			}
		} else if (4 == shape.getSpid() && shape.getTpp() != null) {
			try {
				// texturePaint gets a clone, not the shape's own instance. Failures leave black.
				pt = texturePaint((TPP) shape.getTpp().clone());
			} catch (Exception e) {
			}
		} else if (5 == shape.getSpid() && shape.getIi() != null) {
			// construct tile image from data
			BufferedImage img = toImage(shape.getIi().getI());
			if (shape.getH() <= 3) {
			}
			int width = img.getWidth();
			int height = img.getHeight();
			// Clamping to at least one pixel keeps tileOf from getting a zero size.
			if (width < 1) {
				width = 1;
			}
			if (height < 1) {
				height = 1;
			}
			pt = tileOf(img, width, height);
		}

		return pt;
	}

}
