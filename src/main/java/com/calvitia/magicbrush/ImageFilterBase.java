package com.calvitia.magicbrush;

import java.awt.Graphics2D;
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
            if (image == null || image instanceof BufferedImage) {
                return (BufferedImage) image;
            }
            int w = image.getWidth(null);
            int h = image.getHeight(null);
            if (w <= 0 || h <= 0) {
                return null;
            }
            BufferedImage copy = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = copy.createGraphics();
            g.drawImage(image, 0, 0, null);
            g.dispose();
            return copy;
        }
    }
}
