/*
 * Image helpers for a painting tool. They allocate premultiplied ARGB buffers, set antialiasing
 * and interpolation hints, build a translucent checkerboard paint, rescale pixel alpha in place,
 * flatten images onto white, and turn straight-line paths into point lists. They also look up
 * shapes in raw lists and build scaled icons. The filter fields are set up once per instance with
 * fixed parameters.
 */
package com.calvitia.magicbrush;

import com.jhlabs.image.EdgeFilter;
import com.jhlabs.image.GaussianFilter;
import com.jhlabs.image.GrayscaleFilter;
import com.jhlabs.image.InvertAlphaFilter;
import com.jhlabs.image.InvertFilter;
import com.jhlabs.image.MapColorsFilter;
import com.jhlabs.image.ShapeFilter;
import com.calvitia.mb.shape.B;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import javax.swing.ImageIcon;

public class ImageEffects extends ImageSupport.ImageBase {
    private EffectState cachedObject = null;

    EdgeFilter edgeFilter = new EdgeFilter();
    /**
     * Blur radius of 10 pixels, fixed for the life of the instance.
     */
    GaussianFilter gaussianFilter = new GaussianFilter(10);
    InvertFilter invertFilter = new InvertFilter();
    GrayscaleFilter grayscaleFilter = new GrayscaleFilter();
    ShapeFilter shapeFilter = new ShapeFilter();
    InvertAlphaFilter invertAlphaFilter = new InvertAlphaFilter();
    /**
     * Maps pure opaque black to 0, which is fully transparent black.
     */
    MapColorsFilter mapColorsFilter = new MapColorsFilter(Color.BLACK.getRGB(), 0);

    /**
     * Returns null for a zero or negative size, where the BufferedImage constructor would throw
     * IllegalArgumentException.
     */
    BufferedImage createImage(int width, int height) {
        if (width > 0 && height > 0) {
            return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
        }

        return null;
    }

    void applyRenderingHints(final Graphics2D g) {
        g.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(
                RenderingHints.KEY_INTERPOLATION,
                RenderSettings.Hints.INTERPOLATION_HINT);
    }

    /**
     * Sets the same hints as applyRenderingHints but returns quietly when there is no graphics
     * context.
     */
    void applySafeHints(final Graphics2D g) {
        if (g == null) {
            return;
        }

        g.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(
                RenderingHints.KEY_INTERPOLATION,
                RenderSettings.Hints.INTERPOLATION_HINT);
    }

    /**
     * Builds one tile of 2x2 alternating squares, scaled by RENDER_QUALITY. For example, with
     * RENDER_QUALITY 2 the tile is 20x20 and each square 10x10. The anchor rectangle matches the
     * tile, so the paint repeats it at its natural size.
     */
    public TexturePaint createCheckerPaint() {
        final TexturePaint texturePaint;
        int squareSize = 10;
        int scaledWidth = (int) (squareSize * RENDER_QUALITY);
        int scaledHeight = scaledWidth;

        BufferedImage checker = new BufferedImage(scaledWidth, scaledHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = (Graphics2D) checker.getGraphics();
        // SRC replaces pixels rather than blending, so each square is stored at 20% alpha and the
        // whole tile stays translucent over whatever is beneath it.
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, 0.2f));

        int scaledSquareSize = (int) (squareSize * 0.5 * RENDER_QUALITY);
        int nXSquares = scaledWidth / scaledSquareSize;
        int nYSquares = scaledHeight / scaledSquareSize;

        int nXStart = 0;
        int nYStart = 0;
        int nWidth = scaledSquareSize;
        int nHeight = scaledSquareSize;

        for (int i = 0; i < nYSquares; i++) {
            for (int j = 0; j < nXSquares; j++) {
                // Even rows start white and odd rows start light gray, so neighbors differ in both
                // directions.
                if (i % 2 == 0) {
                    if (j % 2 == 0)
                        graphics.setColor(Color.WHITE);
                    else
                        graphics.setColor(Color.LIGHT_GRAY);
                } else {
                    if (j % 2 == 1)
                        graphics.setColor(Color.WHITE);
                    else
                        graphics.setColor(Color.LIGHT_GRAY);
                }

                graphics.fillRect(nXStart, nYStart, nWidth, nHeight);

                nXStart += nWidth;
            }

            // Reset to the left edge before moving down one row of squares.
            nXStart = 0;
            nYStart += nHeight;
        }

        graphics.dispose();
        texturePaint = new TexturePaint(checker, new Rectangle2D.Double(0, 0, scaledWidth, scaledHeight));

        return texturePaint;
    }

    // Scales the alpha of every non-zero pixel, keeping a small minimum alpha.
    protected BufferedImage adjustAlpha(BufferedImage sourceImage, float alpha) {
        if (sourceImage == null) {
            return sourceImage;
        }
        BufferedImage currentImage = sourceImage;
        int width = currentImage.getWidth();
        int height = currentImage.getHeight();
        float newAlpha = 0.0f;
        Color currentColor = null;
        int r = 0;
        int g = 0;
        int b = 0;
        int a = 0;
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // Simple transparancy calculation
                int currentColorAsInt = currentImage.getRGB(i, j);
                if (currentColorAsInt != 0) {
                    currentColor = new Color(currentColorAsInt, true);
                    r = currentColor.getRed();
                    g = currentColor.getGreen();
                    b = currentColor.getBlue();
                    a = currentColor.getAlpha();
                    // The new alpha on the 0-1 scale: a scaled by 1 + alpha. With a = 200 and
                    // alpha = -0.5, newAlpha is about 0.39, and the pixel gets alpha 100.
                    newAlpha = (a * (1f + alpha)) / 255f;
                    // Clamps the result. With a = 10 and alpha = -1, newAlpha is 0 and becomes
                    // 0.01, stored as alpha 2. With a = 200 and alpha = 0.5, newAlpha is about
                    // 1.18 and becomes 1, stored as 255. A colored pixel with a = 0 ends at 0.001,
                    // which truncates back to 0.
                    if (newAlpha < 0.01f) {
                        if (a > 0.01f) {
                            newAlpha = 0.01f;
                        } else {
                            newAlpha = a;
                            if (newAlpha < 0.001f) {
                                newAlpha = 0.001f;
                            }
                        }
                    } else if (newAlpha > 1f) {
                        newAlpha = 1f;
                    }
                    currentImage.setRGB(
                            i, j,
                            new Color(r, g, b, (int) (255 * newAlpha)).getRGB());
                }
            }
        }
        return currentImage;
    }

    /**
     * Returns a new image, not the source. The white fill is opaque and SRC_OVER keeps destination
     * alpha, so the result is fully opaque. AlphaComposite.getInstance throws
     * IllegalArgumentException if opacity is outside 0 to 1.
     */
    protected BufferedImage flattenOnWhite(
            BufferedImage sourceImage,
            float opacity) {
        if (sourceImage == null) {
            return sourceImage;
        }
        BufferedImage flattenedImage = new BufferedImage(
                sourceImage.getWidth(), sourceImage.getHeight(),
                BufferedImage.TYPE_INT_ARGB_PRE);
        // Render image on canvas
        Graphics2D g = (Graphics2D) flattenedImage.getGraphics();
        // Fill background
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, sourceImage.getWidth(), sourceImage.getHeight());
        // Set composite mode
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
        // Draw image
        g.drawImage(sourceImage, 0, 0, null);
        g.dispose();
        return flattenedImage;
    }

    protected BufferedImage scaleToWidth(BufferedImage imageToScale) {
        if (imageToScale == null) {
            return null;
        }
        // A height of -1 makes AWT keep the aspect ratio. Since the target width equals the
        // current width, the dimensions come out unchanged, and toBufferedImage converts the
        // result.
        return toBufferedImage(imageToScale.getScaledInstance(imageToScale.getWidth(), -1, Image.SCALE_DEFAULT));
    }

    /**
     * @return a copy of the source
     */
    public GeneralPath copyPath(GeneralPath basePath) {
        if (basePath == null) {
            return null;
        }
        // Path2D.clone copies the coordinate arrays, so later edits to either path leave the other
        // as it was.
        return (GeneralPath) basePath.clone();
    }

    /**
     * @return points described by the path (a series of independent points, not connected by lines)
     */
    ArrayList<Point2D> toPoints(Path2D path) {
        ArrayList<Point2D> points = new ArrayList<Point2D>();
        final int stepFactor = 6;
        final int startFactor = 2;
        // Six slots fit the largest segment (a cubic), even though only the first two are read.
        double[] coords = new double[stepFactor];
        int subpaths = 0;
        // SEG_MOVETO, SEG_LINETO, SEG_QUADTO, SEG_CUBICTO, SEG_CLOSE
        PathIterator iter = path.getPathIterator(null);
        while (!iter.isDone()) {
            // Iterate over each point, extract geometry and segment type
            int segment = iter.currentSegment(coords);
            switch (segment) {
                case PathIterator.SEG_CLOSE:
                    // A second moveTo before a close means several subpaths. The count is only
                    // checked when a close segment is reached.
                    if (subpaths > 1) {
                        throw new java.lang.IllegalArgumentException("Path contains multiple subpaths");
                    }
                    // Exit while loop
                    return points;
                case PathIterator.SEG_MOVETO:
                    // Move and line segments carry a single end point in the first two slots.
                    double[] postSegment = Arrays.copyOf(coords, startFactor);
                    Point2D point = new Point2D.Double(postSegment[0], postSegment[1]);
                    points.add(point);
                    ++subpaths;
                    break;
                case PathIterator.SEG_LINETO:
                    postSegment = Arrays.copyOf(coords, startFactor);
                    point = new Point2D.Double(postSegment[0], postSegment[1]);
                    points.add(point);
                    break;
                case PathIterator.SEG_QUADTO:
                case PathIterator.SEG_CUBICTO:
                default:
                    // Path contains curve, not eligible for point segmentation
                    throw new java.lang.IllegalArgumentException("Path contains curves");
            }
            iter.next();
        }
        return points;
    }

    public B getShape(final ArrayList shapes, int shapeIndex) {
        // Out-of-range indexes, null lists and empty lists give null. An element that is not a B
        // makes the cast throw ClassCastException.
        if (shapeIndex >= 0 &&
                shapes != null && shapes.size() != 0 && shapes.size() > shapeIndex) {
            return (B) shapes.get(shapeIndex);
        }

        return null;
    }

    /**
     * Returns the position of the first element equal to shape, or -1 if none matches or any input
     * is null or empty. The position is narrowed to short, so positions past 32767 wrap to
     * negative values.
     */
    public short indexOf(ArrayList shapes, B shape) {
        short index = -1;

        if (shapes == null || shapes.size() == 0 || shape == null) {
            return index;
        }

        B currentShape;
        for (int i = 0; i < shapes.size(); i++) {
            currentShape = (B) shapes.get(i);
            if (currentShape != null && currentShape.equals(shape)) {
                index = (short) i;
                break;
            }
        }

        return index;
    }

    private ImageIcon scaleIcon(Image imageToScale, double factor) {
        // scaledHeight holds the scaled width and scaledWidth the scaled height. They are passed
        // in that same order below, so a 200x100 image with factor 0.5 gives a 100x50 icon.
        int scaledHeight = (int) (factor * imageToScale.getWidth(null));
        int scaledWidth = (int) (factor * imageToScale.getHeight(null));

        // TYPE_INT_RGB has no alpha channel, so transparent areas of the source come out opaque in
        // the icon.
        BufferedImage resizedImage = new BufferedImage(scaledHeight, scaledWidth, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2D = resizedImage.createGraphics();
        g2D.drawImage(resize(imageToScale, scaledHeight, scaledWidth), 0, 0, null);
        g2D.dispose();

        return new ImageIcon(resizedImage);
    }
}
