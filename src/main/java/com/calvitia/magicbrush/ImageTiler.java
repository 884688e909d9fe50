package com.calvitia.magicbrush;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Builds the tiled images ShapeImageRenderer draws inside a stamp and over it: the image repeated
 * from the top left corner until it covers the asked size.
 */
public class ImageTiler {

    public BufferedImage createTile(BufferedImage image, int w, int h) {
        // Clamped to at least 1 by 1 because BufferedImage rejects zero or negative sizes; with w
        // or h at 0 or below the loops do not run and the tile stays transparent.
        BufferedImage tile = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D g = tile.createGraphics();
        // Steps by the image size, so the last tile in each row and column is cut off at the edge.
        for (int y = 0; y < h; y += image.getHeight()) {
            for (int x = 0; x < w; x += image.getWidth()) {
                g.drawImage(image, x, y, null);
            }
        }
        g.dispose();
        return tile;
    }
}
