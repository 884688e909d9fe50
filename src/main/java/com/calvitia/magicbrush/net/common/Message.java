package com.calvitia.magicbrush.net.common;

/**
 * A type of the Protocol contract, which nothing implements; it has no members there.
 */
public interface Message {
}
