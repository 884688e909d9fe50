package com.calvitia.magicbrush;

/**
 * A source of texts; its nodes are the texts it holds (BookInfo).
 */
public interface Source {

    /**
     * Declares no member; it marks the texts a source holds.
     */
    interface Node {
    }
}
