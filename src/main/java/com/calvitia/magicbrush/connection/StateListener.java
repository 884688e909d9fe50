/*
 * Single-method callback that receives the new open state as a boolean.
 */
package com.calvitia.magicbrush.connection;

public interface StateListener {
    void onStateChanged(boolean open);
}
