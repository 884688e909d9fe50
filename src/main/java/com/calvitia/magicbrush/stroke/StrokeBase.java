package com.calvitia.magicbrush.stroke;

import com.calvitia.magicbrush.GeometryTransforms;
import com.calvitia.magicbrush.ShapeBase;
import com.calvitia.magicbrush.ShapeOps;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Base of the stroke helpers (BrushShapes, BrushGeometry): rotation of points and paths, image
 * conversion and scaling, held by GeometryTransforms, ShapeOps and ShapeBase, and the drawing of
 * a brush image along a stroke shape.
 */
public class StrokeBase {

    private static final GeometryTransforms TRANSFORMS = new GeometryTransforms();

    protected Point2D.Double rotatePoint(Point2D.Double point, double angle, double xc, double yc) {
        return TRANSFORMS.rotatePointAround(point, angle, xc, yc);
    }

    /** Rotates the path about the centre of its bounds. */
    protected Shape rotatePath(GeneralPath path, double angle) {
        return TRANSFORMS.rotateShapeAboutCenter(path, angle);
    }

    protected BufferedImage toBufferedImage(Image image) {
        return ShapeOps.toBufferedImage(image);
    }

    protected BufferedImage scaleImage(BufferedImage image, double width, double height) {
        return ShapeBase.scaleImage(image, width, height);
    }

    /**
     * Draws the brush image over the shape's bounds, turned by rotation about their centre and
     * clipped to the shape. The alphaCurve and mask flags change nothing here.
     */
    protected void paintStroke(BufferedImage brush, Graphics2D dest, Shape shape, double rotation, boolean alphaCurve, boolean mask) {
        if (brush == null || shape == null) {
            return;
        }
        Rectangle2D rect = shape.getBounds2D();
        // Bounds narrower or shorter than one pixel draw nothing, so the image is never scaled to
        // a zero size.
        if (rect.getWidth() < 1 || rect.getHeight() < 1) {
            return;
        }
        BufferedImage image = scaleImage(brush, rect.getWidth(), rect.getHeight());
        // Clip and rotation go on a copy of dest, so the caller's graphics state is unchanged. The
        // copy is disposed at the end.
        Graphics2D g = (Graphics2D) dest.create();
        g.clip(shape);
        // The clip is set before the rotation, so it stays on the unrotated shape while the image
        // turns.
        g.rotate(rotation, rect.getCenterX(), rect.getCenterY());
        // The position is truncated, so an x of 10.7 draws at 10.
        g.drawImage(image, (int) rect.getX(), (int) rect.getY(), null);
        g.dispose();
    }
}
