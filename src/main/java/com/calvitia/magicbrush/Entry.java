package com.calvitia.magicbrush;

/**
 * An item of the print options (OptionsPanel's list of items); no member of it is used by the
 * class as built.
 */
public interface Entry {
}
