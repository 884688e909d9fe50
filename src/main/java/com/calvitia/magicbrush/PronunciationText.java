package com.calvitia.magicbrush;

/**
 * The pronunciation of a work: the text between its description's pron tags.
 */
public class PronunciationText {

    /**
     * Set once when the object is made and never changed afterwards.
     */
    final String text;

    public PronunciationText(String text) {
        this.text = text;
    }
}
