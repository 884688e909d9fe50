package com.calvitia.magicbrush;

/**
 * The colour chooser panels of the program.
 */
public interface ColorChoosers {
	/** A chooser panel of named colour swatches (a palette). */
	interface PalettePanel {
	}
}
