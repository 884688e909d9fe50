package com.calvitia.magicbrush.net.common;

/**
 * Who holds a socket handler (AbstractSocketHandler); the handler only keeps it.
 */
public interface Owner {
}
