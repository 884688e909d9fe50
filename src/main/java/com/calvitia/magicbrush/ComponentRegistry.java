package com.calvitia.magicbrush;

import java.awt.Color;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

/**
 * Keeps the state of the dialogs' controls under the names they are registered with, so that a
 * dialog opened again shows what the user last set. The main window keeps one for the program.
 */
public class ComponentRegistry implements PreferenceStore {

    private final Map<String, Object> values = new HashMap<String, Object>();
    /**
     * Keyed by identity, so equal components are kept apart and equals is never called.
     */
    private final Map<JComponent, String> names = new IdentityHashMap<JComponent, String>();

    /**
     * Registers the component under the name and gives it back the state kept under that name.
     */
    public void register(String name, JComponent component) {
        // The name is bound even when nothing is kept yet, so a later store saves under it.
        names.put(component, name);
        Object value = values.get(name);
        // Nothing kept under the name, so the component keeps its current state.
        if (value == null) {
            return;
        }
        // Each kept value must have the type its branch casts to, or ClassCastException is thrown.
        // store keeps no colour for a JColorChooser; its value comes only from put as decimal ARGB
        // text, so "-16777216" gives opaque black.
        if (component instanceof AbstractButton) {
            ((AbstractButton) component).setSelected((Boolean) value);
        } else if (component instanceof JSpinner) {
            ((JSpinner) component).setValue(value);
        } else if (component instanceof JTextComponent) {
            ((JTextComponent) component).setText((String) value);
        } else if (component instanceof JSlider) {
            ((JSlider) component).setValue((Integer) value);
        } else if (component instanceof JComboBox) {
            ((JComboBox) component).setSelectedIndex((Integer) value);
        } else if (component instanceof JColorChooser) {
            ((JColorChooser) component).setColor(new Color(Integer.parseInt((String) value), true));
        }
    }

    /**
     * Keeps the current state of a registered component under its name.
     */
    public void store(JComponent component) {
        String name = names.get(component);
        if (name == null) {
            return;
        }
        // Components of any other type stay bound, but their state is not kept.
        if (component instanceof AbstractButton) {
            values.put(name, ((AbstractButton) component).isSelected());
        } else if (component instanceof JSpinner) {
            values.put(name, ((JSpinner) component).getValue());
        } else if (component instanceof JTextComponent) {
            values.put(name, ((JTextComponent) component).getText());
        } else if (component instanceof JSlider) {
            values.put(name, ((JSlider) component).getValue());
        } else if (component instanceof JComboBox) {
            // The index, not the item: if the list is reordered, another item comes back. -1 means
            // no selection.
            values.put(name, ((JComboBox) component).getSelectedIndex());
        }
    }

    /** Keeps a value under the key, as the colour dialog keeps its colour (decimal ARGB). */
    public void put(String key, String value) {
        // Shares the map with stored controls, so a key equal to a control's name overwrites its
        // state.
        values.put(key, value);
    }

    public String keyOf(JComponent component) {
        return names.get(component);
    }
}
