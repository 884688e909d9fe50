/*
 * Contract for painting PaintData onto a Swing component and resetting renderer state.
 */
package com.calvitia.magicbrush;

import javax.swing.JComponent;

public abstract interface Renderer
{
  public abstract void draw(PaintData data, JComponent paramJComponent, boolean paramBoolean);
  
  public abstract void reset();
}
