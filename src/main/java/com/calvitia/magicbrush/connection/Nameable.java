/*
 * Contract for a readable and writable name property.
 */
package com.calvitia.magicbrush.connection;

public interface Nameable {
    String getName();

    void setName(String name);
}
