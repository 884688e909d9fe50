package com.calvitia.magicbrush.net.common;

/**
 * The kind of the typed items that the network sends (ContentItem).
 */
public interface Content {
}
