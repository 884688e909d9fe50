package com.calvitia.magicbrush;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Buffered image container with brush metadata.
 */
class BrushBuffer implements BrushResource {
    /** Stroke bitmap. */
    BufferedImage image = null;
    /** Optional overlay. */
    BufferedImage overlay = null;
    /** Stroke bounds. */
    Rectangle2D bounds = null;
    /** Clip area. */
    Rectangle2D clip = null;
    /** Link lists. */
    @SuppressWarnings("rawtypes")
    ArrayList[] lists = null;
    /** Sample indices. */
    int[] samples = null;
    /** Label text. */
    String text = "";
    /** Buffer dimensions. */
    Dimension size = null;

    /**
     * @return buffer size.
     */
    public Dimension getSize() {
        // The returned Dimension is the stored instance itself, so changes made by the caller
        // alter this buffer's size.
        return this.size;
    }
    /**
     * @param size buffer size.
     */
    public void setSize(final Dimension size) {
        // Stores the reference as given, and null is accepted, so callers must check getSize() for
        // null before use.
        this.size = size;
    }

    /**
     * @return stroke bitmap.
     */
    public BufferedImage getImage() {
        return this.image;
    }
    /**
     * @param image stroke bitmap.
     */
    public void setImage(final BufferedImage image) {
        this.image = image;
    }

    /**
     * @return overlay bitmap.
     */
    public BufferedImage getOverlay() {
        return this.overlay;
    }
    /**
     * @param overlay overlay bitmap.
     */
    public void setOverlay(final BufferedImage overlay) {
        this.overlay = overlay;
    }

    /**
     * @return stroke bounds.
     */
    public Rectangle2D getBounds() {
        return this.bounds;
    }
    /**
     * @param bounds stroke bounds.
     */
    public void setBounds(final Rectangle2D bounds) {
        this.bounds = bounds;
    }

    /**
     * @return clip area.
     */
    public Rectangle2D getClip() {
        return this.clip;
    }
    /**
     * @param clip clip area.
     */
    public void setClip(final Rectangle2D clip) {
        this.clip = clip;
    }

    /**
     * @return link lists.
     */
    public ArrayList[] getLists() {
        // Returns the stored array itself; after dispose() this is null even if lists were set
        // earlier.
        return this.lists;
    }
    /**
     * @param lists link lists.
     */
    public void setLists(final ArrayList[] lists) {
        this.lists = lists;
    }

    /**
     * @return sample indices.
     */
    public int[] getSamples() {
        // Returns null once dispose() has run, so callers must not cache an earlier non-null array
        // across disposal.
        return this.samples;
    }
    /**
     * @param samples sample indices.
     */
    public void setSamples(final int[] samples) {
        this.samples = samples;
    }

    /**
     * @return label text.
     */
    public String getText() {
        return this.text;
    }
    /**
     * @param text label text.
     */
    public void setText(final String text) {
        this.text = text;
    }


    /**
     * @return always -1.
     */
    @Override
    public int getIndex() {
        // The constant -1 marks this resource as having no index of its own.
        return -1;
    }

    /**
     * Dispose resources on finalize.
     * @throws Throwable when finalization fails.
     */
    @Override
    protected void finalize() throws Throwable {
        // Runs dispose() before the superclass finalizer, so image buffers are flushed even if the
        // caller never disposed explicitly.
        dispose();
        super.finalize();
    }

    /**
     * Free image resources.
     */
    @Override
    public void dispose() {
        // Either image may be null, so each one is flushed only when it is present; this lets
        // dispose() run twice safely.
        if (this.image != null) {
            this.image.flush();
        }
        if (this.overlay != null) {
            this.overlay.flush();
        }
        // Clearing the lists and samples drops the references, while text, bounds, clip and size
        // are kept.
        this.lists = null;
        this.samples = null;
    }

}
