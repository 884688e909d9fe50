package com.calvitia.magicbrush;

import java.awt.Image;
import java.awt.RenderingHints;

/**
 * Base of ImageEffects.
 */
public class ImageSupport {

    public static class ImageBase extends ImageFilterBase.FilterBase {

        /** The factor the checker paint's squares are drawn at. */
        static final double RENDER_QUALITY = 2;

        /** The image scaled to the size. */
        Image resize(Image image, int width, int height) {
            // Converted to a BufferedImage first because the resizer takes only those; bilinear
            // smoothing.
            return new ImageHelpers.ImageResizer().resize(toBufferedImage(image), width, height,
                    RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        }
    }
}
