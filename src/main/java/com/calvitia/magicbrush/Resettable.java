/*
 * Gives implementing types one no-argument reset call.
 */
package com.calvitia.magicbrush;

public interface Resettable
{
    public void reset();
}
