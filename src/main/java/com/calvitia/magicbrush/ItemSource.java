package com.calvitia.magicbrush;

/**
 * A panel whose controls are registered, under names that start with the given one, in the
 * registry that keeps their state.
 */
public interface ItemSource {

    /** The items such a panel lists. */
    interface ItemModel {
    }

    /**
     * Because names start with the given one, one registry can keep several such panels apart.
     */
    void addEntry(ComponentRegistry owner, String name);
}
