/*
 * Paints soft effects around a selection Area by growing it a little on each step and painting the
 * matching crop of the source image inside it. drawOutline, drawBlur and drawShadow all follow the
 * same loop. Each gets a step count from computeSize. Each step enlarges the area, clamps its
 * bounds to the image, crops with getSubimage, and draws through the shared Graphics2D. The
 * caller's Graphics2D is left with the last composite, clip and hints set here, and drawOutline
 * also leaves its dashed stroke. A loop ends early once the grown bounds no longer touch the
 * image.
 */
package com.calvitia.magicbrush;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

/**
 * Brush effect whose three draw methods differ only in what they paint on each growth step.
 */
public class GlowEffect extends BrushEffects.BrushEffect {

	/*
	 * Expand the area step by step, drawing the image into it, and finish with a
	 * dotted outline in the colour of the image centre.
	 */
	void drawOutline(
			BufferedImage image,
			Graphics2D g,
			Area area_,
			float alpha,
			int color,
			int type
	) {
		if (image == null)
			return;

		int size;
		Area area = area_;
		// Alpha is passed as a fixed 1.0 here, so the step count does not depend on the alpha
		// argument, unlike drawBlur and drawShadow.
		size = computeSize(6, type, 1.0f, color);

		int loop = 0;
		double x_scale = 1.0, y_scale = 1.0;
		int imageW = 0, imageH = 0;
		Rectangle2D rect;
		BufferedImage subImage;

		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderConfig.RenderHints.INTERPOLATION_VALUE);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		imageW = image.getWidth();
		imageH = image.getHeight();

		/*
		 * The rate of expanding the area
		 */
		x_scale = y_scale = 1;
		int wOffset = 2, hOffset = 2;

		// The dash pattern {1, 1} is one pixel on and one off, which gives the dotted outline
		// drawn on the last step.
		Stroke stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[]{1, 1}, 0.0f);
		g.setStroke(stroke);

		for (; loop < size; loop++) {
			rect = area.getBounds2D();
			// The factor adds wOffset pixels to the current bounds width: a 100-pixel-wide area
			// gives 102/100 = 1.02.
			x_scale = (rect.getWidth() + wOffset) / rect.getWidth();
			y_scale = (rect.getHeight() + hOffset) / rect.getHeight();
			area = scaleArea(area, x_scale, y_scale);

			rect = area.getBounds2D();
			int x = (int) rect.getX();
			int y = (int) rect.getY();
			int w = (int) Math.ceil(rect.getWidth());
			int h = (int) Math.ceil(rect.getHeight());

			// Bounds lying wholly outside the image leave nothing to crop, so the loop stops
			// instead of stepping on.
			if (x >= imageW || y >= imageH || x + w <= 0 || y + h <= 0)
				break;

			// Clamping the left edge removes the overhang from the width: x = -3 with w = 50
			// becomes x = 0 with w = 47.
			if (x < 0) {
				w += x;
				x = 0;
			}

			if (y < 0) {
				h += y;
				y = 0;
			}

			// Trims the crop so that it ends at the image's right edge.
			if (w + x >= imageW)
				w = imageW - x;
			if (h + y >= imageH)
				h = imageH - y;

			subImage = null;
			// getSubimage throws when the rectangle is empty or leaves the raster. Such a step
			// keeps subImage null and draws nothing.
			try {
				subImage = image.getSubimage(x, y, w, h);
			} catch (Exception e) {
			}
			if (subImage != null) {

			/*
			 * Draw the selection
			 */
				AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha * 0.70f);
				// Fill opacity is 70% of the caller's alpha.
				g.setComposite(composite);
				g.setClip(area);
				double ofx2 = 2.5;
				// The crop is stretched 5 pixels wider and taller than its size and clipped to the
				// area, so a 40-pixel crop is drawn 45 wide.
				g.drawImage(subImage,
						(int) (x - ofx2),
						(int) (y - ofx2),
						(int) ((subImage.getWidth() + ofx2 * 2)),
						(int) ((subImage.getHeight() + ofx2 * 2)),
						null
				);

			/*
			 * Draw the lines
			 */
				if (loop == size - 1) {
					// Only the final, widest step gets the outline, at a fixed 30% opacity.
					composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.30f);
					g.setComposite(composite);
					// The line colour is the crop's centre pixel.
					g.setColor(new Color(subImage.getRGB(w / 2, h / 2)));
					rect = area.getBounds2D();
					// A stroke is centred on the path, so the clip is widened by 2 pixels to let
					// the outer half of the dotted line show.
					g.setClip(scaleArea(area,
							(rect.getWidth() + 2) / rect.getWidth(),
							(rect.getHeight() + 2) / rect.getHeight()
					));
					g.draw(area);
				}

			}
		}
	}

	/*
	* Blurring the edge
	* */
	@SuppressWarnings("unused")
	void drawBlur(
			BufferedImage image, Graphics2D g, Area area_, float alpha, int color, int type
	) {
		if (image == null) return;

		int size = 0;
		Area area = area_;
		// Half the computed size, truncated: a size of 7 gives 3 steps.
		size = (int) (computeSize(5, type, alpha, color)/2.0);

		int loop = 0;
		double x_scale = 1.0, y_scale = 1.0;
		int xMax = 0, yMax = 0;
		int imageW = 0, imageH = 0;
		Object hint = null;
		Rectangle2D rect;
		Object obj = null;
		BufferedImage subImage;

		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderConfig.RenderHints.INTERPOLATION_VALUE);

		imageW = image.getWidth();
		imageH = image.getHeight();

		/*
		 * The rate of expanding the area
		 */
		x_scale = y_scale = 1;
		obj = area;
		int wOffset = 1;

		float offsetAlpha = 0.3f;
		BufferedImage blitImage = null;
		for (; loop < size; loop++) {
			rect = area.getBounds2D();
			// The area grows 2 pixels per step, and floor is used where drawOutline uses ceil.
			x_scale = (rect.getWidth() + wOffset * 2) / rect.getWidth();
			y_scale = (rect.getHeight() + wOffset * 2) / rect.getHeight();
			area = scaleArea(area, x_scale, y_scale);

			rect = area.getBounds2D();
			int x = (int) rect.getX();
			int y = (int) rect.getY();
			int w = (int)(Math.floor(rect.getWidth()));
			int h = (int)(Math.floor(rect.getHeight()));

			if (x >= imageW || y >= imageH || x + w <= 0 || y + h <= 0)
				break;

			if (x < 0) {
				w += x;
				x = 0;
			}

			if (y < 0) {
				h += y;
				y = 0;
			}

			if (w + x >= imageW)
				w = imageW - x;
			if (h + y >= imageH)
				h = imageH - y;

			subImage = null;
			try {
				subImage = image.getSubimage(x, y, w, h);
			} catch (Exception e) {
			}
			if (subImage != null) {

			/*
			 * Blurring
			 */
				g.setClip(area);

			/*
			 * Blur the image outside the selection
			 */
				g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f));
				// The blurred crop is drawn at 20% opacity and 2 pixels larger on each side,
				// spreading a faint halo past the crop.
				g.drawImage(blurImage(subImage),
						x - 2,
						y - 2,
						(w+4),
						(h+4),
						null
				);
			}
		}
	}

	/*
	* Blur the image
	* */
	private BufferedImage blurImage(BufferedImage image) {
		// These 3x3 weights sum to 1 (4 × 0.0625 + 4 × 0.125 + 0.25), so flat regions keep their
		// brightness.
		float[] ELEMENT = {
				0.0625f, 0.1250f, 0.0625f,
				0.1250f, 0.2500f, 0.1250f,
				0.0625f, 0.1250f, 0.0625f
		};

		Kernel kernel = new Kernel(3, 3, ELEMENT);
		ConvolveOp convolveOp = new ConvolveOp(kernel);
		// A null destination makes ConvolveOp allocate the result. Its default edge handling
		// zero-fills the one-pixel border.
		image = convolveOp.filter(image, null);
		return image;
	}

	/*
	 * Draw shadow
	 */
	@SuppressWarnings("unused")
	void drawShadow(
			BufferedImage image, Graphics2D g, Area area_, float alpha, int color,
			boolean dir, int type
	) {
		if (image == null)
			return;

		int size;
		Area area = area_;
		// Uses base 2 with the caller's alpha, which gives fewer steps than the other effects for
		// the same inputs.
		size = computeSize(2, type, alpha, color);

		int loop = 0;
		double x_scale = 1.0, y_ = 1.0;
		int xMax = 0, yMax = 0;
		int imageW = 0, imageH = 0;
		Object hint = null;
		Rectangle2D rect;
		Object obj = null;
		BufferedImage subImage;

		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderConfig.RenderHints.INTERPOLATION_VALUE);

		imageW = image.getWidth();
		imageH = image.getHeight();

		/*
		 * The rate of expanding the area
		 */
		x_scale = y_ = 1;
		obj = area;
		int wOffset = 1;

		float offsetAlpha = 0.4f;
		BufferedImage blitImage = null;
		Graphics2D blurGraph = null;
		for (; loop < size; loop++) {
			rect = area.getBounds2D();
			x_scale = (rect.getWidth() + wOffset * 2) / rect.getWidth();
			y_ = (rect.getHeight() + wOffset * 2) / rect.getHeight();
			area = scaleArea(area, x_scale, y_);

			rect = area.getBounds2D();
			int x = (int) rect.getX();
			int y = (int) rect.getY();
			int w = (int)(Math.floor(rect.getWidth()));
			int h = (int)(Math.floor(rect.getHeight()));

			if (x >= imageW || y >= imageH || x + w <= 0 || y + h <= 0)
				break;

			if (x < 0) {
				w += x;
				x = 0;
			}

			if (y < 0) {
				h += y;
				y = 0;
			}

			if (w + x >= imageW)
				w = imageW - x;
			if (h + y >= imageH)
				h = imageH - y;

			subImage = null;
			try {
				subImage = image.getSubimage(x, y, w, h);
				if (subImage != null) {
					// Shifting the area by the crop origin lines the clip up with blitImage's (0,
					// 0).
					Area makeArea = translateArea(area, -x, -y);
					// A fresh transparent ARGB buffer on each step keeps the pixels outside the
					// clip empty.
					blitImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
					blurGraph = (Graphics2D) blitImage.getGraphics();
					blurGraph.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, (float) 0.99));
					blurGraph.setClip(makeArea);
					blurGraph.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderConfig.RenderHints.INTERPOLATION_VALUE);
					blurGraph.drawImage(subImage, 0, 0, w, h, null);
					g.setComposite(Composites.createComposite(23, 1f));
					g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderConfig.RenderHints.INTERPOLATION_VALUE);
					// The masked crop is drawn 1 pixel larger on each side.
					g.drawImage(blitImage,
							(x - 1),
							(y - 1),
							(w + 2),
							(h + 2),
							null);

					blurGraph.dispose();
				}
			} catch (Exception e) {
			}
		}
	}
}
