/*
 * Builds closed outlines for thick quadratic and cubic brush strokes, and offers point, image and
 * drawing helpers for painting them. createQuadStroke and createCubicStroke turn control points
 * into corner and control points through computeCurvePoints, then trace one side of the stroke
 * forward and the other side back. createRotatedStroke instead turns the points so the chord lies
 * level, builds the band there and turns the outline back with inherited helpers. drawImageInShape
 * fills a shape's bounds with an image clipped to the shape, cropping tiny shapes and scaling
 * larger ones.
 */
package com.calvitia.magicbrush;
import com.calvitia.magicbrush.stroke.StrokeBase;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Builds geometric helpers and shapes used by stroke rendering.
 * Provides Bezier stroke construction, rotation utilities, cropping and
 * drawing helpers for brush effects.
 */
public class BrushShapes extends StrokeBase {
    /**
     * Returns six points as x,y pairs: [0,1] and [6,7] are the two stroke corners at (x1,y1),
     * [4,5] and [10,11] the corners at (x3,y3), [2,3] the middle control point on the first side
     * and [8,9] its mirror on the other side. All offsets are half the width; for example, width
     * 10 gives diagonal 5 and long_side about 7.07, the distance from a point to a corner of a 10
     * by 10 square around it.
     */
    private double[] computeCurvePoints(double x1, double y1, double x2,
    		double y2, double x3, double y3, double width) {
    	double alpha = Math.PI/4;
    	double diagonal = width/2;
    	double long_side = diagonal/Math.cos(alpha);
    	double it1 = 0;
    	double it2 = 0;
    	double c1End1 = 0;
    	double c1End2 = 0;
    	double c1Start1 = 0;
    	double c1Start2 = 0;
    	double c1MidEnd1 = 0;
    	double it3 = 0;
    	double it4 = 0;
    	double c2MidEnd1 = 0;
    	double c2MidEnd2 = 0;
    	double c2MidStart1 = 0;
    	double c2MidStart2 = 0;
    	double distance = 0;
    	double priHeight = 0;
    	double priArea = 0;
    	double height = 0;
    	double ptSlope = 0;
    	// height is the angle of the first segment with y flipped, so up on screen is positive.
    	// For a level segment (height 0) with width 10, it is (x1-5, y1-5) and c1End is (x1-5,
    	// y1+5), the two ends of the cross edge at the start.
    	if(x2 >= x1) {
	    	Line2D l1 = new Line2D.Double(x1,y1,x2,y2);
	    	if(l1.getP2().getX() == l1.getP1().getX()) {
	    		height = Math.PI/2;
	    	} else {
	    		height = Math.atan((l1.getP1().getY() - l1.getP2().getY())
	    				/(l1.getP2().getX() - l1.getP1().getX()));
	    	}
	    	it1 = x1 - long_side*Math.sin(height + Math.PI/4);
	    	it2 = y1 - long_side*Math.cos(height + Math.PI/4);
	    	c1End1 = width*Math.sin(height)+ it1;
	    	c1End2 = width*Math.cos(height)+ it2;
    	} else {
    		// For a segment running leftward the angle is taken from the reversed direction, and
    		// height is stored as PI minus it so later tangents keep a consistent sign.
    		Line2D l1 = new Line2D.Double(x1,y1,x2,y2);
    		if(l1.getP1().getX() == l1.getP2().getX()) {
    			ptSlope = Math.PI/2;
    		}else {
    			ptSlope = Math.atan((l1.getP1().getY() - l1.getP2().getY())
    					/(l1.getP1().getX() - l1.getP2().getX()));
    		}
    		it2 = y1 + long_side*Math.sin(Math.PI/2 - ptSlope + Math.PI/4);
        	it1 = x1 - long_side*Math.cos(Math.PI/2 - ptSlope + Math.PI/4);
        	c1End2 = it2 - width*Math.sin(Math.PI/2 - ptSlope);
        	c1End1 = it1 + width*Math.cos(Math.PI/2 - ptSlope);
        	height = Math.PI - ptSlope;
    	}
    	// The same corner construction is applied at (x3,y3) using the segment from point 3 back
    	// to point 2. Here c1Start1 and it3 hold y values and c1Start2 and it4 hold x values.
    	if(x2 <= x3) {
    		Line2D l1 = new Line2D.Double(x3,y3,x2,y2);
    		if(l1.getP2().getX() == l1.getP1().getX()) {
    			priHeight = Math.PI/2;
    		} else {
    			priHeight = Math.atan((l1.getP1().getY() - l1.getP2().getY())
	    				/(l1.getP1().getX() - l1.getP2().getX()));
    		}
    		c1Start1 = y3 + long_side*Math.sin(Math.PI/2-priHeight+Math.PI/4);
            c1Start2 = x3 - long_side*Math.cos(Math.PI/2-priHeight+Math.PI/4);
            it3 = c1Start1 - width*Math.sin(Math.PI/2-priHeight);
            it4 = c1Start2 + width*Math.cos(Math.PI/2-priHeight);
    	} else {
    		Line2D l1 = new Line2D.Double(x3,y3,x2,y2);
    		if(l1.getP2().getX() == l1.getP1().getX()) {
    			ptSlope = Math.PI/2;
    		} else {
    			ptSlope = Math.atan((l1.getP1().getY() - l1.getP2().getY())
	    				/(l1.getP2().getX() - l1.getP1().getX()));
    		}
    		c1Start2 = x3 - long_side * Math.sin(ptSlope + Math.PI/4);
        	c1Start1 = y3 - long_side * Math.cos(ptSlope + Math.PI/4);
        	it4 = width*Math.sin(ptSlope) + c1Start2;
        	it3 = width*Math.cos(ptSlope) + c1Start1;
        	priHeight = Math.PI - ptSlope;
    	}
        c1MidEnd1 = y2;
        // distance and priArea are x positions on the row y2 that the two offset edges pass
        // through, shifted by half the width over the sine of each angle. For example, x2 = 50,
        // width 10 and height PI/6 (sine 0.5) give distance 40; a zero sine falls back to a plain
        // half-width shift, giving 45.
        if(x2 >= x1) {
        	if(Math.sin(height) == 0)
        		distance = x2 - diagonal;
        	else
        		distance = x2 - diagonal / Math.sin(height);
        } else {
        	if(Math.sin(height) == 0)
        		distance = x2 - diagonal;
        	else
        		distance = x2 - diagonal / Math.sin(height);
        }
        if(x2 <= x3) {
        	if(Math.sin(priHeight) == 0)
        		priArea = x2 + diagonal;
        	else
        		priArea = x2 + diagonal / Math.sin(priHeight);
        } else {
        	if(Math.sin(priHeight) == 0)
        		priArea = x2 + diagonal;
        	else
        		priArea = x2 + diagonal / Math.sin(priHeight);
        }
        double ptSlope11 = Math.tan(height);
        double ptSlope12 = Math.tan(priHeight);
        // When x2 equals one end and lies past the other, one of the outer branches takes it.
        if((x2 >= x1 && x2 <= x3)) {
        	if(priHeight == height)
        		c2MidEnd1 = c1MidEnd1 - (x2-distance) * ptSlope11;
        	else {
		    	// A zero slope sum means parallel edges, so the point on the first edge at x2 is
		    	// used instead.
		    	if(ptSlope11+ptSlope12 == 0) {
		    		c2MidEnd1 = c1MidEnd1 - (x2-distance) * ptSlope11;
		    	} else
		    		c2MidEnd1 = (c1MidEnd1 * (ptSlope11+ptSlope12) - ptSlope11*ptSlope12*(priArea-distance)) / (ptSlope11+ptSlope12);
        	}
        	// With a zero first slope the y found above equals y2, so x falls back to distance.
        	if(ptSlope11 == 0)
        		c2MidEnd2 = distance + (c1MidEnd1 - c2MidEnd1);
        	else
	    		c2MidEnd2 = distance + (c1MidEnd1 - c2MidEnd1) / ptSlope11;
	    	c2MidStart1 = 2*x2 - c2MidEnd2;
	    	c2MidStart2 = 2*y2 - c2MidEnd1;
        } else if ((x2 <= x1 && x2 <= x3)) {
        	if(priHeight == height)
        		c2MidEnd1 = c1MidEnd1 - (x2-distance) * ptSlope11;
        	else {
	        	if(ptSlope11+ptSlope12 == 0) {
	        		c2MidEnd1 = c1MidEnd1 - (x2-distance) * ptSlope11;
	        	} else
	        		c2MidEnd1 = (c1MidEnd1 * (ptSlope12+ptSlope11) - ptSlope11*ptSlope12*(priArea-distance)) / (ptSlope11+ptSlope12);
        	}
        	if(ptSlope11 == 0)
        		c2MidEnd2 = distance + (c1MidEnd1 - c2MidEnd1);
        	else
        		c2MidEnd2 = distance + (c1MidEnd1 - c2MidEnd1) / ptSlope11;
        	c2MidStart1 = 2*x2 - c2MidEnd2;
	    	c2MidStart2 = 2*y2 - c2MidEnd1;
        } else if(x2 >= x3 && x2 >= x1) {
        	if(priHeight == height)
        		c2MidEnd1 = c1MidEnd1 - (x2-distance) * ptSlope11;
        	else {
	        	if(ptSlope11+ptSlope12 == 0) {
	        		c2MidEnd1 = c1MidEnd1 - (x2-distance) * ptSlope11;
	        	} else
	        		c2MidEnd1 = (c1MidEnd1 * (ptSlope12+ptSlope11) - ptSlope11*ptSlope12*(priArea-distance)) / (ptSlope11+ptSlope12);
        	}
        	if(ptSlope11 == 0)
        		c2MidEnd2 = distance + (c1MidEnd1 - c2MidEnd1);
        	else
        		c2MidEnd2 = distance + (c1MidEnd1 - c2MidEnd1) / ptSlope11;
        	c2MidStart1 = 2*x2 - c2MidEnd2;
	    	c2MidStart2 = 2*y2 - c2MidEnd1;
        }
        double[] dest = new double[12];
        dest[0]=it1;
        dest[1]=it2;
        dest[2]=c2MidEnd2;
        dest[3]=c2MidEnd1;
        dest[4]=it4;
        dest[5]=it3;
        dest[6]=c1End1;
        dest[7]=c1End2;
        dest[8]=c2MidStart1;
        dest[9]=c2MidStart2;
        dest[10]=c1Start2;
        dest[11]=c1Start1;
    	return dest;
    }
    
    public Shape createCubicStroke(double x1, double y1,
    		double x2, double y2, double x3, double y3, double x4, double y4,
    		double width) {
    	// a width of zero yields the bare curve instead of an outline
    	GeneralPath path = new GeneralPath();
    	if(width > 0) {
	    	// The first call handles the start corners and first control point from points 1 to 3.
	    	// The second handles points 1, 3 and 4 and supplies the second control point and the
	    	// corners at point 4.
	    	double[] dest = computeCurvePoints(x1,y1,x2,y2,x3,y3,width);
	    	double[] dest2 = computeCurvePoints(x1,y1,x3,y3,x4,y4,width);
	        path.moveTo(dest[0], dest[1]);
	        // Traces one side from the start corner to a corner at (x4,y4), crosses the end, then
	        // returns along the mirrored controls to the other start corner.
	        path.curveTo(dest[2], dest[3], dest2[2], dest2[3], dest2[4], dest2[5]);
	        path.lineTo(dest2[10], dest2[11]);
	        path.curveTo(dest2[8], dest2[9], dest[8], dest[9], dest[6], dest[7]);
	        path.closePath();
    	} else {
    		// A zero or negative width gives the open centre curve, not a fillable outline.
    		path.moveTo(x1,y1);
    		path.curveTo(x2,y2,x3,y3,x4,y4);
    	}
    	return path;
    }
    
    public Shape createQuadStroke(double x1, double y1, double x2, double y2, double x3,
    		double y3, double width) {
    	GeneralPath path = new GeneralPath();
    	if(width > 0) {
	    	double[] dest = computeCurvePoints(x1, y1, x2, y2, x3, y3, width);
	        // One side runs from the start corner through the control point to an end corner; the
	        // path then crosses to the other end corner and comes back through the mirrored
	        // control.
	        path.moveTo(dest[0], dest[1]);
	        path.quadTo(dest[2], dest[3], dest[4], dest[5]);
	        path.lineTo(dest[10], dest[11]);
	        path.quadTo(dest[8], dest[9], dest[6], dest[7]);
	        path.closePath();
    	} else {
    		path.moveTo(x1,y1);
    		path.quadTo(x2, y2, x3, y3);
    	}
    	return path;
    }
    
    public Shape createRotatedStroke(double x1, double y1, double x2, double y2, double x3,
    		double y3, double width) {
    	// The bounds centre of the segment from point 1 to point 3 is its midpoint, which serves
    	// as the pivot for every rotation here.
    	Line2D line = new Line2D.Double(x1, y1, x3, y3);
    	double pt = 0;
    	double centerX;
    	double centerY;
    	centerX = line.getBounds2D().getCenterX();
    	centerY = line.getBounds2D().getCenterY();
    	GeneralPath p = new GeneralPath();
    	Point2D.Double p1, p2, p3;
    	if(line.getP2().getX() != line.getP1().getX()) {
    		// The three points are passed to the inherited rotatePoint with angle -pt about the
    		// midpoint. The band is then laid out as if the chord were level: the upper and lower
    		// edges sit half a width above and below, and the ends reach half a width past points
    		// 1 and 3.
    		pt = Math.atan((line.getP2().getY() - line.getP1().getY())/(line.getP2().getX() - line.getP1().getX()));
        	p1 = rotatePoint(new Point2D.Double(x1,y1), -pt, centerX, centerY);
        	p2 = rotatePoint(new Point2D.Double(x2,y2), -pt, centerX, centerY);
        	p3 = rotatePoint(new Point2D.Double(x3,y3), -pt, centerX, centerY);
        	double start1 = p1.x-width/2;
        	double start2 = p1.y-width/2;
        	double mid1 = p2.x;
        	double mid2 = p2.y-width/2;
        	double end1 = p3.x + width/2;
        	double end2 = p3.y-width/2;
			p.moveTo(start1, start2);
	        p.quadTo(mid1, mid2, end1, end2);
	        start2 = p1.y+width/2;
	        mid2 = p2.y+width/2;
	        end2 = p3.y+width/2;
	        p.lineTo(end1, end2);
	        p.quadTo(mid1, mid2, start1, start2);
	        p.closePath();
	        // The finished outline goes to the inherited rotatePath with +pt, the opposite of the
	        // angle used on the points.
	        p = new GeneralPath(rotatePath(p,pt));
    	} else {
    		// A vertical chord needs no turning, so the band is offset sideways in x and stretched
    		// half a width in y at each end.
    		p1 = new Point2D.Double(x1,y1);
        	p2 = new Point2D.Double(x2,y2);
        	p3 = new Point2D.Double(x3,y3);
        	double start1 = p1.x-width/2;
        	double start2 = p1.y-width/2;
        	double mid1 = p2.x-width/2;
        	double mid2 = p2.y;
        	double end1 = p3.x - width/2;
        	double end2 = p3.y+width/2;
        	p.moveTo(start1, start2);
	        p.quadTo(mid1, mid2, end1, end2);
	        start1 = p1.x+width/2;
	        mid1 = p2.x+width/2;
	        p.lineTo(p3.x + width/2, end2);
	        p.quadTo(mid1, mid2, start1, start2);
	        p.closePath();
    	}
    	return p;
    }
    
    /**
     * Both points lie on the level row through the segment's midpoint, whatever the segment's
     * direction. For example, (0,0) to (0,8) has length 8 and midpoint (0,4), giving (-2,4) and
     * (2,4).
     */
    public Point2D.Double[] quarterPoints(double x1, double y1, double x2, double y2) {
    	Point2D.Double[] points = new Point2D.Double[2];
    	Line2D line = new Line2D.Double(x1, y1, x2, y2);
    	double dist = line.getP1().distance(line.getP2());
    	double centerX = line.getBounds2D().getCenterX();
    	double centerY = line.getBounds2D().getCenterY();
    	Point2D.Double p1, p2;
    	p1 = new Point2D.Double(centerX - dist/4,centerY);
    	p2 = new Point2D.Double(centerX + dist/4,centerY);
    	points[0] = p1;
    	points[1] = p2;
    	return points;
    }
    
    /**
     * Places a point 100 units from the segment's midpoint. For a non-vertical segment the point
     * straight above the midpoint is passed to rotatePoint with the segment's angle; a vertical
     * segment gets the point 100 units to the right.
     */
    public Point2D.Double normalPoint(double x1, double y1, double x2, double y2) {
    	Point2D.Double p = null;
    	Line2D.Double line = new Line2D.Double(x1, y1, x2, y2);
    	double centerX = line.getBounds2D().getCenterX();
    	double centerY = line.getBounds2D().getCenterY();
    	double pt = 0;
    	if(x2 != x1) {
    		pt = Math.atan((y2 - y1)/ (x2 - x1));
    		p = rotatePoint(new Point2D.Double(centerX,centerY-100), pt, centerX, centerY);
    	}else {
    		p = new Point2D.Double(centerX + 100,centerY);
    	}
    	return p;
    }
    
    /**
     * Returns the centred region of the requested size, cut down to the image's own size. For
     * example, w = 100 and width 30.5 give x = 34 and neww = 31; a requested size larger than the
     * image gives offset 0 and the full extent.
     */
    BufferedImage cropCenter(Image image, double width, double height) {
        BufferedImage img;
        if(!(image instanceof BufferedImage)) {
        	img = toBufferedImage(image);
        } else {
        	img = (BufferedImage)image;
        }
    	int w = img.getWidth(null);
        int h = img.getHeight(null);
        int x = (int)((w - width) / 2);
        int neww = (int)Math.ceil(w>width?width:w);
        if(x < 0)
        	x = 0;
        int y = (int)((h - height) / 2);
        int newh = (int)Math.ceil(h>height?height:h);
        if(y < 0)
        	y = 0;
        return img.getSubimage(x, y, neww, newh);
    }
    
    /**
     * Overlays two copies of the image on a square canvas whose side is the larger of width and
     * height. The copies are turned +30 and -30 degrees about the centre, and any parts that fall
     * outside the square are cut off.
     */
    BufferedImage makeRotatedImage(Image img) {
    	int w = img.getWidth(null);
        int h = img.getHeight(null);
        int max;
        if(w > h) {
        	max = w;
        } else {
        	max = h;
        }
        BufferedImage destImg = new BufferedImage(max, max, BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D g2 = destImg.createGraphics();
        g2.rotate(Math.PI/6, (double)max/2, (double)max/2);
        // Each copy is drawn centred on the canvas.
        g2.drawImage(img, (max - w)/2, (max - h)/2, w, h, null);
        // Rotations on the Graphics2D accumulate, so turning back by twice the angle leaves the
        // second copy at -30 degrees.
        g2.rotate(-2*Math.PI/6, (double)max/2, (double)max/2);
        g2.drawImage(img, (max - w)/2, (max - h)/2, w, h, null);
        g2.dispose();
        return destImg;
    }
    
    void drawBrush(BufferedImage brush, Graphics2D dest, Shape shape, double rotation,
    		boolean isAlphaCurve, boolean isMask) {
    	paintStroke(brush, dest, shape, rotation, isAlphaCurve, isMask);
    }
    
    /**
     * Nothing is drawn for a null image or for a shape whose bounds are under 1 pixel in either
     * direction.
     */
    public void drawImageInShape(BufferedImage bufImg, Graphics2D dest, Shape shape) {
        if(bufImg == null)
            return ;
        Rectangle2D rect = shape.getBounds2D();
        if(rect.getWidth() < 1 || rect.getHeight() < 1) {
            return ;
        }
    	// The clip is set on a copy of the graphics context, so dest keeps its own clip once the
    	// copy is disposed.
    	Graphics2D p = (Graphics2D) dest.create();
        p.setClip(shape);
        // When both sides of the bounds are under 2 pixels, a centred crop is taken rather than a
        // scaled copy. Either image is placed at the bounds origin truncated to whole pixels.
        if(rect.getWidth() < 2 && rect.getHeight() < 2) {
        	p.drawImage(cropCenter(bufImg, rect.getWidth(), rect.getHeight()), (int)rect.getX(), (int)rect.getY(), null);
        } else
        	p.drawImage(scaleImage(bufImg, rect.getWidth(), rect.getHeight()), (int)rect.getX(), (int)rect.getY(), null);
        p.dispose();
    }
        
}
