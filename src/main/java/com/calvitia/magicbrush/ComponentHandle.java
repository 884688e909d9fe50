package com.calvitia.magicbrush;

/**
 * A component that the controller can be told about by class and return type once it is renamed.
 */
public interface ComponentHandle {

    String getClassName();

    /**
     * Together with getClassName, this tells the controller which component was renamed.
     */
    String getReturnType();
}
