package com.calvitia.magicbrush;

import java.util.ListResourceBundle;

/**
 * Base of the tables of interface text; LocalizedStrings loads them as resource bundles.
 */
public abstract class StringResourcesBase extends ListResourceBundle {

    /**
     * Package-private, so a concrete subclass can only be in this package.
     */
    abstract Object[][] getStrings();
}
