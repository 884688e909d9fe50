package com.calvitia.magicbrush;

import java.util.NoSuchElementException;

/**
 * Splits a text on a whole delimiter of one or more characters, such as "(,,,)" or ",,,";
 * StringTokenizer would split on each of its characters instead.
 */
public class TextTokenizer {

    /**
     * The text and delimiter are fixed; only position moves, always to just past the last
     * delimiter found.
     */
    private final String text;
    private final String delimiter;
    private int position = 0;

    public TextTokenizer(String text, String delimiter) {
        this.text = text;
        this.delimiter = delimiter;
    }

    public boolean hasMoreTokens() {
        return position < text.length();
    }

    /**
     * Returns the text up to the next delimiter, or to the end; the text between two delimiters
     * that follow each other is an empty token.
     */
    public String nextToken() {
        if (!hasMoreTokens()) {
            throw new NoSuchElementException();
        }
        // Example: "a,,,b" split on ",,," gives "a" and then "b". A trailing delimiter ends the
        // tokens with no empty last one.
        int end = text.indexOf(delimiter, position);
        if (end < 0) {
            end = text.length();
        }
        String token = text.substring(position, end);
        // The position may pass the text's end. hasMoreTokens compares with <, so that still ends
        // the tokens.
        position = end + delimiter.length();
        return token;
    }
}
