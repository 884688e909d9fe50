/*
 * Holds the resize dialog's Swing controls and exposes them through small getters and setters.
 * showResult records a size only when resizing is enabled, copies it into the width and height
 * fields when the lock box is ticked, and resets the scale slider.
 */
package com.calvitia.magicbrush;

import java.awt.Dimension;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** Dialog for Image Resize */
public class ImageResizeDialog extends BaseDialog {

    /**
     * Null when resizing is disabled; otherwise the last size given to showResult.
     */
    Dimension resultSize = null;

    private String pendingText = "";

    private JCheckBox proportionBox;

    /** 等比例标注 */
    private JLabel ratioLabel;

    private JTextField heightField;

    private JTextField outputField;

    private JSlider scaleSlider;

    private JCheckBox lockRatioBox;

    private JTextField widthField;

    private JTextArea notesArea;

    /** 扩展信息 */
    private JTextField extraField;

    /**
     * Ticked and enabled state move together, so false unticks the box and greys it out.
     */
    public void setLockRatio(boolean select) {
        lockRatioBox.setSelected(select);
        lockRatioBox.setEnabled(select);
    }

    public void setNotes(String str) {
        notesArea.setText(str);
    }

    /**
     * False greys out the label and unticks the box.
     */
    public void setProportionEnabled(boolean enable) {
        if (enable) {
            ratioLabel.setEnabled(true);
            proportionBox.setEnabled(true);
            proportionBox.setSelected(true);
        } else {
            ratioLabel.setEnabled(false);
            proportionBox.setEnabled(false);
            proportionBox.setSelected(false);
        }
    }

    public double getScale() {
        // The slider counts tenths, so a value of 15 gives 1.5 and 10 gives 1.0.
        return scaleSlider.getValue() / 10.0d;
    }

    public void showResult(Dimension size) {
        if (!isResizeEnabled()) {
            resultSize = null;
        } else {
            resultSize = size;
            if (lockRatioBox.isSelected() && size != null) {
                // The double sizes are cut to int, so a width of 640.7 shows as 640.
                widthField.setText("" + (int) size.getWidth());
                heightField.setText("" + (int) size.getHeight());
            }
        }
        // Runs in both branches, so every call puts the scale back to 1.0.
        scaleSlider.setValue(10);
    }

    public DirectoryCallback getCallback() {
        return callback;
    }

    public void setCallback(DirectoryCallback callback) {
        this.callback = callback;
    }

    public String getExtra() {
        // Surrounding spaces are dropped, so a blank field gives an empty string.
        return extraField.getText().trim();
    }

    public String getOutput() {
        return outputField.getText().trim();
    }

    public String getPendingText() {
        return pendingText;
    }

    public void setPendingText(String pendingText) {
        this.pendingText = pendingText;
    }
}
