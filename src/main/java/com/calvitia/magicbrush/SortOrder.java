package com.calvitia.magicbrush;

/**
 * Which key of a SortEntry LocaleComparator compares first; its order starts at FIRST_KEY_FIRST.
 */
public final class SortOrder {
    public static final int FIRST_KEY_FIRST = 0;
    public static final int SECOND_KEY_FIRST = 1;

    /**
     * Private, so the class is never made; only its constants are used.
     */
    private SortOrder() {
    }
}
