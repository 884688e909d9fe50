package com.calvitia.magicbrush;

import java.awt.Dimension;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** Dialog for Image Resize */
public class ImageResizeDialog extends BaseDialog {

    Dimension sourceSize = null;

    Dimension resultSize = null;

    private String pendingText = "";

    private JCheckBox proportionBox;

    /** 等比例标注 */
    private JLabel ratioLabel;

    private JTextField pathField;

    private JTextField percentField;

    private JTextField heightField;

    private JTextField nameField;

    private JTextField titleField;

    private JTextField outputField;

    private JSlider scaleSlider;

    private JCheckBox lockRatioBox;

    private JTextField widthField;

    private JTextArea notesArea;

    /** 扩展信息 */
    private JTextField extraField;

    public void setOutput(String str) {
        outputField.setText(str);
    }

    /**
     * Ticking and enabling go together: a cleared box is also disabled, so the user cannot tick it
     * back.
     */
    public void setLockRatio(boolean select) {
        lockRatioBox.setSelected(select);
        lockRatioBox.setEnabled(select);
    }

    public void setNotes(String str) {
        notesArea.setText(str);
    }

    public void setExtra(String text) {
        extraField.setText(text);
    }

    /**
     * Enabling the proportion box also ticks it, and disabling also clears it.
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

    /**
     * An empty or non-numeric field yields 0 for that side rather than an error, so callers must
     * treat 0 as "no value".
     */
    public Dimension parseSize() {
        int w = 0;
        int h = 0;
        try {
            w = new Integer(widthField.getText()).intValue();
        } catch (Exception e) {
            // not a number: width stays 0
        }
        try {
            h = new Integer(heightField.getText()).intValue();
        } catch (Exception e) {
            // not a number: height stays 0
        }
        return new Dimension(w, h);
    }

    public double getScale() {
        // The slider counts tenths: a value of 15 gives 1.5, a value of 5 gives 0.5.
        return scaleSlider.getValue() / 10.0d;
    }

    /**
     * Copies the source size into the width and height fields only when the lock-ratio box is
     * clear; with it ticked the fields are left as typed. The slider is reset to 10 either way.
     */
    public void setSourceSize(Dimension size) {
        sourceSize = size;
        if (!lockRatioBox.isSelected() && sourceSize != null) {
            widthField.setText("" + (int) sourceSize.getWidth());
            heightField.setText("" + (int) sourceSize.getHeight());
        }
        // Slider value 10 gives getScale() 1.0, so a new source always starts at unit scale.
        scaleSlider.setValue(10);
    }

    /**
     * Stores the size only when isResizeEnabled() holds, otherwise clears resultSize to null. The
     * fields are overwritten only when lock-ratio is ticked, the opposite of setSourceSize.
     */
    public void showResult(Dimension size) {
        if (!isResizeEnabled()) {
            resultSize = null;
        } else {
            resultSize = size;
            if (lockRatioBox.isSelected() && size != null) {
                widthField.setText("" + (int) size.getWidth());
                heightField.setText("" + (int) size.getHeight());
            }
        }
        scaleSlider.setValue(10);
    }

    public DirectoryCallback getCallback() {
        return callback;
    }

    public void setCallback(DirectoryCallback callback) {
        this.callback = callback;
    }

    public String getPath() {
        return pathField.getText().trim();
    }

    public String getNameText() {
        return nameField.getText().trim();
    }

    public String getPercent() {
        return percentField.getText().trim();
    }

    public String getExtra() {
        return extraField.getText().trim();
    }

    public String getNotes() {
        return notesArea.getText().trim();
    }

    public String getTitleText() {
        return titleField.getText().trim();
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
