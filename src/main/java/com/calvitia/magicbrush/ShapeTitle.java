package com.calvitia.magicbrush;

import com.calvitia.mb.shape.B;

/**
 * The title cell of a shape table row: the shape's display name.
 */
public class ShapeTitle extends ShapeComponent {

    public ShapeTitle(B shape) {
        // A null shape gives a cell with no text that holds null.
        super(shape == null ? null : shape.getDName(), shape);
    }
}
