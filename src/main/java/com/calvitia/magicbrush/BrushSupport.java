package com.calvitia.magicbrush;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

/**
 * Support of the image brushes.
 */
public class BrushSupport {

	/**
	 * Image and shape routines the image brushes (BrushImageBase, ImageBrush) draw with.
	 */
	public static class BrushBase {

		/**
		 * One shared instance, used only by scaleShape.
		 */
		private static final ShapeOps OPS = new ShapeOps();

		/** The image itself when it is a BufferedImage, else an ARGB copy; null for an unloaded image. */
		protected BufferedImage toBufferedImage(Image image) {
			return ShapeOps.toBufferedImage(image);
		}

		/** The image resized so that its longer side is longEdge and its shorter side shortEdge. */
		protected BufferedImage scaleImage(BufferedImage image, double longEdge, double shortEdge) {
			if (image == null)
				return null;
			// The orientation picks the side that gets longEdge: a 300x200 image with 100 and 50
			// becomes 100x50, a 200x300 one 50x100. Edges are truncated to int.
			return image.getWidth() >= image.getHeight() ? resizeImage(image, (int) longEdge, (int) shortEdge)
					: resizeImage(image, (int) shortEdge, (int) longEdge);
		}

		/** An ARGB copy of the image drawn at the size; null for an empty size. */
		protected BufferedImage resizeImage(BufferedImage image, int width, int height) {
			// A side under 1 after truncation gives null, so callers must check the result.
			if (image == null || width <= 0 || height <= 0)
				return null;
			return new ImageHelpers.ImageResizer().resize(image, width, height,
					RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		}

		/** The image itself when it has the type, else a copy of that type. */
		protected BufferedImage toCompatibleImage(int type, BufferedImage image) {
			// Returns the argument itself when the type already matches, so writing to the result
			// can change it.
			if (image == null || image.getType() == type)
				return image;
			BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), type);
			Graphics2D g = copy.createGraphics();
			g.drawImage(image, 0, 0, null);
			g.dispose();
			return copy;
		}

		/** The type of the images the brushes draw. */
		protected int getImageType() {
			return BufferedImage.TYPE_INT_ARGB;
		}

		/** The path moved and scaled to fill the box. */
		protected Shape createPathShape(GeneralPath path, float x, float y, float w, float h) {
			Rectangle2D b = path.getBounds2D();
			AffineTransform t = new AffineTransform();
			t.translate(x, y);
			// A zero side, as in a flat path, keeps scale 1 on that axis instead of dividing by
			// zero.
			t.scale(b.getWidth() == 0 ? 1 : w / b.getWidth(), b.getHeight() == 0 ? 1 : h / b.getHeight());
			// Applied first to the points: the bounds' corner moves to the origin, is scaled, then
			// moves to (x, y).
			t.translate(-b.getX(), -b.getY());
			return path.createTransformedShape(t);
		}

		/** A rectangle over the box with corners rounded by half its sides. */
		protected Shape createRoundShape(float x, float y, float w, float h) {
			// Arc width and height are w/2 and h/2, so each corner's radius is a quarter of the
			// side.
			return new RoundRectangle2D.Float(x, y, w, h, w / 2, h / 2);
		}

		/** The shape scaled about the centre of its bounds, so it stays where it is. */
		protected Shape scaleShape(Shape shape, double scaleX, double scaleY) {
			return OPS.scaleShapeAroundCenter(shape, scaleX, scaleY);
		}

		/**
		 * A value between 0 and 1 of a brush decision: a random one, or the one kept under the key
		 * (0 when there is none), rounded to the given number of decimals.
		 */
		protected double paramValue(Hashtable<String, String> params, String key, boolean random, int decimals) {
			double value = 0;
			if (random)
				value = Math.random();
			else if (params != null && params.get(key) != null)
				value = Double.parseDouble(params.get(key));
			double scale = Math.pow(10, decimals);
			// With decimals 2, 0.34567 becomes 0.35; decimals 0 gives only 0 or 1.
			return Math.round(value * scale) / scale;
		}
	}
}
