package com.calvitia.magicbrush.net.common;

/**
 * The resource a socket handler (AbstractSocketHandler) holds; it makes one and keeps it.
 */
public class Resource {
}
