package com.calvitia.magicbrush;

import com.calvitia.mb.shape.GPP;
import com.calvitia.mb.shape.TPP;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Holder of the painting classes' base.
 */
public class PaintSupport {

    /**
     * Base of ShapeFills: image scaling and paints from an element's paint data, held by ShapeBase,
     * ShapeRenderer, GeometryTransforms and ShapeOps.
     */
    public static class PaintBase {

        private static final GeometryTransforms TRANSFORMS = new GeometryTransforms();
        private static final ShapeRenderer RENDERER = new ShapeRenderer();

        /** The tile maker, made on first use. */
        protected FillHelper cachedHelper;

        protected BufferedImage scaleImage(BufferedImage image, int width, int height) {
            return ShapeBase.scaleImage(image, width, height);
        }

        protected GradientPaint gradientOf(GPP gpp) {
            return RENDERER.createGradientPaint(gpp);
        }

        protected Paint texturePaint(TPP tpp) {
            return TRANSFORMS.createTexturePaint(tpp);
        }

        protected BufferedImage toImage(Image image) {
            return ShapeOps.toBufferedImage(image);
        }

        protected Paint tileOf(BufferedImage image, int width, int height) {
            return TRANSFORMS.createTiledPaint(image, width, height);
        }

        /** Makes the image of a shape filled with a tiled image. */
        protected static class FillHelper {

            /** The shape's bounds (at least 1 by 1) with the shape filled by the image as tiles. */
            BufferedImage makeTile(BufferedImage image, Shape shape) {
                Rectangle2D bounds = shape.getBounds2D();
                BufferedImage tile = new BufferedImage(Math.max(1, (int) Math.ceil(bounds.getWidth())),
                        Math.max(1, (int) Math.ceil(bounds.getHeight())), BufferedImage.TYPE_INT_ARGB);
                if (image != null) {
                    Graphics2D g = tile.createGraphics();
                    g.setPaint(new TexturePaint(image, new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight())));
                    g.fill(AffineTransform.getTranslateInstance(-bounds.getX(), -bounds.getY()).createTransformedShape(shape));
                    g.dispose();
                }
                return tile;
            }
        }
    }
}
