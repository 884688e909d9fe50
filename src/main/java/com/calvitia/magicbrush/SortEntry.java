package com.calvitia.magicbrush;

/**
 * An entry that LocaleComparator sorts by two keys.
 */
public interface SortEntry {
    /**
     * Raw types: compared entries must have keys comparable with one another, or compareTo throws.
     */
    Comparable getFirstKey();

    Comparable getSecondKey();
}
