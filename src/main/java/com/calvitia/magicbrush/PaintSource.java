package com.calvitia.magicbrush;

/**
 * What an ImageRenderer paints from onto a component; no member of it is used.
 */
public interface PaintSource {
}
