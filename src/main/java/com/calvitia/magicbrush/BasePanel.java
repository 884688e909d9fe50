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
        if (locale != null) {
            setLocale(locale);
        }
    }

    public String getString(String key) {
        return LocalizedStrings.getInstance().getString(getLocale(), key);
    }
}
