package com.calvitia.magicbrush.filter;

/**
 * Tests on ARGB pixel values.
 */
public class PixelUtils {

    /** Whether the pixel is black: not transparent, with no red, green or blue. */
    public static boolean isBlack(int argb) {
        // Any nonzero alpha counts, so 0x01000000 is black but 0x00000000 is not.
        return (argb >>> 24) != 0 && (argb & 0xffffff) == 0;
    }
}
