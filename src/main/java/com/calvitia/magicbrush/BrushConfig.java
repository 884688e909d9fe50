/*
 * Declares brush configuration from name, shape, base, id and dual flag, plus reset.
 */
package com.calvitia.magicbrush;

/**
 * Brush configuration API.
 */
public interface BrushConfig {
    abstract void configure(String name, int shape, int base, String id, boolean dual);
    abstract void reset();
}
