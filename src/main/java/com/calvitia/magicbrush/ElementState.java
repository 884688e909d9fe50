/*
 * Holds one element's display state as package-visible fields with no methods; the empty
 * constructor leaves every field at its declared default.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.BC;

import java.awt.Color;
import java.awt.Dimension;

class ElementState {

    BC element = null;
    int left = 0;
    int top = 0;
    int right = 0;
    int bottom = 0;
    Color fillColor = null;
    Color strokeColor = null;
    int strokeWidth = 0;
    boolean visible = false;
    boolean selected = false;
    int zOrder = 0;
    int opacity = 0;
    Dimension size = null;
    /**
     * Starts at 1.0, while the other numeric fields start at 0.
     */
    double scale = 1.0;
    String label = "";
    
    public ElementState() {
        
    }
}
