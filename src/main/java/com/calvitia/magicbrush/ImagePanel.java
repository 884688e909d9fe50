/*
 * Swing panel that stores an image, a selection flag and separate horizontal and vertical scale
 * factors as plain fields read and written through accessors, with no painting logic of its own.
 * The Paintable drawing, image-creating, filtering and animated-scale methods have empty bodies or
 * return null, so callers get nothing from them.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.BC;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePanel extends JPanel implements Paintable {

    private boolean flag = false;
    private double scaleX = 1.0;
    private double scaleY = 1.0;

    BufferedImage image = null;

    @Override
    public BufferedImage getImage() {
        return image;
    }

    public void setImage(BufferedImage image) {
        this.image = image;
    }

    @Override
    public boolean isSelected() {
        return flag;
    }

    @Override
    public void setSelected(boolean flag) {
        this.flag = flag;
    }

    /**
     * Reports only the horizontal factor; setScale(double) likewise writes only scaleX, and the
     * vertical factor stays separate in scaleY, both starting at 1.0.
     */
    @Override
    public double getScale() {
        return scaleX;
    }

    @Override
    public void setScale(double scaleX) {
        this.scaleX = scaleX;
    }

    public double getScaleY() {
        return scaleY;
    }

    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
    }

    @Override
    public ScaleAnimation setScale(double duration, boolean loop) {
        return null;
    }

    public void setLabel(String label) {

    }

    @Override
    public void draw(Graphics2D g2, int i, int alpha, BC bc, double duration, boolean once, boolean loop) {

    }

    @Override
    public BufferedImage createImage(boolean Reset, boolean animating, boolean scaleAlter) {
        return null;
    }

    @Override
    public BufferedImage applyFilter(BufferedImage image) {
        return null;
    }
}
