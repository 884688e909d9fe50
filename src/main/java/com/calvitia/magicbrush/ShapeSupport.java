package com.calvitia.magicbrush;

/**
 * Holder of the shape classes' base.
 */
public class ShapeSupport {

    /**
     * Base of shapes.ShapeBuilder (and AreaShapeBuilder) and ShapeGeometry: the toolkit's ShapeBase.
     */
    public static class ShapeBase extends com.calvitia.magicbrush.ShapeBase {
    }
}
