package com.calvitia.magicbrush;

import com.calvitia.magicbrush.shapes.ShapeBase;
import com.calvitia.mb.shape.B;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

/**
 * Shape geometry helpers: build, grow, scale around a center, fit and translate shapes, plus image
 * recoloring used when painting them.
 */
public class ShapeOps extends ShapeBase {
	

	/**
	 * A given originPath is copied, so the caller's path is never changed; only then is the result
	 * moved by xLeft, yTop, since a path built from the type already sits at those coordinates.
	 */
	Shape createScaledShape(int shapeType, double xLeft, double yTop, double width, double height, double szExt, GeneralPath originPath) {
		Shape shape = null;
		if(originPath!=null) {
			shape = new GeneralPath(originPath);
		} else {
        	shape = createShapeFloat(shapeType, (float)xLeft, (float)yTop, (float)width, (float)height, originPath);			
		}
		
		if(shape!=null) {
			double factorX = 1;
			double factorY = 1;
			if(true) {
        		double shapeWidth = shape.getBounds2D().getWidth();
        		double shapeHeight = shape.getBounds2D().getHeight();
        		double newWidth = shapeWidth + 2 * szExt;
        		double newHeight = shapeHeight+ 2 * szExt;
        		
        		// Grows the shape by szExt on every side. Example: a 40 wide shape with szExt 3
        		// gives 46/40 = 1.15. A zero width or height gives an infinite or NaN factor,
        		// which the scaling call passes over unchanged because neither factor equals 0.
        		factorX = (newWidth ) / shapeWidth;
        		factorY = (newHeight) / shapeHeight;
        	}

        	if ((factorX != 1 || factorY != 1)) {
        		if (shapeType == 20) {
        			// Both branches make the same call; type 20 gets no special handling here.
        			shape = scaleShapePathAroundCenter(shape, factorX, factorY);
        		}	  else {
        			shape = scaleShapePathAroundCenter(shape, factorX, factorY);
        		}

        	}
        	
			if(originPath!=null) {
				shape = translateShape(shape, xLeft, yTop);
			}

		}
		return shape;
	}
	
	/**
	 * Enlarges the box by szExt on each side before building. Example: left 10, width 40, szExt 3
	 * gives left 7, width 46.
	 */
	Shape createShape(int shapeType, double xLeft, double yTop, double width, double height, double szExt) {
		
			int tid = shapeType;
			Shape shape = null;
	        
	        shape = createShapeFloat(tid, (float) (xLeft - szExt),
	    			(float) (yTop - szExt), 
	    			(float) (width + 2 * szExt),
	    			(float) (height + 2 * szExt), null);
	        
		return shape;
	}
	
	/**
	 * Returns the margin that shapes of this element are grown by. It is 0 for a null element or a
	 * negative shapeType, and for the first group of type ids; it is a flat 2 for the second
	 * group, with no extra padding. Every other type ends at least at 5 (3 + 2), or exactly at 5
	 * for ids 18 and 13 if less.
	 */
	double computeSize(B e, int shapeType, double shapeSize, float mbShapesSize) {
		double margin = 0;
		
		if(e==null || shapeType<0  )
			return margin;
		
		
		if(e.getTid()==5 || 
				e.getTid()==7 ||
				e.getTid()==11 ||
				e.getTid()==19 ||
				e.getTid()==3) {
			margin = 0;
			return margin;
		} else if (e.getTid()==14 ||
				e.getTid()==15 ||
				e.getTid()==17 ||
				e.getTid()==16) {
			margin = 2;
			return margin;
		}
		
		
		margin = (double)3;
		
		if(e.getTid()==12) {
			// For id 12 the base margin is half the element height; this replaces the default 3.
			margin = e.getH()/2.0;
		}
		
		if ( e.getEp()!=null  ) {
			
			int c = e.getEp().getV();
			int f = e.getEp().getT();
				
			if(f==3 || f==2 || f==5 || f==6) {
				int glyphExtent;
				
				if (e.getTid()==12 ) {	
					// Id 12 takes the raw glyph extent and adds half of it. The division is
					// integer, so an extent of 7 adds 3. Other ids replace the margin with the
					// scaled extent.
					glyphExtent = createGlyphArea(f, shapeType, mbShapesSize, c);
				} else {
					glyphExtent = scaleGlyphSize(createGlyphArea(f, shapeType, mbShapesSize, c), shapeSize, (double)2*margin);
				}
				
				if(e.getTid()==12) {
					margin=margin + (double)(glyphExtent/2);
				} else {
					margin=glyphExtent;
				}
			}
			
		}		
		
		// This padding is added after the glyph step, so the glyph results also get +2.
		margin += 2;
		
		// Ids 18 and 13 are raised to a minimum margin of 5.
		if (margin<5 && ( e.getTid()==18 || e.getTid()==13 ) ) {
			margin = 5;
		}
		
		return margin;
	}

	
	// Recolor those pixels in original image from original color to painting color.
	public BufferedImage recolorImage(Image image, int originalColorRGB,
			Paint paint) {
		BufferedImage pImg1;
		// Works on a copy, so the caller's image keeps its pixels; the copy is what is returned.
		pImg1 = copyImage(toBufferedImage(image));
		
		BufferedImage originalImage = pImg1;
		int width = originalImage.getWidth();
		int height = originalImage.getHeight();
		int[] imgOriginalPixels = new int[width * height];
		originalImage.getRGB(0, 0, width, height, imgOriginalPixels, 0, width);

		// Create a template to get the pixels.
		BufferedImage colorImage;
		colorImage  = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D ig2 = (Graphics2D) colorImage.getGraphics();
		ig2.setPaint(paint);
		// Filling a full-size template lets gradient or texture paints line up pixel for pixel
		// with the source.
		ig2.fillRect(0, 0, width, height);
		int[] imgPaintedPixels = new int[width * height];
		colorImage.getRGB(0, 0, width, height, imgPaintedPixels, 0, width);
		ig2.dispose();

		// Copy the painted pixels to the original image that are
		// painted with original color.
		for (int k = 0; k < imgOriginalPixels.length; k++) {
			// Only an exact ARGB match is replaced, alpha included, so anti-aliased edge pixels
			// keep their original color.
			if (imgOriginalPixels[k] == originalColorRGB) {
				imgOriginalPixels[k] = imgPaintedPixels[k];
			}
		}
		originalImage.setRGB(0, 0, width, height, imgOriginalPixels, 0, width);

		return originalImage;
	}
	
	
	
	
	// Color image factory. Create image of 20 by 20 pixels in given color.
	public static BufferedImage createColorImage(Color color, float alpha) {

		if(color==null)
			return null;

		int w = 20;
		int h = 20;
		BufferedImage img = null;
		{

			img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB_PRE);

			Graphics2D ig = (Graphics2D) img.getGraphics();
			// SRC_OVER with alpha on a fresh transparent image leaves each pixel at the color
			// scaled by alpha.
			ig.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
			ig.setColor(color);
			ig.fillRect(0, 0, w, h);
			ig.dispose();

		}
		
		return img;
	}
	
	public static BufferedImage toBufferedImage(Image image) {

		BufferedImage img = null;
		if (image == null) {
			return null;
		} else if (image instanceof BufferedImage) {
			// A BufferedImage is returned as is, not copied.
			img = (BufferedImage) image;
		} else {
			int w = image.getWidth(null);
			int h = image.getHeight(null);
			// Width or height is -1 while the image is still loading; no image is made then.
			if (w < 0 || h < 0) {
				return null;
			}
			img = null;
			{

				img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB_PRE);

				Graphics2D ig = (Graphics2D) img.getGraphics();
				ig.drawImage(image, 0, 0, null);
				ig.dispose();

			}
		}
		return img;

	}
	
	// Add element to the array.
	<T> T[] appendElement(final T[] array, final T element) {
		final int len = array.length;
		// Returns a new array one element longer; the input array stays unchanged. A null array
		// throws.
		final T[] copy = Arrays.copyOf(array, len + 1);
		copy[len] = element;
		return copy;
	}
	
	
	Shape createTypedShape(double xLeft, double yTop, double width, double height, 
			int shapeType, Shape originSahpe, int elementTypeId, int t) {
		Shape vgElement = null;
		
		 // Type ids: 1 ellipse, 0 fitted copy of originSahpe (ellipse if none), 4 triangle, 10
		 // leaf, 2 rectangle, 5 diamond; anything else gives an ellipse.
		 if (1 == shapeType) { // ellipse
			vgElement = new Ellipse2D.Double(xLeft, yTop,
					width, height);
		} else if (0 == shapeType) { // shape
			if (originSahpe!=null) {
				vgElement = new GeneralPath(originSahpe);
				vgElement = fitShapeInBounds(vgElement, xLeft, yTop, width, height);
			} else {
				vgElement = new Ellipse2D.Double(xLeft, yTop,
						width, height);
			}
		} else if (4 == shapeType) { // triangle
			GeneralPath path = new GeneralPath();
			path.moveTo(xLeft, yTop + height); // Bottom left corner
			path.lineTo(xLeft + width / 2, yTop); // Top middle (apex)
			path.lineTo(xLeft + width, yTop + height); // Bottom right corner
			path.lineTo(xLeft, yTop + height); // Back to start
			vgElement = path;
		} else if (10 == shapeType) { // leaf
			// Element 13 with t 5 draws an ellipse in place of the leaf.
			if (elementTypeId == 13 && t == 5) {
				vgElement = new Ellipse2D.Double(xLeft, yTop,
						width, height);
			} else {
				vgElement = createLeaf(xLeft, yTop,
						width, height);
			}
		} else if (2 == shapeType) {
			vgElement = new Rectangle2D.Double(xLeft, yTop,
					width, (int)height); // Rectangle
		} else if (5 == shapeType) { // diamond
            GeneralPath p = new GeneralPath();
            
            p.moveTo(xLeft, yTop + (height / 2)); // Left point
            p.lineTo(xLeft + width /2, yTop); // Top middle
            p.lineTo(xLeft + width, yTop + (height / 2)); // Right point
            p.lineTo(xLeft + (width/2), yTop + height); // Bottom middle
            p.lineTo(xLeft, yTop + (height / 2)); // Back to left point
            vgElement = p;
             
            return vgElement;
		} else { // ellipse by default
			vgElement = new Ellipse2D.Double(xLeft, yTop,
					width, (int)height);
		}
		
		return vgElement;
	}
	
	public GeneralPath createTrapezoid(double xLeft, double yTop, double width, double height) {
        double topWidth = width * 0.7; // Lower edge ends at 70% of the width
        double heightCurve = height * 0.9; // Control point of the curve at 90% of the height

        GeneralPath trapezoid = new GeneralPath();
        trapezoid.moveTo(xLeft, yTop);
        trapezoid.lineTo(xLeft + width, yTop);
        trapezoid.lineTo(xLeft + topWidth, yTop + height);
        // The closing edge is a curve, not a straight line, so the shape is not a true trapezoid.
        trapezoid.quadTo(xLeft + width / 2, yTop + heightCurve, xLeft, yTop);
        trapezoid.closePath();

        return trapezoid;
    }
	
	public GeneralPath createLeaf(double xLeft, double yTop, double width, double height) {
        // These factors adjust the positions of control points
        double widthFactor = 0.8; // Leaf width factor
        double heightFactor = 0.6; // Leaf height factor

        // Points for leaf shape
        GeneralPath leaf = new GeneralPath();
        leaf.moveTo(xLeft, yTop + height / 2);
        // The control x is 0.8 * 0.6 = 0.48 of the width, and the tip sits at 0.8 of the width.
        leaf.quadTo(xLeft + width * widthFactor * heightFactor, yTop, xLeft + width * widthFactor, yTop);
        // The lower point goes to 0.88 of the width (0.8 * 1.1).
        leaf.quadTo(xLeft + width, yTop + height / 4, xLeft + width * widthFactor * 1.1, yTop + height);
        leaf.quadTo(xLeft + width * widthFactor * heightFactor, yTop + height * 0.9, xLeft, yTop + height / 2);
        leaf.closePath();

        return leaf;
    }
	
	/**
     * Scales a shape to fit within specified bounds.
     *
     * @param originalPath The original shape.
     * @param targetX The x-coordinate of the target bounds.
     * @param targetY The y-coordinate of the target bounds.
     * @param wightT The width of the target bounds.
     * @param height The height of the target bounds.
     * @return A scaled shape.
     */
    private Shape fitShapeInBounds(Shape originalPath, double targetX, double targetY, 
                                   double wightT, double height) {
        if (originalPath == null) {
            return null;
        }

        // Get bounds of the original path
        Rectangle2D originalBounds = originalPath.getBounds2D();

        // Calculate scale factors
        double scaleX = wightT / originalBounds.getWidth();
        // A zero-size original gives infinite factors; the scale call then returns the shape
        // unscaled.
        double scaleY = height / originalBounds.getHeight();

        // Calculate scaled shape
        Shape scaledShape = scaleShapePathAroundCenter(originalPath, scaleX, scaleY);

        // Recalculate and adjust position to fit in target bounds
        Rectangle2D scaledBounds = scaledShape.getBounds2D();
        // After scaling around its center, the shape is moved so that its top-left corner lands on
        // the target.
        double tx = targetX - scaledBounds.getX();
        double ty = targetY - scaledBounds.getY();

        return translateShape(scaledShape, tx, ty);
    }
	
	
	
	Shape scaleUniform(Shape s, double factor) {

		// A factor of 1 or a null shape returns the same instance; otherwise it scales about the
		// origin, so the position moves too.
		if( factor == 1 || s == null) {
			return s;
		}
		AffineTransform tx = new AffineTransform();
		tx.scale(factor, factor);

		return tx.createTransformedShape(s);

	}

	Shape scaleShape(Shape shape, double factorX, double factorY) {
		if (factorX == 1 && factorY == 1) {
			return shape;
		}
		AffineTransform tx = new AffineTransform();
		tx.scale(factorX, factorY);

		return tx.createTransformedShape(shape);
	}

	Shape scaleShapePath(Shape shape, double factorX, double factorY) {
	    if (factorX == 1 && factorY == 1) {
	        return shape;
	    }

	    AffineTransform tx = new AffineTransform();
	    tx.scale(factorX, factorY);

	    // Use GeneralPath to handle scaling for more complex shapes
	    GeneralPath path = new GeneralPath(shape);
	    path.transform(tx);

	    return path;
	}

	
	Area scaleArea(Area area, double factorX, double factorY) {
		if (factorX == 1 && factorY == 1) {
			return area;
		}
		AffineTransform tx = new AffineTransform();
		tx.scale(factorX, factorY);

		return area.createTransformedArea(tx);
	}
	
	public Area scaleAreaAroundCenter(Area area, double factorX, double factorY) {		
		
		if (factorX == 1 && factorY == 1) {
			return area;
		}
		
		// Zero factors would collapse the area, so the input is returned unchanged.
		if ( factorX == 0 || factorY == 0 ) {
    		return area;
    	}
		
		Rectangle2D bounds = area.getBounds2D();
		double centerX = bounds.getCenterX();
		double centerY = bounds.getCenterY();

		AffineTransform tx = new AffineTransform();
		tx.scale(factorX, factorY);
				
		try {
			area = area.createTransformedArea(tx);
		} catch (Throwable e) {
		}
		
		AffineTransform translateForCenter = new AffineTransform();
		bounds = area.getBounds2D();
		// Scaling about the origin shifts the center; this moves it back to the original center.
		translateForCenter.translate(centerX - bounds.getCenterX(), centerY - bounds.getCenterY());
		try {
			area = area.createTransformedArea(translateForCenter);
		} catch (Throwable e) {
		}

		return area;
	}
	
	Shape scaleShapeAroundCenter(Shape shape, double factorX, double factorY) {
	    if (factorX == 1 && factorY == 1 || shape==null) {
	        return shape;
	    }
	    
	    if ( factorX == 0 || factorY == 0 ) {
    		return shape;
    	}

	    // Calculate the bounds of the original shape
	    Rectangle2D bounds = shape.getBounds2D();
	    double centerX = bounds.getCenterX();
	    double centerY = bounds.getCenterY();

	    // Create the scaling transformation
	    AffineTransform tx = new AffineTransform();
	    tx.scale(factorX, factorY);

	    // Apply the scaling transformation
	    Shape scaledShape = tx.createTransformedShape(shape);

	    // Calculate the new bounds of the scaled shape
	    Rectangle2D scaledBounds = scaledShape.getBounds2D();
	    double scaledCenterX = scaledBounds.getCenterX();
	    double scaledCenterY = scaledBounds.getCenterY();

	    // Calculate the necessary translation
	    AffineTransform translateForCenter = new AffineTransform();
	    translateForCenter.translate(centerX - scaledCenterX, centerY - scaledCenterY);

	    // Apply the translation to the scaled shape
	    scaledShape = translateForCenter.createTransformedShape(scaledShape);

	    return scaledShape;
	}
	
	Shape scaleShapePathAroundCenter(Shape shape, double factorX, double factorY) {
	    if (factorX == 1 && factorY == 1 || shape==null) {
	        return shape;
	    }
	    
	    if ( factorX == 0 || factorY == 0 ) {
    		return shape;
    	}

	    // Copy the shape into a path and take the bounds of the original shape
	    GeneralPath path = new GeneralPath(shape);
	    Rectangle2D bounds = shape.getBounds2D();
	    double centerX = bounds.getCenterX();
	    double centerY = bounds.getCenterY();

	    // Create the scaling transformation
	    AffineTransform tx = new AffineTransform();
	    tx.scale(factorX, factorY);

	    // Apply the scaling transformation to the path
	    path.transform(tx);

	    // Calculate the new bounds of the scaled shape
	    Rectangle2D scaledBounds = path.getBounds2D();
	    double scaledCenterX = scaledBounds.getCenterX();
	    double scaledCenterY = scaledBounds.getCenterY();

	    // Calculate the necessary translation
	    AffineTransform translateForCenter = new AffineTransform();
	    translateForCenter.translate(centerX - scaledCenterX, centerY - scaledCenterY);

	    // Apply the translation to the scaled path
	    Shape scaledShape = translateForCenter.createTransformedShape(path);

	    return scaledShape;
	}
	
	Area translateArea(Shape clipShape, double w, double h) {
		// A new Area is always built, so the caller's shape is never returned, even for a zero
		// offset.
		Area result = new Area(clipShape);

		double x = w;
		double y = h;

		if (x == 0 && y == 0) {
			return result;
		}
		AffineTransform af = new AffineTransform();
		af.translate(x, y);

		result = result.createTransformedArea(af);

		return result;

	}

}
