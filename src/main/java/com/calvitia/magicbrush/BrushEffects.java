package com.calvitia.magicbrush;

import java.awt.geom.Area;

/**
 * Base of the effects drawn around an area (GlowEffect).
 */
public class BrushEffects {

    public static class BrushEffect {

        /**
         * The number of passes of an effect of the type (6 outline, 5 blur, 2 shadow) at the zoom
         * and ratio, for a total strength: that of the image brushes.
         */
        int computeSize(int type, int zoom, float ratio, int total) {
            // Uses BrushImageBase's count, so effects and image brushes agree on the number of
            // passes.
            return new BrushImageBase().computeCount(type, zoom, ratio, total);
        }

        /** The area scaled about its centre, so that it grows evenly on every side. */
        Area scaleArea(Area area, double sx, double sy) {
            // About the centre rather than the origin, which would also shift the area.
            return new ShapeOps().scaleAreaAroundCenter(area, sx, sy);
        }

        Area translateArea(Area area, int dx, int dy) {
            return new ShapeOps().translateArea(area, dx, dy);
        }
    }
}
