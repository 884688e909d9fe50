/*
 * Bundles the settings for one drawing call: a Graphics2D target, a box given by float edges, line
 * width, alpha, kind, flags, text, angle and index. The single constructor copies every argument
 * into a field. Only the dashed flag has a getter and setter; code in the same package reads and
 * writes the other fields directly.
 */
package com.calvitia.magicbrush;

import java.awt.Graphics2D;

class ShapePainter {

    int depth = 0;
    Graphics2D graphics;
    float left = (float) 0.0;
    float top = (float) 0.0;
    float right = (float) 0.0;
    float bottom = (float) 0.0;
    /**
     * This 3.0 initializer, like every other field default here, is overwritten, because the only
     * constructor assigns every field.
     */
    float lineWidth = (float) 3.0;
    short kind = 0;
    boolean filled = false;
    boolean closed = false;
    boolean antialiased = false;
    float alpha = (float) 0.0;
    String text = "";
    double angle = 0.0;
    int index = 0;
    boolean dashed = false;

    public ShapePainter(int depth,
                        Graphics2D g2d,
                        float left,
                        float top,
                        float right,
                        float bottom,
                        float lineWidth,
                        float alpha,
                        short kind,
                        boolean filled,
                        boolean closed,
                        boolean dashed,
                        boolean antialiased,
                        String text,
                        double angle,
                        int index) {
        this.depth = depth;
        // Stores the caller's Graphics2D reference rather than a copy, so this object and the
        // caller share one context.
        this.graphics = g2d;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.lineWidth = lineWidth;
        this.alpha = alpha;
        this.kind = kind;
        this.filled = filled;
        this.closed = closed;
        this.dashed = dashed;
        this.antialiased = antialiased;
        this.text = text;
        this.angle = angle;
        this.index = index;
    }

    public boolean isDashed() {
        return this.dashed;
    }

    public void setDashed(boolean b) {
        this.dashed = b;
    }

}
