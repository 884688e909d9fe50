package com.calvitia.magicbrush;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.image.BufferedImage;

// Scanline flood fill over an image's pixels, using either a solid color or a paint pattern.

class FloodFiller {
    private static FloodFiller instance = null;

    private BufferedImage sourceImage = null;
    private int[][] marks = null;
    private int[] pixels = null;
    private int[] originalPixels = null;
    private int[] rowBuffer = null;
    private int fillColor = 0;
    private int targetColor = 0;
    private int width = 0;
    private int height = 0;
    private Shape clip = null;
    private boolean cancelled = false;

    private boolean solidColor = false;

    private boolean running = false;

    private FloodFiller() {
        super();
    }

    /**
     * This is a lazy singleton. Its shared state is reset at the start of each fill(), so calls
     * must not overlap. The running flag turns a second overlapping call into a false return.
     */
    public static synchronized FloodFiller getInstance() {
        if (instance == null) {
            instance = new FloodFiller();
        }
        return instance;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    private void reset() {
        this.sourceImage = null;
        this.marks = null;
        this.pixels = null;
        this.originalPixels = null;
        this.rowBuffer = null;
        this.fillColor = 0;
        this.targetColor = 0;
        this.width = 0;
        this.height = 0;
        this.solidColor = false;
    }

    // fill the area using solid paint. If using Color object, pass alpha
    public synchronized boolean fill(BufferedImage image,
            int x,
            int y,
            Paint paint,
            float alpha) {
        // This rejects null input, negative coordinates, a fill that is already running, or a
        // cancelled state. The cancelled flag is left set here, so every fill keeps failing until
        // it is cleared.
        if (this.running || image == null || paint == null || x < 0 || y < 0 || cancelled) {
            return false;
        }

        this.running = true;

        try {
            reset();

            // fillSpan uses these
            this.width = image.getWidth();
            this.height = image.getHeight();

            // A point past the right or bottom edge returns false and clears both the running and
            // the cancelled flags.
            if (x > this.width - 1 || y > this.height - 1) {
                this.running = false;
                this.cancelled = false;
                return false;
            }

            // get the color we're trying to replace
            this.targetColor = image.getRGB(x, y);

            BufferedImage paintImage = null;

            // if paint is a solid color (java.awt.Color), use a simpler fill algorithm
            if (paint instanceof Color) {
                Color c = (Color) paint;

                // get fill color in integer form
                if (c.getRGB() == 0) {
                    this.fillColor = 0;
                }
                else {
                    // The alpha argument (0..1) replaces the Color's own alpha and is rounded to
                    // 0..255. For example, alpha 0.5 gives (int)(127.5 + 0.5), which is 128.
                    this.fillColor = new Color(c.getRed(), c.getGreen(), c.getBlue(), (int) (alpha * 255f + 0.5))
                            .getRGB();
                }
                // The test compares packed ARGB ints, so a difference of one in the low blue byte
                // counts as "about the same". Values that differ in other channels are not caught
                // by this test.
                if (this.fillColor >= this.targetColor - 1 && this.fillColor <= this.targetColor + 1) {
                    // the fill color and target color are about the same, so bail
                    this.running = false;
                    this.cancelled = false;
                    return false;
                }

                this.solidColor = true;
            }
            // if paint isn't a solid color, fill a buffered image with the paint so I can draw
            // that using fillSpan
            else {
                // create a buffered image and fill it with the pattern
                paintImage = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_ARGB);

                // I'll use this to draw stuff on the buffered image
                Graphics2D g2 = null;
                try {
                    g2 = (Graphics2D) paintImage.getGraphics();
                    // set the alpha channel of the pattern/texture
                    AlphaComposite comp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
                    g2.setComposite(comp);

                    g2.setPaint(paint);
                    g2.fillRect(0, 0, this.width, this.height);
                    g2.dispose();
                }
                finally {
                    g2 = null;
                }

                // store the pattern as an integer array, one int per pixel.
                this.rowBuffer = new int[this.width * this.height];

                // rowBuffer holds one ARGB int per pixel in row-major order. fillSpan copies from
                // the same index, so the pattern stays aligned with the image.
                paintImage.getRGB(0, 0, this.width, this.height, this.rowBuffer, 0, this.width);
            }

            this.sourceImage = image;

            // pixel data the fill works on
            this.pixels = new int[this.width * this.height];
            // Both arrays are sized width*height, so memory grows with the image area even for a
            // small fill.
            this.marks = new int[this.width][this.height];

            // The fill works on this int copy. The image itself changes only through the setRGB
            // call after the span recursion returns.
            this.sourceImage.getRGB(0, 0, this.width, this.height, this.pixels, 0, this.width);
            try {
                this.originalPixels = this.pixels.clone();
            }
            catch (Exception e) {

            }

            // begin fill algorithm
            if (this.solidColor) {
                // The seed is given as lx=-1, rx=-1 and py=-2, so no neighbouring row counts as
                // the parent row. Both rows adjacent to the seed are then scanned across the full
                // span.
                fillSpanSolid(x, y, -1, -1, -2);
            }
            else {
                fillSpan(x, y, -1, -1, -2);
            }

            // set the color

            this.sourceImage.setRGB(0, 0, this.width, this.height, this.pixels, 0, this.width);
        } // try
        catch (Throwable th) {
            // clean up then return
            this.running = false;
            this.setCancelled(false);
            return false;
        }

        this.running = false;
        this.cancelled = false;
        return true;
    }

    /**
     * Fills again from the given point, using the pixels of the last fill.
     */
    public void fillFrom(int x, int y) {
        try {
            // get the color we're trying to replace
            this.targetColor = this.pixels[y * this.width + x];

            if (this.solidColor) {
                fillSpanSolid(x, y, -1, -1, -2);
            }
            else {
                fillSpan(x, y, -1, -1, -2);
            }
        }
        catch (Throwable th) {
        }
    }

    /**
     * This fills just a region using a solid color
     */
    public synchronized boolean fillRegion(int[] pixels, int width, int height, int x, int y, int fillColor) {
        // The reference to pixel data I'll be working with
        this.pixels = pixels;

        this.width = width;
        this.height = height;
        this.marks = new int[width][height];

        this.fillColor = fillColor;

        // The index is y*width+x, so pixels must be row-major and at least width*height long.
        this.targetColor = this.pixels[y * width + x];

        if (fillColor == this.targetColor) {
            return false;
        }

        // begin fill algorithm
        fillSpanSolid(x, y, -1, -1, -2);

        // The pixels are filled in place; the image of the last fill, if any, gets them too.
        if (this.sourceImage != null) {
            this.sourceImage.setRGB(0, 0, this.width, height, this.pixels, 0, this.width);
        }

        return true;
    }

    /**
     * This fills just a region using a texture
     */
    public synchronized boolean fillRegion(int[] pixels, int width, int height, int x, int y) {
        // The reference to pixel data I'll be working with
        this.pixels = pixels;

        this.width = width;
        this.height = height;
        this.marks = new int[width][height];

        this.targetColor = this.pixels[y * this.width + x];

        fillSpan(x, y, -1, -1, -2);

        // The pixels are filled in place; the image of the last fill, if any, gets them too.
        if (this.sourceImage != null) {
            this.sourceImage.setRGB(0, 0, this.width, height, this.pixels, 0, this.width);
        }

        return true;
    }

    /**
     * Fill the span and return the index of the rightmost pixel. All the pixels left of that pixel
     * should be filled with the fill color
     * 
     * @param lx leftX parameter of the region that filled this span.
     * @param rx rightX parameter of the region that filled this span.
     * @param py parentY parameter of the region that filled this span.
     */
    private int fillSpan(int x, int y, int lx, int rx, int py) {
        int leftExtent;
        int rightExtent;
        int i;
        int startY;

        try {
            // marks is indexed [x][y], not [y][x], and every painted pixel gets marked, which
            // stops repeat visits even where the pattern color equals targetColor.
            if (this.marks[x][y] == 1) {
                return x;
            }

            // if a fill() request has been cancelled, abort the current fill operation
            if (this.cancelled) {
                return x;
            }

            startY = y * this.width;

            // walk left and fill as we go
            leftExtent = x;

            // The seed pixel is written before any color test, so the seed is always painted. The
            // walk stops at the first pixel that does not equal targetColor or is already marked,
            // which is the exclusive left bound.
            do {
                this.pixels[startY + leftExtent] = this.rowBuffer[startY + leftExtent];
                this.marks[leftExtent][y] = 1;
            } // while there are more pixels to the left.
            // && pixel left of current pixel has the same color as the target color
            while (--leftExtent >= 0 && this.pixels[startY + leftExtent] == this.targetColor
                    && this.marks[leftExtent][y] == 0);

            // leftExtent ends one past the last painted pixel. Its lowest value is -1, so this
            // brings it back to the leftmost filled column, which is at least 0.
            leftExtent += 1;

            // walk right and fill as we go
            rightExtent = x;

            // The seed is written again here, and rightExtent is then incremented. The loop exits
            // with rightExtent one past the span or equal to width, and the next step brings it
            // back.
            do {
                this.pixels[startY + rightExtent] = this.rowBuffer[startY + rightExtent];
                this.marks[rightExtent][y] = 1;
                ++rightExtent;
            } while (rightExtent < this.width && this.pixels[startY + rightExtent] == this.targetColor
                    && this.marks[rightExtent][y] == 0);

            rightExtent -= 1;

            // if we're at the top row, then don't go up
            if (y > 0) {
                // check the row above us
                int parentY = (y - 1) * this.width;

                // continue looking in this direction checking for
                // OTHER non-filled regions that are connected to this scan line.
                // Start at the left of the current extent.
                // If a non-filled region segment is encountered, process like normal
                // (call fillspan).
                // if searching was terminated by something other than the right extent of this
                // scanline,
                // then fill it yourself then.
                // foreach pixel that has the same color as the target color and is in the previous
                // row and inside the current extent
                if (y - 1 == py) {
                    // don't do stuff for pixels we know we can't examine
                    for (i = leftExtent; i <= Math.min(lx, rightExtent); i++) {
                        // if this pixel has the same color as the target color, then do something
                        if (this.pixels[parentY + i] == targetColor) {
                            // The returned right extent moves i past the span just filled, so each
                            // same-colored run in the adjacent row starts only one recursive call.
                            i = fillSpan(i, y - 1, leftExtent, rightExtent, y);
                        }
                    }

                    // find non-filled regions that are connected to this scan line in the area that
                    // met
                    for (i = Math.max(rx, leftExtent); i <= rightExtent; i++) {
                        // if this pixel has the same color as the target color, then do something
                        if (this.pixels[parentY + i] == targetColor) {
                            i = fillSpan(i, y - 1, leftExtent, rightExtent, y);
                        }
                    }
                }
                else {
                    // just look for spans of pixels that have the same color as the target color,
                    // and fill them
                    for (i = leftExtent; i <= rightExtent; i++) {
                        if (this.pixels[parentY + i] == targetColor) {
                            i = fillSpan(i, y - 1, leftExtent, rightExtent, y);
                        }
                    }
                }
            }

            // if we're at the bottom row, then don't go down
            if (y < this.height - 1) {
                // check the row below us
                int parentitemY = (y + 1) * this.width;

                // continue looking in this direction checking for
                // OTHER non-filled regions that are connected to this scan line.
                // Start at the left of the current extent.
                // If a non-filled region segment is encountered, process like normal
                // (call fillspan).
                // if searching was terminated by something other than the right extent of this
                // scanline,
                // then fill it yourself then.
                // foreach pixel that has the same color as the target color and is in the previous
                // row and inside the current extent
                if (py == y + 1) {
                    // don't do stuff for pixels we know we can't examine
                    for (i = leftExtent; i <= Math.min(lx, rightExtent); i++) {
                        // if this pixel has the same color as the target color, then do something
                        if (this.pixels[parentitemY + i] == targetColor) {
                            i = fillSpan(i, y + 1, leftExtent, rightExtent, y);
                        }
                    }

                    for (i = Math.max(rx, leftExtent); i <= rightExtent; i++) {
                        // if this pixel has the same color as the target color, then do something
                        if (this.pixels[parentitemY + i] == targetColor) {
                            i = fillSpan(i, y + 1, leftExtent, rightExtent, y);
                        }
                    }
                }
                else {
                    // just look for spans of pixels that have the same color as the target color,
                    // and fill them
                    for (i = leftExtent; i <= rightExtent; i++) {
                        if (this.pixels[parentitemY + i] == targetColor) {
                            i = fillSpan(i, y + 1, leftExtent, rightExtent, y);
                        }
                    }
                }
            }

            // The seed was already marked during the walk; this keeps it marked.
            this.marks[x][y] = 1;

            return rightExtent;
        } // try
        catch (Throwable th) {
            if (th instanceof StackOverflowError) {
                throw (StackOverflowError) th;
            }
            return x;
        }
    }

    /**
     * Fill the span and return the index of the rightmost pixel. All the pixels left of that pixel
     * should be filled with the fill color
     */
    private int fillSpanSolid(int x, int y, int lx, int rx, int py) {
        int leftExtent;
        int rightExtent;
        int i;
        int startY;

        try {
            // if this marks array has already been hit here, then we're covering old ground => bail
            if (this.marks[x][y] == 1) {
                return x;
            }

            // if a fill() request has been cancelled, abort the current fill operation
            if (this.cancelled) {
                return x;
            }

            startY = y * this.width;

            // walk left and fill as we go
            leftExtent = x;

            do {
                this.pixels[startY + leftExtent] = this.fillColor;
            } // while there are more pixels to the left.
            // && pixel left of current pixel has the same color as the target color
            while (--leftExtent >= 0 && this.pixels[startY + leftExtent] == this.targetColor);

            leftExtent += 1;

            // walk right and fill as we go
            rightExtent = x;

            do {
                this.pixels[startY + rightExtent] = this.fillColor;
                ++rightExtent;
            } while (rightExtent < this.width && this.pixels[startY + rightExtent] == this.targetColor);

            rightExtent -= 1;

            // if we're at the top row, then don't go up
            if (y > 0) {
                // check the row above us
                int parentY = (y - 1) * this.width;

                // continue looking in this direction checking for
                // OTHER non-filled regions that are connected to this scan line.
                // Start at the left of the current extent.
                // If a non-filled region segment is encountered, process like normal
                // (call fillspan).
                // if searching was terminated by something other than the right extent of this
                // scanline,
                // then fill it yourself then.
                // foreach pixel that has the same color as the target color and is in the previous
                // row and inside the current extent
                if (y - 1 == py) {
                    // don't do stuff for pixels we know we can't examine
                    for (i = leftExtent; i <= Math.min(lx, rightExtent); i++) {
                        // if this pixel has the same color as the target color, then do something
                        if (this.pixels[parentY + i] == this.targetColor) {
                            i = fillSpanSolid(i, y - 1, leftExtent, rightExtent, y);
                        }
                    }

                    // find non-filled regions that are connected to this scan line in the area that
                    // met
                    for (i = Math.max(rx, leftExtent); i <= rightExtent; i++) {
                        // if this pixel has the same color as the target color, then do something
                        if (this.pixels[parentY + i] == this.targetColor) {
                            i = fillSpanSolid(i, y - 1, leftExtent, rightExtent, y);
                        }
                    }
                }
                else {
                    // just look for spans of pixels that have the same color as the target color,
                    // and fill them
                    for (i = leftExtent; i <= rightExtent; i++) {
                        if (this.pixels[parentY + i] == this.targetColor) {
                            i = fillSpanSolid(i, y - 1, leftExtent, rightExtent, y);
                        }
                    }
                }
            }

            // if we're at the bottom row, then don't go down
            if (y < this.height - 1) {
                // check the row below us
                int parentitemY = (y + 1) * this.width;

                // continue looking in this direction checking for
                // OTHER non-filled regions that are connected to this scan line.
                // Start at the left of the current extent.
                // If a non-filled region segment is encountered, process like normal
                // (call fillspan).
                // if searching was terminated by something other than the right extent of this
                // scanline,
                // then fill it yourself then.
                // foreach pixel that has the same color as the target color and is in the previous
                // row and inside the current extent
                if (py == y + 1) {
                    // don't do stuff for pixels we know we can't examine
                    for (i = leftExtent; i <= Math.min(lx, rightExtent); i++) {
                        // if this pixel has the same color as the target color, then do something
                        if (this.pixels[parentitemY + i] == this.targetColor) {
                            i = fillSpanSolid(i, y + 1, leftExtent, rightExtent, y);
                        }
                    }

                    for (i = Math.max(rx, leftExtent); i <= rightExtent; i++) {
                        // if this pixel has the same color as the target color, then do something
                        if (this.pixels[parentitemY + i] == this.targetColor) {
                            i = fillSpanSolid(i, y + 1, leftExtent, rightExtent, y);
                        }
                    }
                }
                else {
                    // just look for spans of pixels that have the same color as the target color,
                    // and fill them
                    for (i = leftExtent; i <= rightExtent; i++) {
                        if (this.pixels[parentitemY + i] == this.targetColor) {
                            i = fillSpanSolid(i, y + 1, leftExtent, rightExtent, y);
                        }
                    }
                }
            }

            this.marks[x][y] = 1;

            return rightExtent;
        } // try
        catch (Throwable th) {
            if (th instanceof StackOverflowError) {
                throw (StackOverflowError) th;
            }
            return x;
        }
    }

    public int getTargetColor() {
        return this.targetColor;
    }

    public int[] getPixels() {
        return this.pixels;
    }

    // copy of the image's pixels taken before the fill
    public int[] getOriginalPixels() {
        return this.originalPixels;
    }

}
