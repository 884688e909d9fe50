package com.calvitia.magicbrush;

/**
 * Marks a part that loads strings and icons (ResourcePanel); it declares no member of its own.
 */
public interface ResourceUser {
}
