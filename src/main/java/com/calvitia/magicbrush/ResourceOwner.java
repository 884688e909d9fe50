package com.calvitia.magicbrush;

/**
 * A part that holds its resources from a source under a bundle name (ResourcePanel).
 */
public interface ResourceOwner {
    Owner getSource();

    /**
     * Takes the source together with the bundle name its resources are loaded under.
     */
    void init(Owner source, String name);
}
