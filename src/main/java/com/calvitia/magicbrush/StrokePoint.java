package com.calvitia.magicbrush;

/**
 * One point of a stroke on the board, as PaintThread takes it from the board's queue: where it is,
 * the brush size and angle there, the pen pressure, and which brush element draws it.
 */
class StrokePoint {

    /** The first point of a stroke (the mouse press). */
    boolean strokeStart = false;
    float x = 0f;
    float y = 0f;
    float width = 0f;
    float height = 0f;
    float pressure = 0f;
    double angle = 0.0;
    /** Index of the brush element in the board's shapes; -1: a new element. */
    short shapeIndex = -1;
    /** Insert the arc at insertIndex rather than append it. */
    boolean insert = false;
    /**
     * Used together with insert; it stays -1 unless it is set after the point is made.
     */
    int insertIndex = -1;
    Object payload = null;

    /**
     * angle, insert, insertIndex and payload keep their defaults here. shapeIndex is a short, so
     * no index above 32767 can be given.
     */
    StrokePoint(boolean strokeStart, float x, float y, float width, float height, float pressure,
            short shapeIndex) {
        this.strokeStart = strokeStart;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.pressure = pressure;
        this.shapeIndex = shapeIndex;
    }

    /** Every point is shown as soon as it is drawn. */
    boolean needsRepaint() {
        return true;
    }
}
