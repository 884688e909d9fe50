package com.calvitia.magicbrush;

/**
 * Gradient stroke renderer API.
 */
public interface GradientRenderer {
    /**
     * Draw a gradient stroke.
     * @param paint gradient paint.
     * @param size buffer size.
     * @param reverse reversed stroke flag.
     */
    void draw(MyGradientPaint paint, int size, boolean reverse);
}
