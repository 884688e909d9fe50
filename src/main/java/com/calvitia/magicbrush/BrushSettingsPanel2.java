/*
 * Declares a brush settings panel that holds only state: flags, size hints, helper and options
 * references, and Swing spinners, combo boxes, a check box, buttons, labels and sub-panels.
 */
package com.calvitia.magicbrush;

import java.awt.Dimension;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

// Fields holding the settings panel's components and state.
public class BrushSettingsPanel2 extends BrushPanelBase implements BrushSettingsView {

    /**
     * Starts as null, as do the helper, options and both size fields, so code that reads them must
     * allow for null until they are set.
     */
    private JComponent component = null;

    /**
     * Both flags start false, which is also Java's default for a boolean field.
     */
    private boolean enabled = false;

    private PanelHelper helper = null;

    private PanelOptions options = null;

    private boolean visible = false;

    private Dimension preferredSize = null;

    private Dimension minimumSize = null;

    /**
     * Components from here on have no initializer, so each stays null until assigned, and calling
     * a method on one before then throws NullPointerException.
     */
    private JCheckBox checkBox;

    private JSpinner spinnerWidth;

    private JSpinner spinnerHeight;

    private JSpinner spinnerCount;

    private JSpinner spinnerStep;

    private JButton okButton;

    private JSpinner spinnerMin;

    private JSpinner spinnerMax;

    private JSpinner spinnerDefault;

    private JSpinner opacitySpinner;

    private JButton cancelButton;

    private JButton resetButton;

    private JButton helpButton;

    private JButton applyButton;

    /**
     * Declared as a raw JComboBox, so selected items come back as Object and need a cast.
     */
    private JComboBox shapeCombo;

    private JComboBox colorCombo;

    private JSpinner sizeSpinner;

    private JSpinner angleSpinner;

    private JComboBox modeCombo;

    private JLabel shapeLabel;

    private JLabel colorLabel;

    private JLabel opacityLabel;

    private JLabel modeLabel;

    private JLabel sizeLabel;

    private JLabel titleLabel;

    private JLabel descriptionLabel;

    private JLabel previewLabel;

    private JLabel hintLabel;

    private JLabel statusLabel;

    private JLabel widthLabel;

    private JLabel heightLabel;

    private JLabel lineLabel;

    private JLabel fillLabel;

    private JLabel strokeLabel;

    private JLabel gridLabel;

    private JLabel tipLabel;

    private JLabel textLabel;

    private JLabel noteLabel;

    private JLabel valueLabel;

    private JPanel mainPanel;

    private JPanel customPanel;

    private JPanel bottomPanel;

    private JPanel contentPanel;

    private JPanel buttonPanel;

    private JSpinner zoomSpinner;

    private JPanel topPanel;

}
