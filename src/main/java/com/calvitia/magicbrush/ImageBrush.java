/*
 * Paints a bitmap into a Graphics2D as a brush stamp, clipped to an arbitrary shape. The first
 * three methods read the shape's bounding box and enlarge shapes thinner than two pixels with the
 * inherited scaleShape before clipping. They then either stretch the image over the bounds or draw
 * it at natural size, centred or pinned to the top-left corner. drawImageWithParams and
 * drawImageRandom then add a jittered copy and, past a threshold, four rotated copies, taking
 * their variation from paramValue lookups or from Math.random. drawShatteredImage instead clips a
 * copy of the graphics to the shape minus random holes, while the other three save the caller's
 * clip and restore it.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

/**
 * Inherits scaleShape and paramValue from BrushSupport.BrushBase and declares no fields, so each
 * call works only on its arguments.
 */
public class ImageBrush extends BrushSupport.BrushBase {

	/**
	 * Draws the image clipped to the specified shape.
	 *
	 * @param img       image to draw
	 * @param g         target graphics
	 * @param shape     clip shape
	 * @param scale     below 0.1 the image is stretched to the shape bounds
	 * @param r         aligns the image with the top-left corner of the bounds
	 * @param fitToRect skips shapes smaller than two pixels when aligned
	 */
	void drawImageInShape(BufferedImage img, Graphics2D g, Shape shape, double scale, boolean r, boolean fitToRect) {
		if (img == null) {
			return;
		}
		// bounds comes from the shape as passed; the enlarged shape made below is used only as the
		// clip, while every image position and size still comes from these original bounds.
		Rectangle2D bounds = shape.getBounds2D();
		double boundsX = bounds.getX();
		double boundsY = bounds.getY();
		double boundsWidth = bounds.getWidth();
		double boundsHeight = bounds.getHeight();

		// With both flags set, a sliver under two pixels in either direction returns before the
		// clip is touched, so nothing needs restoring.
		if (fitToRect && r && (boundsWidth < 2.0f || boundsHeight < 2.0f)) {
			// no need to draw anything!
			return;
		}
		double mindim = 2.0;
		// Example: bounds 0.5 wide and 8 high give scalex 4 and scaley 1, so the clip becomes 2 by
		// 8 and a thin stroke still lets pixels through.
		if (boundsWidth < mindim || boundsHeight < mindim) {
			double scalex = 1.0;
			double scaley = 1.0;
			// make sure this shape is at least mindim wide and high
			if (boundsWidth < mindim) {
				scalex = mindim / boundsWidth;
			}
			if (boundsHeight < mindim) {
				scaley = mindim / boundsHeight;
			}
			shape = this.scaleShape(shape, scalex, scaley);
		}
		// setClip replaces the caller's clip rather than intersecting it, so the old one is kept
		// for the end.
		Shape oldClip = g.getClip();
		g.setClip(shape);

		double imgwidth = (double) img.getWidth();
		double imgheight = (double) img.getHeight();

		// Centres the image on the bounds, truncating: bounds at x 10 and 40 wide with a 20-wide
		// image give shift_x 20. An image wider than the bounds starts left of boundsX.
		int shift_x = (int) (boundsX + (boundsWidth - imgwidth) / 2.0);
		int shift_y = (int) (boundsY + (boundsHeight - imgheight) / 2.0);
		if (r) {
			shift_x = (int) Math.ceil(boundsX);
			shift_y = (int) Math.ceil(boundsY);
		}

		// scale only selects between stretching to the bounds and natural size; its value is never
		// multiplied in.
		if (scale < 0.1) {
			if (r) {
				g.drawImage(img, shift_x, shift_y, (int) Math.ceil(boundsWidth), (int) Math.ceil(boundsHeight), null);
			} else {
				g.drawImage(img, (int) boundsX, (int) boundsY, (int) Math.ceil(boundsWidth),
						(int) Math.ceil(boundsHeight), null);
			}
		} else {
			if (r) {
				// Pinned, the image is drawn at least as large as the bounds: a 10-wide image in
				// 30-wide bounds is stretched to 30, a larger image keeps its size.
				g.drawImage(img, shift_x, shift_y, (int) Math.ceil(boundsWidth > imgwidth ? boundsWidth : imgwidth),
						(int) Math.ceil(boundsHeight > imgheight ? boundsHeight : imgheight), null);
			} else {
				g.drawImage(img, shift_x, shift_y, null);
			}
		}
		g.setClip(oldClip);
	}

	/**
	 * Same placement as drawImageInShape, with db as the stretch threshold at 0.2 and b1 as the
	 * top-left pin, followed by extra copies whose positions and angles come from paramValue
	 * lookups keyed p1 to p20.
	 */
	void drawImageWithParams(BufferedImage image, BufferedImage screen, Graphics2D g, Shape shape, Composite comp,
			Color color, boolean diffcolor, int a, int b, int c, boolean bl, float f, float f0, double db, boolean b1,
			boolean fitToRect, Hashtable<String, String> params, boolean random) {
		if (image == null) {
			return;
		}
		Rectangle2D bounds = shape.getBounds2D();
		double boundsX = bounds.getX();
		double boundsY = bounds.getY();
		double boundsWidth = bounds.getWidth();
		double boundsHeight = bounds.getHeight();

		if (fitToRect && b1 && (boundsWidth < 2.0f || boundsHeight < 2.0f)) {
			// no need to draw anything!
			return;
		}
		double imgwidth = (double) image.getWidth();
		double imgheight = (double) image.getHeight();
		double mindim = 2.0;
		if (boundsWidth < mindim || boundsHeight < mindim) {
			double scalex = 1.0;
			double scaley = 1.0;
			// make sure this shape is at least mindim wide and high
			if (boundsWidth < mindim) {
				scalex = mindim / boundsWidth;
			}
			if (boundsHeight < mindim) {
				scaley = mindim / boundsHeight;
			}
			shape = this.scaleShape(shape, scalex, scaley);
		}
		Shape oldClip = g.getClip();
		g.setClip(shape);

		// Unlike drawImageInShape, the centring offset is rounded up: x 10.2, width 40 and a
		// 20-wide image give 20.2, so shift_x becomes 21.
		int shift_x = (int) Math.ceil(boundsX + (boundsWidth - imgwidth) / 2.0);
		int shift_y = (int) Math.ceil(boundsY + (boundsHeight - imgheight) / 2.0);
		if (b1) {
			shift_x = (int) Math.ceil(boundsX);
			shift_y = (int) Math.ceil(boundsY);
		}

		if (db < 0.2) {
			if (b1) {
				g.drawImage(image, shift_x, shift_y, (int) Math.ceil(boundsWidth), (int) Math.ceil(boundsHeight),
						null);
			} else {
				g.drawImage(image, (int) boundsX, (int) boundsY, (int) Math.ceil(boundsWidth),
						(int) Math.ceil(boundsHeight), null);
			}
		} else {
			if (b1) {
				g.drawImage(image, shift_x, shift_y, (int) Math.ceil(boundsWidth > imgwidth ? boundsWidth : imgwidth),
						(int) Math.ceil(boundsHeight > imgheight ? boundsHeight : imgheight), null);
			} else {
				// The centred natural-size stamp is drawn only when the p1 value times a is below
				// 5, so a larger a makes it rarer.
				if (this.paramValue(params, "p1", random, 2) * a < 5.0) {
					g.drawImage(image, shift_x, shift_y, null);
				}
			}
		}

		// With bl set, only the first stamp is made and the clip is restored before returning.
		if (bl) {
			g.setClip(oldClip);
			return;
		}
		// Jitter reach is a quarter of the image's width plus height, capped at 25: a 40 by 20
		// image gives 15, a 100 by 100 image gives 25.
		double range = (imgwidth + imgheight) / 4.0;
		if (range > 25) {
			range = 25;
		}
		int offsetx;
		int offsety;
		// p2 and p5 choose the direction on each axis; p3, p4, p6 and p7 give the distance, scaled
		// by range and truncated to whole pixels.
		if (this.paramValue(params, "p2", random, 2) > 0.5) {
			offsetx = shift_x + (int) (this.paramValue(params, "p3", random, 2) * range);
		} else {
			offsetx = shift_x - (int) (this.paramValue(params, "p4", random, 2) * range);
		}
		if (this.paramValue(params, "p5", random, 2) > 0.5) {
			offsety = shift_y + (int) (this.paramValue(params, "p6", random, 2) * range);
		} else {
			offsety = shift_y - (int) (this.paramValue(params, "p7", random, 2) * range);
		}

		// In the stretched, unpinned case the bounds' corner is reused, so no jitter shows.
		if (db < 0.2) {
			if (b1) {
				g.drawImage(image, offsetx, offsety, (int) Math.ceil(boundsWidth), (int) Math.ceil(boundsHeight), null);
			} else {
				g.drawImage(image, (int) boundsX, (int) boundsY, (int) Math.ceil(boundsWidth),
						(int) Math.ceil(boundsHeight), null);
			}
		} else {
			if (b1) {
				// Unlike the first stamp, these sizes are truncated rather than rounded up.
				g.drawImage(image, offsetx, offsety, (int) (boundsWidth > imgwidth ? boundsWidth : imgwidth),
						(int) (boundsHeight > imgheight ? boundsHeight : imgheight), null);
			} else {
				g.drawImage(image, offsetx, offsety, null);
			}
		}

		// Above the p8 threshold of 0.01, four more stamps are drawn, each turned about its own
		// pivot inside the bounds.
		if (this.paramValue(params, "p8", random, 2) > 0.01) {
			double rotAngle = 0;
			double cx = 0, cy = 0;
			for (int i = 0; i < 4; i++) {
				if (i == 0) {
					// Angles alternate in sign, each a looked-up value times π/3; the pivot is the
					// bounds' corner plus width and height scaled by two more values.
					rotAngle = this.paramValue(params, "p9", random, 1) * Math.PI / 3.0;
					cx = boundsX + boundsWidth * this.paramValue(params, "p10", random, 1);
					cy = boundsY + boundsHeight * this.paramValue(params, "p11", random, 1);
				} else if (i == 1) {
					rotAngle = -this.paramValue(params, "p12", random, 1) * Math.PI / 3.0;
					cx = boundsX + boundsWidth * this.paramValue(params, "p13", random, 1);
					cy = boundsY + boundsHeight * this.paramValue(params, "p14", random, 1);
				} else if (i == 2) {
					rotAngle = this.paramValue(params, "p15", random, 1) * Math.PI / 3.0;
					cx = boundsX + boundsWidth * this.paramValue(params, "p16", random, 1);
					cy = boundsY + boundsHeight * this.paramValue(params, "p17", random, 1);
				} else if (i == 3) {
					rotAngle = -this.paramValue(params, "p18", random, 1) * Math.PI / 3.0;
					cx = boundsX + boundsWidth * this.paramValue(params, "p19", random, 1);
					cy = boundsY + boundsHeight * this.paramValue(params, "p20", random, 1);
				}
				// rotate changes g's transform in place; the matching rotate back keeps the next
				// stamp and the caller's later drawing unrotated.
				g.rotate(rotAngle, cx, cy);
				if (db < 0.2) {
					if (b1) {
						g.drawImage(image, offsetx, offsety, (int) Math.ceil(boundsWidth),
								(int) Math.ceil(boundsHeight), null);
					} else {
						g.drawImage(image, (int) boundsX, (int) boundsY, (int) Math.ceil(boundsWidth),
								(int) Math.ceil(boundsHeight), null);
					}
				} else {
					if (b1) {
						g.drawImage(image, offsetx, offsety, (int) (boundsWidth > imgwidth ? boundsWidth : imgwidth),
								(int) (boundsHeight > imgheight ? boundsHeight : imgheight), null);
					} else {
						g.drawImage(image, offsetx, offsety, null);
					}
				}
				g.rotate(-rotAngle, cx, cy);
			}
		}
		g.setClip(oldClip);
	}

	/**
	 * Same steps as drawImageWithParams, but every choice draws on Math.random, so equal arguments
	 * give different marks on each call.
	 */
	void drawImageRandom(BufferedImage image, BufferedImage screen, Graphics2D g, Shape shape, Composite comp,
			Color color, boolean diffcolor, int a, int b, int c, boolean bl, float f, float f0, double db, boolean b1,
			boolean fitToRect) {
		if (image == null) {
			return;
		}
		Rectangle2D bounds = shape.getBounds2D();
		double boundsX = bounds.getX();
		double boundsY = bounds.getY();
		double boundsWidth = bounds.getWidth();
		double boundsHeight = bounds.getHeight();

		if (fitToRect && b1 && (boundsWidth < 2.0f || boundsHeight < 2.0f)) {
			// no need to draw anything!
			return;
		}
		double imgwidth = (double) image.getWidth();
		double imgheight = (double) image.getHeight();
		double mindim = 2.0;
		if (boundsWidth < mindim || boundsHeight < mindim) {
			double scalex = 1.0;
			double scaley = 1.0;
			// make sure this shape is at least mindim wide and high
			if (boundsWidth < mindim) {
				scalex = mindim / boundsWidth;
			}
			if (boundsHeight < mindim) {
				scaley = mindim / boundsHeight;
			}
			shape = this.scaleShape(shape, scalex, scaley);
		}
		Shape oldClip = g.getClip();
		g.setClip(shape);

		int shift_x = (int) Math.ceil(boundsX + (boundsWidth - imgwidth) / 2.0);
		int shift_y = (int) Math.ceil(boundsY + (boundsHeight - imgheight) / 2.0);
		if (b1) {
			shift_x = (int) Math.ceil(boundsX);
			shift_y = (int) Math.ceil(boundsY);
		}

		if (db < 0.2) {
			if (b1) {
				g.drawImage(image, shift_x, shift_y, (int) Math.ceil(boundsWidth), (int) Math.ceil(boundsHeight),
						null);
			} else {
				g.drawImage(image, (int) boundsX, (int) boundsY, (int) Math.ceil(boundsWidth),
						(int) Math.ceil(boundsHeight), null);
			}
		} else {
			if (b1) {
				g.drawImage(image, shift_x, shift_y, (int) Math.ceil(boundsWidth > imgwidth ? boundsWidth : imgwidth),
						(int) Math.ceil(boundsHeight > imgheight ? boundsHeight : imgheight), null);
			} else {
				// Math.random lies in [0,1), so with a of 5 or less the centred stamp is always
				// drawn; with a of 10 it is drawn about half the time.
				if (Math.random() * a < 5.0) {
					g.drawImage(image, shift_x, shift_y, null);
				}
			}
		}

		if (bl) {
			g.setClip(oldClip);
			return;
		}
		double range = (imgwidth + imgheight) / 4.0;
		if (range > 25) {
			range = 25;
		}
		int offsetx;
		int offsety;
		// Each axis moves up to range pixels either way with equal odds, for example up to 15
		// pixels for a 40 by 20 image.
		if (Math.random() > 0.5) {
			offsetx = shift_x + (int) (Math.random() * range);
		} else {
			offsetx = shift_x - (int) (Math.random() * range);
		}
		if (Math.random() > 0.5) {
			offsety = shift_y + (int) (Math.random() * range);
		} else {
			offsety = shift_y - (int) (Math.random() * range);
		}

		if (db < 0.2) {
			if (b1) {
				g.drawImage(image, offsetx, offsety, (int) Math.ceil(boundsWidth), (int) Math.ceil(boundsHeight), null);
			} else {
				g.drawImage(image, (int) boundsX, (int) boundsY, (int) Math.ceil(boundsWidth),
						(int) Math.ceil(boundsHeight), null);
			}
		} else {
			if (b1) {
				g.drawImage(image, offsetx, offsety, (int) (boundsWidth > imgwidth ? boundsWidth : imgwidth),
						(int) (boundsHeight > imgheight ? boundsHeight : imgheight), null);
			} else {
				g.drawImage(image, offsetx, offsety, null);
			}
		}

		// The rotated stamps are skipped only about one call in a hundred.
		if (Math.random() > 0.01) {
			double rotAngle = 0;
			double cx = 0, cy = 0;
			for (int i = 0; i < 4; i++) {
				if (i == 0) {
					// Angles fall in [0, π/3) with alternating sign, and each pivot is a uniformly
					// random point in the bounds.
					rotAngle = Math.random() * Math.PI / 3.0;
					cx = boundsX + boundsWidth * Math.random();
					cy = boundsY + boundsHeight * Math.random();
				} else if (i == 1) {
					rotAngle = -Math.random() * Math.PI / 3.0;
					cx = boundsX + boundsWidth * Math.random();
					cy = boundsY + boundsHeight * Math.random();
				} else if (i == 2) {
					rotAngle = Math.random() * Math.PI / 3.0;
					cx = boundsX + boundsWidth * Math.random();
					cy = boundsY + boundsHeight * Math.random();
				} else if (i == 3) {
					rotAngle = -Math.random() * Math.PI / 3.0;
					cx = boundsX + boundsWidth * Math.random();
					cy = boundsY + boundsHeight * Math.random();
				}
				g.rotate(rotAngle, cx, cy);
				if (db < 0.2) {
					if (b1) {
						g.drawImage(image, offsetx, offsety, (int) Math.ceil(boundsWidth),
								(int) Math.ceil(boundsHeight), null);
					} else {
						g.drawImage(image, (int) boundsX, (int) boundsY, (int) Math.ceil(boundsWidth),
								(int) Math.ceil(boundsHeight), null);
					}
				} else {
					if (b1) {
						g.drawImage(image, offsetx, offsety, (int) (boundsWidth > imgwidth ? boundsWidth : imgwidth),
								(int) (boundsHeight > imgheight ? boundsHeight : imgheight), null);
					} else {
						g.drawImage(image, offsetx, offsety, null);
					}
				}
				g.rotate(-rotAngle, cx, cy);
			}
		}
		g.setClip(oldClip);
	}

	/**
	 * Draws the image stretched over the shape's bounds, clipped to the shape with two random
	 * holes cut out.
	 */
	void drawShatteredImage(BufferedImage img, Graphics2D g, Shape shape) {
		if (img == null) {
			return;
		}
		Rectangle2D bounds = shape.getBounds2D();
		double boundsX = bounds.getX();
		double boundsY = bounds.getY();
		double boundsWidth = bounds.getWidth();
		double boundsHeight = bounds.getHeight();

		// Hole sides run from 30% to 100% of the longer bounds side, so a 100 by 60 shape gets
		// holes 30 to 100 across, centred on random points in the bounds and free to spill past
		// the shape.
		double maxdim = (boundsWidth < boundsHeight ? boundsHeight : boundsWidth);
		Area fill = new Area(shape);
		double numholes = 2.0;
		double holeWidth;
		double holeHeight;
		double offx;
		double offy;
		Shape hole;
		Area holes = new Area();

		// cut a few random holes out of the shape
		for (int counter = 0; counter < numholes; counter++) {
			holeWidth = (maxdim * 0.3 + maxdim * 0.7 * Math.random());
			holeHeight = (maxdim * 0.3 + maxdim * 0.7 * Math.random());
			offx = boundsWidth * Math.random();
			offy = boundsHeight * Math.random();
			// Two separate Math.random calls pick the kind: rectangle with odds 0.3, line with 0.7
			// times 0.4 or 0.28, ellipse otherwise at 0.42.
			if (Math.random() < 0.3) {
				hole = new Rectangle2D.Double(boundsX + offx - holeWidth / 2.0, boundsY + offy - holeHeight / 2.0,
						holeWidth, holeHeight);
			} else if (Math.random() > 0.6) {
				hole = new Line2D.Double(boundsX + offx - holeWidth / 2.0, boundsY + offy - holeHeight / 2.0,
						boundsX + offx + holeWidth / 2.0, boundsY + offy + holeHeight / 2.0);
			} else {
				hole = new Ellipse2D.Double(boundsX + offx - holeWidth / 2.0, boundsY + offy - holeHeight / 2.0,
						holeWidth, holeHeight);
			}
			holes.add(new Area(hole));
		}
		// fill becomes the shape minus the union of all holes, so overlapping holes are removed
		// once.
		fill.subtract(holes);

		// Checked after the holes are built, against the original bounds; a shape under one pixel
		// in either direction draws nothing.
		if (bounds.getWidth() < 1 || bounds.getHeight() < 1) {
			// can't render anything, bounds too small
			return;
		}

		// A copy of g takes the clip, leaving the caller's clip and state as they were; dispose
		// releases the copy.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setClip(fill);
		// Sizes are truncated, so bounds 10.9 wide draw a 10-wide image.
		g2.drawImage(img, (int) bounds.getX(), (int) bounds.getY(), (int) bounds.getWidth(), (int) bounds.getHeight(),
				null);
		g2.dispose();
	}
}
