package com.calvitia.magicbrush;

/**
 * Base of the brush records (BrushSettings): a record can be reset and names its type.
 */
public abstract class BrushBase {

    /** Clears the record's values; a subclass clears its own and calls this. */
    public void reset() {
    }

    /**
     * Each record type returns its own number; overriding reset is optional.
     */
    public abstract int getType();

    /** Base of BrushGeometry: the stroke helpers' base, stroke.StrokeBase. */
    public static class StrokeBase extends com.calvitia.magicbrush.stroke.StrokeBase {
    }
}
