package com.calvitia.magicbrush;

/**
 * A character of a text with its annotation, its pinyin (BookInfo).
 */
public class Pair {

    private String text;
    private final String annotation;

    /**
     * The annotation is fixed when the pair is made; only the text can change later.
     */
    public Pair(String text, String annotation) {
        this.text = text;
        this.annotation = annotation;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
