package com.calvitia.magicbrush;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

public class ImageResizeDialog extends BaseDialog {

    private JTextField widthField;
    private JTextField heightField;
    private JTextField secondField;
    private JTextField thirdField;
    private JTextField firstField;
    private String label = "";
    private JCheckBox firstCheckBox;
    private JCheckBox secondCheckBox;
    private JCheckBox thirdCheckBox;
    private JCheckBox fourthCheckBox;
    private JComboBox unitBox;
    private JPanel contentPanel;
    private JSlider scaleSlider;

    private boolean aspectLocked = false;
    private double scale = 1.0d;


    Dimension fallbackSize = null;
    Dimension imageSize = null;

    public String getLabel() {
        return label;
    }

    public void setLabel(String s) {
        this.label = s;
    }

    public void setTranslations(Translations translations) {
        // A null argument leaves the three fields unchanged.
        if (translations != null) {
            firstField.setText(translations.getFirstLabel());
            secondField.setText(translations.getSecondLabel());
            thirdField.setText(translations.getThirdLabel());
        }
    }

    private void applySize() {
        // Nothing is applied while no resizer is set; the field text is trimmed of surrounding
        // whitespace before being passed on.
        if (resizer != null) {
            resizer.applySize(firstField.getText().trim(),
                    secondField.getText().trim(),
                    thirdField.getText().trim());
        }
    }

    public static void main(String args[]) {

        // Swing components are built on the event dispatch thread; closing this window ends the
        // whole JVM.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                ImageResizeDialog dialog = new ImageResizeDialog(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });

                dialog.setVisible(true);

            }
        });

    }

    public double getScale() {
        return scale;
    }

    public void setScale(double s) {
    }

    public double getDefaultScale() {
        return 1.0d;
    }

    public String getUnit() {
        // The cast throws ClassCastException if the combo box holds a non-String item.
        return (String) unitBox.getSelectedItem();
    }

    public boolean isThirdSelected() {
        return thirdCheckBox.isSelected();
    }

    public boolean isSecondSelected() {
        return secondCheckBox.isSelected();
    }

    public boolean isFourthSelected() {
        return fourthCheckBox.isSelected();
    }

    @Override
    public void setShown(boolean flag) {
        super.setShown(flag);
        // Repaints synchronously so the panel reflects the new state at once, without waiting for
        // a queued repaint.
        contentPanel.paintImmediately(contentPanel.getVisibleRect());
    }

    public boolean isFirstSelected() {
        return firstCheckBox.isSelected();
    }

    // Fills the width and height fields from the image size when locked,
    // otherwise from the fallback size, and resets the slider.
    public void setAspectLocked(boolean flag) {
        aspectLocked = flag;

        // A locked dialog with no image size also takes this branch, so the fallback size is used
        // in that case too.
        if (aspectLocked && imageSize != null) {
            // The cast truncates rather than rounds, so a width of 640.9 is shown as "640".
            widthField.setText("" + (int) imageSize.getWidth());
            heightField.setText("" + (int) imageSize.getHeight());
        } else {
            // When both sizes are null, the width and height fields keep whatever text they
            // already had.
            if (fallbackSize != null) {
                widthField.setText("" + (int) this.fallbackSize.getWidth());
                heightField.setText("" + (int) this.fallbackSize.getHeight());
            }
        }

        // The slider is reset to 10 on every call, whichever branch ran.
        scaleSlider.setValue(10);
    }


}
