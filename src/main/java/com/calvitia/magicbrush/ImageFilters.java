/*
 * Scales images and runs fixed filter chains on brush images, and prepares brush lists for
 * serialization. The filter objects are instance fields shared by every call, so edgeDetect and
 * blurEdges set the edge and blur settings they need each time before filtering. Each chain feeds
 * one filter's output into the next. mapColorsFilter replaces pure black with the value 0, which
 * as ARGB is fully transparent.
 */
package com.calvitia.magicbrush;

import com.jhlabs.image.EdgeFilter;
import com.jhlabs.image.GaussianFilter;
import com.jhlabs.image.GrayscaleFilter;
import com.jhlabs.image.InvertFilter;
import com.jhlabs.image.MapColorsFilter;
import com.jhlabs.image.ShapeFilter;
import java.awt.Color;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class ImageFilters extends ImageFilterBase.FilterBase {

    EdgeFilter edgeFilter = new EdgeFilter();
    GaussianFilter gaussianFilter = new GaussianFilter(10f);
    InvertFilter invertFilter = new InvertFilter();
    GrayscaleFilter grayscaleFilter = new GrayscaleFilter();

    ShapeFilter shapeFilter = new ShapeFilter();
    MapColorsFilter mapColorsFilter = new MapColorsFilter(Color.BLACK.getRGB(), 0);

    public static BufferedImage scale(Image image, double sw, double sh) {
        if (image == null) {
            return null;
        }

        // Casting truncates, so a 101-pixel width at factor 0.5 gives 50.
        int newWidth = (int) (image.getWidth(null) * sw);
        int newHeight = (int) (image.getHeight(null) * sh);

        BufferedImage icImage = null;
        BufferedImage scaledImage = null;

        if (image instanceof BufferedImage) {
            icImage = (BufferedImage) image;
        } else {
            icImage = toBufferedImage(image);
        }

        // With both factors exactly 1, the input or its converted copy is returned without
        // resizing.
        if (!(sw == 1d && sh == 1d)) {
            scaledImage = new ImageHelpers.ImageResizer().resize(icImage, newWidth, newHeight, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        } else {
            scaledImage = icImage;
        }
        return scaledImage;
    }

    /**
     * similiar to scale(image,sizeX,sizeY) but using absolute sizes
     */
    public BufferedImage scaleAbsolute(BufferedImage image, double sizeX, double sizeY) {

        // The zero check runs on the truncated values before the absolute value is taken, so 0.7
        // gives null while -50 passes and becomes 50.
        if ((int) sizeX == 0 || (int) sizeY == 0) {
            return null;
        }

        if (image == null) {
            return null;
        }

        sizeX = Math.abs(sizeX);
        sizeY = Math.abs(sizeY);

        // A matching size returns the same instance rather than a copy.
        if (image.getWidth() == (int) sizeX && image.getHeight() == (int) sizeY) {
            return image;
        }

        return new ImageHelpers.ImageResizer().resize(image, (int) sizeX, (int) sizeY, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
    }

    public BufferedImage edgeDetect(BufferedImage image) {

        BufferedImage filtered = image;

        // edge detect
        edgeFilter.setVEdgeMatrix(edgeFilter.SOBEL_V);
        // The Sobel matrices are set on every call because the edge filter is a shared field.
        edgeFilter.setHEdgeMatrix(edgeFilter.SOBEL_H);

        // edge shape
        shapeFilter.setUseAlpha(false);
        shapeFilter.setFactor(0.5f);
        shapeFilter.setInvert(false);
        shapeFilter.setMerge(false);

        try {
            // The chain is edge detection, then grayscale, then black to transparent, then
            // shaping. If a step throws, the output of the last step that finished is returned.
            filtered = edgeFilter.filter(filtered, null);
            filtered = grayscaleFilter.filter(filtered, null);
            filtered = mapColorsFilter.filter(filtered, null);
            filtered = shapeFilter.filter(filtered, null);
        } catch (Exception e) {
        }

        return filtered;
    }

    public BufferedImage blurEdges(BufferedImage image) {

        BufferedImage filtered = image;

        // edge detect
        edgeFilter.setVEdgeMatrix(edgeFilter.SOBEL_V);
        edgeFilter.setHEdgeMatrix(edgeFilter.SOBEL_H);

        // edge blur
        gaussianFilter.setRadius(1);

        try {
            // The chain is edge detection, blur, invert, then black to transparent.
            filtered = edgeFilter.filter(image, null);

            filtered = gaussianFilter.filter(filtered, null);

            filtered = invertFilter.filter(filtered, null);

            filtered = mapColorsFilter.filter(filtered, null);
        } catch (Exception e) {
        }

        return filtered;
    }

    /**
     * it its NOT possible to serialize ImageIcon or Bufferedimages, so we must
     * make them serializable
     */
    public ArrayList serializeImages(ArrayList brushes) {

        if (brushes != null) {
            Brush4 brush = null;
            for (int i = 0; i < brushes.size(); i++) {
                brush = null;
                if (brushes.get(i) != null) {
                    brush = (Brush4) brushes.get(i);
                    // An existing serializable image is kept, so the icon is converted only once.
                    if (brush.getSerializableImage() == null
                            && brush.getIcon() != null && brush.getIcon().getImage() != null) {
                        brush.setSerializableImage(
                                new SNTSerializableImage(
                                        brush.getIcon().getImage()));
                    }
                    // The icon is cleared even when no image was converted. The list is changed in
                    // place and the same list is returned.
                    brush.setIcon(null);
                }
            }
        }

        return brushes;
    }
}
