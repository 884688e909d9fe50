/*
 * Connects the MagicBrush settings controls to a Settings store. In applySettings, the base class
 * binds its own controls first. Then each control here is registered under a key made from the
 * caller's id and is loaded right away.
 */
package com.calvitia.magicbrush;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextArea;

/**
 * Panel for the MagicBrush settings.
 *
 */
public class SettingsPanel extends BaseSettingsPanel implements SettingsPage {

    /**
     * Each of these fields is registered in applySettings under the id followed by "-std-" and the
     * part of the field name before its type suffix.
     */
    private JSpinner ilssSpinner;
    private JPanel cpPanel;
    private JSpinner csSpinner;
    private JComboBox fncbComboBox;
    private JComboBox fscbComboBox;
    private JRadioButton ttcrbRadio;
    private JSpinner olssSpinner;
    private JSpinner rsSpinner;
    private JRadioButton sfsrbRadio;
    private JRadioButton srrbRadio;
    private JTextArea tfTextArea;
    private JRadioButton tbcrbRadio;
    private JComboBox wscbComboBox;

    /**
     * Binds the controls of this panel to the given Settings instance under keys prefixed with the given id.
     *
     * @param setting Settings instance to bind the controls to
     * @param id prefix of the setting keys
     */
    @Override
    public void applySettings(Settings setting, String id) {
        super.applySettings(setting, id);
        // The base class has already run by this point, so a null Settings still reaches it, while
        // this panel's own controls stay unregistered.
        if (setting == null) return;
        // For an id of "brush" this key is "brush-std-tf". The control is always registered before
        // it is loaded.
        setting.set(id + "-std-tf", tfTextArea);
        load(tfTextArea);
        setting.set(id + "-std-rs", rsSpinner);
        load(rsSpinner);
        setting.set(id + "-std-cs", csSpinner);
        load(csSpinner);
        setting.set(id + "-std-fncb", fncbComboBox);
        load(fncbComboBox);
        setting.set(id + "-std-fscb", fscbComboBox);
        load(fscbComboBox);
        setting.set(id + "-std-wscb", wscbComboBox);
        load(wscbComboBox);
        setting.set(id + "-std-olss", olssSpinner);
        load(olssSpinner);
        setting.set(id + "-std-ilss", ilssSpinner);
        load(ilssSpinner);
        setting.set(id + "-std-ttcrb", ttcrbRadio);
        // Radio buttons go through loadRadio and the panel through loadPanel, rather than the
        // plain load used above.
        loadRadio(ttcrbRadio);
        setting.set(id + "-std-tbcrb", tbcrbRadio);
        loadRadio(tbcrbRadio);
        setting.set(id + "-std-cp", cpPanel);
        loadPanel(cpPanel);
        setting.set(id + "-std-srrb", srrbRadio);
        loadRadio(srrbRadio);
        setting.set(id + "-std-sfsrb", sfsrbRadio);
        loadRadio(sfsrbRadio);
        // This call uses a different overload, taking the owner component and false, and its key
        // matches no field.
        setting.set(getOwnerComponent(), id + "-std-cd", false);
    }

}
