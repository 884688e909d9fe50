package com.calvitia.magicbrush;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

/**
 * Computing geometry of brush
 *
 */
public class BrushGeometry extends BrushBase.StrokeBase{
	
	/**
	 * Get the brush shape (precise filled area) along the line
	 * for a given stroke width
	 */
	public Shape createLineShape(final Line2D line, final float width) {
		GeneralPath shape = new GeneralPath();
		
		float x1 = (float) line.getX1();
		float x2 = (float) line.getX2();
		float y1 = (float) line.getY1();
		float y2 = (float) line.getY2();
		
		
		if((x2 - x1) != 0){

			// atan of the slope lies in (-pi/2, pi/2), so the offset direction does not depend on
			// which endpoint comes first; a horizontal line gives angle 0, dx 0, dy width.
			double angle = Math.atan((y2 - y1) / (x2 - x1));

			// half the width on each side, as in the vertical branch
			float dx = (float) Math.sin(angle) * width / 2; 
			float dy = (float) Math.cos(angle) * width / 2;

			// starting point is based on x1,y1 rotated toward dx,dy
			// upper left of rotated
			shape.moveTo(x1 - dx, y1 + dy);

			// upper right of rotated
			shape.lineTo(x1 + dx, y1 - dy);

			// bottom right of rotated
			shape.lineTo(x2 + dx, y2 - dy);

			// bottom left of rotated
			shape.lineTo(x2 - dx, y2 + dy);

			shape.closePath();

		} else {

			// prevent division by 0
			
			shape.moveTo(x1 - width/2.0f, y1);

			shape.lineTo(x1 + width/2.0f, y1);

			shape.lineTo(x2 + width/2.0f, y2);

			shape.lineTo(x2 - width/2.0f, y2);

			shape.closePath();
		}
		
		// Both branches yield a closed four-point polygon of total thickness width.
		return shape;
	}
	
	/**
	 * Computing control point for Quadratic Bezier curve
	 * going through provided points
	 */
	public Point2D computeControlPoint(
			double x1, double y1, 
			double x2, double y2,
			double x3, double y3) {
		double midX = (x3 + x2) / 2, midY = (y3 + y2) / 2;
		double len0 = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
		double len1 = Math.sqrt((x3 - x1) * (x3 - x1) + (y3 - y1) * (y3 - y1));
		// The longer of the two distances from the first point sets the reach of the control
		// point.
		double len = len0 > len1 ? len0 : len1;
		// A midpoint level with the first point puts the control point on that line.
		if (midY == y1) {
			return new Point2D.Double(x1 + Math.signum(midX - x1) * len, y1);
		}
		double t = Math.sqrt(len * len
				/ (1 + (midX - x1) * (midX - x1) / ((midY - y1) * (midY - y1))));
		// The result always lies t above y1, never below.
		return new Point2D.Double(t * (midX - x1) / (midY - y1) + x1, t + y1);
	}
	
	/**
	 * Get the vector of points (coordinates) from the path,
	 * taking the first coordinate pair of each segment
	 */
	public double[][] toPointArray(final GeneralPath path) {
    	ArrayList<double[]> res = new ArrayList<double[]>();
    	double[] points = new double[6];
		PathIterator iterator;
		int move = 0;
		
		try {
			iterator = path.getPathIterator(null);
			while (!iterator.isDone()) {
				
				switch (iterator.currentSegment(points)) {
				
				case PathIterator.SEG_CLOSE:
					
					// Reaching a close after more than one moveto rejects the path; otherwise the
					// points gathered so far are returned at the first close, ignoring any later
					// segments.
					if (move > 1) 
						throw new IllegalArgumentException(
								"Path contains multiple subpaths");
					else return res.toArray(
							new double[res.size()][]);
					
				case PathIterator.SEG_MOVETO:
					// Only the first coordinate pair is kept for every segment type, so curve
					// endpoints and later control points are dropped.
					res.add(Arrays.copyOf(points, 2));
					move++;
					break;
					
				case PathIterator.SEG_LINETO:
					res.add(Arrays.copyOf(points, 2));
					break;
					
				case PathIterator.SEG_QUADTO:
					res.add(Arrays.copyOf(points, 2));
					break;
					
				case PathIterator.SEG_CUBICTO:
					res.add(Arrays.copyOf(points, 2));
					break;
					
				default:
					throw new IllegalArgumentException(
							"Path contains curves");
			}
			iterator.next();
		}
		}	catch (Exception e) { e.getMessage();
		}
		
		return res.toArray(new double[res.size()][]);

	}
	
	/**
	 * Change the transparency of composite along the stroke
	 * @param cps - base composite
	 * @param currentPoint - index of current point on the stroke
	 * @param pr - base opacity value (0-1)
	 */
	public Composite applyStrokeFade(Composite cps, int currentPoint, float pr, int size, int dim) {
		if (currentPoint < 1 || dim == 0) return cps;
		float pressure = pr;
		
		if (cps instanceof AlphaComposite ){
			AlphaComposite alpha = (AlphaComposite) cps;
			
			// Fade grows with the square of the point index; for example alpha 1, index 10,
			// pressure 1, size 4, dim 100 gives 1 - 0.002*100*2/100 = 0.996.
			float value = (float) (alpha.getAlpha() - 0.002f * currentPoint * currentPoint * 1.0f * pressure * Math.sqrt(size) / dim);
			
			if (value <= 0) return alpha.derive(0.0f);
			else if (value > 1f) return alpha.derive(1.0f);
			else if (value < 0.001f) return alpha.derive(0.001f);
			else return alpha.derive(value);
		}
		
		else if (cps instanceof BrushComposite){
			BrushComposite cFade = (BrushComposite) cps;
			
			// fade
			cFade.getAlpha();
			// Cubing keeps the sign, so a negative base maps to zero below; pressure 1, index 1,
			// size 10, dim 20 gives 0.75, cubed to about 0.42.
			float tmp = pressure - (0.5f * currentPoint * size * pressure / dim);
			float cp = tmp * tmp * tmp;
			
			if (cp <= 0) return BrushComposite.of(cFade.getRule(), 0.0f);
			else if (cp > 1f) return BrushComposite.of(cFade.getRule(), 1.0f);
			else return BrushComposite.of(cFade.getRule(), cp); 
		} 
		else return cps;
		
		
	}
	
	
	/**
	 * Apply fade at the last points of stroke
	 */
	public Composite applyTailFade(Composite cps, int currentPoint, float pressure) {
		if (currentPoint < 1) return cps;
		int px = 3 * currentPoint;
		
		float sq = (float) Math.sqrt(pressure);
		
		if (cps instanceof AlphaComposite ){
			AlphaComposite alpha = (AlphaComposite) cps;
			
			// Opacity falls linearly with the index; pressure 1 reaches zero at index 20, where
			// px*sq = 60.
			float value = (float) (1.005 * alpha.getAlpha() * (1 - px * sq / 60));
			
			if (value <= 0.00001f) return alpha.derive(0.0f);
			else if (value > 1f) return alpha.derive(1.0f);
			else return alpha.derive(value);
		} else if (cps instanceof BrushComposite){
			BrushComposite cFade = (BrushComposite) cps;
			
			// fade
			float cp0 = cFade.getAlpha();
			float cp = (cp0 * (1 - px * sq / 60));
			
			
			if (cp <= 0.00001f) return BrushComposite.of(cFade.getRule(), 0.0f);
			else return BrushComposite.of(cFade.getRule(), cp); 
		}
		
		else return cps;
	}

	/**
	 * Base of ShapeTracer: points along a line and moving a shape, held by ShapeGeometry and
	 * GeometryTransforms.
	 */
	public static class Base {

		private static final ShapeGeometry GEOMETRY = new ShapeGeometry();
		private static final GeometryTransforms TRANSFORMS = new GeometryTransforms();

		public Vector<Point2D.Double> traceLine(double x1, double y1, double x2, double y2, float step) {
			return GEOMETRY.pointsAlongLine(x1, y1, x2, y2, step);
		}

		public Shape translate(Shape shape, int x, int y) {
			return TRANSFORMS.translateShape(shape, x, y);
		}
	}

}
