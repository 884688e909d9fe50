package com.calvitia.magicbrush;

import com.calvitia.mb.shape.B;
import java.awt.Dimension;

/**
 * The icon cell of a shape table row, width by height.
 */
public class ShapeIcon extends ShapeComponent {

    public ShapeIcon(String text, int width, int height, B shape) {
        super(text, shape);
        // Sets only the preferred size; the layout may still give the cell another size.
        setPreferredSize(new Dimension(width, height));
    }
}
