/*
 * Helpers for image brushes: they turn images into icons capped at 3840 by 2160 pixels, work out
 * stroke counts and sizes from zoom settings, build brush outline shapes and rotated regions, and
 * copy part of a source image onto a graphics context through a shape clip. Image scaling passes
 * through toBufferedImage and then fitWithin or fitIntoBounds, which hand the final resize to
 * fitImage. Shapes from createShape or rotateShape can serve as the clip given to drawClipped.
 */
package com.calvitia.magicbrush;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.net.URL;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class BrushImageBase extends BrushSupport.BrushBase {

    /**
     * Caps applied by createIcon after the requested scaling, so no icon exceeds these pixel
     * dimensions.
     */
    private static final int MAX_SOURCE_WIDTH = 3840;
    private static final int MAX_SOURCE_HEIGHT = 2160;

    /**
     * Any exception during conversion, scaling or capping is swallowed, so callers must handle a
     * null icon; a null image from the scaling chain also yields null.
     */
    protected ImageIcon createIcon(Image source, double longEdge, double shortEdge) {
        ImageIcon icon = null;
        try {
            BufferedImage base = fitWithin(scaleImage(toBufferedImage(source), longEdge, shortEdge), MAX_SOURCE_WIDTH, MAX_SOURCE_HEIGHT);
            if (base != null) {
                icon = new ImageIcon(base);
            }
        } catch (Exception exception) {
        }
        return icon;
    }

    /**
     * Shrinks by the larger of the two overshoot ratios so that both sides fit and the aspect
     * ratio holds; for example 7680x2160 against 3840x2160 gives ratios 2.0 and 1.0, so ratio 2.0
     * and a 3840x1080 result, with the int casts truncating fractions.
     */
    BufferedImage fitWithin(BufferedImage source, int maxWidth, int maxHeight) {
        if (source == null) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // The image is returned unscaled when both the width and the height are within their
        // limits.
        if (width <= maxWidth && height <= maxHeight) {
            return source;
        }
        
        double widthRatio = (double)width / maxWidth;
        double heightRatio = (double)height / maxHeight;
        double ratio = widthRatio > heightRatio ? widthRatio : heightRatio;
        
        return fitImage(source, (int)(width / ratio), (int)(height / ratio));
    }

    /**
     * Same ratio logic as fitWithin, but it accepts any Image and converts it to a BufferedImage
     * first, which it returns unchanged when it already fits.
     */
    BufferedImage fitIntoBounds(Image image, int width, int height) {
        if (image == null) {
            return null;
        }
        BufferedImage buffered = toBufferedImage(image);
        int orgWidth = buffered.getWidth();
        int orgHeight = buffered.getHeight();
        // As in fitWithin, scaling is skipped only when both sides fit.
        if (orgWidth <= width && orgHeight <= height) {
            return buffered;
        }
        double hRatio = (double)orgWidth / width;
        double vRatio = (double)orgHeight / height;
        double ratio = hRatio > vRatio ? hRatio : vRatio;
        return fitImage(buffered, (int)(orgWidth / ratio), (int)(orgHeight / ratio));
    }

    /**
     * Negative target sizes give null, while zero passes through to resizeImage.
     */
    BufferedImage fitImage(Image source, int width, int height) {
        if (source == null) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }
        return resizeImage(toBufferedImage(source), width, height);
    }

    /**
     * The path goes to the class loader, so it is resolved from the classpath root rather than
     * relative to this class's package.
     */
    URL getResourceUrl(String path) {
        ClassLoader loader = getClass().getClassLoader();
        return loader.getResource(path);
    }

    /**
     * Type 3 returns total unchanged, types 2, 5 and 6 weight the ratio term by 1, and any other
     * type drops it; for type 2, zoom 1, ratio 0.5 and total 4, calc is 1*0.5*20 + 4*20*0.1 = 18,
     * halved and rounded to 9.
     */
    int computeCount(int type, int zoom, float ratio, int total) {
        if (total <= 0) {
            return 0;
        }
        double weight = 0.0;
        if (6 == type) {
            weight = 1.0;
        } else if (5 == type) {
            weight = 1.0;
        } else if (3 == type) {
            return total;
        } else if (2 == type) {
            weight = 1.0;
        }
        // Zoom values other than 1, 2 and 3 keep the default step of 10.
        int step = 10;
        if (zoom == 1) {
            step = 20;
        } else if (zoom == 2) {
            step = 10;
        } else if (zoom == 3) {
            step = 1;
        }
        double calc = (weight * (1.0 - ratio) * step) + (total * step * 0.1);
        int result = (int)Math.round(calc / 2);
        // A total of 1 never yields more than one.
        if (total <= 1 && result > 1) {
            result = 1;
        }
        return result;
    }

    /**
     * Type selects the outline: 0 a path built from source, 1 an ellipse, 2 a rectangle, 4 an
     * upward triangle, 5 a diamond and 10 a round shape, except an ellipse when specialType is 13
     * and zoom is 5; other types give null.
     */
    Shape createShape(int type, float x, float y, float w, float h, Shape source, int specialType, int zoom) {
        Shape shape = null;
        // Only type 0 uses source, so a missing source falls back to an ellipse filling the box.
        if (type == 0 && source == null) {
            source = new Ellipse2D.Float(x, y, w, h);
        }
        if (1 == type) {
            shape = new Ellipse2D.Float(x, y, w, h);
        } else if (0 == type) {
            shape = createPathShape(new GeneralPath(source), x, y, w, h);
        } else if (2 == type) {
            shape = new Rectangle2D.Float(x, y, w, h);
        } else if (4 == type) {
            // Apex at the top centre, base along the bottom edge of the box.
            GeneralPath triangle = new GeneralPath();
            triangle.moveTo(x, y + h);
            triangle.lineTo(x + w / 2.0, y);
            triangle.lineTo(x + w, y + h);
            triangle.lineTo(x, y + h);
            return triangle;
        } else if (10 == type) {
            if (specialType == 13 && zoom == 5) {
                shape = new Ellipse2D.Float(x, y, w, h);
            } else {
                shape = createRoundShape(x, y, w, h);
            }
        } else if (5 == type) {
            // Vertices sit at the midpoints of the four box edges, giving a diamond.
            GeneralPath can = new GeneralPath();
            can.moveTo(x, y + h / 2.0);
            can.lineTo(x + w / 2.0, y);
            can.lineTo(x + w, y + h / 2.0);
            can.lineTo(x + w / 2.0, y + h);
            can.lineTo(x, y + h / 2.0);
            return can;
        }
        return shape;
    }

    void applyBrush(BufferedImage image, JComponent canvas, Area area, boolean fillArea, float sharpness, int radius, int sizeLevel, boolean filtered, boolean random, double opacity) {
    }

    void applyBrushSoft(BufferedImage image, JComponent canvas, Area area, boolean fillArea, float sharpness, int radius, int sizeLevel, boolean filtered, boolean random, double opacity) {
    }

    void applyBrushDry(BufferedImage image, JComponent canvas, Area area, boolean fillArea, float sharpness, int radius, int sizeLevel, boolean filtered, boolean random, double opacity) {
    }

    void applyBrushWide(BufferedImage image, JComponent canvas, Area area, boolean fillArea, float sharpness, int radius, int sizeLevel, boolean filtered, boolean random, double opacity, boolean inverted, boolean sticky) {
    }

    /**
     * Zoom below 2 gives 0; for radius 3, zoom 2.5 and baseScale 10, 3*0.25 truncates to 0 and is
     * raised to 1, but at exactly 2.0 no raise happens.
     */
    int scaleSize(int radius, double zoomFactor, double baseScale) {
        int size;
        if (zoomFactor < 2.0) {
            return 0;
        }
        size = (int)(radius * (zoomFactor / baseScale));
        if (radius >= 1 && size < 1 && zoomFactor > 2.0) {
            size = 1;
        }
        return size;
    }

    /**
     * Adds one to the base before scaling and rounds up; for base 4, zoom 1.5 and baseScale 3,
     * 5*0.5 = 2.5 gives 3.
     */
    int ceilScale(int baseValue, double zoomFactor, double baseScale) {
        if (zoomFactor <= 1.0 || baseValue == 0) {
            return 0;
        }
        int result = (int)Math.ceil((baseValue + 1) * (zoomFactor / baseScale));
        if (baseValue >= 1 && result < 1 && zoomFactor >= 2.0) {
            result = 1;
        }
        return result;
    }

    /**
     * Computes exactly as ceilScale does for every input.
     */
    int ceilScaleAlt(int baseValue, double zoomFactor, double baseScale) {
        if (zoomFactor <= 1.0 || baseValue == 0) {
            return 0;
        }
        int result = (int)Math.ceil((baseValue + 1) * (zoomFactor / baseScale));
        if (baseValue >= 1 && result < 1 && zoomFactor >= 2.0) {
            result = 1;
        }
        return result;
    }

    // A positive usePivot rotates around (pivotX, pivotY), otherwise around the shape's center.
    Area rotateShape(Shape shape, int mirrorMode, double angle, double usePivot, double pivotX, double pivotY) {
        Shape target = shape;
        Rectangle2D bounds = shape.getBounds2D();
        
        if (mirrorMode == 1) {
            target = new Ellipse2D.Double(bounds.getCenterX(), bounds.getY() + bounds.getHeight() / 4, bounds.getWidth() / 2, bounds.getHeight() / 2);
        } else if (mirrorMode == 3) {
            target = new Ellipse2D.Double(bounds.getX(), bounds.getY() + bounds.getHeight() / 4, bounds.getWidth() / 2, bounds.getHeight() / 2);
        } else if (mirrorMode == 4) {
            target = new Ellipse2D.Double(bounds.getX() + bounds.getWidth() / 4, bounds.getY(), bounds.getWidth() / 2, bounds.getHeight() / 2);
        } else if (mirrorMode == 2) {
            target = new Ellipse2D.Double(bounds.getX() + bounds.getWidth() / 4, bounds.getCenterY(), bounds.getWidth() / 2, bounds.getHeight() / 2);
        }
        
        Area region = new Area(target);
        AffineTransform transform = new AffineTransform();
        if (usePivot > 0) {
            transform.rotate(angle, pivotX, pivotY);
        } else {
            transform.rotate(angle, bounds.getCenterX(), bounds.getCenterY());
        }
        return region.createTransformedArea(transform);
    }

    /**
     * Copies the source region under the clip's bounds, padded by 2 pixels and clamped to the
     * image, then draws it at the same position with the clip applied; for bounds at x -1 and
     * width 10, left -3 and width 14 become left 0 and width 11.
     */
    void drawClipped(Graphics2D graphics, BufferedImage source, Shape clip) {
        BufferedImage buffer = null;
        Rectangle2D bounds = clip.getBounds2D();
        double left = bounds.getX() - 2;
        double top = bounds.getY() - 2;
        double width = bounds.getWidth() + 4;
        double height = bounds.getHeight() + 4;
        
        if (left < 0) {
            width += left;
            left = 0;
        }
        if (top < 0) {
            height += top;
            top = 0;
        }
        if (left + width > source.getWidth()) {
            width = source.getWidth() - left;
        }
        if (top + height > source.getHeight()) {
            height = source.getHeight() - top;
        }
        
        // A clip lying entirely outside the image leaves nothing to copy, so nothing is drawn.
        if (width < 1 || height < 1) {
            return;
        }
        
        try {
            // Any failure while copying or drawing is swallowed, so nothing is drawn and no error
            // reaches the caller.
            buffer = source.getSubimage((int)left, (int)top, (int)width, (int)height);
            buffer = toCompatibleImage(getImageType(), buffer);
            // The previous clip is put back after drawing so later painting on graphics is not
            // limited to this shape.
            Shape oldClip = graphics.getClip();
            graphics.setClip(clip);
            if (graphics != null) {
                graphics.drawImage(buffer, (int)left, (int)top, null);
            }
            graphics.setClip(oldClip);
        } catch (Exception ex) {
        }
    }
}
