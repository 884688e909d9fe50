package com.calvitia.magicbrush;

/**
 * Apply brush drawing states.
 */
public interface BrushState {
    /**
     * Sets both flags in one call, so they are never updated separately.
     */
    abstract void setFlags(boolean first, boolean second);
    abstract void clear();
    abstract void apply();
}
