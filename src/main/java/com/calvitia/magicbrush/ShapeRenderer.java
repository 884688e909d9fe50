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

/**
 *
 * Rendering Shapes
 */
public class ShapeRenderer extends ShapeRendererBase
{
    RadialGradientPaint createRadialGradientPaint(RGPP rgpp)
    {
        if (rgpp == null) return null;
        return new RadialGradientPaint
        (
            new Point2D.Float(rgpp.getCx(), rgpp.getCy()),
            rgpp.getR(),
            new Point2D.Float(rgpp.getFx(), rgpp.getFy()),
            rgpp.getFs(),
            PaintHelper.toColors(rgpp.getCs()),
            PaintHelper.toCycleMethod(rgpp.getCmi()),
            PaintHelper.toColorSpace(rgpp.getCsi()),
            rgpp.getAtf()
        );
    }

    GradientPaint createGradientPaint(GPP gpp)
    {
        if (gpp == null) return null;
        return new GradientPaint(gpp.getX1(), gpp.getY1(), new Color(gpp.getC1()), gpp.getX2(), gpp.getY2(), new Color(gpp.getC2()), gpp.isC());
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
        // Shapes narrower or shorter than one pixel are skipped, since there is nothing visible to
        // fill.
        if (width >= 1 && height >= 1)
        {
            // Clipping is applied to a copy of the graphics, so the caller's clip stays unchanged;
            // the copy is disposed after drawing.
            final Graphics2D gc = (Graphics2D) g.create();
            gc.setClip(shape);
            // The image is stretched one pixel past the bounds on each side, so it is (int)width +
            // 2 by (int)height + 2; truncating the bounds could otherwise leave uncovered edge
            // pixels inside the clip.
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

        final int W = (int) Math.ceil(shape.getBounds2D().getWidth());
        final int H = (int) Math.ceil(shape.getBounds2D().getHeight());
        if (W >= 1 && H >= 1)
        {
            // The shape is turned by -rx before the graphics is turned by +rx, so after the
            // rotation the fill lands back on the original outline while the texture appears
            // rotated.
            final Shape s = offsetShape(shape, -rx);

            g.rotate(rx, cx, cy);
            // The texture tile is centred on (cx, cy). W/2 and H/2 are integer divisions, so for W
            // = 5 the tile starts at cx - 2 and is 7 wide.
            g.setPaint(new java.awt.TexturePaint(image, new Rectangle2D.Double(cx - W/2, cy - H/2, W + 2, H + 2)));
            g.fill(s);
            // Undoing the rotation restores the caller's transform. The paint set above is left in
            // place.
            g.rotate(-rx, cx, cy);
        }
    }

    private Shape createLineShape(double x1, double y1, double x2, double y2, double thickness)
    {
        final Line2D.Double line = new Line2D.Double(x1, y1, x2, y2);

        double l = line.getP1().distance(line.getP2());
        // A line shorter than one pixel still gets a one-pixel-long rectangle.
        if (l < 1) l = 1;

        final double x = x1 - .5;
        final double y = y1 - thickness / 2;

        // Math.asin takes the raw y difference rather than a normalized sine, so it yields a real
        // angle only while |y2 - y1| <= 1; a larger drop gives NaN.
        double rx   = Math.asin(y2 - y1);
        Shape  rect = new Rectangle2D.Double(x, y, l, thickness);
        // A rectangle of length 1 is never rotated.
        if (l > 1)
        {
            rect = rotateShapeAround(rect, rx, x1, y1);
        }

        return rect;
    }

    public Shape createHaloShape(Shape shape)
    {
        // The halo band is six brush widths thick.
        return strokeShape(shape, 6 * brushWidth);
    }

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

            // A path is turned into a band only when it has exactly two endpoints. Any other path,
            // or any other shape type, is returned unchanged.
            if (points != null && points.length == 2)
            {
                result = createLineShape(points[0][0], points[0][1], points[1][0], points[1][1], thickness);
            }
        }

        return result;
    }

    public Shape createLineRect(Line2D.Double line, double thick)
    {
        Shape  rect = null;
        // The rectangle is built horizontally around the line's centre and is then rotated onto
        // the line. It extends thick/2 past each end, so it is l + thick long.
        double l    = line.getP1().distance(line.getP2()); // Length of the line (x direction).

        // A vertical line has no finite slope for atan, so it gets an upright rectangle instead of
        // being rotated.
        if (line.getP2().getX() != line.getP1().getX())
        {
            rect = new Rectangle2D.Double(line.getBounds2D().getCenterX() - l/2 - thick/2, line.getBounds2D().getCenterY() - thick/2, l + thick, thick);
            // atan of the slope lies in (-pi/2, pi/2). A line drawn right to left therefore gets
            // the same angle as its mirror, which is fine for a rectangle symmetric about its
            // centre.
            rect = rotateShape(rect, Math.atan((line.getP2().getY() - line.getP1().getY()) / (line.getP2().getX() - line.getP1().getX())));
        }
        else
        {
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
        final Line2D.Double line = new Line2D.Double(x1, y1, x2, y2);

        double      rx = line.getBounds2D().getCenterX();
        double      ry = line.getBounds2D().getCenterY();


        GeneralPath path = new GeneralPath();

        // In the non-vertical case the points are rotated so the chord lies horizontally. The
        // band's upper and lower edges are then offset in y and rotated back by rAngle. A vertical
        // chord offsets the edges in x instead.
        if (line.getP2().getX() != line.getP1().getX())
        {
            // determine the rotate angle.
            double rAngle = Math.atan((line.getP2().getY() - line.getP1().getY()) / (line.getP2().getX() - line.getP1().getX()));

            // Rotate the points so that the line lies horizontally around its center.
            Point2D.Double lp1 = rotatePoint(new Point2D.Double(x1,    y1),    -rAngle, rx, ry);
            Point2D.Double cp1 = rotatePoint(new Point2D.Double(cx1,   cy1),   -rAngle, rx, ry);
            Point2D.Double cp2 = rotatePoint(new Point2D.Double(cx2,   cy2),   -rAngle, rx, ry);
            Point2D.Double lp2 = rotatePoint(new Point2D.Double(x2,    y2),    -rAngle, rx, ry);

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

            path.lineTo(x24, y24);
            // The lower edge is traced backwards, so together with the upper edge it forms one
            // continuous outline.
            path.curveTo(x23, y23, x22, y22, x21, y21);

            // With zero or negative thickness the outline is left open.
            if (thick > 0) path.closePath();

            path = new GeneralPath(rotateShape(path, rAngle));
        }
        else
        {
            Point2D.Double lp1 = new Point2D.Double(x1,  y1);
            Point2D.Double cp1 = new Point2D.Double(cx1, cy1);
            Point2D.Double cp2 = new Point2D.Double(cx2, cy2);
            Point2D.Double lp2 = new Point2D.Double(x2,  y2);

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


}
