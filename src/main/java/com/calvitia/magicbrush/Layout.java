package com.calvitia.magicbrush;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;

/**
 * The geometry ThumbnailRenderer lays its frames out with: the page's clip scaled to the frame and
 * moved into place.
 */
public class Layout {

    /** The area scaled about the origin. */
    public Area createClip(Area area, float sx, float sy) {
        return area.createTransformedArea(AffineTransform.getScaleInstance(sx, sy));
    }

    public Area translate(Area area, double dx, double dy) {
        return area.createTransformedArea(AffineTransform.getTranslateInstance(dx, dy));
    }

    /** The shape scaled by the factor on both axes. */
    public Shape scale(Shape shape, double factor) {
        return AffineTransform.getScaleInstance(factor, factor).createTransformedShape(shape);
    }
}
