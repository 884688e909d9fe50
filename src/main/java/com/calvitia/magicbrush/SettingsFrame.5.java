/*
 * Handles the settings window's events for mode choice, confirm state, button clicks and wheel
 * scrolling on the size spinner. Mode and confirm-state changes repaint the content panel and
 * then, if a target is set and nothing is busy, send the selection and a freshly built state to
 * it.
 */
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

    private JSpinner sizeSpinner;

    private void onModeChanged(ItemEvent e) {
        // The selected item's text is mapped to a choice and applied to the selection first, so
        // the target receives the updated selection.
        selection.applyText(findChoice(modeCombo.getSelectedItem().toString()));
        contentPanel.repaint();
        if (target != null && !isBusy()) {
            target.updateChild(selection, this.buildState(), true);
        }
    }

    private void onConfirmClicked(ActionEvent e) {
        handleButton(confirmButton);
    }

    private void onConfirmStateChanged(ChangeEvent e) {
        if (isBusy()) {
            return;
        }

        refreshLayout();
        contentPanel.repaint();
        // Unlike the mode handler, this also requires a non-null selection.
        if (target != null && !isBusy() && selection != null) {
            target.updateChild(selection, this.buildState(), true);
        }

    }

    private void onCancelClicked(ActionEvent e) {
        handleButton(cancelButton);
    }

    private void onSizeWheel(MouseWheelEvent e) {
        int notches = e.getWheelRotation();
        int value = (int) sizeSpinner.getValue() + notches;
        // Example: value 1 and rotation -3 give -2, which is clamped to 0.
        if (value < 0) {
            value = 0;
        }
        sizeSpinner.setValue(new Integer(value));
    }
}
