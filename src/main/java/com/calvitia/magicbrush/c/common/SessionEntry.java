package com.calvitia.magicbrush.c.common;

import java.io.ObjectOutputStream;

/**
 * A client of the audio server, as the other sessions see it: the stream to it.
 */
public class SessionEntry {
    /**
     * Sessions write to this stream while holding its own lock.
     */
    final ObjectOutputStream out;

    public SessionEntry(ObjectOutputStream out) {
        this.out = out;
    }
}
