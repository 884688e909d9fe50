/*
 * Keeps a brush canvas in step with four spinners. Each change handler writes its spinner's value
 * into the canvas, repaints the preview panel, and then passes the canvas and current options to
 * the brush editor. The OK and Cancel handlers only hand their own button to configureButton. The
 * spinners and preview panel must be set before any handler fires.
 */
package com.calvitia.magicbrush;

import java.awt.event.ActionEvent;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;

// Brush settings dialog: spinner and button fields and the handlers that push
// each change to the canvas, repaint the preview and, unless editing, update the editor.
public class BrushSettingsPanel2 extends BrushDialogBase implements BrushSettingsView {
    private JButton              cancelButton;
    private JButton              okButton;
    private JSpinner             heightSpinner;
    private JSpinner             widthSpinner;
    private JPanel               previewPanel;
    private JSpinner             opacitySpinner;
    private JSpinner             valueSpinner;


    /**
     * The event is ignored; only the button identity reaches configureButton.
     */
    private void onOkClicked(final ActionEvent e) {
        this.configureButton(this.okButton);
    }

    private void onCancelClicked(final ActionEvent e) {
        this.configureButton(this.cancelButton);
    }

    private void onWidthChanged(final ChangeEvent changeEvent) {
        // The cast unboxes an Integer, so a spinner model yielding another number type throws
        // ClassCastException here.
        this.canvas.setWidth((int) widthSpinner.getValue());
        this.previewPanel.repaint();
        // The editor is updated only when one is attached and isEditing() is false; otherwise the
        // change reaches just the canvas and preview.
        if (this.brushEditor != null && !this.isEditing()) {
            this.brushEditor.update(canvas, this.getOptions(), true);
        }
    }

    private void onHeightChanged(final ChangeEvent changeEvent) {
        this.canvas.setHeight((int) heightSpinner.getValue());
        this.previewPanel.repaint();
        if (this.brushEditor != null && !this.isEditing()) {
            this.brushEditor.update(canvas, this.getOptions(), true);
        }
    }

    private void onValueChanged(ChangeEvent e) {
        int value = (int) this.valueSpinner.getValue();
        // Unlike the other handlers, this value goes through canvas.update rather than a named
        // setter.
        this.canvas.update(value);
        this.previewPanel.repaint();
        if (this.brushEditor != null && !this.isEditing()) {
            this.brushEditor.update(canvas, this.getOptions(), true);
        }
    }

    private void onOpacityChanged(final ChangeEvent event) {
        this.canvas.setOpacity((int) opacitySpinner.getValue());
        this.previewPanel.repaint();
        if (this.brushEditor != null && !this.isEditing()) {
            this.brushEditor.update(canvas, this.getOptions(), true);
        }
    }
}
