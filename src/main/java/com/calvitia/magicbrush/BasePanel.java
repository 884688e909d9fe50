package com.calvitia.magicbrush;

import java.util.Locale;

import javax.swing.JPanel;

/**
 * Base of the program's panels: their texts come from the program's string table in the panel's
 * locale.
 */
public class BasePanel extends JPanel {

    public BasePanel() {
        super();
    }

    public BasePanel(Locale locale) {
        super();
        // A null locale keeps the default locale the panel got when it was made.
        applyLocale(locale);
    }

    public String getString(String key) {
        return LocalizedStrings.getInstance().getString(getLocale(), key);
    }

    private ComponentRegistry registry = null;

    public void applyLocale(Locale locale) {
        if (locale != null) {
            setLocale(locale);
        }
    }

    /**
     * Hands the panel the registry; subclasses register their controls under names that start
     * with the given one.
     */
    public void addEntry(ComponentRegistry registry, String name) {
        // Only the registry is kept; the name is left to subclasses, and getHandler returns null
        // until this is called.
        this.registry = registry;
    }

    /** The registry that keeps the state of the panel's controls. */
    public ComponentRegistry getHandler() {
        return registry;
    }
}
