package com.calvitia.magicbrush;

/**
 * An effect on images (MagicBrushFilters); its methods are called on the class itself.
 */
public interface ImageEffect {
}
