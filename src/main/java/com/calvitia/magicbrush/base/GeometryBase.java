package com.calvitia.magicbrush.base;

import com.calvitia.magicbrush.ShapeOps;
import java.awt.Color;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;

/**
 * Base of GeometryTransforms: scaling and rotation of areas, and the images its paints are made
 * of, held by ShapeOps.
 */
public class GeometryBase {

    /**
     * A single ShapeOps is shared by every instance.
     */
    private static final ShapeOps OPS = new ShapeOps();

    /** Scales the area about the centre of its bounds. */
    protected Area scaleShape(Area area, double factorX, double factorY) {
        return OPS.scaleAreaAroundCenter(area, factorX, factorY);
    }

    /** Rotates the area by angle about the pivot (xc, yc). */
    protected Area rotateAreaAround(Area area, double angle, double xc, double yc) {
        // The angle is in radians. A positive angle turns from +x toward +y, which is clockwise on
        // a screen whose y grows downward.
        return area.createTransformedArea(AffineTransform.getRotateInstance(angle, xc, yc));
    }

    /** Rotates the area by angle about the centre (xc, yc) of the shape it was made from. */
    protected Area rotateArea(Area area, double angle, double xc, double yc) {
        // Same as rotateAreaAround. The caller must pass the centre itself.
        return rotateAreaAround(area, angle, xc, yc);
    }

    protected BufferedImage createFadedImage(Color color, float alpha) {
        return ShapeOps.createColorImage(color, alpha);
    }

    protected BufferedImage toBufferedImage(Image image) {
        return ShapeOps.toBufferedImage(image);
    }
}
