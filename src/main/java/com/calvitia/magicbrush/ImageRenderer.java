/*
 * Contract for painting a PaintSource onto a Swing JComponent, plus a reset call.
 */
package com.calvitia.magicbrush;

import javax.swing.JComponent;

public interface ImageRenderer {

    void paint(PaintSource p0, JComponent p1, boolean p2);

    void reset();
}
