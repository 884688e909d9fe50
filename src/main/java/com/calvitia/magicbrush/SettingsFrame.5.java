package com.calvitia.magicbrush;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseWheelEvent;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;

// Event handlers of the settings window. Turning the mouse wheel over a
// spinner steps its value, never below zero.
public class SettingsFrame
        extends BaseSettingsPanel
        implements SettingsListener {

    private JButton confirmButton;
    private JButton cancelButton;
    private JPanel contentPanel;
    private JComboBox modeCombo;

    private JSpinner thicknessSpinner;

    private JSpinner hueSpinner;
    private JSpinner spacingSpinner;
    private JSpinner angleSpinner;
    private JSpinner scaleSpinner;
    private JSpinner offsetSpinner;
    private JSpinner alphaSpinner;
    private JSpinner sizeSpinner;

    /**
     * Applies the chosen mode to the selection, then shows it at once.
     */
    private void onModeChanged(ItemEvent e) {
        selection.applyText(findChoice(modeCombo.getSelectedItem().toString()));
        contentPanel.repaint();
        // The new mode is sent to the target only when a target exists and the frame is not busy;
        // the repaint happens regardless.
        if (target != null && !isBusy()) {
            target.updateChild(selection, this.buildState(), true);
        }
    }

    /**
     * Confirm and cancel differ only in the button passed along.
     */
    private void onConfirmClicked(ActionEvent e) {
        handleButton(confirmButton);
    }

    private void onConfirmStateChanged(ChangeEvent e) {
        // While busy, a state change is ignored entirely: no relayout, no repaint and no update
        // reaches the target.
        if (isBusy()) {
            return;
        }

        refreshLayout();
        contentPanel.repaint();
        // Busy is checked again after the relayout, and a null selection sends nothing to the
        // target.
        if (target != null && !isBusy() && selection != null) {
            target.updateChild(selection, this.buildState(), true);
        }

    }

    private void onCancelClicked(ActionEvent e) {
        handleButton(cancelButton);
    }

    private void onPanelStateChanged(ChangeEvent e) {
        if (isBusy()) {
            return;
        }

        refreshLayout();
        contentPanel.repaint();
        if (target != null && !isBusy() && selection != null) {
            target.updateChild(selection, this.buildState(), true);
        }

    }

    private void onThicknessWheel(MouseWheelEvent e) {
        // AWT reports a positive rotation when the wheel turns toward the user, so that direction
        // raises the value one per notch. For example, 3 with 2 notches gives 5.
        int notches = e.getWheelRotation();
        // The cast unboxes the spinner value, so it must hold an Integer or the cast throws.
        int value = (int) thicknessSpinner.getValue() + notches * 1;
        // Zero is the floor. For example, 1 with -3 notches clamps to 0 rather than -2. There is
        // no upper bound here.
        if (value < 0) {
            value = 0;
        }
        thicknessSpinner.setValue(new Integer(value));
    }

    private void onHueWheel(MouseWheelEvent e) {
        int notches = e.getWheelRotation();
        int value = (int) hueSpinner.getValue() + notches * 1;
        if (value < 0) {
            value = 0;
        }
        hueSpinner.setValue(new Integer(value));
    }

    private void onAngleWheel(MouseWheelEvent e) {
        int notches = e.getWheelRotation();
        int value = (int) angleSpinner.getValue() + notches * 1;
        if (value < 0) {
            value = 0;
        }
        angleSpinner.setValue(new Integer(value));
    }

    private void onSpacingWheel(MouseWheelEvent e) {
        int notches = e.getWheelRotation();
        int value = (int) spacingSpinner.getValue() + notches * 1;
        if (value < 0) {
            value = 0;
        }
        spacingSpinner.setValue(new Integer(value));
    }

    private void onScaleWheel(MouseWheelEvent e) {
        int notches = e.getWheelRotation();
        int value = (int) scaleSpinner.getValue() + notches * 1;
        if (value < 0) {
            value = 0;
        }
        scaleSpinner.setValue(new Integer(value));
    }

    private void onOffsetWheel(MouseWheelEvent e) {
        int notches = e.getWheelRotation();
        int value = (int) offsetSpinner.getValue() + notches * 1;
        if (value < 0) {
            value = 0;
        }
        offsetSpinner.setValue(new Integer(value));
    }

    private void onAlphaWheel(MouseWheelEvent e) {
        int notches = e.getWheelRotation();
        int value = (int) alphaSpinner.getValue() + notches * 1;
        if (value < 0) {
            value = 0;
        }
        alphaSpinner.setValue(new Integer(value));
    }

    private void onSizeWheel(MouseWheelEvent e) {
        int notches = e.getWheelRotation();
        int value = (int) ((int) sizeSpinner.getValue() + notches * 0.1);
        if (value < 0) {
            value = 0;
        }
        sizeSpinner.setValue(new Integer(value));
    }
}
