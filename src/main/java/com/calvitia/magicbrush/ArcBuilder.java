package com.calvitia.magicbrush;

import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.SA;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;

public class ArcBuilder extends Thread {

	// Shape area to store the shape to be generated. 
	SA shapeArea = null;

	// Drawing mode handed to the shape maker.
	int mode = 0;

	// Draw Arc array
	ArrayList<DrawArc> arcs = null;

	// Element array
	ArrayList<B> elements = null;

	// Shape array list
	ArrayList<Shape> shapes = null;

	// First index of the arcs to build.
	int startIndex = -1;

	// Last index of the arcs to build.
	int endIndex = -1;
	
	// Indicator of fill the shape
	boolean fill = true;
	
	// Indicator of stroke the shape. 
	boolean stroke = true;
	
	// Indicator of drawing the outline of the shape 
	boolean outline = true;

	// Builds the outline of each arc.
	ShapeFactory shapeMaker = new ShapeFactory();

	// Told once when the area is built.
	SegmentLatch output = null;
	
	/*
	 * Build arc outline. 
	 */
	public void build(boolean zoom) {
		// Return if either is not initialized. 
		if (elements == null || arcs == null || startIndex < 0 || endIndex < 0 || startIndex > endIndex || 
				startIndex > arcs.size() - 1 || endIndex > arcs.size() - 1) {
			if (output != null) {
				output.update(1);
			}
			return;
		}

		// Number of arcs in the current segment; a segment of one arc contributes only its cap
		// shape, never the connecting paths.
		int l = 0;
		Shape last = null;
		ArrayList<Point2D> points2 = new ArrayList<Point2D>();
		GeneralPath topPath = new GeneralPath();
		GeneralPath bottomPath = new GeneralPath();
		B element = null;
		ArrayList<Shape> list = new ArrayList<Shape>();
		boolean drawDot = false;
		int startPtIndex = startIndex;
		Area shapeA = new Area();
		double la2 = 0;
		DrawArc da = null;

		// If the first and the last inside DrawArc is same, create shape of single arc. 
		if (startIndex >= 0 && startIndex == endIndex) {
			
			// Assign current inside DrawArc to da
			da = arcs.get(startIndex);
			
			// Current shape ms. 
			Shape ms = null;
			
			if (da != null) {
				
				// Create the inside DrawArc according to element of da
				ms = shapeMaker.createShape(da, null, mode, this.elements, this.shapes, fill, stroke, outline);
				
				if (ms != null) {
					
					// Add ms to shape list. 
					list.add(ms);
				}
			}
			
			// Create shape area according to ms.  
			if (shapeArea != null) {
				shapeArea.setMs(ms);
				if (ms != null) {
					shapeArea.setA(new Area(ms));
				} else {
					shapeArea.setA(null);
				}
			}
			
			// Output the result to parameter-output. 
			if (output != null) {
				output.update(1);
			}
			return;
		}

		// Create shape if lines between arbitrary two DrawArc objects. 
		if (endIndex > arcs.size() - 1) {
			endIndex = arcs.size() - 1;
		}

		// Closing shape of the current segment.
		Shape ms = null;

		// The path helper is only created when the flag is not set.
		ShapeUnionState maskPath = null;
		if (!zoom) {
			maskPath = new ShapeUnionState();
		}

		double dis = 0;

		// Center of the previous DrawArc.
		double maxX = 0;
		double maxY = 0;
		DrawArc da2 = null;
		
		// Arcs are taken in index order; each non-null, non-separator arc extends the current
		// segment, and da2 with maxX/maxY always hold the previous arc so the next one can be
		// joined to it.
		for (int i = startIndex; i <= endIndex; i++) {
	
			// Assign current da. 
			da = arcs.get(i);
			
			// A null or separator arc resets the segment counter, so a segment is only bridged
			// with top and bottom paths when it holds more than one arc after the break.
			if (da == null || da.isSp()) {
				l = 0;
				continue;
			}

			// Increase the count. 
			l++;

			// A started DrawArc, or the first drawable one, opens a new segment. 
			if (da.isSt() || element == null) {

				// Update the start point as current index. 
				startPtIndex = i;
				
				element = this.elements.get(da.getBi());
				// Elements with type id 18 or 13 force a fixed half-width of 5 below, ignoring the
				// width returned by updateElement.
				if (element.getTid() == 18 || element.getTid() == 13) {
					drawDot = true;
				} else {
					drawDot = false;
				}
				
				// The closing cap is only needed when an earlier segment exists; on the first
				// segment last is still null and nothing is closed.
				if (last != null) {
					if (element.getBhl() > 0) {
						Shape arc = shapeMaker.createBrushShape(da.getCx(), da.getCy(), element.getH() * element.getR(),
								element.getBhl(), da.getLa(), (da.getW() / (element.getH() * element.getR())), false);
						ms = shapeMaker.rotateShape(arc, da.getRa(), da.getCx(), da.getCy());
					} else {
						ms = shapeMaker.createShape(da, null, this.mode, this.elements, this.shapes, this.fill, this.stroke,
								false);
					}
				}
		
				// Close the previous segment and hand it over. 
				if (ms != null && last != null) {

					list.add(last);
					// l already counts the new segment's first arc; a one-arc segment has no path.
					if (l > 2) {
						// The upper edge was built forward with lineTo while the lower points were
						// collected in points2; walking points2 backwards turns both into one closed
						// outline.
						for (int j = points2.size() - 1; j >= 0; j--) {
							Point2D ptk = points2.get(j);
							topPath.lineTo(ptk.getX(), ptk.getY());
						}
						topPath.closePath();
						list.add(topPath);
						list.add(bottomPath);
						list.add(ms);
					}
					this.createShape(shapeA, list, maskPath);

					// Reset per-segment state so the next segment starts a fresh outline.
					ms = null;
					topPath = new GeneralPath();
					bottomPath = new GeneralPath();
					points2.clear();
					// the current arc is the first of the new segment
					l = 1;
				}

				if (element.getBhl() > 0) {
					Shape arc = shapeMaker.createBrushShape(da.getCx(), da.getCy(), element.getH() * element.getR(),
							element.getBhl(), da.getLa(), (da.getW() / (element.getH() * element.getR())), false);
					last = shapeMaker.rotateShape(arc, da.getRa(), da.getCx(), da.getCy());
				} else {
					last = shapeMaker.createShape(da, null, this.mode, this.elements, this.shapes, this.fill, this.stroke,
							false);
				}
			}

			// Update the element information with the scaled DrawArc b. 
			if (element != null) {
				dis = shapeMaker.computeOffset(element, mode, da.getH(), da.getA());
				if (drawDot) {
					dis = 5;
				}
			}

			// Center of the current DrawArc.
			double minX = da.getCx();
			double minY = da.getCy();

			// Create top and bottom outlines of the shape. 
			if (element.getBhl() > 0) {
				Shape arc = shapeMaker.createBrushShape(da.getCx(), da.getCy(), element.getH() * element.getR(),
						element.getBhl(), da.getLa(), (da.getW() / (element.getH() * element.getR())), false);
				// Rightmost x of the arc's unrotated bounds at the center's height; dis widens the
				// outline on both sides before rotating by the arc's own angle.
				Point2D ptMx = new Point2D.Double(arc.getBounds2D().getX() + arc.getBounds2D().getWidth(), da.getCy());

				Point2D.Double dpt2 = new Point2D.Double(da.getCx() - dis, da.getCy());
				Point2D pt2 = shapeMaker.rotatePoint(dpt2, da.getRa(), da.getCx(), da.getCy());

				Point2D.Double dpt3 = new Point2D.Double(ptMx.getX() + dis, ptMx.getY());
				Point2D pt3 = shapeMaker.rotatePoint(dpt3, da.getRa(), da.getCx(), da.getCy());

				// The first arc of a segment must start a new subpath with moveTo, otherwise the
				// outline would be joined to the previous segment's path.
				if (!da.isSt() && i != startPtIndex) {
					topPath.lineTo(pt2.getX(), pt2.getY());
				} else {
					topPath.moveTo(pt2.getX(), pt2.getY());
				}

				points2.add(pt3);

				// The midpoint between the center and the right edge becomes this arc's reference
				// center for the next join.
				Point2D.Double dpt4 = new Point2D.Double(da.getCx() + (ptMx.getX() - da.getCx()) / 2, da.getCy());
				Point2D pt4 = shapeMaker.rotatePoint(dpt4, da.getRa(), da.getCx(), da.getCy());

				minX = pt4.getX();
				minY = pt4.getY();
			} else if (i > 0 && da2 != null && i != startPtIndex) {
				// Compute the angle
				double angle = 0;
				// A vertical step has an undefined slope, so the angle is set directly: pi/2 when
				// y grows, 3*pi/2 otherwise. atan only returns -pi/2..pi/2, so the direction of
				// non-vertical steps is folded.
				if (minX == maxX) {
					if (minY > maxY) {
						angle = Math.PI / 2;
					} else {
						angle = 3 * Math.PI / 2;
					}
				} else {
					angle = Math.atan((minY - maxY) / (minX - maxX));
				}
				// Rotating by pi/2 minus the step angle turns the horizontal spread perpendicular
				// to the joining line; a horizontal step (angle 0) gives pi/2.
				la2 = Math.PI / 2 - angle;

				double w2 = da2.getW();
				double h2 = da2.getH();
				// The spread is the diagonal of the arc's box; for w=3, h=4 it is 5, so the points
				// sit 2.5 + dis either side of the center.
				double lx2 = Math.sqrt(w2 * w2 + h2 * h2);
				Point2D.Double dpt21 = new Point2D.Double(maxX - lx2 / 2 - dis, maxY);
				Point2D pt21 = shapeMaker.rotatePoint(dpt21, la2, maxX, maxY);

				Point2D.Double dpt31 = new Point2D.Double(maxX + lx2 / 2 + dis, maxY);
				Point2D pt31 = shapeMaker.rotatePoint(dpt31, la2, maxX, maxY);

				// The join starts a new subpath when the previous arc opened the segment, matching
				// the moveTo rule used for bowed arcs.
				if (!da2.isSt() && i != startPtIndex + 1) {
					topPath.lineTo(pt21.getX(), pt21.getY());
				} else {
					topPath.moveTo(pt21.getX(), pt21.getY());
				}

				points2.add(pt31);

				double w3 = da.getW();
				double h3 = da.getH();
				double lx3 = Math.sqrt(w3 * w3 + h3 * h3);
				Point2D.Double dpt4 = new Point2D.Double(minX - lx3 / 2 - dis, minY);
				Point2D pt4 = shapeMaker.rotatePoint(dpt4, la2, minX, minY);

				Point2D.Double dpt5 = new Point2D.Double(minX + lx3 / 2 + dis, minY);
				Point2D pt5 = shapeMaker.rotatePoint(dpt5, la2, minX, minY);

				topPath.lineTo(pt4.getX(), pt4.getY());
				points2.add(pt5);
			}

			// Create shape if it is not the first dip point. 
			if (da2 != null) {

				Shape prevMs;
				if (element.getBhl() > 0) {
					Shape arc = shapeMaker.createBrushShape(da2.getCx(), da2.getCy(), element.getH() * element.getR(),
							element.getBhl(), da2.getLa(), (da2.getW() / (element.getH() * element.getR())), false);
					prevMs = shapeMaker.rotateShape(arc, da2.getRa(), da2.getCx(), da2.getCy());
				} else {
					prevMs = shapeMaker.createShape(da2, null, this.mode, this.elements, this.shapes, this.fill, this.stroke,
							false);
				}

				if (prevMs != null) {

					// Add current shape path
					list.add(prevMs);
				}
			}

			// The last index closes the segment. 
			if (i == endIndex) {
				if (element.getBhl() > 0) {
					Shape arc = shapeMaker.createBrushShape(da.getCx(), da.getCy(), element.getH() * element.getR(),
							element.getBhl(), da.getLa(), (da.getW() / (element.getH() * element.getR())), false);
					ms = shapeMaker.rotateShape(arc, da.getRa(), da.getCx(), da.getCy());
				} else {
					ms = shapeMaker.createShape(da, null, this.mode, this.elements, this.shapes, this.fill, this.stroke,
							false);
				}
			}

			maxX = minX;
			maxY = minY;
			da2 = da;
		}

		// Close the last segment and hand it over. 
		if (last != null && ms != null) {
			// Unlike the in-loop close, the final close adds no bottomPath, which is never drawn
			// into anyway.
			list.add(last);
			if (l > 1) {
				for (int j = points2.size() - 1; j >= 0; j--) {
					Point2D ptk = points2.get(j);
					topPath.lineTo(ptk.getX(), ptk.getY());
				}
				topPath.closePath();
				list.add(topPath);
				list.add(ms);
			}

			this.createShape(shapeA, list, maskPath);
		}

		// Update shape and output the result if all shapes are generated. 
		if (shapeArea != null) {
			// shapeA is created above and never reassigned, so the area is always set even when no
			// segment was closed.
			if (shapeA != null) {
				shapeArea.setA(shapeA);

				shapeArea.setMs(new GeneralPath(shapeA));
			} else {
				shapeArea.setA(null);
				shapeArea.setMs(null);
			}
		}
		if (output != null) {
			output.update(1);
		}
	}

	/*
	 * Adds the union of the shapes to the area; the group, when given, is told when done.
	 */
	void createShape(Area area, ArrayList<Shape> shapes, ShapeUnionState group) {
		new ShapeUnionThread().unionShapes(area, shapes, group);
	}
}
