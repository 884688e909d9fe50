package com.calvitia.magicbrush;

/**
 * The text conversions of a stamp's word style (SS.getWsid() 1 and 2): upper and lower case.
 */
public class Helper {

    private static final Helper instance = new Helper();

    public static Helper getInstance() {
        return instance;
    }

    public String toUpper(String text) {
        // No locale is given, so the default locale's case rules apply.
        return text.toUpperCase();
    }

    public String toLower(String text) {
        return text.toLowerCase();
    }
}
