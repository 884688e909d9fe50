package com.calvitia.magicbrush.shapes;

import com.calvitia.magicbrush.GeometryTransforms;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

/**
 * Base of ShapeOps: placing a shape of a type into a box (ShapeBuilder), moving shapes
 * (GeometryTransforms), the size of an edge effect and copies of images.
 */
public class ShapeBase {

    /**
     * A single builder and a single transform object serve every instance.
     */
    private static final ShapeBuilder BUILDER = new ShapeBuilder();
    private static final GeometryTransforms TRANSFORMS = new GeometryTransforms();

    /**
     * The path is used only for types 1, 2, 6, 21 and 22. Other types ignore it.
     */
    protected Shape createShapeFloat(int type, float x, float y, float w, float h, GeneralPath path) {
        return BUILDER.createShape(type, x, y, w, h, path);
    }

    protected Shape translateShape(Shape shape, double x, double y) {
        return TRANSFORMS.translateShape(shape, x, y);
    }

    /** The size of an edge effect of the type at the zoom (ShapeBase.computeOffset). */
    protected int createGlyphArea(int type, int zoom, float ratio, int total) {
        return BUILDER.computeOffset(type, zoom, ratio, total);
    }

    /** The size scaled by zoom / base (ShapeBase.computeMargin). */
    protected int scaleGlyphSize(int size, double zoom, double base) {
        return BUILDER.computeMargin(size, zoom, base);
    }

    /** A copy of the image, so the caller's pixels stay unchanged. */
    protected BufferedImage copyImage(BufferedImage image) {
        // The copy is always ARGB, whatever the source type, so any alpha of the source survives.
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = copy.createGraphics();
        g.drawImage(image, 0, 0, null);
        // The pixels are already drawn at this point, so releasing the graphics context loses
        // nothing.
        g.dispose();
        return copy;
    }
}
