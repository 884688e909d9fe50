package com.calvitia.magicbrush;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Base of the image filter and effect classes (ImageFilters, and ImageEffects through
 * ImageSupport.ImageBase).
 */
public class ImageFilterBase {

    public static class FilterBase {

        /**
         * The image as a BufferedImage: itself when it is one, else a copy; null for an image
         * that has not loaded.
         */
        public static BufferedImage toBufferedImage(Image image) {
            // Delegates to ShapeOps, so filters and shape code convert images the same way.
            return ShapeOps.toBufferedImage(image);
        }
    }
}
