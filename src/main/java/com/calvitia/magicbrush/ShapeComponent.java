package com.calvitia.magicbrush;

import com.calvitia.mb.shape.B;
import javax.swing.JLabel;

/**
 * A label that stands for one shape element: the cells of the shape table (ShapeIcon,
 * ShapeTitle) and the children of the panel that ShapeRowSorter orders.
 */
public class ShapeComponent extends JLabel {

    private B shape;

    public ShapeComponent(String text, B shape) {
        super(text);
        this.shape = shape;
    }

    /**
     * getShapeElement and getShape give the same element; setShape changes what both return.
     */
    public B getShapeElement() {
        return shape;
    }

    public B getShape() {
        return shape;
    }

    public void setShape(B shape) {
        this.shape = shape;
    }
}
