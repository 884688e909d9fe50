/*
 * Keeps a texture's position, size, image style and flags in one lazily created TPP, and each
 * accessor reads or writes that object. A TexturePaint maps onto these values and can be rebuilt
 * from them: the anchor rectangle becomes x, y, w and h, and the paint's image goes into a new SI.
 * Images that are not already a BufferedImage are redrawn into an ARGB copy whenever a paint or
 * buffered image is requested. Cloning gives the copy its own cloned TPP.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.SI;
import com.calvitia.mb.shape.TPP;

import java.awt.Image;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * TexturedPlacement is used to encapsulate a texture on canvas.
 */
public class TexturedPlacement implements Cloneable {
    /**
     * Stays null until the first accessor call, when getPlacement fills it with the default, so
     * accessors never see null.
     */
    TPP placement = null;

    public TexturedPlacement() {
    }

    /**
     * The first setter call creates the default placement, and the anchor rectangle then
     * overwrites its bounds; with a null paint, x, y, w and h keep the defaults 0, 0, 20 and 20,
     * and only the two flags are set.
     */
    public TexturedPlacement(TexturePaint paint, boolean isCenteredAlignY, boolean isShadowed) {
        this();
        if (paint != null) {
            setX((float) paint.getAnchorRect().getX());
            setY((float) paint.getAnchorRect().getY());
            setW((float) paint.getAnchorRect().getWidth());
            setH((float) paint.getAnchorRect().getHeight());
            setStyleInfo(new SI(paint.getImage()));

        }

        setCenteredY(isCenteredAlignY);
        setShadowFlag(isShadowed);
    }

    /**
     * The given object is stored as is, so changes made through this wrapper show up in it; a null
     * argument is replaced by the default on first access.
     */
    public TexturedPlacement(TPP placement) {
        this();
        this.placement = placement;
    }

    public TPP getPlacement() {
        if (placement == null) {
            placement = createDefaultPlacement();
        }

        return placement;
    }

    public void setPlacement(TPP aPlacement) {
        this.placement = aPlacement;
    }

    public float getX() {
        return getPlacement().getX();
    }

    public void setX(float x) {
        getPlacement().setX(x);
    }

    public float getY() {
        return getPlacement().getY();
    }

    public void setY(float y) {
        getPlacement().setY(y);
    }

    public float getW() {
        return getPlacement().getW();
    }

    public void setW(float w) {
        getPlacement().setW(w);
    }

    public float getH() {
        return getPlacement().getH();
    }

    public void setH(float h) {
        getPlacement().setH(h);
    }

    public SI getStyleInfo() {
        return getPlacement().getSi();
    }

    public void setStyleInfo(SI si) {
        getPlacement().setSi(si);
    }

    public boolean isShadowFlag() {
        return getPlacement().isSf();
    }

    public void setShadowFlag(boolean shadowFlag) {
        getPlacement().setSf(shadowFlag);
    }

    public boolean isCenteredY() {
        return getPlacement().isCy();
    }

    public void setCenteredY(boolean centeredY) {
        getPlacement().setCy(centeredY);
    }

    public int getIndex() {
        return getPlacement().getIi();
    }

    public void setIndex(int i) {
        getPlacement().setIi(i);
    }

    /**
     * Returns null when there is no usable image; otherwise the image is tiled with one copy
     * scaled into each anchor-sized cell, so with the defaults each 20 by 20 cell from the origin
     * holds one copy.
     */
    public TexturePaint getPaint() {
        if (getBufferedImage() != null) {
            return new TexturePaint(getBufferedImage(), new Rectangle2D.Float(getX(), getY(), getW(), getH()));
        }

        return null;
    }

    /**
     * The paint must be non-null because its anchor rectangle is read without a check; any SI
     * already set is replaced.
     */
    public void setPaint(TexturePaint texturePaint) {
        setX((float) texturePaint.getAnchorRect().getX());
        setY((float) texturePaint.getAnchorRect().getY());
        setW((float) texturePaint.getAnchorRect().getWidth());
        setH((float) texturePaint.getAnchorRect().getHeight());
        setStyleInfo(new SI(texturePaint.getImage()));
    }

    /**
     * Placement at the origin, 20 by 20, with no SI and the two flags set to true and false.
     */
    public TPP createDefaultPlacement() {
        return new TPP(0f, 0f, 20f, 20f, null, true, false);
    }

    public int getTransparency() {
        if (getStyleInfo() != null && getStyleInfo().getI() != null) {
            // the computed transparency is not used; this always returns 0
            toBufferedImage(getStyleInfo().getI()).getColorModel().getTransparency();
        }

        return 0;
    }

    public BufferedImage getBufferedImage() {
        if (getStyleInfo() != null && getStyleInfo().getI() != null) {
            return toBufferedImage(getStyleInfo().getI());
        }

        return null;
    }

    /**
     * Returns a BufferedImage unchanged; any other image is drawn once into a new ARGB image of
     * the same size.
     */
    public BufferedImage toBufferedImage(Image image) {
        if (image == null) {
            return null;
        } else if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        } else {
            int w = image.getWidth(null);
            int h = image.getHeight(null);

            // Image.getWidth and getHeight return -1 while the size is still unknown, so such
            // images yield null.
            if (w < 0 || h < 0) {
                return null;
            }

            BufferedImage bimage = null;

            try {
                bimage = new BufferedImage(
                        w,
                        h,
                        BufferedImage.TYPE_INT_ARGB);
                bimage.getGraphics().drawImage(image, 0, 0, null);
            } catch (OutOfMemoryError memError) {
                // An image too large for memory turns into a null result, which getPaint treats as
                // having no image.
                bimage = null;

                return null;
            }

            return bimage;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        TexturedPlacement newObj = (TexturedPlacement) super.clone();

        // getPlacement never returns null, so this branch always runs; it gives a never-accessed
        // clone its own default placement, and otherwise stops both objects from sharing one TPP,
        // as super.clone alone would leave them.
        if (newObj.getPlacement() != null) {
            newObj.setPlacement((TPP) newObj.getPlacement().clone());
        }

        return newObj;
    }
}
