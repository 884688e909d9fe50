package com.calvitia.magicbrush.base;

import com.calvitia.magicbrush.BrushGeometry;
import com.calvitia.magicbrush.BrushShapes;
import com.calvitia.magicbrush.GeometryTransforms;
import com.calvitia.magicbrush.ShapeBase;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

/**
 * Base of ShapeRenderer: the toolkit's ShapeBase, with the rotations, the end points of a path
 * and the image drawing it calls, held by GeometryTransforms, BrushGeometry and BrushShapes.
 */
public class ShapeRendererBase extends ShapeBase {

    /**
     * These helpers are shared by every renderer instance.
     */
    private static final GeometryTransforms TRANSFORMS = new GeometryTransforms();
    private static final BrushGeometry GEOMETRY = new BrushGeometry();
    private static final BrushShapes STROKES = new BrushShapes();

    /** The current brush width; the halo around a shape is six of it. */
    protected double brushWidth = 1.0;

    /** Draws the image scaled to the shape's bounds and clipped to the shape. */
    protected void drawImageOnShape(BufferedImage image, Graphics2D g, Shape shape) {
        STROKES.drawImageInShape(image, g, shape);
    }

    /** Rotates the shape about the centre of its bounds. */
    protected Shape offsetShape(Shape shape, double angle) {
        return rotateShape(shape, angle);
    }

    protected Shape rotateShapeAround(Shape shape, double angle, double xc, double yc) {
        // The pivot is (xc, yc) rather than the centre of the bounds.
        return rotateShape(shape, angle, xc, yc);
    }

    protected double[][] getEndpoints(GeneralPath path) {
        return GEOMETRY.toPointArray(path);
    }

    protected Point2D.Double rotatePoint(Point2D.Double point, double angle, double xc, double yc) {
        // Rotates about (xc, yc), not about the origin.
        return TRANSFORMS.rotatePointAround(point, angle, xc, yc);
    }
}
