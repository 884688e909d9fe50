package com.calvitia.magicbrush;

/**
 * The source a resource-holding part (ResourcePanel) is initialised with; no member of it is used.
 */
public interface Owner {
}
