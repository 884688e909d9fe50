/*
 * Blends a source raster into a destination raster pixel by pixel, choosing the formula by the
 * composite's rule number. compose handles rule 23 itself through BufferedImage views that turn
 * pixels into ARGB ints. It sends every other rule to blendPixel, which works on raw band samples
 * read with getPixel. The composite and both color models are fixed at construction and only read
 * afterwards, and a null composite makes compose do nothing. Two further helpers repeat the
 * per-channel formulas for rules 20 to 22, and blendPixelMath also keeps the larger alpha for
 * rules 21 and 22.
 */
package com.calvitia.magicbrush;

import java.awt.CompositeContext;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Per-call state for BrushComposite: holds the composite and the two color models it was created
 * with, and blends source into destination according to getRule().
 */
public class BlendCompositeContext implements CompositeContext {
    private BrushComposite composite = null;
    private ColorModel srcColorModel = null;
    private ColorModel dstColorModel = null;

    /**
     * Keeps the color models because rule 23 needs them to wrap rasters in BufferedImages. The
     * other rules read raw samples and ignore them.
     */
    public BlendCompositeContext(BrushComposite composite, ColorModel srcColorModel, ColorModel dstColorModel) {
        this.composite = composite;
        this.srcColorModel = srcColorModel;
        this.dstColorModel = dstColorModel;
    }

    /**
     * Nothing here owns a native or pooled resource, so there is nothing to release.
     */
    @Override
    public void dispose() {
    }

    @Override
    public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
        if (this.composite == null) {
            return;
        }
        // Rule 23 keeps whichever pixel is more opaque, comparing the alpha of the ARGB form of
        // each pixel rather than raw band samples.
        if (23 == this.composite.getRule()) {
            // The loop below only writes pixels where the source wins. dstOut must therefore start
            // as a copy of dstIn, or the other pixels would keep whatever dstOut held before.
            if (dstIn != dstOut) {
                dstOut.setDataElements(0, 0, dstIn);
            }
            WritableRaster srcRaster;
            // A BufferedImage needs a WritableRaster, so a read-only source is first copied into a
            // compatible writable one.
            if (src instanceof WritableRaster) {
                srcRaster = (WritableRaster) src;
            } else {
                srcRaster = src.createCompatibleWritableRaster();
                srcRaster.setDataElements(0, 0, src);
            }
            // Only the overlapping region is visited, so a source smaller than the destination
            // cannot be read out of bounds. Coordinates start at 0 here, not at the rasters' min X
            // and Y.
            int overlapWidth = Math.min(srcRaster.getWidth(), dstIn.getWidth());
            int overlapHeight = Math.min(srcRaster.getHeight(), dstIn.getHeight());
            // Wrapping the rasters lets getRGB and setRGB convert between each color model and
            // default ARGB. Writes through imgDst land directly in dstOut.
            BufferedImage imgSrc = new BufferedImage(this.srcColorModel, srcRaster, this.srcColorModel.isAlphaPremultiplied(), null);
            BufferedImage imgDst = new BufferedImage(this.dstColorModel, dstOut, this.dstColorModel.isAlphaPremultiplied(), null);
            for (int x = 0; x < overlapWidth; x++) {
                for (int y = 0; y < overlapHeight; y++) {
                    int srcColor = imgSrc.getRGB(x, y);
                    int dstColor = imgDst.getRGB(x, y);
                    // The top byte of the ARGB int is alpha; masking with 255 undoes sign
                    // extension from the shift.
                    int srcAlpha = (srcColor >> 24) & 255;
                    // A fully transparent source pixel never replaces the destination. Otherwise
                    // the source wins on ties, so with source alpha 200 the source replaces
                    // destination alpha 150 or 200, but destination alpha 220 is kept.
                    if (srcAlpha != 0) {
                        int dstAlpha = (dstColor >> 24) & 255;
                        // Both branches write the source; the dstAlpha == 0 case is already covered
                        // by dstAlpha <= srcAlpha whenever srcAlpha is non-zero.
                        if (dstAlpha == 0) {
                            imgDst.setRGB(x, y, srcColor);
                        } else if (dstAlpha <= srcAlpha) {
                            imgDst.setRGB(x, y, srcColor);
                        }
                    }
                }
            }
            return;
        }
        // These arrays are reused for every pixel, and getPixel fills them in place. One element
        // per band assumes four-band rasters.
        int[] srcPixel = new int[4];
        int[] dstPixelIn = new int[4];
        int[] dstPixelOut = new int[4];
        float alpha = this.composite.getAlpha();
        int mode = this.composite.getRule();
        // These bounds use absolute raster coordinates from dstIn's min X and Y. The same
        // coordinates are read from src, so src must cover dstIn's bounds.
        for (int i = dstIn.getMinY(); i < dstIn.getMinY() + dstIn.getHeight(); i++) {
            for (int j = dstIn.getMinX(); j < dstIn.getMinX() + dstIn.getWidth(); j++) {
                int[] srcPixel2 = src.getPixel(j, i, srcPixel);
                int[] dstPixelIn2 = dstIn.getPixel(j, i, dstPixelIn);
                // blendPixel may return srcPixel or dstPixelIn itself, so dstPixelOut can alias an
                // input array on the next pixel. Each channel formula reads and writes only its
                // own index, so that aliasing does not mix channels.
                dstPixelOut = blendPixel(srcPixel2, dstPixelIn2, dstPixelOut, mode, alpha);
                dstOut.setPixel(j, i, dstPixelOut);
            }
        }
    }

    /**
     * Returns the blended samples for one pixel, either written into dstPixelOut or as one of the
     * input arrays when a rule keeps a whole pixel. Any other mode returns dstPixelOut as it was
     * passed in.
     */
    private int[] blendPixel(int[] srcPixel, int[] dstPixelIn, int[] dstPixelOut, int mode, float alpha) {
        if (23 == mode) {
            if (0 == srcPixel[3]) {
                dstPixelOut = dstPixelIn;
            } else if (dstPixelIn[3] == 0) {
                dstPixelOut = srcPixel;
            } else if (srcPixel[3] >= dstPixelIn[3]) {
                dstPixelOut = srcPixel;
            } else {
                dstPixelOut = dstPixelIn;
            }
        } else if (20 == mode) {
            if (0 != srcPixel[3]) {
                dstPixelOut[0] = (int) ((((float) srcPixel[0]) * alpha) + (((float) dstPixelIn[0]) * (1.0f - alpha)));
                dstPixelOut[1] = (int) ((((float) srcPixel[1]) * alpha) + (((float) dstPixelIn[1]) * (1.0f - alpha)));
                dstPixelOut[2] = (int) ((((float) srcPixel[2]) * alpha) + (((float) dstPixelIn[2]) * (1.0f - alpha)));
                dstPixelOut[3] = (int) ((((float) srcPixel[3]) * alpha) + (((float) dstPixelIn[3]) * (1.0f - alpha)));
            } else {
                dstPixelOut = dstPixelIn;
            }
        } else if (21 == mode) {
            if (0 != srcPixel[3]) {
                dstPixelOut[0] = srcPixel[0] > dstPixelIn[0] ? srcPixel[0] : dstPixelIn[0];
                dstPixelOut[1] = srcPixel[1] > dstPixelIn[1] ? srcPixel[1] : dstPixelIn[1];
                dstPixelOut[2] = srcPixel[2] > dstPixelIn[2] ? srcPixel[2] : dstPixelIn[2];
                dstPixelOut[3] = srcPixel[3];
            } else {
                dstPixelOut = dstPixelIn;
            }
        } else if (22 == mode) {
            if (0 != srcPixel[3]) {
                dstPixelOut[0] = srcPixel[0] < dstPixelIn[0] ? srcPixel[0] : dstPixelIn[0];
                dstPixelOut[1] = srcPixel[1] < dstPixelIn[1] ? srcPixel[1] : dstPixelIn[1];
                dstPixelOut[2] = srcPixel[2] < dstPixelIn[2] ? srcPixel[2] : dstPixelIn[2];
                dstPixelOut[3] = srcPixel[3];
            } else {
                dstPixelOut = dstPixelIn;
            }
        }
        return dstPixelOut;
    }

    /**
     * Same per-channel rules as blendPixel for rules 20 to 22, using Math.max and Math.min. Unlike
     * blendPixel, it sets the result alpha to the larger of the two alphas instead of the source
     * alpha.
     */
    private int[] blendPixelMath(int[] srcPixel, int[] dstPixelIn, int[] dstPixelOut, int mode, float alpha) {
        if (20 == mode) {
            if (0 != srcPixel[3]) {
                dstPixelOut[0] = (int) ((((float) srcPixel[0]) * alpha) + (((float) dstPixelIn[0]) * (1.0f - alpha)));
                dstPixelOut[1] = (int) ((((float) srcPixel[1]) * alpha) + (((float) dstPixelIn[1]) * (1.0f - alpha)));
                dstPixelOut[2] = (int) ((((float) srcPixel[2]) * alpha) + (((float) dstPixelIn[2]) * (1.0f - alpha)));
                dstPixelOut[3] = (int) ((((float) srcPixel[3]) * alpha) + (((float) dstPixelIn[3]) * (1.0f - alpha)));
            } else {
                dstPixelOut = dstPixelIn;
            }
        } else if (21 == mode) {
            if (0 != srcPixel[3]) {
                dstPixelOut[0] = Math.max(srcPixel[0], dstPixelIn[0]);
                dstPixelOut[1] = Math.max(srcPixel[1], dstPixelIn[1]);
                dstPixelOut[2] = Math.max(srcPixel[2], dstPixelIn[2]);
                dstPixelOut[3] = Math.max(srcPixel[3], dstPixelIn[3]);
            } else {
                dstPixelOut = dstPixelIn;
            }
        } else if (22 == mode) {
            if (0 != srcPixel[3]) {
                dstPixelOut[0] = Math.min(srcPixel[0], dstPixelIn[0]);
                dstPixelOut[1] = Math.min(srcPixel[1], dstPixelIn[1]);
                dstPixelOut[2] = Math.min(srcPixel[2], dstPixelIn[2]);
                // Darkening still keeps the larger alpha, so a source alpha of 100 over a
                // destination alpha of 180 gives 180.
                dstPixelOut[3] = Math.max(srcPixel[3], dstPixelIn[3]);
            } else {
                dstPixelOut = dstPixelIn;
            }
        }
        return dstPixelOut;
    }

    /**
     * Same results as blendPixel for rules 20 to 22, written with conditional expressions. It has
     * no rule 23 branch, so rule 23 returns dstPixelOut unchanged.
     */
    private int[] blendPixelTernary(int[] srcPixel, int[] dstPixelIn, int[] dstPixelOut, int mode, float alpha) {
        if (20 == mode) {
            if (0 != srcPixel[3]) {
                dstPixelOut[0] = (int) ((((float) srcPixel[0]) * alpha) + (((float) dstPixelIn[0]) * (1.0f - alpha)));
                dstPixelOut[1] = (int) ((((float) srcPixel[1]) * alpha) + (((float) dstPixelIn[1]) * (1.0f - alpha)));
                dstPixelOut[2] = (int) ((((float) srcPixel[2]) * alpha) + (((float) dstPixelIn[2]) * (1.0f - alpha)));
                dstPixelOut[3] = (int) ((((float) srcPixel[3]) * alpha) + (((float) dstPixelIn[3]) * (1.0f - alpha)));
            } else {
                dstPixelOut = dstPixelIn;
            }
        } else if (21 == mode) {
            if (0 != srcPixel[3]) {
                dstPixelOut[0] = srcPixel[0] > dstPixelIn[0] ? srcPixel[0] : dstPixelIn[0];
                dstPixelOut[1] = srcPixel[1] > dstPixelIn[1] ? srcPixel[1] : dstPixelIn[1];
                dstPixelOut[2] = srcPixel[2] > dstPixelIn[2] ? srcPixel[2] : dstPixelIn[2];
                dstPixelOut[3] = srcPixel[3];
            } else {
                dstPixelOut = dstPixelIn;
            }
        } else if (22 == mode) {
            if (0 != srcPixel[3]) {
                dstPixelOut[0] = srcPixel[0] < dstPixelIn[0] ? srcPixel[0] : dstPixelIn[0];
                dstPixelOut[1] = srcPixel[1] < dstPixelIn[1] ? srcPixel[1] : dstPixelIn[1];
                dstPixelOut[2] = srcPixel[2] < dstPixelIn[2] ? srcPixel[2] : dstPixelIn[2];
                dstPixelOut[3] = srcPixel[3];
            } else {
                dstPixelOut = dstPixelIn;
            }
        }
        return dstPixelOut;
    }
}
