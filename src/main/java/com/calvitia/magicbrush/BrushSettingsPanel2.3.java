/*
 * Holds a Swing panel of brush controls (ten spinners, four color buttons, two combo boxes and a
 * checkbox) and fills them from one delimited settings string. setSettings reads seventeen tokens
 * in a fixed order that differs from the field order, and keeps the inherited updating flag raised
 * while the controls change.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

public class BrushSettingsPanel2 extends BasePanel implements SettingsHolder {

    private JCheckBox enabledCheckBox;
    private JSpinner sizeSpinner;
    private JSpinner opacitySpinner;
    private JSpinner spacingSpinner;
    private JSpinner pressureSpinner;
    private JSpinner hardnessSpinner;
    private JSpinner angleSpinner;
    private JSpinner stepSpinner;
    private JSpinner flowSpinner;
    private JButton primaryColorButton;
    private JButton secondaryColorButton;
    private JButton highlightColorButton;
    private JButton outlineColorButton;
    private JComboBox shapeCombo;
    private JComboBox modeCombo;
    private JSpinner smoothingSpinner;
    private JSpinner rotationSpinner;

    // Restores the controls from a ",,,"-separated settings string; malformed input is ignored.
    @Override
    public void setSettings(String sSettings) {
        if (sSettings==null || sSettings.trim().length()==0) return;
        sSettings = sSettings.trim();

        updating = true;
        try {
            // Tokens are read strictly in sequence, so a missing or non-numeric token throws
            // partway through, leaving earlier controls updated and later ones unchanged.
            SettingsTokenizer st=new SettingsTokenizer(sSettings,",,,");
            spacingSpinner.setValue(new Integer(st.nextToken()));
            pressureSpinner.setValue(new Integer(st.nextToken()));
            smoothingSpinner.setValue(new Integer(st.nextToken()));
            rotationSpinner.setValue(new Integer(st.nextToken()));
            sizeSpinner.setValue(new Integer(st.nextToken()));
            opacitySpinner.setValue(new Integer(st.nextToken()));
            // The token is a packed RGB int, and new Color keeps its low 24 bits at full opacity,
            // so 16711680 (0xFF0000) gives pure red.
            primaryColorButton.setBackground(new Color(new Integer(st.nextToken()).intValue()));
            hardnessSpinner.setValue(new Integer(st.nextToken()));
            secondaryColorButton.setBackground(new Color(new Integer(st.nextToken()).intValue()));
            angleSpinner.setValue(new Integer(st.nextToken()));
            highlightColorButton.setBackground(new Color(new Integer(st.nextToken()).intValue()));
            stepSpinner.setValue(new Integer(st.nextToken()));
            outlineColorButton.setBackground(new Color(new Integer(st.nextToken()).intValue()));
            flowSpinner.setValue(new Integer(st.nextToken()));
            // An index outside the combo's range makes setSelectedIndex throw, so the shape combo
            // and checkbox keep their old state.
            modeCombo.setSelectedIndex(new Integer(st.nextToken()));
            shapeCombo.setSelectedIndex(new Integer(st.nextToken()));
            // Only the exact token Y selects the box, and any other text, including lowercase y,
            // clears it.
            enabledCheckBox.setSelected("Y".equals(st.nextToken()));

        } catch (Exception e) {}
        // Runs after the catch, so the flag is cleared whether or not parsing succeeded.
        updating = false;
        repaint();
    }
}
