/*
 * Checks the brush data classes without opening a window. It covers serialization round trips of
 * Brush4 and MBO5 with their images, and the migration of an MBO5 that holds only an icon. It also
 * tests BrushOverlayOps' image preparation and argument normalizing, BrushComposite's blend rules
 * on one pixel, shrinking by BrushImageBase, tiling by MyTexturePaint, and the thickness of
 * lineToArea. Small helpers build a 3x2 test image, run one serialization round trip and compose
 * one pixel.
 */
package com.calvitia.magicbrush;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

/** Brush records, recorded-drawing documents and their helpers. */
class BrushesTest {

    /**
     * Only pixel (1,1) is set and the rest stays transparent, so two such images differ only in
     * that pixel.
     */
    static BufferedImage image(int argb) {
        BufferedImage bi = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        bi.setRGB(1, 1, argb);
        return bi;
    }

    /**
     * Writes the object with ObjectOutputStream and reads it back, so any custom serialization the
     * classes have takes part. The cast back to T is unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    static <T> T roundTrip(T o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        }
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    void brushAndDocumentSurviveSerializationWithTheirImages() throws Exception {
        // With alpha 128, the colour checks after the round trip also cover the alpha channel.
        Color ink = new Color(10, 20, 30, 128);
        Brush4 brush = new Brush4(1f, 0.6f, new SNTSerializableImage(image(0xff112233)), ink, 2, 3,
                new EffectParameters2(), new SNTSerializableImage(image(0x80ffffff)), new ImageParameters(),
                new EraserParameters(4, 5));
        ArrayList brushes = new ArrayList(Arrays.asList(brush));
        ArrayList calls = new ArrayList(Arrays.asList(new DA("fillRect", new Object[] { 1, 2, 3, 4 })));
        MBO5 doc = new MBO5(calls, brushes, 5, 6, "text", Color.RED, null, null, 0, 0, null, null, null, null,
                new SNTSerializableImage(image(0xff00ff00)), 1f, 0, 2, true, Color.GRAY, false, false, null);
        doc.setShadowColor(ink);
        // The clone is what gets serialized, so the assertions below check clone and serialization
        // together.
        MBO5 back = roundTrip((MBO5) doc.clone());
        assertEquals(ink, back.getShadowColor());
        Brush4 b = (Brush4) back.getBrushItems().get(0);
        assertEquals(ink, b.getColor(), "clone and serialization keep alpha");
        // The brush image is compared at (1,1), the one pixel that image() sets.
        assertEquals(0xff112233, ShapeOps.toBufferedImage(b.getImage().getImage()).getRGB(1, 1));
        assertEquals(brush.getMask(), b.getMask());
        assertEquals(new SNTSerializableImage(image(0xff00ff00)), back.getSerializableImage());
        assertEquals(2, back.getOverlayOrder());
        assertEquals("fillRect", ((DA) back.getStyles().get(0)).getName());
    }

    @Test
    void oldFormDocumentMigratesItsLegacyImage() throws Exception {
        // A default MBO5 with only an icon set must, after a round trip, expose the icon's pixels
        // as its serializable image. It must also rebuild a background config whose working-area
        // image is that same image.
        MBO5 doc = new MBO5();
        doc.setBackgroundConfig(null);
        doc.setIcon(new ImageIcon(image(0xff0000ff)));
        doc.setText("old");
        MBO5 back = roundTrip(doc);
        assertEquals(new SNTSerializableImage(image(0xff0000ff)), back.getSerializableImage());
        assertNotNull(back.getBackgroundConfig());
        assertEquals(back.getSerializableImage(), back.getBackgroundConfig().getWorkingArea().getImage());
    }

    @Test
    void prepareAndNormalizeAMixedDocument() {
        BrushOverlayOps ops = new BrushOverlayOps();
        Brush4 brush = new Brush4();
        brush.setIcon(new ImageIcon(image(0xff445566)));
        ArrayList calls = new ArrayList(Arrays.asList(new DA("drawImage", new Object[] { "img", 1, 2, 3, 4, "x" }),
                new DA("setColor", new Object[] { Color.BLUE })));
        MBO5 doc = new MBO5(calls, new ArrayList(Arrays.asList(brush)), 0, 0, null, null, null, null, 0, 0, null,
                null, null, null, null, 1f, 0, 1, false, null, false, false, null);
        doc.setIcon(new ImageIcon(image(0xff000001)));
        assertTrue(ops.hasImage(doc));
        // prepareImages turns each ImageIcon into a serializable image. The document ends with no
        // background image and its icon as its serializable image, and the brush loses its icon.
        ops.prepareImages(doc);
        assertNull(doc.getBackgroundImage());
        assertNull(brush.getIcon());
        assertEquals(new SNTSerializableImage(image(0xff445566)), brush.getSerializableImage());
        assertEquals(new SNTSerializableImage(image(0xff000001)), doc.getSerializableImage());

        // For drawImage, the arguments {"img",1,2,3,4,"x"} become {float[]{1,2,3,4},"img","x"}:
        // the four numbers move to the front as one float array.
        ops.normalizeArgs(doc);
        Object[] args = ((DA) doc.getStyles().get(0)).getArguments();
        assertArrayEquals(new float[] { 1, 2, 3, 4 }, (float[]) args[0]);
        assertEquals(Arrays.asList("img", "x"), Arrays.asList(args[1], args[2]));
        assertArrayEquals(new Object[] { Color.BLUE }, ((DA) doc.getStyles().get(1)).getArguments(),
                "other calls keep their arguments");
    }

    /**
     * The destination raster is both an input and the output, so the result is read back from d at
     * (1,1). Every other pixel is transparent in both images.
     */
    static int compose(int rule, float alpha, int src, int dst) {
        BufferedImage s = image(src), d = image(dst);
        BrushComposite composite = BrushComposite.of(rule, alpha);
        composite.createContext(s.getColorModel(), d.getColorModel(), null).compose(s.getRaster(), d.getRaster(),
                d.getRaster());
        return d.getRGB(1, 1);
    }

    @Test
    void blendRulesComposeAsTheContextSays() {
        int red = 0xffc80000, grey = 0xff646464;
        // At alpha 0.25: red 200*0.25+100*0.75=125 (0x7d), and green and blue 0*0.25+100*0.75=75
        // (0x4b).
        assertEquals(0xff7d4b4b, compose(20, 0.25f, red, grey), "20 mixes by the alpha");
        // Per channel max: max(200,100)=0xc8 and max(0,100)=0x64.
        assertEquals(0xffc86464, compose(21, 1f, red, grey), "21 keeps the lighter channel");
        // Per channel min: min(200,100)=0x64 and min(0,100)=0.
        assertEquals(0xff640000, compose(22, 1f, red, grey), "22 keeps the darker channel");
        assertEquals(red, compose(23, 1f, red, 0x80646464), "23: the higher alpha wins");
        // The source alpha 0x40 is below the destination's 0x80, so the destination is kept.
        assertEquals(0x80646464, compose(23, 1f, 0x40c80000, 0x80646464));
        assertEquals(grey, compose(22, 1f, 0x00000000, grey), "a transparent source leaves the destination");
        // compose(20, 0.25f, …) above must not have changed the alpha of the instance that
        // ofRule(20) returns.
        assertEquals(1f, BrushComposite.ofRule(20).getAlpha(), "of() hands out its own instance");
    }

    @Test
    void imagesOverOneLimitAreShrunkKeepingTheirShape() {
        BrushImageBase base = new BrushImageBase();
        // 3840/7680 gives a scale of 0.5, which takes the height from 200 to 100. The width limit
        // decides, since 100 is far below 2160.
        BufferedImage wide = base.fitWithin(new BufferedImage(7680, 200, BufferedImage.TYPE_INT_ARGB), 3840, 2160);
        assertEquals(3840, wide.getWidth());
        assertEquals(100, wide.getHeight());
        BufferedImage small = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
        // An image already within the bounds comes back as the same object, not a copy.
        assertSame(small, base.fitIntoBounds(small, 20, 10));
    }

    @Test
    void texturePaintTilesItsSavedImageWithItsAlpha() {
        MyTexturePaint paint = new MyTexturePaint(new SNTSerializableImage(image(0x800000ff)),
                new java.awt.geom.Rectangle2D.Double(0, 0, 3, 2));
        BufferedImage board = new BufferedImage(6, 4, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = board.createGraphics();
        g.setPaint(paint);
        g.fillRect(0, 0, 6, 4);
        g.dispose();
        // The 3x2 tile repeats from (0,0). Board pixel (4,3) maps to tile pixel (1,1), the only
        // one set, and keeps its alpha 0x80. Pixel (3,2) maps to tile pixel (0,0), which is
        // transparent.
        assertEquals(0x800000ff, board.getRGB(4, 3));
        assertEquals(0, board.getRGB(3, 2));
    }

    @Test
    void lineToAreaIsStrokeWidthThickAtAnyAngle() {
        BrushOverlayOps ops = new BrushOverlayOps();
        // A width of 4 gives a bounds height of 4 for the horizontal line and a bounds width of 4
        // for the vertical one, within 1e-3.
        assertEquals(4, ops.lineToArea(new Line2D.Float(0, 10, 100, 10), 4).getBounds2D().getHeight(), 1e-3);
        assertEquals(4, ops.lineToArea(new Line2D.Float(10, 0, 10, 100), 4).getBounds2D().getWidth(), 1e-3);
    }
}
