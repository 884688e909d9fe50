package com.calvitia.magicbrush.codec;

/**
 * The encoding of a work's media file name (Pronunciation keeps the name in plain text beside it).
 * The encoding is hidden and not part of the program: encode fails, and no encoded form is kept.
 */
public class TextEncoder {

    /**
     * Always throws UnsupportedOperationException, whatever the text.
     */
    public byte[] encode(String text) {
        throw new UnsupportedOperationException("hidden encoding");
    }
}
