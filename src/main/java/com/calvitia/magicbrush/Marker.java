package com.calvitia.magicbrush;

/**
 * Marks a text the program can annotate and convert (BookInfo).
 */
public interface Marker {
}
