/*
 * Turns stored paint and shape settings into Java2D objects for brush painting, and draws images
 * into shapes. createPaint picks a solid color, a linear or radial gradient, a text paint or an
 * image texture by the numeric code from getSpid, and shifts gradients by the caller's
 * translation. strokeShape, createLineRect, createLineShape and createCurvedBand turn lines and
 * Bezier curves into rectangles or bands of a given thickness, rotating them through inherited
 * helpers. createShape builds fixed brush outlines in a 36-unit box. The loading methods read
 * image files from disk, scale them and wrap them as icons.
 */
package com.calvitia.magicbrush;

import com.calvitia.magicbrush.base.ShapeRendererBase;
import com.calvitia.mb.shape.GPP;
import com.calvitia.mb.shape.RGPP;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.TPP;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.QuadCurve2D;
import java.awt.geom.RoundRectangle2D;
import java.io.File;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 *
 * Rendering Shapes
 * Builds paints, brush shapes and images used for brush stroke painting.
 */
public class ShapeRenderer extends ShapeRendererBase
{
    /**
     * Builds a radial gradient directly from the RGPP values, with colors, cycle method and color
     * space converted by GradientSettings and getAtf used as the gradient transform. A null
     * argument gives null. The RadialGradientPaint constructor throws IllegalArgumentException for
     * a non-positive radius or when fractions and colors differ in length, and nothing here
     * catches it.
     */
    RadialGradientPaint createRadialGradientPaint(RGPP rgpp)
    {
        if (rgpp == null) return null;
        return new RadialGradientPaint
        (
            new Point2D.Float(rgpp.getCx(), rgpp.getCy()),
            rgpp.getR(),
            new Point2D.Float(rgpp.getFx(), rgpp.getFy()),
            rgpp.getFs(),
            GradientSettings.toColors(rgpp.getCs()),
            GradientSettings.toCycleMethod(rgpp.getCmi()),
            GradientSettings.toColorSpaceType(rgpp.getCsi()),
            rgpp.getAtf()
        );
    }

    /**
     * new Color(int, true) reads each color int as ARGB, so the top byte is kept as alpha instead
     * of being forced opaque. isC becomes the cyclic flag. A null argument gives null.
     */
    GradientPaint createGradientPaint(GPP gpp)
    {
        if (gpp == null) return null;
        return new GradientPaint(gpp.getX1(), gpp.getY1(), new Color(gpp.getC1(), true), gpp.getX2(), gpp.getY2(), new Color(gpp.getC2(), true), gpp.isC());
    }

    /**
     * Draw an image clipped. I.e. clip the image by the given shape.
     *
     * @param image The image to draw
     * @param g
     * @param shape
     */
    void drawImageClipped(BufferedImage image, Graphics2D g, Shape shape)
    {
        if (image == null) return;

        final Rectangle2D bounds = shape.getBounds2D();
        final double width = bounds.getWidth();
        final double height = bounds.getHeight();
        // Shapes under one unit wide or high are skipped, so a degenerate line draws nothing.
        if (width >= 1 && height >= 1)
        {
            // Works on a copy of g, so the clip set below does not stay on the caller's context;
            // dispose releases only the copy.
            final Graphics2D gc = (Graphics2D) g.create();
            gc.setClip(shape);
            // The image is stretched to reach one unit past the truncated bounds on each side.
            // Example: bounds (10.6, 20.2, 30.5, 40.9) draw the image at (9, 19) with size 32 by
            // 42.
            gc.drawImage(image, (int)bounds.getX() - 1, (int)bounds.getY() - 1, (int)width + 2, (int)height + 2, null);
            gc.dispose();
        }
    }

    /**
     * Fill the texture within the given shape.
     *
     * @param image
     * @param g
     * @param shape The target shape to draw in.
     */
    void drawImageWithinShape(BufferedImage image, Graphics2D g, Shape shape)
    {
        // Delegates entirely to the inherited drawImageOnShape and passes the arguments through
        // unchanged.
        drawImageOnShape(image, g, shape);
    }

    /**
     * Fill with texture at the given center.
     * Rotate to (the center of) the target shape to draw in.
     *
     */
    void fillWithTexture(BufferedImage image, Graphics2D g, Shape shape, double rx, double cx, double cy)
    {
        if (image == null) return;

        // Bounds are rounded up, so a shape 6.2 wide and 3.0 high gives W 7 and H 3.
        final int W = (int) Math.ceil(shape.getBounds2D().getWidth());
        final int H = (int) Math.ceil(shape.getBounds2D().getHeight());
        if (W >= 1 && H >= 1)
        {
            // offsetShape receives the negated angle, which is the counterpart of the rotation
            // applied to g just after it.
            final Shape s = offsetShape(shape, -rx);

            g.rotate(rx, cx, cy);
            // The tile starts at cx - W/2 and cy - H/2 using integer halving, so W 7 gives cx - 3.
            // It is W + 2 by H + 2 in size, so one copy of the image spans slightly more than the
            // shape's bounds.
            g.setPaint(new java.awt.TexturePaint(image, new Rectangle2D.Double(cx - W/2, cy - H/2, W + 2, H + 2)));
            g.fill(s);
            // Turning back by -rx around the same point undoes the rotation on g. The texture
            // paint set above stays on g after the method returns.
            g.rotate(-rx, cx, cy);
        }
    }

    /**
     * Builds a rectangle of the given thickness along the segment, starting half a unit before P1
     * and centered on P1 vertically, then passes it to rotateShapeAround with the atan2 direction
     * and P1 as pivot. Length is clamped to at least one, so a zero-length segment still gives a 1
     * by thickness rectangle, and rotation is skipped at length one or less. Example: (0, 0) to
     * (3, 4) with thickness 2 gives a 5 by 2 rectangle at (-0.5, -1) and an angle of about 0.927
     * radians.
     */
    private Shape createLineShape(double x1, double y1, double x2, double y2, double thickness)
    {
        final Line2D.Double line = new Line2D.Double(x1, y1, x2, y2);

        double l = line.getP1().distance(line.getP2());
        if (l < 1) l = 1;

        final double x = x1 - .5;
        final double y = y1 - thickness / 2;

        double rx   = Math.atan2(y2 - y1, x2 - x1);
        Shape  rect = new Rectangle2D.Double(x, y, l, thickness);
        if (l > 1)
        {
            rect = rotateShapeAround(rect, rx, x1, y1);
        }

        return rect;
    }

    /**
     * The band is six brush widths thick, using the inherited brushWidth, so a brushWidth of 3
     * gives a thickness of 18.
     */
    public Shape createHaloShape(Shape shape)
    {
        return strokeShape(shape, 6 * brushWidth);
    }

    /**
     * Only Line2D.Double and Path2D.Double inputs are converted. Any other shape, including null,
     * is returned unchanged.
     */
    public Shape strokeShape(Shape shape, double thickness)
    {
        Shape result = shape;

        if (shape instanceof Line2D.Double)
        {
            final Line2D.Double line = (Line2D.Double) shape;
            result = createLineRect(line, thickness);
        }
        else if (shape instanceof Path2D.Double lineElement)
        {
            final GeneralPath path = new GeneralPath(lineElement);
            final double[][] points = getEndpoints(path);

            // A path becomes a straight band only when getEndpoints yields exactly two points. A
            // null result or any other count keeps the original outline.
            if (points != null && points.length == 2)
            {
                result = createLineShape(points[0][0], points[0][1], points[1][0], points[1][1], thickness);
            }
        }

        return result;
    }

    /**
     * Builds a rectangle thick units wide around the segment, extended by thick/2 past each end.
     * The rotation angle is the atan of the slope, which lies between -pi/2 and pi/2 and is the
     * same whichever endpoint comes first. Example: (0, 0) to (4, 0) with thick 2 gives the
     * rectangle (-1, -1, 6, 2) and an angle of 0.
     */
    public Shape createLineRect(Line2D.Double line, double thick)
    {
        Shape  rect = null;
        double l    = line.getP1().distance(line.getP2()); // Length of the line (x direction).

        // Equal x coordinates would make the slope infinite, so vertical lines take the else
        // branch and get an upright rectangle without rotation.
        if (line.getP2().getX() != line.getP1().getX())
        {
            rect = new Rectangle2D.Double(line.getBounds2D().getCenterX() - l/2 - thick/2, line.getBounds2D().getCenterY() - thick/2, l + thick, thick);
            rect = rotateShape(rect, Math.atan((line.getP2().getY() - line.getP1().getY()) / (line.getP2().getX() - line.getP1().getX())));
        }
        else
        {
            // Starts thick/2 above and left of P1. Example: (0, 0) to (0, 5) with thick 2 gives
            // (-1, -1, 2, 7).
            rect = new Rectangle2D.Double(line.getP1().getX() - thick/2, line.getP1().getY() - thick/2, thick, l + thick);
        }

        return rect;
    }

    /**
     * Create curved band bounding box of a bezier curve.
     * I.e. Create a band of width with the control lines.
     * The path is closed only when the thickness is positive.
     */
    public Shape createCurvedBand(double x1, double y1, double cx1, double cy1, double cx2, double cy2, double x2, double y2, double thick)
    {
        // The chord from the start point to the end point sets the band's orientation, and its
        // center (rx, ry) is the pivot for both rotations.
        final Line2D.Double line = new Line2D.Double(x1, y1, x2, y2);

        double      rx = line.getBounds2D().getCenterX();
        double      ry = line.getBounds2D().getCenterY();


        GeneralPath path = new GeneralPath();

        // A vertical chord would have an infinite slope, so it is built directly in the else
        // branch by offsetting the edges sideways in x.
        if (line.getP2().getX() != line.getP1().getX())
        {
            // determine the rotate angle.
            double rAngle = Math.atan((line.getP2().getY() - line.getP1().getY()) / (line.getP2().getX() - line.getP1().getX()));

            // Rotate the points so that the line lies horizontally around its center.
            Point2D.Double lp1 = rotatePoint(new Point2D.Double(x1,    y1),    -rAngle, rx, ry);
            Point2D.Double cp1 = rotatePoint(new Point2D.Double(cx1,   cy1),   -rAngle, rx, ry);
            Point2D.Double cp2 = rotatePoint(new Point2D.Double(cx2,   cy2),   -rAngle, rx, ry);
            Point2D.Double lp2 = rotatePoint(new Point2D.Double(x2,    y2),    -rAngle, rx, ry);

            // In the rotated frame the upper edge lies thick/2 above the curve. Its ends are
            // pushed thick/2 outward along x while the control points move only vertically. With
            // thick 4, the band starts 2 units before lp1 and ends 2 units after lp2.
            double x11 = lp1.x - thick/2; double y11 = lp1.y - thick/2;
            double x12 = cp1.x;           double y12 = cp1.y - thick/2;
            double x13 = cp2.x;           double y13 = cp2.y - thick/2;
            double x14 = lp2.x + thick/2; double y14 = lp2.y - thick/2;

            path.moveTo(x11, y11);
            path.curveTo(x12, y12, x13, y13, x14, y14);

            double x21 = lp1.x - thick/2; double y21 = lp1.y + thick/2;
            double x22 = cp1.x;           double y22 = cp1.y + thick/2;
            double x23 = cp2.x;           double y23 = cp2.y + thick/2;
            double x24 = lp2.x + thick/2; double y24 = lp2.y + thick/2;

            // The outline runs along the upper curve, drops to the lower end at lp2, then follows
            // the lower curve backwards with its control points in reverse order, so both edges
            // form one continuous loop.
            path.lineTo(x24, y24);
            path.curveTo(x23, y23, x22, y22, x21, y21);

            // At zero thickness both edges coincide, so the open path traces the curve out and
            // back.
            if (thick > 0) path.closePath();

            // rotateShape gets +rAngle, the opposite of the angle given to rotatePoint. The result
            // is wrapped in a new GeneralPath, so both branches return the same type.
            path = new GeneralPath(rotateShape(path, rAngle));
        }
        else
        {
            Point2D.Double lp1 = new Point2D.Double(x1,  y1);
            Point2D.Double cp1 = new Point2D.Double(cx1, cy1);
            Point2D.Double cp2 = new Point2D.Double(cx2, cy2);
            Point2D.Double lp2 = new Point2D.Double(x2,  y2);

            // For a vertical chord, the edges are offset thick/2 left and right in x. The ends
            // reach thick/2 beyond the start point in -y and beyond the end point in +y.
            double x11 = lp1.x - thick/2; double y11 = lp1.y - thick/2;
            double x12 = cp1.x - thick/2; double y12 = cp1.y;
            double x13 = cp2.x - thick/2; double y13 = cp2.y;
            double x14 = lp2.x - thick/2; double y14 = lp2.y + thick/2;

            path.moveTo(x11, y11);
            path.curveTo(x12, y12, x13, y13, x14, y14);

            double x21 = lp1.x + thick/2; double y21 = lp1.y - thick/2;
            double x22 = cp1.x + thick/2; double y22 = cp1.y;
            double x23 = cp2.x + thick/2; double y23 = cp2.y;
            double x24 = lp2.x + thick/2; double y24 = lp2.y + thick/2;

            path.lineTo(x24, y24);
            path.curveTo(x23, y23, x22, y22, x21, y21);

            if (thick > 0) path.closePath();
        }

        return path;
    }


    /**
     * Chooses the paint by getSpid: 1 takes se.getC() as is, 2 builds a linear gradient, 3 a
     * radial gradient, 4 a text paint and 5 an image texture. Any other code, a null se, or a
     * missing GPP, RGPP or TPP keeps the default black. width and height are used only by codes 3
     * and 5.
     */
    Paint createPaint(B se,
                      double width, double height, double translateX,
                      double translateY) {
        Paint paint;
        
        paint = Color.BLACK;
        
        if (se == null) return paint;
        
        if (1 == se.getSpid()) {
        	paint = se.getC();
        } 
        else if (2 == se.getSpid() && se.getGpp() != null) {
            // The gradient is rebuilt with both points moved by the translation, keeping its
            // colors and cyclic flag. Example: a point at (0, 0) with translateX 10 and translateY
            // 5 becomes (10, 5). Exceptions in this branch are not caught.
            GradientPaint gpp =
                    createGradientPaint(se.getGpp());
            // Shift both gradient points by the translation.
            paint = new GradientPaint(
                    (float)(gpp.getPoint1().getX() + translateX),
                    (float)(gpp.getPoint1().getY() + translateY),
                    gpp.getColor1(),
                    (float)(gpp.getPoint2().getX() + translateX),
                    (float)(gpp.getPoint2().getY() + translateY),
                    gpp.getColor2(),
                    gpp.isCyclic());
        } 
        else if (3 == se.getSpid() && se.getRgpp() != null) {
            // Any exception here, such as an invalid radius or fractions and colors of different
            // lengths, leaves the paint black.
            try {
                RGPP rgpp =
                        se.getRgpp();
                AffineTransform at = new AffineTransform();
                // With isCf set, gradient coordinates are measured from the top-left corner of a
                // width by height area centered on the translation. Example: translateX 60 with
                // width 100 gives an x offset of 10. Offsets are truncated to int in both
                // branches.
                if (rgpp.isCf()) {
                    at.setToTranslation(
                            (int)(translateX - (width / 2.0)),
                            (int)(translateY - (height / 2.0)));
                } else {
                    at.translate(
                            (int)(translateX), (int)(translateY));
                }
                paint = new RadialGradientPaint(
                        new Point2D.Float(rgpp.getCx(), rgpp.getCy()),
                        rgpp.getR(), new Point2D.Float(
                        rgpp.getFx(), rgpp.getFy()),
                        rgpp.getFs(), GradientSettings.toColors(rgpp.getCs()),
                        GradientSettings.toCycleMethod(rgpp.getCmi()),
                        GradientSettings.toColorSpaceType(rgpp.getCsi()), at);
            } catch (Exception ex) {
                // --- Avoid error
            }
        } else if (4 == se.getSpid() && se.getTpp() != null) {
            try {
                // A clone of the stored TPP is handed to createTextPaint. A failing clone or text
                // paint leaves the paint black.
                TPP tp = (TPP)
                        se.getTpp().clone();
                paint = createTextPaint(tp);
            } catch (Exception ex) {
                // --- Avoid error
            }
        } else if (5 == se.getSpid()) {
            BufferedImage bi = null;
            // getSi is checked first and getIi is used only when getSi is null. With neither, bi
            // stays null and createTexturePaint receives null.
            if (se.getSi() != null) {
            	bi = decodeImage(se.getSi().getI());
            } else if (se.getIi() != null) {
                bi = decodeImage(se.getIi().getI());
            }
            // Sizes are clamped to at least one before the int casts, so an area 0.4 wide gives a
            // texture width of 1 instead of 0.
            if (width < 1.0) width = 1.0;
            if (height < 1.0) height = 1.0;
            paint = createTexturePaint(
                    bi, (int)width, (int)height, translateX, translateY);
        }
        return paint;
    }
    
    
    /**
     * Builds a brush outline selected by t inside a 36 by 36 box with its origin at the top left.
     * Coordinates written as (size / 36) * n equal n because size is 36. Codes 1 to 22 are
     * handled; any other code returns null, so callers must check the result. Each call builds a
     * new path, so callers may transform it freely.
     */
    GeneralPath createShape(int t) {
        GeneralPath gp = null;
        float size = 36.0f;
        if (t == 1) {
            gp = new GeneralPath(new Line2D.Float(0, 0, size, size));
        } else if (t == 22) {
            // A quadratic arc from (0, 31) to (36, 31), pulled upward by a control point at (0.5,
            // 5).
            gp = new GeneralPath(new QuadCurve2D.Float(0, size - 5.0f, (size / 36.0f) * (1.0f / 2.0f), 5.0f, size, size - 5.0f));
        } else if (t == 2) {
            // A cubic curve from the bottom-left corner to the top-right corner, with control
            // points at (9, 14) and (27, 22).
            gp = new GeneralPath(new CubicCurve2D.Float(0, size,
                    (size / 36.0f) * 9.0f, (size / 36.0f) * 14.0f,
                    (size / 36.0f) * 27.0f, (size / 36.0f) * 22.0f,
                    size, 0));
        } else if (t == 3) {
            gp = new GeneralPath(new Ellipse2D.Float(0, 0, size, size));
        } else if (t == 4) {
            gp = new GeneralPath(new Rectangle2D.Float(0, 0, size, size));
        } else if (t == 5) {
            // The corner arc is a tenth of the size but at least 4, so 3.6 becomes 4.
            float arc = (float) (size * 0.1);
            if (arc < 4.0f) arc = 4.0f;
            gp = new GeneralPath(new RoundRectangle2D.Float(
                    0, 0, size, size, arc, arc));
        } else if (t == 6) {
            gp = new GeneralPath();
            gp.moveTo(0, size);
            gp.lineTo((size / 36.0f) * 9.0f, 0.0f);
            gp.lineTo((size / 36.0f) * 18.0f, 0.0f);
            gp.lineTo((size / 36.0f) * 12.0f, (size / 36.0f) * 27.0f);
            gp.lineTo(size, (size / 36.0f) * 27.0f);
            gp.lineTo(size, size);
            gp.closePath();
        } else if (t == 7) {
            gp = new GeneralPath();
            gp.moveTo(0.0f, size);
            gp.lineTo(size / 2.0f, 0.0f);
            gp.lineTo(size, size);
            gp.closePath();
        } else if (t == 8) {
            gp = new GeneralPath();
            gp.moveTo(0, size);
            gp.lineTo(0, 0);
            gp.lineTo(size, size);
            gp.closePath();
        } else if (t == 9) {
            gp = new GeneralPath();
            gp.moveTo(0.0f, size / 2.0f);
            gp.lineTo(size / 2.0f, 0.0f);
            gp.lineTo(size, size / 2.0f);
            gp.lineTo(size / 2.0f, size);
            gp.closePath();
        } else if (t == 10) {
            gp = new GeneralPath();
            gp.moveTo(size / 2.0f, 0.0f);
            gp.lineTo(size, (size / 36.0f) * 14.0f);
            gp.lineTo((size / 36.0f) * 29.0f, size);
            gp.lineTo((size / 36.0f) * 7.0f, size);
            gp.lineTo(0.0f, (size / 36.0f) * 14.0f);
            gp.closePath();
        } else if (t == 11) {
            gp = new GeneralPath();
            gp.moveTo(size / 2.0f, 0.0f);
            gp.lineTo(size, (size / 36.0f) * 9.0f);
            gp.lineTo(size, (size / 36.0f) * 27.0f);
            gp.lineTo(size / 2.0f, size);
            gp.lineTo(0.0, (size / 36.0f) * 27.0f);
            gp.lineTo(0.0, (size / 36.0f) * 9.0f);
            gp.closePath();
        } else if (t == 12) {
            // A seven-vertex arrow: a shaft from x 0 to 16 between y 9 and 27, and a head from x
            // 16 to the tip at (36, 18).
            gp = new GeneralPath();
            gp.moveTo(0.0f, (size / 36.0f) * 9.0f);
            gp.lineTo((size / 36.0f) * 16.0f, (size / 36.0f) * 9.0f);
            gp.lineTo((size / 36.0f) * 16.0f, 0.0f);
            gp.lineTo(size, size / 2.0f);
            gp.lineTo((size / 36.0f) * 16.0f, size);
            gp.lineTo((size / 36.0f) * 16.0f, (size / 36.0f) * 27.0f);
            gp.lineTo(0.0f, (size / 36.0f) * 27.0f);
            gp.closePath();
        } else if (t == 13) {
            // Codes 13, 14 and 15 reuse the arrow of code 12, turned by a quarter, a half and
            // three quarters of a turn about the box center (18, 18). With y pointing down, the
            // arrows point down, left and up.
            gp = createShape(12);
            AffineTransform at = new AffineTransform();
            at.rotate(Math.PI / 2.0, size / 2.0f, size / 2.0f);
            gp.transform(at);
        } else if (t == 14) {
            gp = createShape(12);
            AffineTransform at = new AffineTransform();
            at.rotate(Math.PI, size / 2.0f, size / 2.0f);
            gp.transform(at);
        } else if (t == 15) {
            gp = createShape(12);
            AffineTransform at = new AffineTransform();
            at.rotate(3 * (Math.PI / 2.0), size / 2.0f, size / 2.0f);
            gp.transform(at);
        } else if (t == 16) {
            // Ten vertices alternate between outer points and inner corners, giving five points.
            gp = new GeneralPath();
            gp.moveTo(0.0f, (size / 36.0f) * 14.0f);
            gp.lineTo((size / 36.0f) * 14.0f, (size / 36.0f) * 13.0f);
            gp.lineTo(size / 2.0f, 0.0f);
            gp.lineTo((size / 36.0f) * 22.0f, (size / 36.0f) * 13.0f);
            gp.lineTo(size, (size / 36.0f) * 14.0f);
            gp.lineTo((size / 36.0f) * 25.0f, (size / 36.0f) * 22.0f);
            gp.lineTo((size / 36.0f) * 29.0f, size);
            gp.lineTo(size / 2.0f, (size / 36.0f) * 27.0f);
            gp.lineTo((size / 36.0f) * 7.0f, size);
            gp.lineTo((size / 36.0f) * 11.0f, (size / 36.0f) * 22.0f);
            gp.closePath();
        } else if (t == 17) {
            // Eight vertices alternate between the four edge midpoints and inner corners at 14 and
            // 22.
            gp = new GeneralPath();
            gp.moveTo(0.0f, size / 2.0f);
            gp.lineTo((size / 36.0f) * 14.0f, (size / 36.0f) * 14.0f);
            gp.lineTo(size / 2.0f, 0.0f);
            gp.lineTo((size / 36.0f) * 22.0f, (size / 36.0f) * 14.0f);
            gp.lineTo(size, size / 2.0f);
            gp.lineTo((size / 36.0f) * 22.0f, (size / 36.0f) * 22.0f);
            gp.lineTo(size / 2.0f, size);
            gp.lineTo((size / 36.0f) * 14.0f, (size / 36.0f) * 22.0f);
            gp.closePath();
        } else if (t == 18) {
            // Here the arc is 3.6, above the floor of 2. The 36 by 32 rounded body is joined
            // through Area with a triangle from (3.6, 32) and (11.6, 32) down to (7.6, 36), so the
            // union becomes a single outline.
            float arc = (float) (size * 0.1);
            if (arc < 2.0f) arc = 2.0f;
            Area area = new Area(new RoundRectangle2D.Float(
                    0, 0, size, size - 4.0f, arc, arc));
            GeneralPath gp2 = new GeneralPath();
            gp2.moveTo(arc, size - 4.0f);
            gp2.lineTo(arc + 8, size - 4.0f);
            gp2.lineTo(arc + 4, size);
            gp2.closePath();
            area.add(new Area(gp2));
            gp = new GeneralPath(area);
        } else if (t == 19) {
            // An ellipse 36 wide and 32 high is merged through Area with a triangle that reaches
            // from (7, 27) down to (7, 36) at the box bottom.
            Area area = new Area(new Ellipse2D.Float(
                    0, 0, size, size - 4.0f));
            GeneralPath gp2 = new GeneralPath();
            gp2.moveTo((size / 36.0f) * 7.0f, (size / 36.0f) * 27.0f);
            gp2.lineTo((size / 36.0f) * 14.0f, (size / 36.0f) * 30.0f);
            gp2.lineTo((size / 36.0f) * 7.0f, size);
            gp2.closePath();
            area.add(new Area(gp2));
            gp = new GeneralPath(area);
        } else if (t == 20) {
            gp = new GeneralPath();
            float sx = 0.0f;
            float sy = 0.0f;
            float width = size;
            float height = size;
            // dent is 6 and dent2 is 5. Both curves join (18, 6) and (18, 36), and their control
            // points lie outside the box, at y -18 and at x 42 or -6.
            float dent = (size / 36.0f) * 6.0f;
            float dent2 = (size / 36.0f) * 5.0f;
            gp.moveTo(sx + width / 2.0f, sy + dent);
            gp.curveTo(sx + width + dent, sy + dent - dent * 4.0f,
                    sx + width + dent, sy + height - dent2,
                    sx + width / 2.0f, sy + height);
            gp.curveTo(sx - dent, sy + height - dent2,
                    sx - dent, sy + dent - dent * 4.0f,
                    sx + width / 2.0f, sy + dent);
            gp.closePath();
        } else if (t == 21) {
        	gp = new GeneralPath();
        	// unit is 1 for size 36, so the five quadratic segments run through (12, 12), (24,
        	// 12), (24, 20), (18, 28) and (12, 20) and back to the start.
        	float unit = size / 36.0f;
        	float sx = 12.0f * unit;
        	float sy = 12.0f * unit;
        	   gp.moveTo(sx, sy);
        	   gp.quadTo(18.0f * unit, 0.0f * unit, 24.0f * unit, sy);
        	   gp.quadTo(36.0f * unit, 10.0f * unit, 24.0f * unit, 20.0f * unit);
        	   gp.quadTo(32.0f * unit, 36.0f * unit, 18.0f, 28.0f * unit);
        	   gp.quadTo(4.0f * unit, 36.0f * unit, 12.0f * unit, 20.0f * unit);
        	   gp.quadTo(0.0f * unit, 10.0f * unit, 12.0f * unit, sy);
            gp.closePath();
        }
        return gp;
    }

    /**
     * Resolves the name with resolvePath and reads the file only if it exists. The image is then
     * scaled to the target size, and limitImageSize with 3840 by 2160 runs on the scaled result. A
     * missing file or any exception gives null; ImageIO.read itself returns null when no reader
     * recognises the data.
     */
    BufferedImage loadImage(
            String fileName, double targetWidth, double targetHeight) {
        String fileNameConverted
                = resolvePath(fileName);
        BufferedImage bi = null;
        try {
            File file = new File(fileNameConverted);
            if (file.exists()) {
                bi = ImageIO.read(file);
                bi = scaleImage(bi, targetWidth, targetHeight);
                bi = limitImageSize(bi, 3840, 2160);
             
            }
        } catch (Exception ex) { }
        return bi;
    }
    
    

    /**
     * Joins basePath and fileName with a slash and prefixes getBaseDirectory unless the joined
     * path already starts with it. Example: basePath icons, fileName a.png and base directory /app
     * give /app/icons/a.png. The path is resolved here and again inside loadImage. Returns null
     * when no image could be loaded.
     */
    protected ImageIcon loadIcon(
            String basePath, String fileName, boolean isResource,
            double targetWidth, double targetHeight) {
        String loadType = "APP";
        ImageIcon icon = null;
        if ("APP" == loadType) {
            String filePath = basePath + "/" + fileName;
            if (!filePath.startsWith(getBaseDirectory())) {
                filePath = getBaseDirectory() + "/" + filePath;
            }
            String filePathConverted = resolvePath(filePath);
            try {
                BufferedImage bi = loadImage(
                        filePathConverted, targetWidth, targetHeight);
                if (bi != null) {
                    icon = new ImageIcon(bi);
                }
            } catch (Exception ex) { }
        }
        return icon;
    }

    /**
     * Works like loadIcon but adds no base directory: the name is resolved, loaded and scaled
     * through loadImage, then wrapped in an ImageIcon, or null when loading fails.
     */
    protected ImageIcon loadScaledIcon(String fileName,
                                       double targetWidth,
                                       double targetHeight) {
        ImageIcon icon = null;
        try {
            BufferedImage bi = loadImage(resolvePath(fileName), targetWidth, targetHeight);
            if (bi != null) {
                icon = new ImageIcon(bi);
            }
        } catch (Exception ex) { }
        return icon;
    }
}
