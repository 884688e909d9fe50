package com.calvitia.magicbrush;

import java.awt.Composite;

/**
 * The composites the effects draw with: those of BrushComposite.
 */
public class Composites {

    public static Composite createComposite(int rule, float alpha) {
        // Every composite comes from BrushComposite.of, with the rule and alpha unchanged.
        return BrushComposite.of(rule, alpha);
    }
}
