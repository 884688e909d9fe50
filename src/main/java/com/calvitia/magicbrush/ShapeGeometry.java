/*
 * Builds java.awt geometry for a painting brush and for drawn elements. It samples points along a
 * stroke segment, builds tip and stroke footprints whose form depends on brush angle, pressure and
 * length, and derives icon-sized rectangles and anchor points from a reference shape made by
 * buildIcon(20). It also computes bounds or outlines for B elements and arcs. The three
 * brush-footprint methods share one recipe: measure the angle from the y-axis, derive a half-angle
 * from the footprint's width-to-length ratio, and return either an ellipse or a closed tapered
 * path. The element and arc methods pick a base shape by getTid() and then pass it through the
 * inherited outline, rotate and decorate helpers.
 */
package com.calvitia.magicbrush;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;
import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.ERP;
import com.calvitia.mb.shape.EffectProfile;
import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.ES;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * The unqualified helpers called below (scaleShape, buildIcon, outline, rotate, createShape,
 * combine and others) are not declared here, so they come from ShapeBase.ShapeContext or its
 * supertypes.
 */
public class ShapeGeometry extends ShapeBase.ShapeContext
{
	/**
	 * Returns points spaced inc apart, starting one step past (x1,y1), so the start point itself
	 * is never included. Example: (0,0) to (10,0) with inc 3 yields x = 3, 6, 9; with inc 5 it
	 * yields 5 and 10.
	 */
	public Vector<Point2D.Double> pointsAlongLine( double x1, double y1, double x2, double y2, double inc)
	{
		Vector<Point2D.Double> list = new Vector<Point2D.Double>();
		// Coincident endpoints give an empty list, and the end-point fallback below is skipped for
		// them as well.
		if(x1==x2 && y1==y2) return list;
		
		Point2D.Double pt = null;
		try
		{
			double len = Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
			if(len==0) return list;
			
			// Unit direction vector; each sample is the start plus dist times this vector.
			double xunit = (x2-x1)/len;
			double yunit = (y2-y1)/len;
			
			// The len+1 bound lets the last step land up to one unit past the end; the per-axis
			// checks below drop any such overshoot.
			for(double dist=inc;dist<len+1;dist+=inc)
			{
				double x = x1 + dist*xunit;
				double y = y1 + dist*yunit;
				
				// A point past the end on either axis is skipped, whichever way the segment runs
				// on that axis; e.g. inc 10.5 on a 10-long segment gives x = 10.5, which is
				// dropped.
				if(x2>=x1 && x>x2) continue;
				if(x2<=x1 && x<x2) continue;
				if(y2>=y1 && y>y2) continue;
				if(y2<=y1 && y<y2) continue;
				
				pt = new Point2D.Double(x,y);
				list.add(pt);
			}
		}
		catch(Exception ex){};
		
		// If no sample survived, for example when inc 20 on a 10-long segment never enters the
		// loop, the end point alone is returned.
		if(list.size()==0 && (x1!=x2 || y1!=y2))
		{
			pt = new Point2D.Double(x2,y2);
			list.add(pt);
		}
		
		return list;
	}
	
	/**
	 * Returns the point one unit beyond (x2,y2) on the ray from (x1,y1), truncating each
	 * coordinate to an int. Example: (0,0),(3,4) has len 5 and gives (3.6,4.8), which truncates to
	 * (3,4). Coincident points divide zero by zero, and the NaN casts to 0.
	 */
	public Point2D.Double extendPoint( int x1, int y1, int x2, int y2)
	{
		double len = Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
		Point2D.Double pt = new Point2D.Double((int)((len+1)*(x2-x1)/len+x1), (int)((len+1)*(y2-y1)/len+y1));
		return pt;
	}
	
	/**
	 * Writes two results into angles, which needs a length of at least 2. angles[0] is the
	 * direction of (x,y) from the +x axis; fourth-quadrant vectors come out negative, and straight
	 * -y gives 1.5π. angles[1] is acos of the vector's length in every branch, so lengths above 1
	 * give NaN. Example: (0.3,0.4) gives atan(4/3) ≈ 0.927 and acos(0.5) ≈ 1.047.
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
				// For x < 0, the atan result is shifted by π in the third quadrant or subtracted
				// from π in the second, because atan alone only covers -π/2 to π/2.
				angles[0] = Math.PI + Math.atan(y/x);
				// Dividing -x by the cosine of the reference angle recovers sqrt(x²+y²); the x > 0
				// branches do the same with x.
				angles[1] = Math.acos(-x/Math.cos(Math.atan(y/x)));
			}
			else {
				angles[0] = Math.PI - Math.atan(y/-x);
				angles[1] = Math.acos(-x/Math.cos(Math.atan(y/-x)));
			}
		}
		else
		{
			if(y==0) {angles[0]=0;angles[1]=Math.acos(x);}
			else if(y<0)
			{
				angles[0] = Math.atan(y/x);
				angles[1] = Math.acos(x/Math.cos(-angles[0]));
			}
			else {
				angles[0] = Math.atan(y/x);
				angles[1] = Math.acos(x/Math.cos(angles[0]));
			}
		}
	}
		
	/**
	 * A zero angle or zero length gives a circle of diameter diam centred on (x,y). Otherwise it
	 * gives a horizontal line starting at (x,y).
	 */
	public Shape createTip( double x, double y, double diam, double brushlen, double angle, float pressure, boolean brushsmooth)
	{
		Shape shape = null;
		if(angle==0 || brushlen==0)
		{
			double diamx = diam/2;
			double diamy = diam/2;
			shape = new Ellipse2D.Double(x-diamx,y-diamy,diam,diam);
		}
		else
		{
			double r = angle;
			r = Math.PI/2 - r;		// translate to y-axis
			// cos(π/2 - angle) equals sin(angle), so angle π/6 with brushlen 10 gives a line of
			// length 5.
			double slen = brushlen*Math.cos(r);
			shape = new Line2D.Double(x,y,x+slen,y);
		}
		return shape;
	}
	
	/**
	 * Returns the pressure-scaled footprint of one stroke dab at (x,y). diamx is the footprint
	 * length and diamy its half-width. thetadisp = atan(diamy/diamx) decides whether the result is
	 * an ellipse or a tapered path. Example: brushlen 10, diam 10, pressure 1 gives diamx 10,
	 * diamy 5 and thetadisp ≈ 0.4636.
	 */
	public Shape createBrushStroke( double x, double y, double diam, double brushlen, double angle, float pressure, boolean brushsmooth)
	{
		Shape shape = null;
		// Angles are compared exactly, so only a value exactly equal to Math.PI/2 hits this case.
		// Zero pressure produces a zero-size ellipse.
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
			
			double thetadisp = diamy/diamx;
			thetadisp = Math.atan(thetadisp);
			// Caps r so that theta1 = π/2 - r - thetadisp, computed below, is never negative. In
			// the example, angle 0 gives r = π/2, which is capped to about 1.107.
			if(r>Math.PI/2-thetadisp) 
			{
				r = Math.PI/2 - thetadisp; 		// max R
			}
			
			// A brush close to upright yields an ellipse. In the example, angle π/2 gives r = 0:
			// dispy = -5, wd = 10, ht = 5, which is a circle of diameter 10 centred on (x,y).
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
					// Rough brushes stretch both dimensions by factors that grow with r, so the
					// footprint enlarges as the brush tilts.
					diamx *= r+0.25*Math.PI;
					diamy *= r+0.6283185307179586;
				}

				// Pressure is applied here a second time, on top of its use in diamx and diamy.
				double wd = pressure*Math.sqrt(diamx*diamx+diamy*diamy);

				double theta1 = Math.PI/2-r-thetadisp;
				double a = wd*Math.sin(theta1);
				double b = wd*Math.cos(theta1);
	
				double a2 = a/Math.tan(Math.PI/2-(r-thetadisp));
				double b2 = b-a2;
				
				// c is the half-height of the tapered path at its far end. In the example, angle
				// π/4 gives theta1 ≈ 0.322, a2 ≈ 1.18, b2 ≈ 9.43 and c = 2.5.
				double c = diamy*(diamx-diamy*Math.tan(Math.PI/2-thetadisp-theta1))/diamx;

				GeneralPath path = new GeneralPath();
				
				path.moveTo( (float) x, (float)y);
				
				// The path runs from (x,y) to the far corner at d1 above the axis, back to a
				// corner at d1 - b2/2 below it, and then curves home. With the example, d1 ≈ 5.89,
				// so the corners sit near x+5.89 and x+1.18.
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

	/**
	 * Follows the same geometry as createBrushStroke. The degenerate case here yields a 0.2-wide
	 * dot instead of a pressure-sized circle, and the second path corner lies past d1 instead of
	 * before it.
	 */
	public Shape createBrushEdge( double x, double y, double diam, double brushlen, double angle, float pressure, boolean brushsmooth)
	{
		Shape shape = null;
		if(!brushsmooth && ((angle==0) || (angle==Math.PI/2) || pressure==0 || brushlen==0))
		{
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
				// With the π/4 example, the corners are near x+5.89 (above) and x+5.89+0.2*9.43 ≈
				// x+7.78 (below).
				path.lineTo( (float)(x+d1),(float)(y-c));
				path.lineTo( (float)(x+d1+b2*0.2),(float)(y+c));
				path.quadTo( (float)(x+(d1)*d2),(float)(y+c*0.8), (float)(x),(float)y);
				path.closePath();
				shape = path;
			}
		}
		return shape;
	}


	/**
	 * Follows the createBrushStroke geometry with two differences. The circle case ignores
	 * brushsmooth and pressure, and is not taken when the angle is π/2. The tapered branch merges
	 * a curved outline with an ellipse over its body.
	 */
	public Shape createBrushBlend( double x, double y, double diam, double brushlen, double angle, float pressure, boolean brushsmooth)
	{
		Shape shape = null;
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
				// This outline curves up to the far top corner, drops straight down, and curves
				// back to (x,y), so it has no lower-left corner like the other two brushes.
				path.quadTo( (float)(x+d1*d2),(float)(y-c),(float)(x+d1),(float)(y-c));
				path.lineTo( (float)(x+d1),(float)(y+c));
				path.quadTo( (float)(x+d1*d2),(float)(y+c), (float)(x),(float)(y));
				path.closePath();
				
				// tip outline joined with an ellipse over the bristle body
				Area area = new Area(path);
				// The ellipse starts at x+a2 and is b2 wide and 2c tall; with the π/4 example that
				// is about (x+1.18, y-2.5, 9.43, 5).
				Ellipse2D.Double ellipse = new Ellipse2D.Double(x+a2,y-c,b2,2*c);
				Area area2 = new Area(ellipse);
				area.add(area2);
				
				// Converts the union back to a GeneralPath so callers get a plain path outline.
				GeneralPath path2 = new GeneralPath(area);				
				
				shape = path2;
			}
		}
		return shape;
	}

	
	/**
	 * Builds an icon-proportioned rectangle for a shape. The shape is first scaled so each side
	 * loses 2*iconpad; with width 100 and pad 5, the x factor is 0.9. The sides are then resized
	 * by 36 over the base icon's width and by 36 over 0.98 of its height.
	 */
	public Rectangle2D.Double fitBounds( Shape shape, double iconpad)
	{		
		double sidex = shape.getBounds2D().getWidth();
		double sidey = shape.getBounds2D().getHeight();
		
		Shape tempshape = scaleShape(shape, (sidex-2*iconpad)/sidex, (sidey-2*iconpad)/sidey);

		// make icon
		Shape base = buildIcon(20);
		double basex = base.getBounds2D().getWidth();
		double basey = base.getBounds2D().getHeight();
		
		double bw = tempshape.getBounds2D().getWidth();
		double bh = tempshape.getBounds2D().getHeight();
		double cx = tempshape.getBounds2D().getCenterX();
		double ty = tempshape.getBounds2D().getY();
		
		// Example: a padded width of 90 with a base width of 30 gives 108. The rectangle is
		// centred horizontally on the padded shape's centre.
		double sx = bw*36/basex;
		double sy = bh*36/(basey*0.98);
		
		// keep the bottom edge of the padded shape
		return new Rectangle2D.Double(cx-sx/2,ty+bh-sy,sx,sy);
	}
	
	/**
	 * Returns a rectangle centred on the shape's own centre, with each side scaled by 36 over the
	 * matching side of the buildIcon(20) shape.
	 */
	public Rectangle2D.Double computeIconBounds( Shape shape)
	{		
		// make icon
		Shape base = buildIcon(20);
		double basex = base.getBounds2D().getWidth();
		double basey = base.getBounds2D().getHeight();
		
		double sidex = shape.getBounds2D().getWidth();
		double sidey = shape.getBounds2D().getHeight();
		
		double sx = sidex*36/basex;
		double sy = sidey*36/basey;
		
		// sidex/basex*36/2 equals sx/2, so the rectangle is centred horizontally.
		double lx = shape.getBounds2D().getCenterX() - sidex/basex*36/2;
		double ly = shape.getBounds2D().getCenterY() - sidey/basey*36/2;

		return new Rectangle2D.Double(lx,ly,sx,sy);
	}
	
	/**
	 * Like computeIconBounds, but the top sits only sy/4 above the shape's centre. The whole
	 * rectangle is moved up and left by 2, and both sides are divided by 0.96; for example, 96
	 * becomes 100.
	 */
	public Rectangle2D.Double computeIconBoundsPadded( Shape shape)
	{		
		// make icon
		Shape base = buildIcon(20);
		double basex = base.getBounds2D().getWidth();
		double basey = base.getBounds2D().getHeight();
		
		double sidex = shape.getBounds2D().getWidth();
		double sidey = shape.getBounds2D().getHeight();
		
		double sx = sidex*36/basex;
		double sy = sidey*36/basey;
		
		double lx = shape.getBounds2D().getCenterX() - sidex/basex*36/2;
		double ly = shape.getBounds2D().getCenterY() - sidey/basey*36/4;

		return new Rectangle2D.Double(lx-2,ly-2,sx/0.96,sy/0.96);
	}
	
	
	/**
	 * Returns the shape's horizontal centre and the vertical centre of an sy-tall box whose bottom
	 * matches the shape's bottom. Here sy is the height scaled by 36/basey and divided by 0.98.
	 */
	public Point2D.Float computeAnchor( Shape shape)
	{		
		Point2D.Float point = null;

		float sidey = (float)shape.getBounds2D().getHeight();
		
		float cx = (float)shape.getBounds2D().getCenterX();
		float cy = (float)shape.getBounds2D().getCenterY();

		// make icon
		Shape base = buildIcon(20);
		float basey = (float)base.getBounds2D().getHeight();
		
		float sy = sidey*36/basey;
		sy = (float)(sy/0.98);
		
		point = new Point2D.Float( cx, cy+sidey/2-sy/2);
		
		return point;
	}
	
	/**
	 * Like computeAnchor, but the point is read from the transformed copy after scaling and
	 * translation, so its x comes from that copy rather than from the original shape's centre.
	 */
	public Point2D.Float computeAlignedAnchor( Shape shape)
	{		
		Point2D.Float point = new Point2D.Float(0,0);

		float sidex = (float)shape.getBounds2D().getWidth();
		float sidey = (float)shape.getBounds2D().getHeight();
		
		float cy = (float)shape.getBounds2D().getCenterY();
		
		// make icon
		Shape base = buildIcon( 20);
		float basex = (float)base.getBounds2D().getWidth();
		float basey = (float)base.getBounds2D().getHeight();
		
		float sx = sidex*36/basex;
		float sy = sidey*36/basey;
		sy = (float)(sy/0.98);
		
		// The factors sx/sidex and sy/sidey reduce to 36/basex and 36/(basey*0.98), independent of
		// the shape's size.
		shape = scaleShape(shape, sx/sidex, sy/sidey);
		
		// align the bottom of the scaled shape with the original bottom
		shape = translateShape( shape, 0,  (cy+sidey/2) - ((float)shape.getBounds2D().getCenterY() + sy/2));
		
		point = new Point2D.Float( (float)shape.getBounds2D().getCenterX(), (float)shape.getBounds2D().getCenterY());

		return point;
	}

	


  /**
   * Returns a bounding rectangle for an element drawn at (curX,curY). A null element, or getTid()
   * 9, gives a plain size-by-height box. Other elements build a base shape by type, and then take
   * bounds from a render or edge-effect path that may inflate them and merge extra effect shapes.
   */
  public Shape elementShape(double curX, double curY, double size, double height,
      double thickness, B element, int type, double dx, short mode, ArrayList<Shape> shapes,
      float fillRatio, double baseHalfLength, boolean isTapered) {
    // ratio is fixed at 1, so the scaling steps below leave the bounds unchanged
    double ratio = 1d;

    if (element == null) {
      return (new Rectangle2D.Double((curX - (size / 2)) * ratio,
                                     (curY - (height / 2)) * ratio, size * ratio,
                                     height * ratio));
    }

    // maxx and maxy hold the running width and height, not the right and bottom edges. If neither
    // renderProps nor edgeProps is set, all four stay 0 and an empty rectangle at the origin is
    // returned.
    double minx = 0, miny = 0, maxx = 0, maxy = 0;
    double edgeWidth = 2d;
    Shape s;
    Shape s1;

    EffectProfile edgeProps = element.getEp();
    ERP renderProps = element.getErp();

    if (element.getTid() == 9) {
      return (new Rectangle2D.Double(curX - (size / 2), curY - (height / 2), size,
                                     height));
    }

    if (element.getTid() == 3) {
      s1 = new Rectangle2D.Double(curX - (size / 2), curY - (height / 2), size,
                                  height);
    }
    else if (element.getTid() == 12) {
      // Group elements and createShape both get a box one unit larger on every side than size by
      // height.
      s1 = groupShape(element, (float) (curX - (size / 2) - 1),
                      (float) (curY - (height / 2) - 1),
                      (float) (size + 2), (float) (height + 2),
                      mode, shapes);
      if (element.getSc() == 1 && s1 != null) {
        s1 = s1.getBounds2D();
      }
      if (element.getSc() != 1 && element.getSc() != 2 && element.getSc() == 22) {
      }
    }
    else if (baseHalfLength > 0) {
      // Whenever baseHalfLength is positive, this polygon path is taken for any getTid() value
      // other than 3 and 12.
      s1 = createPolygon(curX, curY, element.getH() * element.getR(),
                         element.getBhl(),
                         baseHalfLength, (float) (size / (element.getH() *
          element.getR())), isTapered);
    }
    else {
      s1 = createShape(element.getSc(), (float) (curX - (size / 2) - 1),
                       (float) (curY - (height / 2) - 1),
                       (float) (size + 2), (float) (height + 2),
                       element.getS(), element.getTid(), element.getSpid());
    }
    if (s1 == null) {
      return null;
    }

    if (renderProps != null) {
      s = outline(s1, thickness);

      if (ratio != 1) {
        s = scale(s, ratio);
      }
      minx = s.getBounds2D().getX();
      miny = s.getBounds2D().getY();
      maxx = s.getBounds2D().getWidth();
      maxy = s.getBounds2D().getHeight();
    }
    else if (edgeProps != null) {
      // Only edge effect types 2, 3, 5 and 6 take the decorated branch below; the others use the
      // outlined or rotated shape's bounds alone.
      if (5 != edgeProps.getT() && 6 != edgeProps.getT() && 2 !=
          edgeProps.getT() && 3 != edgeProps.getT()) {
        if (baseHalfLength > 0) {
          s = rotate(s1, thickness, curX, curY);
        }
        else {
          s = outline(s1, thickness);
        }
        if (s != null) {
          minx = s.getBounds2D().getX();
          miny = s.getBounds2D().getY();
          maxx = s.getBounds2D().getWidth();
          maxy = s.getBounds2D().getHeight();
        }
      }
      else {
        // these effect types add a decoration whose bounds are merged in
        if (s1 != null) {
          minx = s1.getBounds2D().getX();
          miny = s1.getBounds2D().getY();
          maxx = s1.getBounds2D().getWidth();
          maxy = s1.getBounds2D().getHeight();
        }

        Shape s2 = decorate(s1, edgeProps.getP(), thickness,
                            baseHalfLength, curX, curY, edgeWidth,
                            (baseHalfLength > 0 || element.getSc() == 20));

        if (baseHalfLength > 0) {
          s = rotate(s1, thickness, curX, curY);
        }
        else {
          s = outline(s1, thickness);
        }

        if (s != null) {
          if (s2 != null) {
            // These take the union of both bounds and turn the far edges back into a width and
            // height. Example: s spans x 0..10 and s2 spans -2..8, giving minx -2 and maxx = 10 -
            // (-2) = 12.
            if (s.getBounds2D().getX() < s2.getBounds2D().getX()) {
              minx = s.getBounds2D().getX();
            }
            else {
              minx = s2.getBounds2D().getX();
            }
            if (s.getBounds2D().getY() < s2.getBounds2D().getY()) {
              miny = s.getBounds2D().getY();
            }
            else {
              miny = s2.getBounds2D().getY();
            }
            if ( (s.getBounds2D().getX() + s.getBounds2D().getWidth()) >
                (s2.getBounds2D().getX() + s2.getBounds2D().getWidth())) {
              maxx = s.getBounds2D().getX() + s.getBounds2D().getWidth() -
                  minx;
            }
            else {
              maxx = s2.getBounds2D().getX() + s2.getBounds2D().getWidth() -
                  minx;
            }
            if ( (s.getBounds2D().getY() + s.getBounds2D().getHeight()) >
                (s2.getBounds2D().getY() + s2.getBounds2D().getHeight())) {
              maxy = s.getBounds2D().getY() + s.getBounds2D().getHeight() -
                  miny;
            }
            else {
              maxy = s2.getBounds2D().getY() + s2.getBounds2D().getHeight() -
                  miny;
            }
          }
          else {
            minx = s.getBounds2D().getX();
            miny = s.getBounds2D().getY();
            maxx = s.getBounds2D().getWidth();
            maxy = s.getBounds2D().getHeight();
          }

          int styleValue = styleOf(edgeProps.getT(), type, fillRatio,
                                   edgeProps.getV());
          int offset;
          // Group elements measure the offset against the passed size; others use element.getH().
          if (element.getTid() == 12) {
            offset = offsetOf(styleValue, height, size);
          }
          else {
            offset = offsetOf(styleValue, height, element.getH());
          }
          // Grows the box by offset+1 on each side; an offset of 3 moves minx by 4 and adds 8 to
          // the width.
          minx -= offset + 1;
          miny -= offset + 1;
          maxx += ( (offset + 1) * 2);
          maxy += ( (offset + 1) * 2);
        }
      }
      if (ratio != 1) {
        minx *= ratio;
        miny *= ratio;
        maxx *= ratio;
        maxy *= ratio;
      }
      // grow the bounds by every extra effect shape
      if (s != null && edgeProps.getEss() != null &&
          edgeProps.getEss().size() > 0) {
        for (int i = 0; i < edgeProps.getEss().size(); i++) {
          ES record = edgeProps.getEss().get(i);
          if (record != null) {
            GeneralPath effect = record.getS();
            // Converts the effect path from the element's own height to the drawn height; getH()
            // 20 with height 40 gives a factor of 2.
            double curRatio = height / element.getH();

            Shape s2 = rotate(translate(scale(effect, curRatio), curX - (size / 2),
                                        curY - (height / 2)),
                              thickness, curX, curY);

            int effectValue = offsetOf(styleOf(edgeProps.getT(), type, fillRatio,
                                               record.getV()), height, element.getH());

            // Enlarges s2 by effectValue on each side through scale factors; a width of 10 with
            // effectValue 3 gives a factor of 1.6.
            if (effectValue > 0) {
              Rectangle2D r = s2.getBounds2D();
              s2 = scaleXY(s2, ( (effectValue * 2)
                                + r.getWidth()) /
                           r.getWidth(),
                           ( (effectValue * 2)
                            + r.getHeight()) /
                           r.getHeight());
            }
            if (ratio != 1) {
              s2 = scale(s2, ratio);
            }
            // The new left and top edges are found first so the widths below are measured from
            // them. minx and miny change only after both widths are set. Example: minx 0 and width
            // 10 merged with s2 spanning -5..4 give newMinx -5 and maxx 15.
            double newMinx = minx;
            if (s2.getBounds2D().getX() < minx) {
              newMinx = s2.getBounds2D().getX();
            }
            double newMiny = miny;
            if (s2.getBounds2D().getY() < miny) {
              newMiny = s2.getBounds2D().getY();
            }

            if ( (minx + maxx) > (s2.getBounds2D().getX() +
                                  s2.getBounds2D().getWidth())) {
              maxx = minx + maxx - newMinx;
            }
            else {
              maxx = s2.getBounds2D().getX() + s2.getBounds2D().getWidth() -
                  newMinx;
            }
            if ( (miny + maxy) > (s2.getBounds2D().getY() +
                                  s2.getBounds2D().getHeight())) {
              maxy = miny + maxy - newMiny;
            }
            else {
              maxy = s2.getBounds2D().getY() + s2.getBounds2D().getHeight() -
                  newMiny;
            }
            minx = newMinx;
            miny = newMiny;
          }
        }
      }
    }

    return (new Rectangle2D.Double(minx, miny, maxx, maxy));

  }

  /**
   * Returns an arc's outline shape, chosen by getTid() like elementShape, with the arc's left
   * angle in the role of baseHalfLength. ratio only affects the null-element rectangle.
   */
  public Shape arcShape(DrawArc arc, B element, double ratio, short mode,
                        ArrayList<Shape> shapes) {
    Shape s;
    Shape s1;
    if (arc == null) {
      return null;
    }
    float x = arc.getCx();
    float y = arc.getCy();
    float w = arc.getW();
    float h = arc.getH();
    float angle = arc.getRa();
    float leftAngle = arc.getLa();

    if (element == null) {
      return (new Rectangle2D.Double( (x - (w / 2.0)) * ratio,
                                     (y - (h / 2.0)) * ratio, w * ratio,
                                     h * ratio));
    }

    if (element.getTid() == 9) {
      return (new Rectangle2D.Double(x - (w / 2.0), y - (h / 2.0), w, h));
    }

    if (element.getTid() == 3) {
      s = new Rectangle2D.Double(x - (w / 2.0), y - (h / 2.0), w, h);
    }
    else if (element.getTid() == 12) {
      s = groupShape(element, x - (w / 2) - 1,
                     y - (h / 2) - 1,
                     w + 2, h + 2,
                     mode, shapes);
    }
    else if (leftAngle > 0) {
      s = createPolygon(x, y, element.getH() * element.getR(),
                        element.getBhl(),
                        leftAngle, w / (element.getH() * element.getR()), false);
    }
    else {
      s = createShape(element.getSc(), x - (w / 2) - 1,
                      y - (h / 2) - 1,
                      w + 2, h + 2,
                      element.getS(), element.getTid(), element.getSpid());
    }
    if (s == null) {
      return null;
    }

    // A positive left angle rotates the polygon by the arc's getRa() about its centre; otherwise
    // the base shape goes to outline with that same value.
    if (leftAngle > 0) {
      s1 = rotate(s, angle, x, y);
    }
    else {
      s1 = outline(s, angle);
    }
    return s1;
  }

  /**
   * Returns a square ARGB image 32*ratio pixels wide, truncated to int, so ratio 1.5 gives 48 by
   * 48.
   */
  public BufferedImage createIcon(Color cr, double ratio) {

    BufferedImage bmp = new BufferedImage( (int) (32 * ratio),
                                          (int) (32 * ratio),
                                          BufferedImage.TYPE_INT_ARGB_PRE);
    Graphics2D g = (Graphics2D) bmp.getGraphics();
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderConfig.RenderHints.INTERPOLATION_VALUE);

    g.setColor(cr);
    GeneralPath rc = new GeneralPath();
    // A lens-shaped outline from the left edge to x = 24*ratio, symmetric about y = 16*ratio.
    rc.moveTo(0, 16 * ratio);
    rc.quadTo(16 * ratio, 8 * ratio, 24 * ratio, 12 * ratio);
    rc.lineTo(24 * ratio, 20 * ratio);
    rc.quadTo(16 * ratio, 24 * ratio, 0, 16 * ratio);
    rc.closePath();
    g.draw(rc);

    g.setColor(Color.ORANGE.darker().darker());
    // A square 8*ratio wide at the right end, filled dark orange and then outlined in cr.
    Rectangle2D.Double rect = new Rectangle2D.Double(24 * ratio, 12 * ratio, 8 * ratio, 8 * ratio);
    g.fill(rect);
    g.setColor(cr);
    g.draw(rect);

    g.dispose();
    return bmp;
  }

  /**
   * Steps back from (x,y) along direction angle2 by 20*cos(angle1), truncating to int. Example:
   * (100,50) with both angles 0 gives (80,50).
   */
  public Point arrowPoint(double width, int x, int y, double angle1,
                          double angle2) {
    double x1 = 20 * Math.cos(angle1);
    double xy1 = x - (x1 * Math.cos(angle2));
    double xy2 = y - (x1 * Math.sin(angle2));
    Point p = new Point( (int) xy1, (int) xy2);
    return p;

  }

  /**
   * Returns the same image object it was given.
   */
  public BufferedImage passThrough(BufferedImage image) {
    return image;
  }

  /**
   * Wraps the shape from combine in an Area, or returns null when combine returns null.
   */
  Area toArea(DrawArc rec, int type,
              ArrayList<B> objects,
              ArrayList<Shape> shapes, boolean obscureEdge, boolean skip,
              boolean onedge) {
    Shape s = combine(rec, null, type, objects, shapes, obscureEdge, skip,
                      onedge);
    if (s != null) {
      return new Area(s);
    }
    return null;
  }
}
