/*
 * Runs an options dialog whose check boxes, slider and spinner feed a log and a set of panel
 * items. Whenever a log is present, the spinner and slider values are written to it under each
 * control's name. While confirmPending is set, Enter or a spinner change selects the radio button,
 * enables both check boxes and calls resetState. Most mouse events refresh every item, and the two
 * getters turn check box states into mode codes.
 */
package com.calvitia.magicbrush;

public class OptionsPanel extends BaseDialog {

    public static int MODE_THREE = 3;
    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public static int MODE_FOUR = 4;
    public static int MODE_FIVE = 5;

    private double scale = 1.0;
    /**
     * Gates the Enter, spinner and resize handlers; while it is false they do nothing beyond
     * logging.
     */
    private boolean confirmPending = false;

    private javax.swing.JRadioButton radioButton;
    private javax.swing.JCheckBox checkBox;
    private javax.swing.JSlider slider;
    private javax.swing.JCheckBox enabledCheckBox;
    private javax.swing.JSpinner spinner;

    private void onEnterKey(java.awt.event.KeyEvent evt) {
        // Enter produces the newline character, so only Enter reaches the confirmation path.
        if (evt.getKeyChar() == '\n') {
            if (this.confirmPending) {
                this.radioButton.setSelected(true);
                this.checkBox.setEnabled(true);
                this.enabledCheckBox.setEnabled(true);
                this.resetState();
            }
        }
    }

    private void onStateChanged(javax.swing.event.ChangeEvent evt) {
        if (this.getLog() != null) {
            // Falls back to 20 when the spinner value cannot be read
            int n = 20;
            try {
                // A non-Integer value, such as a Double, makes the cast throw ClassCastException,
                // and the empty catch keeps 20.
                n = (Integer) this.spinner.getValue();
            } catch (Exception ex) {
            }
            this.getLog().write(this.getLog().nameOf(this.spinner), "" + n);
        }
        if (this.confirmPending) {
            this.radioButton.setSelected(true);
            this.checkBox.setEnabled(true);
            this.enabledCheckBox.setEnabled(true);
            // Unlike the Enter path, this also recomputes scale and switches to MODE_THREE before
            // resetState runs.
            this.scale = this.computeScale();
            this.setMode(MODE_THREE);
            this.resetState();
        }
    }

    private void onComponentResized(java.awt.event.ComponentEvent evt) {
        if (this.confirmPending) {
            this.resetState();
        }
    }

    private void onMouseClicked(java.awt.event.MouseEvent evt) {
        if (this.getLog() != null) {
            // The slider value is logged only on click, not while dragging.
            int value = this.slider.getValue();
            this.getLog().write(this.getLog().nameOf(this.slider), "" + value);
        }
    }

    private void onMouseEntered(final java.awt.event.MouseEvent evt) {
    }

    private void onMousePressed(java.awt.event.MouseEvent evt) {
        // Press, release, drag, move and exit all refresh the items, but entering the panel does
        // nothing.
        this.refresh();
    }

    private void onMouseReleased(java.awt.event.MouseEvent evt) {
        this.refresh();
    }

    private void onMouseDragged(java.awt.event.MouseEvent evt) {
        this.refresh();
    }

    private void onMouseMoved(java.awt.event.MouseEvent evt) {
        this.refresh();
    }

    private void onMouseExited(java.awt.event.MouseEvent evt) {
        this.refresh();
    }

    // Updates every item of the panel
    private void refresh() {
        // A null list makes refresh a no-op.
        if (this.items != null) {
            for (PanelItem item : this.items) {
                item.update();
            }
        }
    }

    /**
     * @param args command line arguments
     */
    public static void main(String args[]) {
        // Builds the dialog on the event dispatch thread, and closing its window exits the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                OptionsPanel optionsPanel = new OptionsPanel(new javax.swing.JFrame(), true);
                optionsPanel.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                optionsPanel.setVisible(true);
            }
        });
    }

    public int getSelectedName() {
        // A checked box yields MODE_TWO (2), otherwise MODE_ONE (1); the result is also stored in
        // checkBoxMode.
        if (this.checkBox.isSelected()) {
            this.checkBoxMode = MODE_TWO;
        } else {
            this.checkBoxMode = MODE_ONE;
        }
        return this.checkBoxMode;
    }

    public int getModeValue() {
        // A checked box yields MODE_FIVE (5), otherwise MODE_FOUR (4), stored in enabledMode.
        if (this.enabledCheckBox.isSelected()) {
            this.enabledMode = MODE_FIVE;
        } else {
            this.enabledMode = MODE_FOUR;
        }
        return this.enabledMode;
    }
}
