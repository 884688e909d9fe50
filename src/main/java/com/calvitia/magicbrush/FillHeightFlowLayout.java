package com.calvitia.magicbrush;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

public class FillHeightFlowLayout extends FlowLayout {

  boolean fillHeight = false;

  public FillHeightFlowLayout() {
  }

  public FillHeightFlowLayout(int align) {
    super(align);
  }

  public FillHeightFlowLayout(int align, int hgap, int vgap) {
    super(align, hgap, vgap);
  }

  public boolean isFillHeight() {
    return fillHeight;
  }

  public void setFillHeight(boolean fillHeight) {
    this.fillHeight = fillHeight;
  }

  @Override
  public void layoutContainer(Container container) {
    int count = container.getComponentCount();
    int x = 0;
    int y = getVgap();
    int width = container.getWidth();
    int rowHeight = 0;
    // measure the wrapped rows to compute the needed height
    for (int i = 0; i < count; i++) {
      Component component = container.getComponent(i);
      if (component.isVisible()) {
        int h = component.getPreferredSize().height;
        if (rowHeight < h) {
          rowHeight = h;
        }
        // Each component counts its width and one horizontal gap, as the flow layout keeps a row
        // while its widths plus one gap per component fit the container width.
        x += component.getPreferredSize().width + getHgap();
        // A row wraps once the running width passes the container width; the wrapping component
        // then starts the next row and its height begins that row's height.
        if (x > width) {
          x = component.getPreferredSize().width + getHgap();
          y += rowHeight + getVgap();
          rowHeight = h;
        }
      }
    }
    int height = y + (rowHeight + getVgap());
    // Without fill height the layout never shrinks below the current height; with it, the height
    // is exactly the measured rows. Example: rows ending at y=40, rowHeight 20, vgap 5 give 65.
    if (!fillHeight && height < container.getHeight()) {
      height = container.getHeight();
    }
    Dimension size = new Dimension(container.getWidth(), height);
    container.setPreferredSize(size);
    container.setMinimumSize(size);
    // The size is set before the superclass lays out, so components flow within the new bounds.
    container.setSize(size);
    super.layoutContainer(container);
  }
}
