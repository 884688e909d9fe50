package com.calvitia.magicbrush;

import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;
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
    private JSpinner             xSpinner;
    private JSpinner             ySpinner;


    /**
     * Both OK and Cancel only pass their own button to configureButton; neither closes the dialog
     * or saves here.
     */
    private void onOkClicked(final ActionEvent e) {
        this.configureButton(this.okButton);
    }

    private void onCancelClicked(final ActionEvent e) {
        this.configureButton(this.cancelButton);
    }

    /**
     * Saves the editor before hiding so a close keeps the current brush; with no editor attached
     * it only hides.
     */
    private void onCloseClicked(final ActionEvent e) {
        if (this.brushEditor != null) this.brushEditor.save();
        this.setVisible(false);
    }

    private void onWidthChanged(final ChangeEvent changeEvent) {
        this.canvas.setWidth((int) widthSpinner.getValue());
        this.previewPanel.repaint();
        // The editor is left alone while editing and when none is attached; the canvas and preview
        // still change on every spinner step.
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
        // The (int) cast unboxes the spinner value and throws ClassCastException unless the
        // spinner model yields Integer, as with every cast in these handlers.
        int value = (int) this.valueSpinner.getValue();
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

    private void onTransformChanged(ChangeEvent event) {
        // Builds a fresh transform on each change so the offset is set absolutely from both
        // spinners, not added to the last one; x=3, y=5 always gives a pure translate(3, 5).
        AffineTransform affineTransform = new AffineTransform();
        affineTransform.translate((int) xSpinner.getValue(), (int) ySpinner.getValue());
        this.canvas.update(affineTransform);
        this.previewPanel.repaint();
        if (this.brushEditor != null && !this.isEditing()) {
            this.brushEditor.update(canvas, this.getOptions(), true);
        }
    }

    /**
     * Same steps as onTransformChanged, so one spinner change gives the same canvas state through
     * either handler.
     */
    private void onOffsetChanged(ChangeEvent changeEvent) {
        AffineTransform affineTransform = new AffineTransform();
        affineTransform.translate((int) xSpinner.getValue(), (int) ySpinner.getValue());
        this.canvas.update(affineTransform);
        this.previewPanel.repaint();
        if (this.brushEditor != null && !this.isEditing()) {
            this.brushEditor.update(canvas, this.getOptions(), true);
        }
    }
}
