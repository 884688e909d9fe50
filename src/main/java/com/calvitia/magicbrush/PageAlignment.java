package com.calvitia.magicbrush;

/**
 * Where a page's image is placed in the imageable area (PrintPreviewDialog).
 */
public interface PageAlignment {
    /**
     * Horizontal values are 1 to 3 and vertical values 4 to 6; none is 0.
     */
    int LEFT = 1;
    int CENTER = 2;
    int RIGHT = 3;
    int TOP = 4;
    int MIDDLE = 5;
    int BOTTOM = 6;
}
