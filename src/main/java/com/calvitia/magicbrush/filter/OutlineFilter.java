package com.calvitia.magicbrush.filter;

import java.awt.Rectangle;

/**
 * Turns black pixels whose eight neighbours are all black into the fill value, so only the outline
 * of black regions stays black.
 */
public class OutlineFilter extends BaseFilter {

    public OutlineFilter() {
        this.fillValue = -1;
    }

    @Override
    protected int[] filter(int width, int height, int[] pixels, Rectangle selection) {
        int index = 0;
        // Results go to a new array so that neighbour checks always read the unmodified input
        // pixels.
        int[] dst = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pix = pixels[y * width + x];
                // If current pixel is black, then analyse the 3x3 matrix of pixels
                // and check if all other pixels are black too
                if (PixelUtils.isBlack(pix)) {
                    int color = 0;
                    for (int row = -1; row <= 1; row++) {
                        int curRow = y + row;
                        // Rows above the top or below the bottom are skipped, so at the top and
                        // bottom edges color can reach at most 6 and those pixels always stay
                        // black.
                        if (0 <= curRow && curRow < height) {
                            int base = curRow * width;
                            for (int col = -1; col <= 1; col++) {
                                int curCol = x + col;
                                // only elements inside the border that are not the center (current pixel) are checked
                                if ((row != 0 || col != 0) && 0 <= curCol && curCol < width) {
                                    int px = pixels[base + curCol];
                                    if (PixelUtils.isBlack(px)) {
                                        color++;
                                    }

                                } else {
                                    // the center and elements outside the left or right border count as black pixels
                                    color++;
                                }
                            }
                        }
                    }
                    // Nine means the center plus all eight neighbours counted as black; any
                    // non-black neighbour keeps the pixel as outline.
                    if (color == 9) {
                        // turn current pixel to white
                        pix = this.fillValue;
                    }
                }
                // Pixels are written in row-major order, so index always equals y * width + x.
                dst[index++] = pix;
            }
        }
        return dst;
    }

    @Override
    public String toString() {
        return "Binary/Outline...";
    }
}
