package com.calvitia.magicbrush.client;

/**
 * What a MessageClient is given about the program that uses it; the client only keeps it.
 */
public class ClientContext {
}
