package com.calvitia.magicbrush;

import java.awt.Shape;
import java.awt.geom.Area;

/**
 * The geometry ThumbnailRenderer lays its frames out with: the page's clip scaled to the frame and
 * moved into place.
 */
public class Layout {

    private final ShapeOps ops = new ShapeOps();

    /** The area scaled about the origin. */
    public Area createClip(Area area, float sx, float sy) {
        // Scaling about the origin moves an area's position as well, so translate comes afterwards
        // to put it in place.
        return ops.scaleArea(area, sx, sy);
    }

    public Area translate(Area area, double dx, double dy) {
        return ops.translateArea(area, dx, dy);
    }

    /** The shape scaled by the factor on both axes. */
    public Shape scale(Shape shape, double factor) {
        return ops.scaleUniform(shape, factor);
    }
}
