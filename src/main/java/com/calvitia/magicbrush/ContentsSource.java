package com.calvitia.magicbrush;

/**
 * Marks a source of table contents (ContentsBundle); it declares no member of its own.
 */
public interface ContentsSource {
}
