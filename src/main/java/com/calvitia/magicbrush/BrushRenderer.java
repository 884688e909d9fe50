/*
 * Declares two draw overloads taking a color and reverse flag, differing only in an int size or a
 * Swing component.
 */
package com.calvitia.magicbrush;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Renderer API for brush strokes.
 */
public interface BrushRenderer {
    abstract void draw(Color color, int size, boolean reverse);
    abstract void draw(Color color, JComponent comp, boolean reverse);
}
