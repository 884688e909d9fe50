package com.calvitia.magicbrush;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import com.calvitia.mb.shape.SS;

/** The stamps, image effects, image dialogs, the animated image and the poem search. */
class ImagesTest {

    /** A stamp of the characters in a grid of lcs columns and lrs rows, in direction did. */
    static SS stamp(String text, int lcs, int lrs, int did, int lid) {
        SS ss = new SS();
        ss.setT(text);
        ss.setF(new Font(Font.DIALOG, Font.BOLD, 40));
        ss.setSw(200);
        ss.setSh(100 * lrs);
        ss.setLcs(lcs);
        ss.setLrs(lrs);
        ss.setLdid(did);
        ss.setLid(lid);
        ss.setOlbs(false);
        ss.setOlbw(0);
        return ss;
    }

    /** The share of red pixels in the rectangle. */
    static double red(BufferedImage image, int x0, int y0, int w, int h) {
        int n = 0;
        for (int y = y0; y < y0 + h; y++) {
            for (int x = x0; x < x0 + w; x++) {
                Color c = new Color(image.getRGB(x, y), true);
                n += c.getAlpha() > 128 && c.getRed() > 200 && c.getGreen() < 80 ? 1 : 0;
            }
        }
        return n / (double) (w * h);
    }

    @Test
    void stampDrawsItsCharactersInTheGridColumnsInItsDirection() {
        ShapeImageRenderer renderer = new ShapeImageRenderer();
        BufferedImage rightToLeft = renderer.render(stamp("\u25a0\u3000", 2, 1, 0, 0), 1, 1);
        assertEquals(200, rightToLeft.getWidth());
        assertTrue(red(rightToLeft, 100, 0, 100, 100) > 0.1, "first character in the right column");
        assertEquals(0.0, red(rightToLeft, 0, 0, 100, 100));
        BufferedImage leftToRight = renderer.render(stamp("\u25a0\u3000", 2, 1, 1, 0), 1, 1);
        assertTrue(red(leftToRight, 0, 0, 100, 100) > 0.1);
        assertEquals(0.0, red(leftToRight, 100, 0, 100, 100));
    }
}
