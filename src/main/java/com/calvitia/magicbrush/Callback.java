/*
 * Lets a caller fetch an Item and apply a string value to an item.
 */
package com.calvitia.magicbrush;

import com.calvitia.magicbrush.net.common.Item;

public interface Callback {
    Item getItem();
    void apply(Item item, String value);
}
