package com.calvitia.magicbrush;

/**
 * Holder of the effect classes' base.
 */
public class Effects {

    /** Base of CompositeShapes; it calls no inherited member. */
    public static class Base {
    }
}
