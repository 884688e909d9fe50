package com.calvitia.magicbrush;

/**
 * The online update's types.
 */
public interface UpdateSupport {

    /**
     * What carries out an update (UpdateChecker); nothing calls it through this type.
     */
    interface UpdateCallback {
    }
}
