/*
 * Checks the shape model classes. The getStringForRemote text of several classes must parse back
 * through their String constructors, and serialized objects must pass through SOUtil as Base64.
 * Pixels must round-trip through SI. A full MB workspace must clone deeply, compare by content and
 * survive Java serialization. Each test builds its values by hand and compares them with equals or
 * their text forms.
 */
package com.calvitia.mb.shape;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class ModelTest {

    static BufferedImage image(int w, int h) {
        // Opaque test pattern: red is x*40, green y*40, blue 0x80. Each part stays within its byte
        // for x and y up to 6; for example, (2,1) gives 0xff502880.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                img.setRGB(x, y, 0xff000000 | (x * 40) << 16 | (y * 40) << 8 | 0x80);
        return img;
    }

    @Test
    void textFormsReadBackWhatTheyWrite() {
        GeneralPath path = new GeneralPath();
        path.moveTo(1, 2);
        path.lineTo(5, 7);
        ES es = new ES(3, 1, 9, path);
        // ES is compared through its text form and its path's bounds; a line from (1,2) to (5,7)
        // gives a box at (1,2) sized 4 by 5.
        ES esBack = new ES(es.getStringForRemote());
        assertEquals(es.getStringForRemote(), esBack.getStringForRemote());
        assertEquals(path.getBounds2D(), esBack.getS().getBounds2D());

        RGPP rg = new RGPP(1f, 2f, 3f, 4f, 25f, new float[] {0f, .8f},
                new int[] {Color.RED.getRGB(), Color.BLUE.getRGB()}, (byte) 2, (byte) 0, null, true);
        assertEquals(rg, new RGPP(rg.getStringForRemote()));

        TPP tpp = new TPP(1f, 2f, 30f, 40f, new SI(image(3, 2)), false, true);
        assertEquals(tpp, new TPP(tpp.getStringForRemote()));
        // Also read back with no image and the two flags swapped.
        TPP noImage = new TPP(1f, 2f, 30f, 40f, null, true, false);
        assertEquals(noImage, new TPP(noImage.getStringForRemote()));

        ColorPoint cp = new ColorPoint((byte) 2, (byte) 5, .25f);
        assertEquals(cp, new ColorPoint(cp.getStringForRemote()));
        EffectProfile ep = new EffectProfile(4, 1, 7, 2, 3, 5, true);
        assertEquals(ep, new EffectProfile(ep.getStringForRemote()));
        ArrowProps ap = new ArrowProps(1, 2, 3, 4, 0xff00ff00, null, null, true, 1f, 2f, 3f, 4f);
        assertEquals(ap, new ArrowProps(ap.getStringForRemote()));
        GPP gpp = new GPP(0f, 1f, 10f, 11f, 0xff000000, 0xffffffff, true, false);
        assertEquals(gpp, new GPP(gpp.getStringForRemote()));
        // Only the last flag differs, so equals must take it into account.
        assertNotEquals(gpp, new GPP(0f, 1f, 10f, 11f, 0xff000000, 0xffffffff, true, true));
        SC sc = new SC(1.0);
        assertEquals(sc.getStringForRemote(), new SC(sc.getStringForRemote()).getStringForRemote());
    }

    @Test
    void serializedObjectsTravelAsBase64() {
        ArrayList<String> list = new ArrayList<>();
        list.add("brush");
        String text = SOUtil.getStringFromSerializedObject(list);
        // Only the Base64 alphabet and padding appear in the text.
        assertTrue(text.matches("[A-Za-z0-9+/=]+"));
        assertEquals(list, SOUtil.getObjectFromSerializedString(text));
        // failures are reported as "NULL" and null, not thrown
        assertEquals("NULL", SOUtil.getStringFromSerializedObject(new Object()));
        // This text is not read back as a serialized object, so null comes back.
        assertNull(SOUtil.getObjectFromSerializedString("bm90IGEgc3RyZWFt"));
    }

    @Test
    void imageBecomesPixelsAndBack() {
        BufferedImage img = image(4, 3);
        SI si = new SI(img);
        assertEquals(4, si.getW());
        assertEquals(3, si.getH());
        // The pixel array is expected row by row: (2,1) in a 4-wide image is at index 1*4+2 = 6.
        assertEquals(img.getRGB(2, 1), si.getP()[1 * 4 + 2]);
        BufferedImage back = new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB);
        back.getGraphics().drawImage(si.getI(), 0, 0, null);
        assertArrayEquals(img.getRGB(0, 0, 4, 3, null, 0, 4), back.getRGB(0, 0, 4, 3, null, 0, 4));
        // Built without an image, getI gives null.
        assertNull(new SI().getI());
    }

    @Test
    void workspaceClonesComparesAndSerializes() throws Exception {
        ArrayList<B> shapes = new ArrayList<>();
        B b = new B();
        b.setGpp(new GPP(0f, 0f, 5f, 5f, 1, 2, false, true));
        b.setC(new java.awt.Color(10, 20, 30, 120));
        shapes.add(b);
        ArrayList<DrawLayer> layers = new ArrayList<>();
        layers.add(new DrawLayer());
        BDC border = new BDC();
        border.setC(new java.awt.Color(1, 2, 3, 40));
        WorkArea area = new WorkArea();
        area.setColor(new java.awt.Color(4, 5, 6, 50));
        BackgroundLayout background = new BackgroundLayout();
        background.setBgConfig(new BC(0, border, area));
        MB mb = new MB("author", "title", "description", "id", 1.5f, true, 0, 2, shapes,
                background, layers, "waid", "group", new ArrayList<ContactInfo>());

        // The clone is equal but owns its own shape list and GPP, and the alpha of 120 survives
        // the copy.
        MB copy = (MB) mb.clone();
        assertEquals(mb, copy);
        assertNotSame(mb.getBs(), copy.getBs());
        assertNotSame(mb.getBs().get(0).getGpp(), copy.getBs().get(0).getGpp());
        assertEquals(120, copy.getBs().get(0).getC().getAlpha());
        // Changing the description breaks equality, so equals compares that field.
        copy.setWd("another description");
        assertNotEquals(mb, copy);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(mb);
        }
        // Java serialization in memory gives back an equal workspace, down to the shape's GPP.
        MB read = (MB) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(mb, read);
        assertEquals(mb.getBs().get(0).getGpp(), read.getBs().get(0).getGpp());
    }

    @Test
    void boxLayoutRatiosReachTheirParts() {
        SC sc = new SC(1.0);
        float tr = sc.getHbgtr();
        // Setting the two ratios to 0 must leave getHbgtr unchanged.
        sc.setHbgitr(0);
        sc.setSbgitr(0f);
        assertEquals(0f, sc.getHbgitr());
        assertEquals(0f, sc.getSbgitr());
        assertEquals(tr, sc.getHbgtr());
    }
}
