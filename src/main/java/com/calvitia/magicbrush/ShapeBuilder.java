/*
 * Turns a range of drawing arcs into one area by merging each arc's outline with two ribbon
 * polygons that join the consecutive arcs of a segment. makeShapes walks arcs from startIndex to
 * endIndex and looks up each segment's element through getBi(). It builds per-arc shapes with
 * ShapeFactory and collects them in a list that ShapeUnionThread merges into a single Area. The
 * fields must be set before the call. The result goes into shapeArea as both an Area and a path,
 * and the sink is updated once on every return path.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.SA;
import com.calvitia.mb.shape.B;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;

public class ShapeBuilder extends Thread {

	SA shapeArea = null;
	/**
	 * offset is passed to both createShape and computeOffset, so changing it affects both the arc
	 * outlines and the ribbon margin alphaBtw.
	 */
	int offset = 0;

	ArrayList<DrawArc> arcs = null;
	ArrayList<B> elements = null;
	ArrayList<java.awt.Shape> shapes = null;
	/**
	 * With the default of -1, makeShapes returns at its first check until a caller sets a range
	 * that lies within arcs.
	 */
	int startIndex = -1;
	int endIndex = -1;
	boolean outline = true;
	boolean fill = true;
	/**
	 * smooth reaches createShape only in the single-arc case; every shape in a multi-arc run is
	 * built with false.
	 */
	boolean smooth = true;

	// Builds the outline of each arc.
	ShapeFactory shapeTool = new ShapeFactory();

	// Told once when the area is built.
	SegmentLatch sink = null;


		/**
		 * doStart only chooses what is passed to each union: a fresh ShapeUnionState when false,
		 * null when true.
		 */
		public void makeShapes(boolean doStart) {
			// Rejects a missing list or a range that is negative, reversed or past the last arc;
			// with 5 arcs, startIndex 2 and endIndex 5 fails because 5 > 4. The sink is still
			// updated once.
			if (elements == null || arcs == null || startIndex < 0 ||
					endIndex < 0 ||
					startIndex > endIndex ||
					startIndex > arcs.size()-1 ||
					endIndex > arcs.size()-1) {
				if (sink != null) {
					sink.update(1);
				}
				return;
			}
			ArrayList<Shape> alAll = new ArrayList<Shape>();

			//special case: a single arc
			if (startIndex >= 0 && startIndex == endIndex) {
				DrawArc da = arcs.get(startIndex);
					Shape oneTriangle = null;
					if (da != null) {
						oneTriangle = shapeTool.createShape(da,
							null,
							offset,
							elements,
							shapes,
							outline, fill, smooth);
						if (oneTriangle != null) {
							alAll.add(oneTriangle);
						}
					}
					if (shapeArea != null) {
						shapeArea.setMs(oneTriangle);
						if (oneTriangle != null) {
							shapeArea.setA(new Area(oneTriangle));
						}
						else {
							shapeArea.setA(null);
						}
					}
					if (sink != null) {
						sink.update(1);
					}
				return;
			}

			//clamp endIndex to the last arc
			int size = arcs.size();
			if (endIndex > size-1) {
				endIndex = size-1;
			}

			//first and last shape of the current segment
			Shape shape1 = null;
			Shape shape2 = null;

			ShapeUnionState g = null;
			if (!doStart) {
				g = new ShapeUnionState();
			}
			ArrayList<Point2D> alRibbon1 = new ArrayList<Point2D>();
			ArrayList<Point2D> alRibbon2 = new ArrayList<Point2D>();
			GeneralPath gpRibbon1 = new GeneralPath();
			GeneralPath gpRibbon2 = new GeneralPath();
			Area aRibbon1_2 = new Area();
			// nbrIdenticalArcs counts consecutive drawable arcs up to and including the current
			// one; null and isSp() arcs reset it to zero.
			int nbrIdenticalArcs = 0;
			double alphaBtw = 0;
			B se = null;
			double thetaNow = 0.0;
			double xLast = 0.0;
			double yLast = 0.0;
			DrawArc daLast = null;

			int count = 0;

			boolean isDisk = false;

			for (int i=startIndex; i<=endIndex; i++) {
				DrawArc da = arcs.get(i);
				if (da == null) {
					nbrIdenticalArcs = 0;
					continue;
				}
				if (da.isSp()) {
					nbrIdenticalArcs = 0;
					continue;
				}
				nbrIdenticalArcs = nbrIdenticalArcs + 1;

				// A new segment begins at an isSt() arc and at the first drawable arc; the element,
				// and with it the disk flag, is looked up from the arc's getBi().
				if (da.isSt() || i == startIndex || se == null) {
					// The finished segment's end shape is built from the previous arc and
					// element, before se and shape1 are replaced.
					if (shape1 != null) {
						if (se.getBhl() > 0.0) {
							Shape sTemp = shapeTool.createBrushShape(daLast.getCx(), daLast.getCy(),
								se.getH()*se.getR(),
								se.getBhl(),
								daLast.getLa(),
								daLast.getW()/(se.getH()*se.getR()),
								false);
							shape2 = shapeTool.rotateShape(sTemp,
								daLast.getRa(), daLast.getCx(), daLast.getCy());
						}
						else {
							shape2 = shapeTool.createShape(daLast,
								null,
								offset,
								elements,
								shapes,
								outline, fill, false);
						}
					}
					//close the ribbons of the finished segment and store it
					if (shape1 != null && shape2 != null) {
						// The far-side points were saved in drawing order, so walking them
						// backward closes each ribbon into a loop; for example, left points
						// L1,L2,L3 are followed by R3,R2,R1.
						int shape2Index;
						for (shape2Index=alRibbon1.size()-1; shape2Index>=0;shape2Index--) {
							Point2D p = alRibbon1.get(shape2Index);
							gpRibbon1.lineTo(p.getX(), p.getY());
						}
						gpRibbon1.closePath();
						for (shape2Index=alRibbon2.size()-1; shape2Index>=0;shape2Index--) {
							Point2D p = alRibbon2.get(shape2Index);
							gpRibbon2.lineTo(p.getX(), p.getY());
						}
						gpRibbon2.closePath();

						alAll.add(shape1);
						// The count already includes the new segment's first arc, so a value above
						// two means the finished run held at least two arcs; a one-arc segment
						// contributes only shape1.
						if (nbrIdenticalArcs > 2) {
							alAll.add(gpRibbon1);
							alAll.add(gpRibbon2);
							alAll.add(shape2);
						}
						new ShapeUnionThread().unionShapes(aRibbon1_2,
							alAll,
							g);
						// The ribbon paths and point lists start fresh for the new segment, whose
						// first arc is already counted.
						shape2 = null;
						gpRibbon1 = new GeneralPath();
						gpRibbon2 = new GeneralPath();
						alRibbon1.clear();
						alRibbon2.clear();
						nbrIdenticalArcs = 1;
					}
					se = elements.get(da.getBi());
					// When isDisk is set, alphaBtw is forced to 5.0 below for every arc of this
					// segment.
					isDisk = ((se.getTid() == 18) || (se.getTid() == 13));
					if (se.getBhl() > 0.0) {
						Shape sTemp = shapeTool.createBrushShape(da.getCx(), da.getCy(),
							se.getH()*se.getR(),
							se.getBhl(),
							da.getLa(),
							da.getW()/(se.getH()*se.getR()),
							false);
						shape1 = shapeTool.rotateShape(sTemp, da.getRa(),
							da.getCx(),
							da.getCy());
					}
					else {
						shape1 = shapeTool.createShape(da,
							null,
							offset,
							elements,
							shapes,
							outline, fill, false);
					}
				}
				// alphaBtw is the margin that pushes the ribbon points out from the arc; it is
				// computed from the element, offset, the arc's height and getA().
				if (se != null) {
					alphaBtw = shapeTool.computeOffset(se, offset, da.getH(),
						da.getA());
					if (isDisk) {
						alphaBtw = 5.0;
					}
				}
				double cx = da.getCx();
				double cy = da.getCy();

				Point2D p1;
				Point2D p2;
				Point2D pTemp;
				Point2D pTemp2;
				double xMr;
				double yMr;
				// For brush elements, the left point sits alphaBtw left of the center and the
				// right point sits alphaBtw beyond the right edge of the brush bounds. The lower
				// point sits below the midpoint between them, and all three are rotated by getRa()
				// around the arc center.
				if (se.getBhl() > 0.0) {
					Shape sTemp = shapeTool.createBrushShape(da.getCx(), da.getCy(),
						se.getH()*se.getR(),
						se.getBhl(),
						da.getLa(),
						da.getW()/(se.getH()*se.getR()),
						false);
					Point2D pStart = new Point2D.Double(sTemp.getBounds2D().getX()+
							sTemp.getBounds2D().getWidth(),
							da.getCy());
					double hh = (sTemp.getBounds2D().getHeight());
					p1 = new Point2D.Double(cx-alphaBtw, cy);
					pTemp = shapeTool.rotatePoint(p1, da.getRa(),
						da.getCx(),
						da.getCy());
					p2 = new Point2D.Double(pStart.getX()+alphaBtw,
						pStart.getY());
					pTemp2 = shapeTool.rotatePoint(p2, da.getRa(),
						da.getCx(),
						da.getCy());
					// A segment's first arc starts a new subpath with moveTo; later arcs extend it
					// with lineTo.
					if (!da.isSt() && daLast != null) {
						gpRibbon1.lineTo(pTemp.getX(), pTemp.getY());
					}
					else {
						gpRibbon1.moveTo(pTemp.getX(), pTemp.getY());
					}
					// Only the right-hand point is kept, for the reverse walk that closes ribbon
					// 1.
					alRibbon1.add(pTemp2);

					Point2D pMean = new Point2D.Double(cx+(pStart.getX()-cx)/2.0, cy);
					Point2D pMeanRotated = shapeTool.rotatePoint(pMean, da.getRa(),
						da.getCx(),
						da.getCy());
					xMr = pMeanRotated.getX();
					yMr = pMeanRotated.getY();
					Point2D pMeanBot = new Point2D.Double(cx+(pStart.getX()-cx)/2.0, cy+hh/2.0+alphaBtw);
					Point2D pMb = shapeTool.rotatePoint(pMeanBot, da.getRa(),
						da.getCx(),
						da.getCy());

					if (!da.isSt() && daLast != null) {
						gpRibbon2.lineTo(pMb.getX(), pMb.getY());
					}
					else {
						gpRibbon2.moveTo(pMb.getX(), pMb.getY());
					}
					// Ribbon 2 keeps the same lower points it draws, so its closing walk retraces
					// them backward.
					alRibbon2.add(pMb);
				}
				else {
					// Plain elements use the arc's own width and height. With center (10,10), w 4,
					// alphaBtw 1 and no rotation, ribbon 1 gets (7,10), the list gets (13,10) and
					// ribbon 2 gets (10, 10+h/2+1).
					xMr = cx;
					yMr = cy;
					double w = da.getW();
					double h = da.getH();
					p1 = new Point2D.Double(cx-w/2.0-alphaBtw, cy);
					pTemp = shapeTool.rotatePoint(p1, da.getRa(),
						cx,
						cy);
					p2 = new Point2D.Double(cx+w/2.0+alphaBtw, cy);
					pTemp2 = shapeTool.rotatePoint(p2, da.getRa(),
						cx,
						cy);
					if (!da.isSt() && daLast != null) {
						gpRibbon1.lineTo(pTemp.getX(), pTemp.getY());
					}
					else {
						gpRibbon1.moveTo(pTemp.getX(), pTemp.getY());
					}
					alRibbon1.add(pTemp2);
					Point2D pMeanBot = new Point2D.Double(cx, cy+h/2.0+alphaBtw);
					Point2D pMb = shapeTool.rotatePoint(pMeanBot, da.getRa(),
						cx,
						cy);

					if (!da.isSt() && daLast != null) {
						gpRibbon2.lineTo(pMb.getX(), pMb.getY());
					}
					else {
						gpRibbon2.moveTo(pMb.getX(), pMb.getY());
					}
					alRibbon2.add(pMb);
				}
				// thetaNow is the direction from the previous midpoint to this one. Equal x values
				// would divide by zero, so straight up or down is set to a quarter or three
				// quarters of a turn; from (0,0) to (0,5) gives PI/2.
				if (i>0) {
					if (xMr == xLast) {
						if (yMr > yLast) {
							thetaNow = Math.PI*2*0.25;
						}
						else {
							thetaNow = Math.PI*2*0.75;
						}
					}
					else {
						thetaNow = Math.atan((yMr-yLast)/(xMr-xLast));
					}
				}

				//shape of the previous arc
				if (daLast != null) {
					Shape shapeLast;
					if (se.getBhl() > 0.0) {
						Shape sTemp = shapeTool.createBrushShape(daLast.getCx(), daLast.getCy(),
							se.getH()*se.getR(),
							se.getBhl(),
							daLast.getLa(),
							daLast.getW()/(se.getH()*se.getR()),
							false);
						shapeLast = shapeTool.rotateShape(sTemp, daLast.getRa(),
							daLast.getCx(),
							daLast.getCy());
					}
					else {
						shapeLast = shapeTool.createShape(daLast,
							null,
							offset,
							elements,
							shapes,
							outline, fill, false);
					}
					if (shapeLast != null) {
						alAll.add(shapeLast);
						count = count + 1;
					}
				}
				// The last arc's shape becomes shape2. If that arc is null or isSp(), the loop
				// continues before this step, shape2 stays null and the final segment is not
				// stored below.
				if (i == endIndex) {
					if (se.getBhl() > 0.0) {
						Shape sTemp = shapeTool.createBrushShape(da.getCx(), da.getCy(),
							se.getH()*se.getR(),
							se.getBhl(),
							da.getLa(),
							da.getW()/(se.getH()*se.getR()),
							false);
						shape2 = shapeTool.rotateShape(sTemp, da.getRa(),
							da.getCx(),
							da.getCy());
					}
					else {
						shape2 = shapeTool.createShape(da,
							null,
							offset,
							elements,
							shapes,
							outline, fill, false);
					}
				}
				xLast = xMr;
				yLast = yMr;
				daLast = da;
			}//end of i, for each arc

			// Integer division truncates, so 7 collected shapes over a range of 9 arcs prints 77%.
			System.out.println("count/total: " + count + "/" + (endIndex-startIndex+1) +
				" = " + ((count*100)/(endIndex-startIndex+1))
				+ "%");
			//close the ribbons of the last segment and store it
			if (shape1 != null && shape2 != null) {
				int shape2Index;
				for (shape2Index=alRibbon1.size()-1; shape2Index>=0;shape2Index--) {
					Point2D p = alRibbon1.get(shape2Index);
					gpRibbon1.lineTo(p.getX(), p.getY());
				}
				gpRibbon1.closePath();
				for (shape2Index=alRibbon2.size()-1; shape2Index>=0;shape2Index--) {
					Point2D p = alRibbon2.get(shape2Index);
					gpRibbon2.lineTo(p.getX(), p.getY());
				}
				gpRibbon2.closePath();
				alAll.add(shape1);
				// No new arc has been counted at this point, so the threshold is one rather than
				// two; a single-arc final segment adds only shape1.
				if (nbrIdenticalArcs > 1) {
					alAll.add(gpRibbon1);
					alAll.add(gpRibbon2);
					alAll.add(shape2);
				}
				new ShapeUnionThread().unionShapes(aRibbon1_2, alAll, g);
			}
			// The merged area is stored both as an Area and as a GeneralPath built from it.
			if (shapeArea != null) {
				if (aRibbon1_2 != null) {
					shapeArea.setA(aRibbon1_2);
					shapeArea.setMs(new GeneralPath(aRibbon1_2));
				}
				else {
					shapeArea.setA(null);
					shapeArea.setMs(null);
				}
			}

			// The multi-arc path also ends here, so every way out of makeShapes updates the sink
			// exactly once.
			if (sink != null) {
				sink.update(1);
			}
		}


}
