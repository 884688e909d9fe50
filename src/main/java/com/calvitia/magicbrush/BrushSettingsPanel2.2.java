/*
 * A settings dialog whose spinners, colour buttons, combo boxes and checkbox are read back as one
 * delimited string through getSettingsString. The constructor computes two sizes scaled by UiScale
 * before calling initComponents.
 */
package com.calvitia.magicbrush;

import java.awt.Dimension;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

public class BrushSettingsPanel2 extends BaseDialog implements SettingsProvider {

    private Dimension largeSize = null;
    private Dimension smallSize = null;
    private JCheckBox checkBox;
    private JSpinner spinner5;
    private JSpinner spinner6;
    private JSpinner spinner1;
    private JSpinner spinner2;
    private JSpinner spinner7;
    private JSpinner spinner8;
    private JSpinner spinner9;
    private JSpinner spinner10;
    private JButton button1;
    private JButton button2;
    private JButton button3;
    private JButton button4;
    private JComboBox combo2;
    private JComboBox combo1;
    private JSpinner spinner3;

    public BrushSettingsPanel2(Frame parent, boolean modal) {
        super(parent, modal);
        // The cast to int truncates: a UNIT_X of 1.25 gives a width of 62, not 62.5.
        largeSize = new Dimension((int) (50.0 * UiScale.UNIT_X), (int) (25.0 * UiScale.UNIT_Y));
        smallSize = new Dimension((int) (30.0 * UiScale.UNIT_X), (int) (30.0 * UiScale.UNIT_Y));
        initComponents();
    }

    /**
     * Builds a text summary of the control values; every entry but the last ends with ",,,".
     */
    @Override
    public String getSettingsString() {
        // The append order fixes each value's position in the result, 18 entries in all.
        StringBuilder out = new StringBuilder();
        // These casts need spinner models that yield Integer values; any other value type throws
        // ClassCastException.
        out.append(((Integer) spinner1.getValue()).intValue() + ",,,");
        out.append(((Integer) spinner2.getValue()).intValue() + ",,,");
        out.append(((Integer) spinner3.getValue()).intValue() + ",,,");
        out.append(((Integer) spinner4.getValue()).intValue() + ",,,");
        out.append(((Integer) spinner5.getValue()).intValue() + ",,,");
        out.append(((Integer) spinner6.getValue()).intValue() + ",,,");
        // getRGB packs alpha into the top byte, so opaque colours print as negative numbers, such
        // as -16777216 for opaque black.
        out.append(button1.getBackground().getRGB() + ",,,");
        // This spinner must yield Double values, which print as, for example, "1.0".
        out.append(((Double) spinner7.getValue()).doubleValue() + ",,,");
        out.append(button2.getBackground().getRGB() + ",,,");
        out.append(((Double) spinner8.getValue()).doubleValue() + ",,,");
        out.append(button3.getBackground().getRGB() + ",,,");
        out.append(((Double) spinner9.getValue()).doubleValue() + ",,,");
        out.append(button4.getBackground().getRGB() + ",,,");
        out.append(((Double) spinner10.getValue()).doubleValue() + ",,,");
        out.append(((Integer) spinner11.getValue()).intValue() + ",,,");
        // getSelectedIndex gives -1 when nothing is selected.
        out.append(combo1.getSelectedIndex() + ",,,");
        out.append(combo2.getSelectedIndex() + ",,,");
        // The checkbox state is written as "Y" or "N".
        out.append(checkBox.isSelected() ? "Y" : "N");
        return out.toString();
    }
}
