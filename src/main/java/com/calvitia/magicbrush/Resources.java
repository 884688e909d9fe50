package com.calvitia.magicbrush;

/**
 * The program's resources, as the bundles that provide them (ContentsBundle) name them.
 */
public final class Resources {

    /** Marks a bundle that provides resources; it declares no member of its own. */
    public interface Provider {
    }

    /**
     * Private, so the class is never made; it only holds the Provider type.
     */
    private Resources() {
    }
}
