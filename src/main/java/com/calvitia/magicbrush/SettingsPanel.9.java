/*
 * Helper code for a settings panel that turns spinner values, text and shapes into images for
 * drawing. Text images are built by measuring the ink a string actually leaves on a scratch image,
 * centering on that measurement, then copying the result into a translucent image that may be
 * filled and inset by a border thickness. Shape masking scales an overlay to the shape's bounds
 * and copies it row by row into the span the shape covers. Checkerboards come either from a lazily
 * cached tiny pattern or from painting fixed-size tiles directly, and the two spinners are read
 * back as non-negative integers.
 */
package com.calvitia.magicbrush;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

public class SettingsPanel extends BasePanel implements OptionSource {

    /**
     * Cached result of checkerboard(); once built it is reused, so later changes to the pattern
     * size have no effect.
     */
    private BufferedImage checkerImage = null;
    /**
     * Pattern size in pixels, truncated to int when the checker image is built; each quadrant is
     * half of it, so 2.0 gives 1-pixel squares.
     */
    private double patternWidth = 2.0;
    private double patternHeight = 2.0;

    private JSpinner offsetSpinner;
    private JSpinner sizeSpinner;
    private JRadioButton fillRadio;

    // =================================================================================================================
    // HELPERS

    /**
     * Normalizes the shape coordinates to prevent draw problems when
     * passing selected shape into Graphics2D.
     *
     * @param shape Coordinates to normalize
     * @return Normalized coordinates
     */
    private Shape normalizeShape(Shape shape) {
        // Shapes other than these three types are returned unchanged.
        Shape newShape = shape;
        if (shape instanceof Rectangle2D) {
            newShape = new Rectangle2D.Double(Math.abs(shape.getBounds2D().getX()),
                    Math.abs(shape.getBounds2D().getY()),
                    Math.abs(shape.getBounds2D().getWidth()),
                    Math.abs(shape.getBounds2D().getHeight()));
        } else if (shape instanceof Ellipse2D) {
            newShape = new Ellipse2D.Double(Math.abs(shape.getBounds2D().getX()),
                    Math.abs(shape.getBounds2D().getY()),
                    Math.abs(shape.getBounds2D().getWidth()),
                    Math.abs(shape.getBounds2D().getHeight()));
        } else if (shape instanceof GeneralPath) {
            // The path is cloned so the caller's path is not transformed in place.
            GeneralPath path = (GeneralPath) ((GeneralPath) shape).clone();
            AffineTransform transform = new AffineTransform();
            // Each axis whose bounds origin is negative is mirrored, e.g. bounds at x = -5 scale x
            // by -1 while y stays as is.
            transform.scale((shape.getBounds2D().getX() >= 0) ? 1 : -1, (shape.getBounds2D().getY() >= 0) ? 1 : -1);
            path.transform(transform);
            newShape = path;
        }
        return newShape;
    }

    private int readSizeSpinner(int defaultValue) {
        return readSpinner(defaultValue, sizeSpinner);
    }

    private int readOffsetSpinner(int defaultValue) {
        return readSpinner(defaultValue, offsetSpinner);
    }

    /**
     * Returns the spinner value when it is zero or more; a negative value is returned as its
     * absolute value and written back, so -7 yields 7 and the spinner then shows 7. If the value
     * cannot be read as an Integer, the spinner is reset to the absolute default, which is also
     * returned.
     */
    private int readSpinner(int defaultValue, JSpinner targetSpinner) {
        int retVal = Math.abs(defaultValue);
        try {
            Object val = targetSpinner.getValue();
            int intVal = ((Integer) val).intValue();
            if (intVal >= 0) {
                retVal = intVal;
            } else {
                retVal = Math.abs(intVal);
                targetSpinner.setValue(new Integer(retVal));
            }
        } catch (Exception e) {
            // Unreadable value: reset the spinner to the default.
            targetSpinner.setValue(new Integer(retVal));
        }
        return retVal;
    }

    /**
     * Copies each row of the overlay into the horizontal span that the
     * shape covers on the same row.
     */
    private BufferedImage maskImage(BufferedImage overlay, Shape shape) {
        BufferedImage sourceImage = overlay;
        // The size comes from the shape's bounds only; the shape is later filled at its own
        // coordinates, so only the part lying inside 0..width and 0..height shows up in the mask.
        int width = Math.abs((int) shape.getBounds2D().getWidth());
        int height = Math.abs((int) shape.getBounds2D().getHeight());
        // A degenerate shape leaves the overlay untouched and returns it as is.
        if ((width <= 0) || (height <= 0)) {
            return sourceImage;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        // The overlay is stretched to the shape's bounds size so each row below has a matching
        // source row.
        g.drawImage(sourceImage, 0, 0, width, height, null);
        BufferedImage selection = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = (Graphics2D) selection.getGraphics();
        g2.setColor(Color.BLUE);
        g2.fill(shape);
        BufferedImage retImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int y = 0;
        BufferedImage subImage = null;
        Graphics2D graphics = (Graphics2D) retImage.getGraphics();
        applyHints(graphics);
        // The pixel of a freshly created ARGB image, i.e. the untouched background that trimmedRow
        // compares against to find the filled span.
        final int backColor = new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB).getRGB(1, 1);
        for (y = 0; y < height; y++) {
            Point2D[] fullRow = fullRow(image, y);
            Point2D[] trimmedRow = trimmedRow(selection, y, backColor);
            // Rows the shape does not touch give null end points from trimmedRow and are skipped,
            // leaving that row of the result transparent.
            if ((fullRow != null) && (trimmedRow != null) &&
                    (fullRow[0] != null) && (trimmedRow[0] != null) &&
                    (fullRow[1] != null) && (trimmedRow[1] != null)) {
                int fullRowWidth = (int) (fullRow[1].getX() - fullRow[0].getX());
                if (fullRowWidth > 0) {
                    // The full source row is squeezed into the covered span, e.g. shape pixels
                    // from x = 3 to x = 8 give a width of 5, so a 20-pixel row is drawn 5 pixels
                    // wide starting at x = 3.
                    int partRowWidth = (int) (trimmedRow[1].getX() - trimmedRow[0].getX());
                    subImage = image.getSubimage((int) fullRow[0].getX(), (int) (fullRow[0].getY()), fullRowWidth, 1);
                    graphics.drawImage(subImage,
                            (int) (trimmedRow[0].getX()),
                            (int) (trimmedRow[0].getY()),
                            partRowWidth, 1, null);
                }
            }
        }
        return retImage;
    }

    /**
     * Always spans the whole image width on the given row; only the row index varies.
     */
    private Point2D[] fullRow(BufferedImage image, int row) {
        Point2D[] points = new Point2D.Double[2];
        points[0] = new Point2D.Double(0, row);
        points[1] = new Point2D.Double((double) image.getWidth(), row);
        return points;
    }

    /**
     * Scans inward from both edges for the first pixel that differs from backColor; either entry
     * stays null when the row holds none, and the right end is the inclusive x of the last such
     * pixel.
     */
    private Point2D[] trimmedRow(BufferedImage image, int row, int backColor) {
        Point2D[] points = new Point2D.Double[2];
        for (int x = 0; x < image.getWidth(); x++) {
            if (image.getRGB(x, row) != backColor) {
                points[0] = new Point2D.Double((double) x, (double) row);
                break;
            }
        }
        for (int x = image.getWidth() - 1; x >= 0; x--) {
            if (image.getRGB(x, row) != backColor) {
                points[1] = new Point2D.Double((double) x, (double) row);
                break;
            }
        }
        return points;
    }

    /**
     * Returns null for null or blank text, and also when an exception occurs before the image is
     * created. The image is the string's pixel width by the font's point size, filled with
     * backColor when it is given and otherwise left transparent.
     */
    private BufferedImage renderText(String text, Font font, Color backColor, int imageType) {
        BufferedImage image = null;
        if ((text == null) || (text.trim().length() == 0)) {
            return null;
        }
        try {
            FontMetrics metrics = this.getFontMetrics(font);
            int width = metrics.stringWidth(text);
            int height = font.getSize();
            if (font != null) {
                image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g2 = (Graphics2D) image.getGraphics();
                applyHints(g2);
                if (backColor != null) {
                    g2.setColor(backColor);
                    g2.fillRect(0, 0, width, height);
                }
            }
        } catch (Exception e) {
        }
        return image;
    }

    /**
     * Returns null for null text, when fontCache is null, or when any step throws, since
     * exceptions are swallowed.
     */
    private BufferedImage renderTextWithBorder(String text, Font font, Color backColor, Color foreColor, int thickness) {
        BufferedImage retImage = null;
        if ((text == null) || (fontCache == null)) {
            return null;
        }
        try {
            FontMetrics metrics = this.getFontMetrics(font);
            int width = metrics.stringWidth(text);
            int height = font.getSize();
            if ((font != null)) {
                BufferedImage tempImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g2 = (Graphics2D) tempImage.getGraphics();
                if (backColor != null) {
                    g2.setColor(backColor);
                    g2.fillRect(0, 0, width, height);
                }
                g2.setFont(font);
                boolean autoColorFlag = false;
                // With no foreground given, the text colour is picked to differ from the
                // background: a slightly darker white on a white background, plain white
                // otherwise.
                if (foreColor == null) {
                    autoColorFlag = true;
                    if (backColor != null) {
                        if (backColor.getRGB() == Color.WHITE.getRGB()) {
                            foreColor = Color.WHITE.darker();
                        } else {
                            foreColor = Color.WHITE;
                        }
                    } else {
                        foreColor = Color.WHITE;
                    }
                }
                Point2D point = centerText(text, font, new Rectangle2D.Float(0, 0, width, height));
                if (point != null) {
                    int textOriginX = (int) point.getX();
                    int textOriginY = (int) point.getY();
                    g2.setColor(foreColor);
                    g2.drawString(text, textOriginX, textOriginY);
                }
                // Only pixels exactly equal to the chosen text colour are replaced, by copying the
                // transparent pixel of a fresh 1x1 image, so the lettering becomes a see-through
                // cut-out of the background.
                if (autoColorFlag) {
                    // Cut the text out: its pixels become transparent.
                    int textColor = foreColor.getRGB();
                    BufferedImage backTile = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
                    for (int x = 0; x < tempImage.getWidth(); x++) {
                        for (int y = 0; y < tempImage.getHeight(); y++) {
                            if (textColor == tempImage.getRGB(x, y)) {
                                tempImage.getRaster().setDataElements(x, y, backTile.getRaster());
                            }
                        }
                    }
                }

                // Now that we have the tempImage rendered,
                // we need to add the background based on the fill radio.
                retImage = getGraphicsConfiguration().createCompatibleImage(width, height, Transparency.TRANSLUCENT);
                g2 = (Graphics2D) retImage.getGraphics();
                applyHints(g2);
                // When the fill option is off, the area around the inset text stays transparent.
                if (fillRadio.isSelected()) {
                    g2.setColor(backColor);
                    g2.fillRect(0, 0, width, height);
                }
                // The text image is inset by thickness on every side and scaled down to fit, e.g.
                // width 100 with thickness 3 is drawn at (3, 3) and 94 pixels wide.
                g2.drawImage(tempImage, thickness, thickness, width - (thickness * 2), height - (thickness * 2), null);
            }
        } catch (Exception e) {
        }
        return retImage;
    }

    /**
     * Returns the baseline origin that centres the measured ink inside bounds. measureText's y
     * holds the ink's height above the baseline, so for bounds height 20, ink height 10 and 9
     * above the baseline, y = (20 - 10) / 2 + 9 = 14, which puts the ink top at 5.
     */
    private Point2D.Float centerText(String text, Font font, Rectangle2D bounds) {
        Point2D.Float point = null;
        if ((font == null) || (text == null) || (text.trim().length() == 0)) {
            return null;
        }
        if (bounds == null) {
            return null;
        }
        // Null when the text cannot be measured, which the caller treats as "draw nothing".
        Rectangle2D.Float textRectangle = measureText(text, font);
        if (textRectangle == null) {
            return null;
        }
        float centerX = (float) ((bounds.getWidth() - textRectangle.getWidth()) / 2.0 + bounds.getX() - textRectangle.getX());
        float centerY = (float) ((bounds.getHeight() - textRectangle.getHeight()) / 2.0 + bounds.getY() + textRectangle.getY());
        point = new Point2D.Float(centerX, centerY);
        return point;
    }

    /**
     * Measures the ink rather than the font metrics: the text is drawn in black on a transparent
     * image and the box around non-transparent pixels is taken.
     */
    private Rectangle2D.Float measureText(String text, Font font) {
        Rectangle2D.Float rectangle = null;
        if ((font == null) || (text == null) || (text.trim().length() == 0)) {
            return null;
        }
        FontMetrics metrics = this.getFontMetrics(font);
        int width = metrics.stringWidth(text);
        int height = metrics.getHeight();
        if ((width <= 0) || (height <= 0)) {
            return null;
        }
        BufferedImage image = this.createBufferedImage(width, height);
        Graphics2D g2 = (Graphics2D) image.getGraphics();
        g2.setColor(Color.BLACK);
        g2.setFont(font);
        // Baseline placed so descenders still fit inside the image height.
        int baseLine = metrics.getHeight() - metrics.getDescent();
        g2.drawString(text, 0, baseLine);
        int minX = 0;
        int minY = 0;
        int maxX = 0;
        int maxY = 0;
        // Bounding box of the drawn (non-transparent) pixels.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (image.getRGB(x, y) != 0) {
                    // Zero doubles as the not-yet-set marker for each bound, so the first drawn
                    // pixel always sets all four.
                    if ((minX == 0) || (x < minX)) {
                        minX = x;
                    }
                    if ((minY == 0) || (y < minY)) {
                        minY = y;
                    }
                    if ((maxX == 0) || (x > maxX)) {
                        maxX = x;
                    }
                    if ((maxY == 0) || (y > maxY)) {
                        maxY = y;
                    }
                }
            }
        }
        // y is the distance from the ink top up to the baseline, e.g. baseline 15 with ink rows 4
        // to 15 gives y = 11 and height 11.
        rectangle = new Rectangle2D.Float(minX, baseLine - minY, maxX - minX, maxY - minY);
        return rectangle;
    }

    /**
     * Bilinear interpolation smooths the scaled drawImage calls in the masking and bordered-text
     * code; antialiasing softens filled shape and text edges.
     */
    private void applyHints(Graphics2D g2) {
        if (g2 == null) {
            return;
        }
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }

    /**
     * Same interpolation hint as applyHints but leaves antialiasing at its current setting.
     */
    private void applyBilinear(Graphics2D g2) {
        if (g2 == null) {
            return;
        }
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    }

    /**
     * Returns null for non-positive sizes or when the image cannot be allocated, instead of
     * throwing.
     */
    private BufferedImage createBufferedImage(int width, int height) {
        try {
            if ((width <= 0) || (height <= 0)) {
                return null;
            }
            return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        } catch (OutOfMemoryError error) {
        }
        return null;
    }

    private BufferedImage checkerboard() {
        if (checkerImage == null) {
            int width = (int) patternWidth;
            int height = (int) patternHeight;
            checkerImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = (Graphics2D) checkerImage.getGraphics();
            g2.setColor(Color.LIGHT_GRAY);
            // Light grey fills the top-left and bottom-right quadrants, white the other two,
            // giving one repeatable checker cell.
            g2.fillRect(0, 0, width / 2, height / 2);
            g2.fillRect(width / 2, height / 2, width / 2, height / 2);
            g2.setColor(Color.WHITE);
            g2.fillRect(width / 2, 0, width / 2, height / 2);
            g2.fillRect(0, height / 2, width / 2, height / 2);
        }
        return checkerImage;
    }

    /**
     * Paints 10-pixel tiles from the top-left; one extra tile per axis covers a partial edge, e.g.
     * width 25 gives 3 columns spanning 30 pixels.
     */
    private void fillCheckerboard(Graphics2D g2, int width, int height) {
        int tileSize = 10;
        int xCount = width / tileSize + 1;
        int yCount = height / tileSize + 1;
        int xOffset = 0;
        int yOffset = 0;

        for (int row = 0; row < yCount; row++) {
            for (int col = 0; col < xCount; col++) {
                // The colour choice flips with row parity, so even rows start white and odd rows
                // start light grey.
                if (row % 2 == 0) {
                    if (col % 2 == 0) {
                        g2.setColor(Color.WHITE);
                    } else {
                        g2.setColor(Color.LIGHT_GRAY);
                    }
                } else {
                    if (col % 2 == 1) {
                        g2.setColor(Color.WHITE);
                    } else {
                        g2.setColor(Color.LIGHT_GRAY);
                    }
                }
                g2.fillRect(xOffset, yOffset, tileSize, tileSize);
                xOffset += tileSize;
            }
            // Each row restarts at the left edge one tile lower.
            xOffset = 0;
            yOffset += tileSize;
        }
    }
}
