package com.calvitia.magicbrush;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;

class FloodFill {

    /**
     *  The array of chracteristic pixels.
     *  The size is the same as the size of this image.
     */
    int pixels[] = null;

    /**
     * 	Characteristic pixel value: unvisited.
     */
    int U = 0;

    /**
     * 	Characteristic pixel value: filled by the brush color.
     */
    int F = 1;

    /**
     * 	Characteristic pixel value: edge.
     */
    int E = 2;

    /**
     * 	The RGB value of the start pixel.
     */
    int startColor = 0;

    /**
     * 	The width of this image.
     */
    int width = 0;

    /**
     * 	The height of this image.
     */
    int height = 0;

    /**
     * 	The flag to indicate whether the brush color is solid color or not.
     */
    boolean solidColor = false;

    /**
     * 	The RGB value of solid color.
     */
    int fillRgb = 0;

    /**
     * 	The clipping shape.
     */
    Shape clip = null;

    /**
     * 	The BufferedImage of mask.
     */
    BufferedImage mask = null;

    /**
     * The BufferedImage of this image.
     */
    BufferedImage image = null;

    /**
     * 	The flag for pay attention whether the flood fill algorithm should keep rolling.
     */
    private boolean done = false;

    /**
     * 	The RGB value of  current(x, y) pixel.
     */
    int currentColor = 0;

    public FloodFill() {
    }

    /**
     * Resets the flags and characteristic pixels array.
     */
    private void reset() {
        pixels = null;
        startColor = 0;
        solidColor = false;
        fillRgb = 0;
        mask = null;
        image = null;
        currentColor = 0;
    }

    /**
     * Start to flood fill all the pixels connected with the start one.
     *
     *  @param image the image the brush is on;
     * 	@param startx the x axis value of the start pixel;
     *  @param starty the y axis value of the start pixel;
     *  @param paint the color the user has selected;
     *  @param alpha the opacity of the filling;
     *	@param clip the clipping shape, or null;
     * @return a boolean flag to tell if the filling operation was successful;
     * @see #floodFill(int, int)
     */
    public synchronized boolean fill(BufferedImage image, int startx, int starty, Paint paint, float alpha, Shape clip) {
        // check if the inputs are valid.
        if ((image == null) || (paint == null) || (startx <= 0) || (starty <= 0) || done) {
            return false;
        }

        // Clears state from a previous call; the method is synchronized because these fields are
        // shared between calls.
        reset();
        width = image.getWidth();
        height = image.getHeight();

        this.clip = clip;

        // check if the start pixel is in the filling area.
        if (this.clip == null) {
            // there is no clipping,
            if ((startx >= width - 1) || (starty >= height - 1)) {
                return false;
            }
        } else {
            // there is clipping
            if ((startx >= width - 1)
                || (starty >= height - 1)
                || !this.clip.contains(startx + this.clip.getBounds2D().getX(), starty + this.clip.getBounds2D().getY())) {
                return false;
            }
        }

        boolean result;
        try {
            this.image = image;
            // get the RGB value of the start pixel.
            startColor = image.getRGB(startx, starty);
            solidColor = false;
            Graphics2D g2 = null;
            fillRgb = 0;

            if (paint instanceof Color) {
                Color c = (Color) paint;
                // Alpha is scaled to 0..255 and truncated, e.g. 0.5 gives 127.
                fillRgb = new Color(c.getRed(), c.getGreen(), c.getBlue(), (int) (alpha * 255)).getRGB();
                // If the brush color, with alpha applied, equals the start color, filling would
                // change nothing and every neighbour would match forever; returning early avoids
                // that.
                if (fillRgb == startColor) // do not bother filling the area if the brush color is the same with the image
                {
                    return false;
                }

                solidColor = true;
            }

            // One marker per pixel, indexed y * width + x, all starting at U so every pixel is
            // unvisited.
            pixels = new int[width * height];
            g2 = null;

            // Non-solid paints are rendered once into a full-size mask at the given alpha, and
            // each filled pixel copies its value from the same position in the mask.
            if (!solidColor) {
                // Create a mask for fill at the original image dimension.
                mask = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                g2 = (Graphics2D) mask.getGraphics();
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
                g2.setPaint(paint);
                g2.fillRect(0, 0, width, height);
                g2.dispose();
            }

            // start to fill'
            floodFill(startx, starty);
            result = true;
        } catch (Throwable t) {
            result = false;
        }

        return result;
    }

    /**
     * 4-way fill. The pixels still to visit are kept on a stack of their indexes (y * width + x),
     * so a region of any size is filled without deep recursion.
     */
    private void floodFill(int startx, int starty) {
        ArrayDeque<Integer> todo = new ArrayDeque<Integer>();
        todo.push(starty * width + startx);
        while (!todo.isEmpty()) {
            //  see if this flooder should terminate
            if (done) {
                return;
            }
            int index = todo.pop();
            int x = index % width;
            int y = index / width;

            // if we are outside the raster, skip the pixel.
            if ((x <= 0) || (y <= 0) || (y >= height - 1) || (x >= width - 1)) {
                // The outermost row and column on every side are never filled: only 1..width-2 and
                // 1..height-2 are visited.
                continue;
            }

            // see if the point (x, y) has been visited before.
            if (pixels[index] != U) {
                continue;
            }

            // color filling might have clipping.
            if (clip != null && !clip.contains(x + clip.getBounds2D().getX(), y + clip.getBounds2D().getY())) {
                continue;
            }

            // get the RGB value of the x,y
            currentColor = image.getRGB(x, y);

            // A pixel joins the region only if its ARGB matches the start pixel exactly, alpha
            // included; any other value is marked as an edge so it is never read again.
            if (currentColor == startColor) {
                // update the processed pixel with the 'filled' flag.
                pixels[index] = F;

                if (solidColor) {
                    image.setRGB(x, y, fillRgb);
                } else {
                    image.setRGB(x, y, mask.getRGB(x, y));
                }

                // visit the 4 pixels that are contacted with the current centre pixel.
                todo.push(index - width);
                todo.push(index + width);
                todo.push(index - 1);
                todo.push(index + 1);
            } else {
                pixels[index] = E;
            }
        }
    }

    /**
     * Returns done; true means filling is stopped, not enabled.
     */
    public boolean isEnabled() {
        return this.done;
    }

    public void setEnabled(boolean done) {
        this.done = done;
    }

    public int[] getPixels() {
        return null;

    }

    public int[] getIndices() {
        return null;
    }
}
