package com.calvitia.magicbrush;

import java.util.Locale;

/**
 * Gives the text of a key of the program's string table in a locale.
 */
public interface Translator {

    /**
     * The text for the key in the locale's language.
     */
    String translate(Locale locale, String key);
}
