package com.calvitia.magicbrush;

import com.calvitia.magicbrush.shapes.ShapeBuilder;
import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.TPP;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

/**
 * Base of the shape toolkit (ShapeFactory, ShapeRenderer, ShapeGeometry, shapes.ShapeBuilder and
 * AreaShapeBuilder): the members these classes call on themselves. Most are held by a sibling
 * class of the toolkit under another name, and are called there.
 */
public class ShapeBase {

    /** Display scale of the program (UiScale), read when the object is made. */
    protected final double UNIT = UiScale.scaleX;
    /**
     * UNIT_Y and VERTICAL_UNIT both read UiScale.scaleY, so they are always equal. All three are
     * read when the object is made, so a later change of scale reaches only objects made
     * afterwards.
     */
    protected final double UNIT_Y = UiScale.scaleY;
    protected final double VERTICAL_UNIT = UiScale.scaleY;

    /** The toolkit classes the members call, made on first use. */
    private static final class Tools {
        /**
         * All ten tools are made together the first time any member reads one. Class
         * initialisation makes this happen only once, even across threads, and making a ShapeBase
         * alone builds none of them.
         */
        static final GeometryTransforms TRANSFORMS = new GeometryTransforms();
        static final ShapeOps OPS = new ShapeOps();
        static final ShapeGeometry GEOMETRY = new ShapeGeometry();
        static final ShapeRenderer RENDERER = new ShapeRenderer();
        static final ShapeTracer TRACER = new ShapeTracer();
        static final BrushShapes STROKES = new BrushShapes();
        static final ShapeBuilder BUILDER = new ShapeBuilder();
        static final AreaShapeBuilder AREAS = new AreaShapeBuilder();
        static final BrushImageBase IMAGES = new BrushImageBase();
        static final ImageEffects EFFECTS = new ImageEffects();
    }

    /** The element at index, or null for a null list or an index outside it. */
    protected B findShape(ArrayList<B> elements, int index) {
        return Tools.EFFECTS.getShape(elements, index);
    }

    /**
     * Same as findShape.
     */
    protected B findElement(ArrayList<B> elements, int index) {
        return findShape(elements, index);
    }

    /**
     * Same as getOutlineWidth; this overload is chosen when the first argument is an element, the
     * public one when it is an int.
     */
    protected double computeOffset(B element, int index, float height, float alpha) {
        return Tools.OPS.computeSize(element, index, height, alpha);
    }

    protected double getOutlineWidth(B element, int index, float height, float alpha) {
        return Tools.OPS.computeSize(element, index, height, alpha);
    }

    protected Shape createBrushShape(double x, double y, double diam, double brushlen, double angle, float ratio, boolean smooth) {
        return Tools.GEOMETRY.createBrushStroke(x, y, diam, brushlen, angle, ratio, smooth);
    }

    /**
     * createBrushShape, createArc and createCurvedShape all give the same stroke shape.
     */
    protected Shape createArc(double x, double y, double diam, double brushlen, double angle, float ratio, boolean smooth) {
        return Tools.GEOMETRY.createBrushStroke(x, y, diam, brushlen, angle, ratio, smooth);
    }

    protected Shape createCurvedShape(double x, double y, double diam, double brushlen, double angle, float ratio, boolean smooth) {
        return Tools.GEOMETRY.createBrushStroke(x, y, diam, brushlen, angle, ratio, smooth);
    }

    /** Grows or shrinks the shape about the centre of its bounds. */
    protected Shape resizeShape(Shape shape, double factorX, double factorY) {
        return Tools.OPS.scaleShapeAroundCenter(shape, factorX, factorY);
    }

    /**
     * Same as createPath.
     */
    protected Shape createPathShape(int type, double x, double y, double w, double h, double offset, GeneralPath path) {
        return Tools.OPS.createScaledShape(type, x, y, w, h, offset, path);
    }

    protected Shape createPath(int type, double x, double y, double w, double h, double offset, GeneralPath path) {
        return Tools.OPS.createScaledShape(type, x, y, w, h, offset, path);
    }

    protected Shape createArcShape(B element, float x, float y, float w, float h, short subPathId, ArrayList<Shape> subPaths) {
        return Tools.BUILDER.createShape(element, x, y, w, h, subPathId, subPaths);
    }

    /**
     * Same as createArcShape.
     */
    protected Shape createGeometry(B element, float x, float y, float w, float h, short subPathId, ArrayList<Shape> subPaths) {
        return Tools.BUILDER.createShape(element, x, y, w, h, subPathId, subPaths);
    }

    /** The points of a path of lines; a path with curves throws. */
    protected ArrayList<Point2D> flattenPath(Path2D path) {
        return Tools.EFFECTS.toPoints(path);
    }

    /**
     * Same as flattenPath; a path holding curves throws here too.
     */
    protected ArrayList<Point2D> collectPathPoints(Path2D path) {
        return flattenPath(path);
    }

    protected ArrayList<Point2D.Double> getPoints(Shape shape) {
        return Tools.TRACER.getOutlinePoints(shape);
    }

    /**
     * Same as getPoints.
     */
    protected ArrayList<Point2D.Double> collectPoints(Shape shape) {
        return Tools.TRACER.getOutlinePoints(shape);
    }

    protected Shape extendLine(Line2D.Double line, double thick) {
        return Tools.RENDERER.createLineRect(line, thick);
    }

    /**
     * Same as extendLine.
     */
    protected Shape createOffsetLine(Line2D.Double line, double thick) {
        return Tools.RENDERER.createLineRect(line, thick);
    }

    /**
     * The overload is chosen by the number of points: four give a cubic stroke and three a quad
     * stroke, like createCubicCurve and createQuadCurve.
     */
    protected Shape createShapeFromPoints(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4, double width) {
        return Tools.STROKES.createCubicStroke(x1, y1, x2, y2, x3, y3, x4, y4, width);
    }

    protected Shape createShapeFromPoints(double x1, double y1, double x2, double y2, double x3, double y3, double width) {
        return Tools.STROKES.createQuadStroke(x1, y1, x2, y2, x3, y3, width);
    }

    protected Shape createCubicCurve(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4, double width) {
        return Tools.STROKES.createCubicStroke(x1, y1, x2, y2, x3, y3, x4, y4, width);
    }

    protected Shape createQuadCurve(double x1, double y1, double x2, double y2, double x3, double y3, double width) {
        return Tools.STROKES.createQuadStroke(x1, y1, x2, y2, x3, y3, width);
    }

    /** The shape of type sc in the box (x, y, w, h); type 0 fits the given path into it. */
    protected Shape createShape(int sc, float x, float y, float w, float h, Shape path, int tid, int spid) {
        // createTypedShape takes the box first and the type after it, unlike this method.
        return Tools.OPS.createTypedShape(x, y, w, h, sc, path, tid, spid);
    }

    /**
     * Same as createShape.
     */
    protected Shape createSpecShape(int sc, float x, float y, float w, float h, Shape path, int tid, int spid) {
        return createShape(sc, x, y, w, h, path, tid, spid);
    }

    /** The shape of the 36-unit preset library, t = 1..22. */
    protected Shape createPresetShape(int t) {
        return Tools.RENDERER.createShape(t);
    }

    /**
     * Same as createPresetShape.
     */
    protected Shape buildIcon(int t) {
        return Tools.RENDERER.createShape(t);
    }

    /** Rotates about a pivot below the centre, for the bottom-aligned sc 20 shape. */
    protected Shape spinShape(Shape shape, double angle) {
        return Tools.TRANSFORMS.rotateShapeWithOffset(shape, angle);
    }

    protected Shape rotateShape(Shape shape, double angle, double xc, double yc) {
        return Tools.TRANSFORMS.rotateShape(shape, angle, xc, yc);
    }

    /**
     * rotateShape with a centre, rotateAround and offsetShape all rotate about (xc, yc);
     * offsetShape's float centre widens to double.
     */
    protected Shape rotateAround(Shape shape, double angle, double xc, double yc) {
        return Tools.TRANSFORMS.rotateShape(shape, angle, xc, yc);
    }

    protected Shape offsetShape(Shape shape, double angle, float xc, float yc) {
        return Tools.TRANSFORMS.rotateShape(shape, angle, xc, yc);
    }

    /** Rotates about the centre of the shape's bounds. */
    protected Shape rotateShape(Shape shape, double angle) {
        return Tools.TRANSFORMS.rotateShapeAboutCenter(shape, angle);
    }

    protected Shape translateShape(Shape shape, double x, double y) {
        return Tools.TRANSFORMS.translateShape(shape, x, y);
    }

    /**
     * Unlike resizeShape, this calls scaleShape rather than scaling about the centre of the
     * bounds.
     */
    protected Shape scaleShape(Shape shape, double factorX, double factorY) {
        return Tools.OPS.scaleShape(shape, factorX, factorY);
    }

    protected Shape scaleUniform(Shape shape, double factor) {
        return Tools.OPS.scaleUniform(shape, factor);
    }

    protected Area edgeEffect(Shape shape, int part, double angle, double curveAdj, float px, float py, double sized, boolean aroundPivot) {
        return Tools.TRANSFORMS.createRotatedArea(shape, part, angle, curveAdj, px, py, sized, aroundPivot);
    }

    /** Size of an edge effect of type 2, 3, 5 or 6 at the zoom. */
    public int computeOffset(int type, int zoom, float ratio, int total) {
        // The public overload taking ints; it has nothing to do with the element offset above.
        return Tools.IMAGES.computeCount(type, zoom, ratio, total);
    }

    /** The size scaled by zoom / base; 0 below zoom 2. */
    public int computeMargin(int size, double zoom, double base) {
        return Tools.IMAGES.scaleSize(size, zoom, base);
    }

    protected Paint createTextPaint(TPP tpp) {
        return Tools.TRANSFORMS.createTexturePaint(tpp);
    }

    protected BufferedImage decodeImage(Image image) {
        // A static conversion that needs none of the tools.
        return ShapeOps.toBufferedImage(image);
    }

    protected Paint createTexturePaint(BufferedImage image, int w, int h, double centerX, double centerY) {
        return Tools.TRANSFORMS.createCenteredPaint(image, w, h, centerX, centerY);
    }

    /** The program's folder: the working folder it runs in. */
    protected String getBaseDirectory() {
        // Read on every call, so a change of user.dir reaches the next call.
        return System.getProperty("user.dir");
    }

    /** A relative name is taken in the program's folder; an absolute one stays. */
    protected String resolvePath(String name) {
        // With the program run in "/opt/mb", "brushes/a.png" gives "/opt/mb/brushes/a.png".
        if (name == null || new File(name).isAbsolute()) {
            return name;
        }
        return new File(getBaseDirectory(), name).getPath();
    }

    /** The image drawn at width by height; null stays null. */
    public static BufferedImage scaleImage(BufferedImage image, double width, double height) {
        // The sizes are truncated: a width of 10.9 gives 10.
        return Tools.IMAGES.fitImage(image, (int) width, (int) height);
    }

    /** The image shrunk, keeping its proportions, to fit within maxWidth by maxHeight. */
    protected BufferedImage limitImageSize(BufferedImage image, int maxWidth, int maxHeight) {
        return Tools.IMAGES.fitWithin(image, maxWidth, maxHeight);
    }

    /**
     * Base of ShapeGeometry: the names its element and arc outlines call, each one a member of
     * ShapeBase or of the toolkit under another name.
     */
    public static class ShapeContext extends ShapeBase {

        protected Shape groupShape(B element, float x, float y, float w, float h, short subPathId, ArrayList<Shape> subPaths) {
            return createArcShape(element, x, y, w, h, subPathId, subPaths);
        }

        protected Shape createPolygon(double x, double y, double diam, double brushlen, double angle, float ratio, boolean smooth) {
            return createBrushShape(x, y, diam, brushlen, angle, ratio, smooth);
        }

        /** Rotates the shape about its centre by angle. */
        protected Shape outline(Shape shape, double angle) {
            return rotateShape(shape, angle);
        }

        protected Shape rotate(Shape shape, double angle, double xc, double yc) {
            return rotateShape(shape, angle, xc, yc);
        }

        protected Shape scale(Shape shape, double factor) {
            return scaleUniform(shape, factor);
        }

        protected Shape scaleXY(Shape shape, double factorX, double factorY) {
            // Scales about the centre of the shape's bounds, not about the origin.
            return resizeShape(shape, factorX, factorY);
        }

        protected Shape translate(Shape shape, double x, double y) {
            return translateShape(shape, x, y);
        }

        protected Shape decorate(Shape shape, int part, double angle, double curveAdj, double px, double py, double sized, boolean aroundPivot) {
            // Calls the tool directly, so px and py keep double precision; edgeEffect would narrow
            // them to float.
            return Tools.TRANSFORMS.createRotatedArea(shape, part, angle, curveAdj, px, py, sized, aroundPivot);
        }

        protected int styleOf(int type, int zoom, float ratio, int total) {
            return computeOffset(type, zoom, ratio, total);
        }

        protected int offsetOf(int size, double zoom, double base) {
            return computeMargin(size, zoom, base);
        }

        protected Shape combine(DrawArc arc, B element, int index, ArrayList<B> elements, ArrayList<Shape> shapes, boolean rotate, boolean stroke, boolean reverse) {
            return Tools.AREAS.createShape(arc, element, index, elements, shapes, rotate, stroke, reverse);
        }
    }
}
