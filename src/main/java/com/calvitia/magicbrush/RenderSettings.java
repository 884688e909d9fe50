package com.calvitia.magicbrush;

import java.awt.RenderingHints;

/**
 * The rendering hints the image effects draw with.
 */
public class RenderSettings {

    public static class Hints {
        /**
         * Bilinear interpolation: smoother than nearest-neighbour when images are scaled or
         * rotated.
         */
        public static final Object INTERPOLATION_HINT = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
    }
}
