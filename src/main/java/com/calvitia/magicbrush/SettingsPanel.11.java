/*
 * Builds a Swing panel whose control handlers reapply the selected type to the text area's
 * contents and refresh the display. Mouse drags are recorded to history when present, then passed
 * to handleDrag when dragMode is nonzero. Otherwise, with the pen option selected, each drag
 * extends a GeneralPath and draws a red segment on the canvas, sharing the last point and a stroke
 * count across calls.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SettingsPanel extends BasePanel implements SettingsListener
{
    // Mouse tracking
    private int dragMode = 0;
    private int lastX = 0;
    private int lastY = 0;
    /**
     * Null until the first pen drag; later drags keep extending the same path.
     */
    private GeneralPath path = null;
    private int strokeCount = 0;

    // Size passed along with recorded mouse events
    private float size = 2.0f;

    // UI controls
    private JComboBox typeBox;
    private JRadioButton penRadio;
    private JTextArea textArea;

    // Canvas used in mouseDragged to get the Graphics object
    private JPanel canvas;

    private JComboBox colorBox;

    private void onBrushChanged(ActionEvent e)
    {
    }

    private void onTypeChanged(ItemEvent e)
    {
        applyType(textArea.getText(), (String) typeBox.getSelectedItem());
        refresh();
    }

    private void onColorChanged(ItemEvent e)
    {
        refresh();
    }

    private void onCheckToggled(ItemEvent e)
    {
        // Guard against re-entrant item events
        if (updating) return;
        updating = true;
        // The type is reapplied only while the first colour entry is selected.
        if (colorBox.getSelectedIndex() == 0) {
            applyType(textArea.getText(), (String) typeBox.getSelectedItem());
        }
        refresh();
        // Cleared after refresh, so any item events fired during refresh return early.
        updating = false;
    }

    private void onClear(ActionEvent e)
    {
        refresh();
    }

    private void onUndo(ActionEvent e)
    {
        refresh();
    }

    private void onSave(ActionEvent e)
    {
        refresh();
    }

    private void onNew(ActionEvent e)
    {
        refresh();
    }

    private void mouseDragged(MouseEvent e)
    {
        if (history != null) {
            history.record("55", 3, e.getX(), e.getY(), size);
        }

        // Recording comes first, so a drag is logged whatever mode handles it.
        if (dragMode != 0) {
            handleDrag(e);
            return;
        }

        int x = e.getX();
        int y = e.getY();

        if (penRadio.isSelected()) {
            // Draw on the GeneralPath
            if (path == null) {
                // On the first point the path starts and ends at (x, y), so for a drag at (10, 20)
                // a zero-length segment is drawn; a next drag at (15, 22) then draws from (10, 20)
                // to (15, 22).
                path = new GeneralPath();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
            }
            path.lineTo(x, y);
            // Also draw immediately on the canvas
            Graphics2D g2 = (Graphics2D) canvas.getGraphics();
            g2.setColor(Color.red);
            g2.drawLine(lastX, lastY, x, y);
            lastX = x;
            lastY = y;
            strokeCount++;
        }
    }

}
