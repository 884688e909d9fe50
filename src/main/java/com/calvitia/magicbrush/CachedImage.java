/*
 * Bundles an image with its text and a Key in one mutable holder. Equality depends on the text
 * alone, so the image and key are ignored.
 */
package com.calvitia.magicbrush;

import java.awt.image.BufferedImage;

/**
 * A cached image. this class is used to bundle multiple items related to an image and provide them in one spot
 */
class CachedImage {

    BufferedImage image = null;
    /**
     * The default is an empty string, so two instances made with the no-argument constructor are
     * equal to each other.
     */
    String text = "";
    Key key = null;

    public CachedImage() {
    }

    public CachedImage(BufferedImage image, String text, Key key) {
        this.image = image;
        this.text = text;
        this.key = key;
    }

    public Key getKey() {
        return key;
    }

    public void setKey(Key key) {
        this.key = key;
    }

    public BufferedImage getImage() {
        return image;
    }

    public void setImage(BufferedImage image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    @Override
    public boolean equals(Object other) {
        if (other != null && other instanceof CachedImage) {
            CachedImage o = (CachedImage) other;
            // If the other object's text is null, the result is false, and so is a non-null text
            // compared against this object's null text.
            if (o != null && o.getText() != null && o.getText().equals(this.getText())) {
                return true;
            }
            return false;
        }
        return false;
    }

}
