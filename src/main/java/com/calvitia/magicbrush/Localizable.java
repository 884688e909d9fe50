package com.calvitia.magicbrush;

/**
 * A window whose texts follow its locale.
 */
public interface Localizable {
}
