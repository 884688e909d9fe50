package com.calvitia.magicbrush;

import javax.swing.JComponent;

/**
 * Provides a bridge between the JComponent and the Viewer.
 */
public interface ComponentPainter {
    /**
     * called to bind this viewer with the given painter
     */
    public void install(Painter painter, JComponent parent, boolean autoRemove);

    /**
     * should do any necessary cleaning
     */
    public void dispose();

}
