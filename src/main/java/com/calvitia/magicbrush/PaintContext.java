package com.calvitia.magicbrush;

/**
 * What a Painter paints from onto a component; no member of it is used.
 */
public interface PaintContext {
}
