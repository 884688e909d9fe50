package com.calvitia.magicbrush;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

public class ShapeGeometry extends ShapeSupport.ShapeBase
{
	/**
	 * Returns points spaced inc apart from (x1,y1) toward (x2,y2), excluding the start. Identical
	 * endpoints give an empty list, and any other input gives at least one point.
	 */
	public Vector<Point2D.Double> pointsAlongLine( double x1, double y1, double x2, double y2, double inc)
	{
		Vector<Point2D.Double> list = new Vector<Point2D.Double>();
		if(x1==x2 && y1==y2) return list;
		
		Point2D.Double pt = null;
		try
		{
			double len = Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
			if(len==0) return list;
			double slen = 0;
			
			double xunit = (x2-x1)/len;
			double yunit = (y2-y1)/len;
			
			// The len+1 bound lets the last step land on or just past the end, and the checks
			// below drop any overshoot. With len 10 and inc 5 this yields the points at 5 and 10,
			// while 15 fails the bound.
			for(double dist=inc;dist<len+1;dist+=inc)
			{
				double x = x1 + dist*xunit;
				double y = y1 + dist*yunit;
				
				// Each axis is checked against its own direction so that a point past the end is
				// skipped whichever way the line runs.
				if(x2>=x1 && x>x2) continue;
				if(x2<=x1 && x<x2) continue;
				if(y2>=y1 && y>y2) continue;
				if(y2<=y1 && y<y2) continue;
				
				pt = new Point2D.Double(x,y);
				list.add(pt);
			}
		}
		catch(Exception ex){};
		
		// If inc exceeds the length, no step fits, so the end point alone is returned. With len 10
		// and inc 20 the result is just (x2,y2).
		if(list.size()==0 && (x1!=x2 || y1!=y2))
		{
			pt = new Point2D.Double(x2,y2);
			list.add(pt);
		}
		
		return list;
	}
	
	/**
	 * Aims one unit past (x2,y2) along the line from (x1,y1), then truncates each coordinate
	 * toward zero. From (0,0) to (3,4), len is 5 and the raw result (3.6,4.8) becomes (3,4).
	 */
	public Point2D.Double extendPoint( int x1, int y1, int x2, int y2)
	{
		double len = Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
		Point2D.Double pt = new Point2D.Double((int)((len+1)*(x2-x1)/len+x1), (int)((len+1)*(y2-y1)/len+y1));
		return pt;
	}
	
	/**
	 * Writes into angles[0] and angles[1], so the array needs at least two slots. angles[0] is the
	 * direction of (x,y), from 0 to 2π.
	 */
	public static void computeAngles(double []angles, double x, double y)
	{
		if(x==0)
		{
			if(y==0) {angles[0]=0;angles[1]=Math.PI/2;}
			else if(y<0) {angles[0]=Math.PI*1.5;angles[1]=Math.acos(-y);}
			else {angles[0]=Math.PI*0.5;angles[1]=Math.acos(y);}
		}
		else if(x<0)
		{
			if(y==0) {angles[0]=Math.PI;angles[1]=Math.acos(-x);}
			else if(y<0) 
			{
				// For x<0 and y<0, dividing by cos(atan(y/x)) recovers the vector length, so
				// angles[1] is acos of that length. A length above 1 gives NaN.
				angles[0] = Math.PI + Math.atan(y/x);
				angles[1] = Math.acos(-x/Math.cos(Math.atan(y/x)));
			}
			else {
				angles[0] = Math.PI - Math.atan(y/-x);
				angles[1] = Math.acos(-x/Math.cos(Math.PI/2 - Math.atan(y/-x)));
			}
		}
		else
		{
			if(y==0) {angles[0]=0;angles[1]=Math.acos(x);}
			else if(y<0)
			{
				angles[0] = Math.atan(y/x);
				// Here angles[0] is negative, and cos is even, so negating it changes nothing.
				// x/cos(angle) equals the length sqrt(x²+y²).
				angles[1] = Math.acos(x/Math.cos(-angles[0]));
			}
			else {
				angles[0] = Math.atan(y/x);
				angles[1] = Math.acos(x/Math.cos(angles[0]));
			}
		}
	}
		
	public Shape createTip( double x, double y, double diam, double brushlen, double angle, float pressure, boolean brushsmooth)
	{
		Shape shape = null;
		// An angle or length of zero falls back to a round tip of the full diameter.
		if(angle==0 || brushlen==0)
		{
			double diamx = diam/2;
			double diamy = diam/2;
			shape = new Ellipse2D.Double(x-diamx,y-diamy,diam,diam);
		}
		else
		{
			double r = angle;
			// The angle is measured from the y-axis for the rest of the shape math.
			r = Math.PI/2 - r;		// translate to y-axis
			double slen = brushlen*Math.cos(r);
			shape = new Line2D.Double(x,y,x+slen,y);
		}
		return shape;
	}
	
	public Shape createBrushStroke( double x, double y, double diam, double brushlen, double angle, float pressure, boolean brushsmooth)
	{
		Shape shape = null;
		// Smooth brushes never use the round fallback. They always go through the angled outline,
		// even at angle 0.
		if(!brushsmooth && ((angle==0) || (angle==Math.PI/2) || pressure==0 || brushlen==0))
		{
			double diamx = diam*pressure;
			double diamy = diamx;
			shape = new Ellipse2D.Double(x-diamx/2,y-diamy/2,diamx,diamy);
		}
		else
		{
			double r = angle;
			r = Math.PI/2 - r;		// translate to y-axis
			double diamx = brushlen*pressure;
			double diamy = diam*pressure/2;
			
			// thetadisp is the half-angle of the bristle footprint. With diam 10, brushlen 20 and
			// pressure 1, diamx is 20, diamy is 5 and thetadisp is atan(0.25), about 0.245.
			double thetadisp = diamy/diamx;
			thetadisp = Math.atan(thetadisp);
			// Clamping r keeps Math.PI/2-(r-thetadisp) and the tan terms below away from zero, so
			// the outline stays bounded.
			if(r>Math.PI/2-thetadisp) 
			{
				r = Math.PI/2 - thetadisp; 		// max R
			}
			
			// Near the y-axis the footprint is drawn as an ellipse offset to the left of (x,y) by
			// dispy, rather than as the wedge path.
			if(r<thetadisp)
			{
				double a2 = Math.PI/2-(r+thetadisp);
				double a3 = diamx/Math.cos(thetadisp);
				
				double dispx = a3*Math.cos(a2);
				double dispy = -a3*Math.sin(a2);
				dispy /= Math.tan(Math.PI/2-(thetadisp-r));
				
				double distx = diamx - diamy*Math.tan(r);
				
				double wd = dispx-dispy;
				double ht = distx*Math.tan(thetadisp);

				shape = new Ellipse2D.Double(x+dispy,y-ht,wd,2*ht);
			}
			else
			{
				if(!brushsmooth)
				{
					// Only non-smooth brushes grow with r, so the footprint widens as the brush
					// tilts.
					diamx *= r+0.25*Math.PI;
					diamy *= r+0.6283185307179586;
				}

				// pressure scales wd a second time on top of diamx and diamy, so the outline
				// shrinks with roughly the square of the pressure.
				double wd = pressure*Math.sqrt(diamx*diamx+diamy*diamy);

				double theta1 = Math.PI/2-r-thetadisp;
				double a = wd*Math.sin(theta1);
				double b = wd*Math.cos(theta1);
	
				double a2 = a/Math.tan(Math.PI/2-(r-thetadisp));
				double b2 = b-a2;
				
				double c = diamy*(diamx-diamy*Math.tan(Math.PI/2-thetadisp-theta1))/diamx;

				GeneralPath path = new GeneralPath();
				
				// The path starts and closes at (x,y), so the tip of the wedge sits on the stroke
				// point.
				path.moveTo( (float) x, (float)y);
				
				double d1 = a2+b2/2;
				double d2 = 0.7;
				d2 *= r;
				path.lineTo( (float)(x+d1),(float)(y-c));
				path.lineTo( (float)(x+d1-b2*0.5),(float)(y+c));
				path.quadTo( (float)(x+(d1-b2*0.5)*d2),(float)(y+c*0.8), (float)(x),(float)y);
				path.closePath();
				shape = path;
			}
		}
		return shape;
	}

	public Shape createBrushEdge( double x, double y, double diam, double brushlen, double angle, float pressure, boolean brushsmooth)
	{
		Shape shape = null;
		if(!brushsmooth && ((angle==0) || (angle==Math.PI/2) || pressure==0 || brushlen==0))
		{
			// A tiny dot keeps the returned shape non-null and non-empty for the degenerate edge
			// case.
			shape = new Ellipse2D.Double(x-0.1,y-0.1,0.2,0.2);
		}
		else
		{
			double r = angle;
			r = Math.PI/2 - r;		// translate to y-axis
			double diamx = brushlen*pressure;
			double diamy = diam*pressure/2;
			
			double thetadisp = diamy/diamx;
			thetadisp = Math.atan(thetadisp);
			if(r>Math.PI/2-thetadisp) 
			{
				r = Math.PI/2 - thetadisp; 		// max R
			}
			
			if(r<thetadisp)
			{
				double a2 = Math.PI/2-(r+thetadisp);
				double a3 = diamx/Math.cos(thetadisp);
				
				double dispx = a3*Math.cos(a2);
				double dispy = -a3*Math.sin(a2);
				dispy /= Math.tan(Math.PI/2-(thetadisp-r));
				
				double distx = diamx - diamy*Math.tan(r);
				
				double wd = dispx-dispy;
				double ht = distx*Math.tan(thetadisp);

				shape = new Ellipse2D.Double(x+dispy,y-ht,wd,2*ht);
			}
			else
			{
				if(!brushsmooth)
				{
					diamx *= r+0.25*Math.PI;
					diamy *= r+0.6283185307179586;
				}

				double wd = pressure*Math.sqrt(diamx*diamx+diamy*diamy);

				double theta1 = Math.PI/2-r-thetadisp;
				double a = wd*Math.sin(theta1);
				double b = wd*Math.cos(theta1);
	
				double a2 = a/Math.tan(Math.PI/2-(r-thetadisp));
				double b2 = b-a2;
				
				double c = diamy*(diamx-diamy*Math.tan(Math.PI/2-thetadisp-theta1))/diamx;

				GeneralPath path = new GeneralPath();
				
				path.moveTo( (float) x, (float)y);
				
				double d1 = a2+b2/2;
				double d2 = 0.7;
				d2 *= r;
				path.lineTo( (float)(x+d1),(float)(y-c));
				// Unlike the stroke, the edge wedge pushes its lower corner outward by b2*0.2,
				// which produces a slanted trailing edge.
				path.lineTo( (float)(x+d1+b2*0.2),(float)(y+c));
				path.quadTo( (float)(x+(d1)*d2),(float)(y+c*0.8), (float)(x),(float)y);
				path.closePath();
				shape = path;
			}
		}
		return shape;
	}


	public Shape createBrushBlend( double x, double y, double diam, double brushlen, double angle, float pressure, boolean brushsmooth)
	{
		Shape shape = null;
		// Unlike the stroke and edge shapes, blend ignores brushsmooth here and uses the full
		// diam, unscaled by pressure.
		if(angle==0 || pressure==0 || brushlen==0)
		{
			double diamx = diam;
			double diamy = diamx;
			shape = new Ellipse2D.Double(x-diamx/2,y-diamy/2,diamx,diamy);
		}
		else
		{
			double r = angle;
			r = Math.PI/2 - r;		// translate to y-axis
			double diamx = brushlen*pressure;
			double diamy = diam*pressure/2;
			
			double thetadisp = diamy/diamx;
			thetadisp = Math.atan(thetadisp);
			if(r>Math.PI/2-thetadisp) 
			{
				r = Math.PI/2 - thetadisp; 		// max R
			}
			
			if(r<thetadisp)
			{
				double a2 = Math.PI/2-(r+thetadisp);
				double a3 = diamx/Math.cos(thetadisp);
				
				double dispx = a3*Math.cos(a2);
				double dispy = -a3*Math.sin(a2);
				dispy /= Math.tan(Math.PI/2-(thetadisp-r));
				
				double distx = diamx - diamy*Math.tan(r);
				
				double wd = dispx-dispy;
				double ht = distx*Math.tan(thetadisp);

				shape = new Ellipse2D.Double(x+dispy,y-ht,wd,2*ht);
			}
			else
			{
				if(!brushsmooth)
				{
					diamx *= r+0.25*Math.PI;
					diamy *= r+0.6283185307179586;
				}

				double wd = pressure*Math.sqrt(diamx*diamx+diamy*diamy);

				double theta1 = Math.PI/2-r-thetadisp;
				double a = wd*Math.sin(theta1);
				double b = wd*Math.cos(theta1);
	
				double a2 = a/Math.tan(Math.PI/2-(r-thetadisp));
				double b2 = b-a2;
				
				double c = diamy*(diamx-diamy*Math.tan(Math.PI/2-thetadisp-theta1))/diamx;

				GeneralPath path = new GeneralPath();
				
				path.moveTo( (float) x, (float)y);
				
				double d1 = a2+b2/2;
				double d2 = 0.7;
				d2 *= r;
				path.quadTo( (float)(x+d1*d2),(float)(y-c),(float)(x+d1),(float)(y-c));
				path.lineTo( (float)(x+d1),(float)(y+c));
				path.quadTo( (float)(x+d1*d2),(float)(y+c), (float)(x),(float)(y));
				path.closePath();
				
				// tip outline joined with an ellipse over the bristle body
				Area area = new Area(path);
				Ellipse2D.Double ellipse = new Ellipse2D.Double(x+a2,y-c,b2,2*c);
				Area area2 = new Area(ellipse);
				area.add(area2);
				
				// Converting the Area back to a GeneralPath returns one outline of the union
				// rather than two overlapping shapes.
				GeneralPath path2 = new GeneralPath(area);				
				
				shape = path2;
			}
		}
		return shape;
	}

	
	public Rectangle2D.Double fitBounds( Shape shape, double iconpad)
	{		
		double bx = 0;
		double by = 0;

		double sidex = shape.getBounds2D().getWidth();
		double sidey = shape.getBounds2D().getHeight();
		
		// Shrinks the shape so iconpad is removed from each side. A width of 40 with a pad of 5
		// scales by 30/40 = 0.75.
		Shape tempshape = scaleShape(shape, (sidex-2*iconpad)/sidex, (sidey-2*iconpad)/sidey);

		// make icon
		Shape base = buildIcon(20);
		double basex = base.getBounds2D().getWidth();
		double basey = base.getBounds2D().getHeight();
		
		double bw = tempshape.getBounds2D().getWidth();
		double bh = tempshape.getBounds2D().getHeight();
		double cx = tempshape.getBounds2D().getCenterX();
		tempshape.getBounds2D().getCenterY();
		tempshape.getBounds2D().getX();
		double ty = tempshape.getBounds2D().getY();
		
		// The icon-space size is the shape size times 36 over the base icon size. Height is also
		// divided by 0.98, which makes it slightly taller.
		double sx = bw*36/basex;
		double sy = bh*36/(basey*0.98);
		
		// keep the bottom edge of the padded shape
		Rectangle2D.Double bounds = new Rectangle2D.Double(cx-sx/2,ty+bh-sy,sx,sy);
		return bounds;
	}
	
	public Rectangle2D.Double computeIconBounds( Shape shape)
	{		
		Point2D.Double point = null;
		double bx = 0;
		double by = 0;

		// make icon
		Shape base = buildIcon(20);
		double basex = base.getBounds2D().getWidth();
		double basey = base.getBounds2D().getHeight();
		
		double sidex = shape.getBounds2D().getWidth();
		double sidey = shape.getBounds2D().getHeight();
		
		double sx = sidex*36/basex;
		double sy = sidey*36/basey;
		
		scaleShape(base, 36/sx, 36/sy);

		// Centers a box of the scaled size on the shape's center.
		double lx = shape.getBounds2D().getCenterX() - sidex/basex*36/2;
		double ly = shape.getBounds2D().getCenterY() - sidey/basey*36/2;

		Rectangle2D.Double bounds = new Rectangle2D.Double(lx,ly,sx,sy);
		return bounds;
	}
	
	public Rectangle2D.Double computeIconBoundsPadded( Shape shape)
	{		
		Point2D.Double point = null;
		double bx = 0;
		double by = 0;

		// make icon
		Shape base = buildIcon(20);
		double basex = base.getBounds2D().getWidth();
		double basey = base.getBounds2D().getHeight();
		
		double sidex = shape.getBounds2D().getWidth();
		double sidey = shape.getBounds2D().getHeight();
		
		double sx = sidex*36/basex;
		double sy = sidey*36/basey;
		
		scaleShape(base, 36/sx, 36/sy);

		double lx = shape.getBounds2D().getCenterX() - sidex/basex*36/2;
		// Using a quarter of the height instead of a half places the box lower, and the -2 and
		// /0.96 enlarge it around that spot.
		double ly = shape.getBounds2D().getCenterY() - sidey/basey*36/4;

		Rectangle2D.Double bounds = new Rectangle2D.Double(lx-2,ly-2,sx/0.96,sy/0.96);
		return bounds;
	}
	
	
	public Point2D.Float computeAnchor( Shape shape)
	{		
		Point2D.Float point = null;

		float sidex = (float)shape.getBounds2D().getWidth();
		float sidey = (float)shape.getBounds2D().getHeight();
		
		float cx = (float)shape.getBounds2D().getCenterX();
		float cy = (float)shape.getBounds2D().getCenterY();

		// make icon
		Shape base = buildIcon(20);
		float basex = (float)base.getBounds2D().getWidth();
		float basey = (float)base.getBounds2D().getHeight();
		
		float sx = sidex*36/basex;
		float sy = sidey*36/basey;
		sy = (float)(sy/0.98);
		
		// cy+sidey/2 is the shape's bottom edge, so this center gives a box of height sy the same
		// bottom as the shape.
		point = new Point2D.Float( cx, cy+sidey/2-sy/2);
		
		return point;
	}
	
	public Point2D.Float computeAlignedAnchor( Shape shape)
	{		
		Point2D.Float point = new Point2D.Float(0,0);

		float sidex = (float)shape.getBounds2D().getWidth();
		float sidey = (float)shape.getBounds2D().getHeight();
		
		float bx = (float)shape.getBounds2D().getX();
		float by = (float)shape.getBounds2D().getY();
		
		float cx = (float)shape.getBounds2D().getCenterX();
		float cy = (float)shape.getBounds2D().getCenterY();
		
		// make icon
		Shape base = buildIcon( 20);
		float basex = (float)base.getBounds2D().getWidth();
		float basey = (float)base.getBounds2D().getHeight();
		
		float sx = sidex*36/basex;
		float sy = sidey*36/basey;
		sy = (float)(sy/0.98);
		
		// Scaling here may move the shape, which is why its bounds are read again afterwards.
		shape = scaleShape(shape, sx/sidex, sy/sidey);
		bx = (float)shape.getBounds2D().getX();
		by = (float)shape.getBounds2D().getY();
		
		cx = (float)shape.getBounds2D().getCenterX();
		
		// align the bottom of the scaled shape with the original bottom
		shape = translateShape( shape, 0,  (cy+sidey/2) - ((float)shape.getBounds2D().getCenterY() + sy/2));
		
		point = new Point2D.Float( (float)shape.getBounds2D().getCenterX(), (float)shape.getBounds2D().getCenterY());

		return point;
	}

	
}
