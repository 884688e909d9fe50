/*
 * A resize dialog that holds three text fields, a check box and a scale value. setTranslations
 * fills the fields from a Translations object, applySize passes their trimmed texts in order to
 * resizer, and setShown repaints the content panel right after the base class changes visibility;
 * main opens the dialog on the Swing event thread for standalone use.
 */
package com.calvitia.magicbrush;

import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ImageResizeDialog extends BaseDialog {

    private JTextField secondField;
    private JTextField thirdField;
    private JTextField firstField;
    private String label = "";
    private JCheckBox fourthCheckBox;
    private JPanel contentPanel;

    /**
     * Starts at 1.0, the same value getDefaultScale returns.
     */
    private double scale = 1.0d;

    public String getLabel() {
        return label;
    }

    public void setLabel(String s) {
        this.label = s;
    }

    public void setTranslations(Translations translations) {
        // A null argument leaves the fields' current text unchanged.
        if (translations != null) {
            firstField.setText(translations.getFirstLabel());
            secondField.setText(translations.getSecondLabel());
            thirdField.setText(translations.getThirdLabel());
        }
    }

    private void applySize() {
        // Nothing is sent when resizer is null; trimming means input such as " 640 " arrives as
        // "640".
        if (resizer != null) {
            resizer.applySize(firstField.getText().trim(),
                    secondField.getText().trim(),
                    thirdField.getText().trim());
        }
    }

    public static void main(String args[]) {

        // Swing components are built on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                ImageResizeDialog dialog = new ImageResizeDialog(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Closing the window ends the JVM rather than only hiding the dialog.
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

    public boolean isFourthSelected() {
        return fourthCheckBox.isSelected();
    }

    @Override
    public void setShown(boolean flag) {
        super.setShown(flag);
        // paintImmediately draws the visible area synchronously, so the panel is updated before
        // control returns.
        contentPanel.paintImmediately(contentPanel.getVisibleRect());
    }


}
