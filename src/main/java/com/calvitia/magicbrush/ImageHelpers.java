package com.calvitia.magicbrush;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Image helpers of the filters.
 */
public class ImageHelpers {

    public static class ImageResizer {

        /** A copy of the image drawn at the size with the interpolation hint. */
        public BufferedImage resize(BufferedImage image, int width, int height, Object interpolation) {
            // Always ARGB, whatever the source type, so transparency survives the resize.
            BufferedImage resized = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = resized.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation);
            g.drawImage(image, 0, 0, width, height, null);
            // The image keeps what was drawn; only the graphics context is released.
            g.dispose();
            return resized;
        }
    }
}
