package com.calvitia.magicbrush;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * Base of the effects drawn around an area (GlowEffect).
 */
public class BrushEffects {

    public static class BrushEffect {

        /**
         * The number of passes of an effect of the type (6 outline, 5 blur, 2 shadow) at the zoom
         * and ratio, for a total strength: about half of (1 - ratio) * step + total * step / 10,
         * the step 20, 10 or 1 for zoom 1, 2 or 3.
         */
        int computeSize(int type, int zoom, float ratio, int total) {
            if (total <= 0) {
                return 0;
            }
            int step = zoom == 1 ? 20 : zoom == 3 ? 1 : 10;
            double weight = type == 6 || type == 5 || type == 2 ? 1.0 : 0.0;
            int result = (int) Math.round(((weight * (1.0 - ratio) * step) + (total * step * 0.1)) / 2);
            return total <= 1 && result > 1 ? 1 : result;
        }

        /** The area scaled about its centre, so that it grows evenly on every side. */
        Area scaleArea(Area area, double sx, double sy) {
            Rectangle2D r = area.getBounds2D();
            AffineTransform t = AffineTransform.getTranslateInstance(r.getCenterX(), r.getCenterY());
            t.scale(sx, sy);
            t.translate(-r.getCenterX(), -r.getCenterY());
            return area.createTransformedArea(t);
        }

        Area translateArea(Area area, int dx, int dy) {
            return area.createTransformedArea(AffineTransform.getTranslateInstance(dx, dy));
        }
    }
}
