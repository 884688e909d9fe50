/*
 * Contract for a store of named boolean options and string items, with calls to set, add, remove,
 * load, clear and check them.
 */
package com.calvitia.magicbrush;

public interface OptionStore {

    void setOption(String name, boolean value);

    void clearAll();

    boolean isAllowed(String s, boolean b, boolean b1, boolean b2);

    void setFlags(boolean b, boolean b1);

    void setStates(boolean b, boolean b1);

    void load();

    void removeItem(String item);

    void unset();

    void addItem(String name);

    void setActive(boolean b);
}
