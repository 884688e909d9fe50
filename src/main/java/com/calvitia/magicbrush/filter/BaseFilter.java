package com.calvitia.magicbrush.filter;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Base of the filters that work on the ARGB pixels of an image.
 */
public abstract class BaseFilter {

    /** The value a filter writes into the pixels it clears. */
    protected int fillValue = 0;

    /**
     * pixels holds width*height ARGB values in row order, width values per row.
     */
    protected abstract int[] filter(int width, int height, int[] pixels, Rectangle selection);

    /** A new image of the filtered pixels of the image. */
    public BufferedImage filter(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        // The whole image is read as a single array, and the selection is the full image. The
        // result is always TYPE_INT_ARGB, whatever the source type.
        result.setRGB(0, 0, w, h, filter(w, h, image.getRGB(0, 0, w, h, null, 0, w), new Rectangle(w, h)), 0, w);
        return result;
    }
}
