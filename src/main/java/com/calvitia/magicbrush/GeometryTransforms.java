package com.calvitia.magicbrush;

import com.calvitia.magicbrush.base.GeometryBase;
import com.calvitia.mb.shape.TPP;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class GeometryTransforms extends GeometryBase {

    public Shape translateShape( Shape sp, double x, double y ) {
        if( x==0 && y==0 ) {
            return sp;
        }
        AffineTransform af = new AffineTransform();
        af.translate( x, y );
        return af.createTransformedShape( sp );
    }

    /**
     * rotate the shape about the center of its bounds, with a special offset
     */
    Shape rotateShapeWithOffset( Shape sp, double angle ) {
        if( angle==0.0 ) {
            return sp;
        }
        double xc = sp.getBounds2D().getCenterX();
        // The pivot is set below the bounds center by 9/54 (one sixth) of the height; a height of
        // 54 puts the pivot 9 units lower.
        double yc = sp.getBounds2D().getCenterY() +
                9 * ( sp.getBounds2D().getHeight() / 54 );
        AffineTransform af = new AffineTransform();
        af.rotate( angle, xc, yc );
        return af.createTransformedShape( sp );

    }

    public BufferedImage randomRotatedImage( Image img ) {

        int w = img.getWidth( null );
        int h = img.getHeight( null );

        // rotate the image bounds by both random angles, then get the size covering both
        double angle = Math.random() * Math.PI / 9;
        double total = angle + Math.random() * Math.PI / 9;
        Shape sp = this.rotateShapeKeepCenter( new java.awt.geom.Rectangle2D.Double( 0, 0, w, h ), angle );
        Shape sp2 = this.rotateShapeKeepCenter( new java.awt.geom.Rectangle2D.Double( 0, 0, w, h ), total );

        // Truncating to int can crop up to one pixel of the rotated corners.
        int ww = (int) Math.max( sp.getBounds2D().getWidth(), sp2.getBounds2D().getWidth() );
        int wh = (int) Math.max( sp.getBounds2D().getHeight(), sp2.getBounds2D().getHeight() );

        // create a buffered image of this size
        BufferedImage ibuf = new BufferedImage( ww, wh, BufferedImage.TYPE_INT_ARGB );
        Graphics2D g = (Graphics2D) ibuf.getGraphics();

        // first random rotation
        double ang = angle;
        // The second rotation adds to the first on the same graphics, so the last draw is turned
        // by the sum, up to nearly 40 degrees; the canvas is sized for both rotations.
        g.rotate( ang, ww / 2, wh / 2 );
        // The image is drawn twice, both copies blended on the transparent canvas.
        g.drawImage( img, ww / 2 - w / 2, wh / 2 - h / 2, w, h, null );
        // second random rotation, added to the first
        ang = total - angle;
        g.rotate( ang, ww / 2, wh / 2 );
        g.drawImage( img, ww / 2 - w / 2, wh / 2 - h / 2, w, h, null );

        g.dispose();
        return ibuf;
    }

    public BufferedImage rotateImage( Image img, double angle ) {
        int w = img.getWidth( null );
        int h = img.getHeight( null );
        Shape sp = this.rotateShapeKeepCenter( new java.awt.geom.Rectangle2D.Double( 0, 0, w, h ), angle );
        int ww = (int) sp.getBounds2D().getWidth();
        int wh = (int) sp.getBounds2D().getHeight();
        // create a buffered image of this size
        BufferedImage ibuf = new BufferedImage( ww, wh, BufferedImage.TYPE_INT_ARGB );
        Graphics2D g = (Graphics2D) ibuf.getGraphics();
        // Rotation pivots on the canvas center, where the source is centered.
        g.rotate( angle, ww / 2.0d, wh / 2.0d );
        g.drawImage( img, ( ww - w ) / 2, ( wh - h ) / 2, null );
        g.dispose();
        return ibuf;
    }

    /**
     * get a point rotated around a given pivot
     */
    public Point2D.Double rotatePointAround( Point2D.Double pt, double angle, double xc, double yc ) {
        // Returns the same instance, not a copy, when nothing changes; callers that mutate the
        // result also change the argument.
        if( angle==0.0 ) {
            return pt;
        }
        double rc = pt.distance( xc, yc );
        if( rc==0 ) {
            // pivot is the point itself, we're done !
            return pt;
        }
        double dx = pt.getX() - xc;
        double dy = pt.getY() - yc;
        // find pt's angle around pivot
        double pa = Math.atan2( dy, dx );
        pa += angle;
        // now rotate pt
        double px = rc * Math.cos( pa );
        double py = rc * Math.sin( pa );

        return new Point2D.Double( px + xc, py + yc );
    }

    public Point2D.Double rotatePointDouble( Point2D.Double pt, double a, double xc, double yc ) {
        if( a==0.0 ) {
            return pt;
        }
        // pt coordinates relative to center
        double xr = pt.getX() - xc;
        double yr = pt.getY() - yc;
        // pt coordinates rotated relative to center
        double xp = xr * Math.cos( a ) - yr * Math.sin( a );
        double yp = xr * Math.sin( a ) + yr * Math.cos( a );
        // absolute rotated coordinates:
        return new Point2D.Double( xp + xc, yp + yc );
    }

    public Point rotateIntPoint( Point pt, double a, double xc, double yc ) {
        if( a==0.0 ) {
            return pt;
        }        // pt coordinates relative to center
        double xr = pt.getX() - xc;
        double yr = pt.getY() - yc;
        // pt coordinates rotated relative to center
        double xp = xr * Math.cos( a ) - yr * Math.sin( a );
        double yp = xr * Math.sin( a ) + yr * Math.cos( a );

        // The cast truncates toward zero, so -0.6 becomes 0, not -1.
        return new Point( (int) ( xp + xc ), (int) ( yp + yc ) );
    }

    public Point2D rotatePoint2D( Point2D pt, double a, double xc, double yc ) {
        // A null point is passed through unchanged instead of throwing.
        if( a==0.0 || pt==null ) {
            return pt;
        }        // pt coordinates relative to center
        double xr = pt.getX() - xc;
        double yr = pt.getY() - yc;
        // pt coordinates rotated relative to center
        double xp = xr * Math.cos( a ) - yr * Math.sin( a );
        double yp = xr * Math.sin( a ) + yr * Math.cos( a );

        return new Point2D.Double( xp + xc, yp + yc );
    }

    public Point rotateOffsetPoint( Point pt, double a, double xc, double yc, double xo, double yo ) {
        if( a==0 || pt==null ) {
            return pt;
        }
        // pt coordinates relative to center
        double xr = pt.getX() - xc;
        double yr = pt.getY() - yc;
        // pt coordinates rotated relative to center
        double xp = xr * Math.cos( a ) - yr * Math.sin( a );
        double yp = xr * Math.sin( a ) + yr * Math.cos( a );

        // The offset (xo, yo) is added after rotation, so it is never rotated itself.
        return new Point( (int) ( xp + xc + xo ), (int) ( yp + yc + yo ) );
    }

    /**
     * compute the change in center point when rotating a shape about the center of its bounds
     *
     * @return offset in x and y (2 element) array
     */

    public double[] rotationCenterDelta( Shape sp, double rot ) {
        // Both entries stay 0 for a zero angle, a null shape or an unchanged center.
        double[] dd = {0.0d, 0.0d};
        if( rot==0.0 || sp==null ) {
            return dd;
        }
        AffineTransform af = new AffineTransform();
        Rectangle2D bd = sp.getBounds2D();
        af.rotate( rot, bd.getCenterX(), bd.getCenterY() );
        Shape np = af.createTransformedShape( sp );
        // delta of the center
        if( sp.getBounds2D().getCenterX()!=np.getBounds2D().getCenterX() ||
                sp.getBounds2D().getCenterY()!=np.getBounds2D().getCenterY() ) {
            // Entries are old center minus new center, the translation that would restore the
            // center.
            dd[0] = sp.getBounds2D().getCenterX() - np.getBounds2D().getCenterX();
            dd[1] = sp.getBounds2D().getCenterY() - np.getBounds2D().getCenterY();
        }
        return dd;
    }


    /**
     * rotate about the center of the bounds, then translate so that the center of the bounds is unchanged
     */

    public Shape rotateShapeKeepCenter( Shape sp, double rot ) {
        if( rot==0.0 || sp==null ) {
            return sp;
        }
        AffineTransform af = new AffineTransform();
        Rectangle2D bd = sp.getBounds2D();
        af.rotate( rot, bd.getCenterX(), bd.getCenterY() );
        Shape np = af.createTransformedShape( sp );
        // delta of the center
        if( sp.getBounds2D().getCenterX()!=np.getBounds2D().getCenterX() ||
                sp.getBounds2D().getCenterY()!=np.getBounds2D().getCenterY() ) {
            AffineTransform an = new AffineTransform();
            an.translate( sp.getBounds2D().getCenterX() - np.getBounds2D().getCenterX(),
                    sp.getBounds2D().getCenterY() - np.getBounds2D().getCenterY() );
            np = an.createTransformedShape( np );
        }
        return np;

    }

    /**
     * perform rotation, around the centre of the shape's bounds
     */

    public Shape rotateShapeAboutCenter( Shape sp, double rot ) {
        // Unlike rotateShapeKeepCenter, any shift of the bounds center after rotation is left in
        // place.
        if( rot==0.0 || sp==null ) {
            return sp;
        }
        AffineTransform af = new AffineTransform();
        Rectangle2D bd = sp.getBounds2D();
        af.rotate( rot, bd.getCenterX(), bd.getCenterY() );
        return af.createTransformedShape( sp );

    }

    Shape rotateShape( Shape sp, double angle, double xc, double yc ) {
        if( angle==0.0 ) {
            return sp;
        }
        AffineTransform af = new AffineTransform();
        af.rotate( angle, xc, yc );

        return af.createTransformedShape( sp );
    }

    Shape rotateShapeToCenter( Shape sp, double angle, double xc, double yc ) {
        if( angle==0.0 ) {
            return sp;
        }
        AffineTransform af = new AffineTransform();
        af.rotate( angle, xc, yc );
        Shape np = af.createTransformedShape( sp );// now rotated, center has changed ?
        // Here the pivot itself becomes the new bounds center, so a pivot away from the shape
        // moves the shape onto the pivot.
        if( xc!=np.getBounds2D().getCenterX() || yc!=np.getBounds2D().getCenterY() ) {
            // restore center
            AffineTransform an = new AffineTransform();
            an.translate( xc - np.getBounds2D().getCenterX(),
                    yc - np.getBounds2D().getCenterY() );
            np = an.createTransformedShape( np );
        }
        return np;
    }

    Shape rotateShapeAround( Shape sp, double angle, double xc, double yc ) {
        if( angle==0.0 ) {
            return sp;
        }
        AffineTransform af = new AffineTransform();
        af.rotate( angle, xc, yc );

        return af.createTransformedShape( sp );
    }

    Shape rotateShapeAroundCenter( Shape sp, double angle, double xc, double yc ) {
        if( angle==0.0 ) {
            return sp;
        }
        AffineTransform af = new AffineTransform();
        af.rotate( angle, xc, yc );

        return af.createTransformedShape( sp );
    }


    // create a new area from the bounds of a shape (0: scaled shape, 1-4: ellipse in one part of the bounds),
    // optionally rotated around a pivot or around its center
    Area createRotatedArea( Shape roto, int shape, double angle, double ignoredValue, double pivotX, double pivotY, double sized, boolean rotateAroundPivot ) {
        // A null source yields a null area, not an empty one.
        if( roto==null ) {
            return null;
        }
        Ellipse2D el = null;
        Rectangle2D bd = roto.getBounds2D();
        double w = bd.getWidth();
        double h = bd.getHeight();
        double cx = bd.getCenterX();
        double cy = bd.getCenterY();
        double x = bd.getX();
        double y = bd.getY();
        Area ar = null;

        double dw = 0.0d;
        double dh = 0.0d;
        // A negative sized value can shrink the area by at most half the width on each side, so
        // the scale floors at zero instead of flipping the shape.
        if( sized<-w / 2 ) {
            dw = -w / 2;
        } else {
            dw = sized;
        }
        if( sized<-h / 2 ) {
            dh = -h / 2;
        } else {
            dh = sized;
        }
        // With w 100 and sized 10, scaleX is 120/100 = 1.2; a zero-width or zero-height bound
        // gives a division by zero here.
        double scaleX = ( w + 2 * dw ) / w;
        double scaleY = ( h + 2 * dh ) / h;
        if( shape==0 ) {
            try {
                // If the area cannot be scaled, a slightly enlarged ellipse over the bounds (2
                // units out on each side) is used instead.
                ar = scaleShape( new Area( roto ), scaleX, scaleY );
            } catch( Throwable e ) {
                el = new Ellipse2D.Double( x - 2.0d, y - 2.0d, w + 4.0d, h + 4.0d );
            }

        } else if( shape==1 ) {
            // Shapes 1 to 4 each put a half-size ellipse (grown by the sized offset) in one part
            // of the bounds, each shifted one unit up and left.
            el = new Ellipse2D.Double( cx - 1.0d, cy - h / 4.0d - 1, w / 2.0d + dw, h / 2.0d + dh );
        } else if( shape==3 ) {
            el = new Ellipse2D.Double( x - 1.0d, cy - h / 4.0d - 1, w / 2.0d + dw, h / 2.0d + dh );
        } else if( shape==4 ) {
            el = new Ellipse2D.Double( cx - 1.0d - w / 4.0d, y - 1.0d, w / 2.0d + dw, h / 2.0d + dh );
        } else if( shape==2 ) {
            el = new Ellipse2D.Double( cx - w / 4.0d - 1, cy - 1.0d, w / 2.0d + dw, h / 2.0d + dh );
        }

        if( el!=null ) {
            ar = new Area( el );
        }
        // rotate unless the angle is zero or a full turn
        if( angle!=0.0d && angle!=2 * Math.PI ) {

            if( rotateAroundPivot ) {

                ar = rotateAreaAround( ar, angle, pivotX, pivotY );
            } else {
                // Without the pivot flag, the area turns about the center of the original bounds,
                // not the scaled area's center.
                ar = rotateArea( ar, angle, cx, cy );
            }
        }
        return ar;

    }


    /**
     * texture paint made from a faded image of the color, alpha is clamped to [0, 1]
     */
    TexturePaint createFadedPaint( Color color, float alpha ) {
        if( color==null ) {
            return null;
        }
        // Clamping keeps out-of-range alpha from reaching the faded image.
        if( alpha<0 ) {
            alpha = 0f;
        } else if( alpha>1.0f ) {
            alpha = 1.0f;
        }
        BufferedImage img = createFadedImage( color, alpha );
        return new TexturePaint( img, new Rectangle2D.Float( 0, 0, img.getWidth(), img.getHeight() ) );

    }

    TexturePaint createTexturePaint( TPP tpp ) {
        // Every link of the chain is checked, so a partial TPP gives null instead of an exception.
        if( tpp==null || tpp.getSi()==null || tpp.getSi().getI()==null ) {
            return null;
        }
        return new TexturePaint( toBufferedImage( tpp.getSi().getI() ),
                new Rectangle2D.Float( tpp.getX(), tpp.getY(), tpp.getW(), tpp.getH() ) );

    }

    TexturePaint createTiledPaint( BufferedImage bi, int w, int h ) {
        if( bi==null || w<1 || h<1 ) {
            return null;
        }
        // The anchor grows one unit on each side, so a tile covers w+2 by h+2 starting at (-1,
        // -1).
        return new TexturePaint( bi, new Rectangle2D.Float( -1.0f, -1.0f, w + 2, h + 2 ) );
    }

    /**
     * create a centered rectangle for a textured paint
     */
    TexturePaint createCenteredPaint( BufferedImage bi, int w, int h, double centerX, double centerY ) {
        if( bi==null || w<1 || h<1 ) {
            return null;
        }
        // w / 2 is integer division, so an odd width puts the anchor half a unit off center; w 5
        // at centerX 10 gives x = 10 - 2 - 1 = 7.
        return new TexturePaint( bi, new Rectangle2D.Double( centerX - w / 2 - 1, centerY - h / 2 - 1, w + 2, h + 2 ) );
    }


}
