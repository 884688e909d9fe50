/*
 * Declares a single open call that takes two file name strings.
 */
package com.calvitia.magicbrush;

interface BrushSource {
    void open(String fileName, String fname);
}
