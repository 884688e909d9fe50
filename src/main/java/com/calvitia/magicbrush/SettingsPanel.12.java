/*
 * Chooses and applies the panel's mouse cursor from where the pointer sits relative to a handle
 * rectangle centred in the panel. updateCursor tests the hit region, picks a diagonal, horizontal
 * or vertical resize cursor for the matching edge, and otherwise falls back to crosshair or
 * default. It stores the result in the shared currentCursor and cursorMode fields.
 */
package com.calvitia.magicbrush;

import java.awt.Cursor;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

// Picks the mouse cursor from the pointer position relative to the panel's handle regions.
public class SettingsPanel extends BasePanel implements MouseMotionHandler {
    /**
     * The sign of each dimension picks which side of the centre the resize edge lies on, and the
     * absolute value is the extent.
     */
    private int handleWidth = 200;
    private int handleHeight = 200;
    // 0 = none, 1 = horizontal resize, 2 = vertical resize, 3 = both
    private int cursorMode = 0;
    /**
     * This keeps its previous value when no branch below assigns a new one, so the cursor then
     * stays as it was.
     */
    private Cursor currentCursor = null;
    private Cursor crosshairCursor = null;
    private JRadioButton radioButton;
    private JPanel panel;

    private void updateCursor(MouseEvent e) {
        boolean hit = hitsRegion(e.getX(), e.getY());
        if (hit) {
            int w = Math.abs(handleWidth);
            int h = Math.abs(handleHeight);
            int hw = 0;
            int hh = 0;

            // A negative width or height flips the comparison to the opposite edge. Example: for a
            // 600x400 panel and a 200x200 handle, the diagonal cursor needs x > 400 and y > 300.
            if ((handleWidth >= 0 && handleHeight >= 0 && (e.getX() > panel.getWidth() / 2 - hw + w / 2 && e.getY() > panel.getHeight() / 2 - hh + h / 2)) ||
                    (handleWidth < 0 && handleHeight >= 0 && (e.getX() < panel.getWidth() / 2 - hw - w / 2 && e.getY() > panel.getHeight() / 2 - hh + h / 2)) ||
                    (handleWidth >= 0 && handleHeight < 0 && (e.getX() > panel.getWidth() / 2 - hw + w / 2 && e.getY() < panel.getHeight() / 2 - hh - h / 2)) ||
                    (handleWidth < 0 && handleHeight < 0 && (e.getX() < panel.getWidth() / 2 - hw - w / 2 && e.getY() < panel.getHeight() / 2 - hh - h / 2))) {
                currentCursor = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
                cursorMode = 3;
            } else if ((handleWidth >= 0 && handleHeight >= 0 && (e.getX() > panel.getWidth() / 2 - hw + w / 2)) ||
                    (handleWidth < 0 && handleHeight >= 0 && (e.getX() < panel.getWidth() / 2 - hw - w / 2)) ||
                    (handleWidth >= 0 && handleHeight < 0 && (e.getX() > panel.getWidth() / 2 - hw + w / 2)) ||
                    (handleWidth < 0 && handleHeight < 0 && (e.getX() < panel.getWidth() / 2 - hw - w / 2))) {
                currentCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
                cursorMode = 1;
            } else if ((handleHeight >= 0 && e.getY() > panel.getHeight() / 2 - hh + h / 2) ||
                    (handleHeight < 0 && e.getY() < panel.getHeight() / 2 - hh - h / 2)) {
                currentCursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
                cursorMode = 2;
            }
        } else {
            // While the radio button is selected, every miss shows the crosshair.
            if (radioButton.isSelected()) {
                currentCursor = getCrosshairCursor();
                cursorMode = 0;
            } else {
                Shape s = this.shape;
                if (handleWidth < 0 || handleHeight < 0) {
                    s = ensureShape(s);
                }

                int w = Math.abs(handleWidth);
                int h = Math.abs(handleHeight);
                int hw = 0;
                int hh = 0;

                // Shifts the point so the handle's top-left corner is the origin. With a 600-wide
                // panel and w = 200, x = 250 is tested as 50.
                if (!s.contains(e.getX() - (panel.getWidth() / 2 - hw - w / 2), e.getY() - (panel.getHeight() / 2 - hh - h / 2))) {
                    currentCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
                }
                // The mode resets even when the point lies inside the shape and the cursor is left
                // unchanged.
                cursorMode = 0;
            }
        }

        panel.setCursor(currentCursor);
    }

    /**
     * Created on first use and reused after that.
     */
    private Cursor getCrosshairCursor() {
        if (crosshairCursor == null) {
            crosshairCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
        }
        return crosshairCursor;
    }
}
