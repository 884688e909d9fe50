package com.calvitia.magicbrush;

import static com.calvitia.magicbrush.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;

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

    /** The item of the window's menu, both by their texts. */
    static JMenuItem item(WorkspaceEditor editor, String menu, String item) {
        for (int i = 0; i < editor.getJMenuBar().getMenuCount(); i++) {
            JMenu m = editor.getJMenuBar().getMenu(i);
            for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
                if (m.getItem(j) != null && m.getItem(j).getText().equals(item)) {
                    return m.getItem(j);
                }
            }
        }
        throw new AssertionError(menu + " > " + item);
    }

    static void click(WorkspaceEditor editor, String menu, String item) throws Exception {
        onEdt(() -> item(editor, menu, item).doClick());
    }

    /** Clicks the menu item later, for an item that opens a modal dialog. */
    static void clickLater(WorkspaceEditor editor, String menu, String item) {
        javax.swing.SwingUtilities.invokeLater(() -> item(editor, menu, item).doClick());
    }

    @Test
    void effectsMenuAppliesEachEffectToTheBoardsImage() throws Exception {
        WorkspaceEditor editor = onEdt(() -> new WorkspaceEditor());
        BufferedImage square = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = square.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(10, 10, 20, 20);
        onEdt(() -> editor.board.setImage(square));
        click(editor, "Effects", "Outline");
        BufferedImage outlined = editor.board.getImage();
        assertEquals(Color.BLACK.getRGB(), outlined.getRGB(10, 20), "the edge stays black");
        assertEquals(-1, outlined.getRGB(20, 20), "the inside turns white");
        assertEquals(0, outlined.getRGB(5, 5));

        click(editor, "Effects", "Pale");
        assertEquals(127, editor.board.getImage().getRGB(10, 20) >>> 24, "alpha halved, not squared");
        onEdt(() -> editor.dispose());
    }

    @Test
    void effectsKeepTheImageInPlace() {
        BufferedImage opaque = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = opaque.createGraphics();
        g.setColor(Color.BLUE);
        g.fillRect(0, 0, 50, 50);
        BufferedImage oil = new MagicBrushFilters().applyOilSoft(opaque, 1, 0, 0, 0);
        for (int y = 0; y < 50; y += 7) {
            assertEquals(255, oil.getRGB(49, y) >>> 24, "right column covered");
        }
        BufferedImage half = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        half.setRGB(0, 0, 0x80ff0000);
        assertEquals(0x80, new ImageEffects().adjustAlpha(half, 0f).getRGB(0, 0) >>> 24);
    }

    /** Searches in the poem search dialog as a user does: words, areas, Search, then Get Info. */
    static String search(TangPoemSearchDialog dialog, String words, boolean all, int... areas) throws Exception {
        onEdt(() -> {
            ((JTextArea) field(dialog, "keyWordsArea")).setText(words);
            ((javax.swing.JRadioButton) field(dialog, all ? "allWordsButton" : "anyWordButton")).setSelected(true);
            ((JList<?>) field(dialog, "searchInList")).setSelectedIndices(areas);
            ((JButton) field(dialog, "searchButton")).doClick();
            ((JButton) field(dialog, "infoButton")).doClick();
            return null;
        });
        return ((JTextArea) field(dialog, "resultArea")).getText();
    }

    @Test
    void poemSearchFindsPoemsByAuthorAndByWord() throws Exception {
        WorkspaceEditor editor = onEdt(() -> new WorkspaceEditor());
        click(editor, "Help", "Tang Poem Search");
        TangPoemSearchDialog dialog = waitForWindow(TangPoemSearchDialog.class);
        String byAuthor = search(dialog, "李白", false, 1);
        assertTrue(byAuthor.startsWith("李白\n  静夜思"), byAuthor);
        assertTrue(byAuthor.contains("早发白帝城") && !byAuthor.contains("春晓"), byAuthor);
        assertTrue(byAuthor.contains("床前明月光，疑是地上霜。"), byAuthor);

        assertTrue(search(dialog, "明月", false, 3).contains("静夜思"));
        assertEquals("", search(dialog, "明月", false, 2), "not in a title");
        assertEquals("", search(dialog, "明月，春眠", true, 3), "no poem holds both");
        assertTrue(search(dialog, "明月，春眠", false, 3).contains("春晓"));
        onEdt(() -> {
            dialog.dispose();
            editor.dispose();
        });
    }

    @Test
    void chineseConversionPassesTheTextThroughWithoutTheHiddenWordFiles() {
        BookInfo poem = new BookInfo("<title>静(jìng)夜(yè)思(sī)</title>");
        poem.setMode("VALUE_KEY_TRADITIONAL");
        assertEquals("静夜思", PoemSearcher.text(poem.getTitles()));
        assertEquals("静夜思", PinyinDictionary.getInstance().toSimplified("静夜思"));
    }

    @Test
    void scaleDialogKeepsTheChosenScaleForTheNextStart() throws Exception {
        double before = DirectoryCallback.getScaleFactor();
        try {
            WorkspaceEditor editor = onEdt(() -> new WorkspaceEditor());
            clickLater(editor, "Options", "Scaling of Visual Elements");
            ScaleOptionDialog dialog = waitForWindow(ScaleOptionDialog.class);
            onEdt(() -> {
                ((javax.swing.JSpinner) field(dialog, "scaleSpinner")).setValue(150);
                ((JButton) field(dialog, "doneButton")).doClick();
                return null;
            });
            assertEquals(1.5, DirectoryCallback.getScaleFactor());
            onEdt(() -> editor.dispose());
        } finally {
            DirectoryCallback.setScaleFactor(before);
        }
    }

    @Test
    void pastedImageIsDrawnIntoTheBoardAtTheAcceptedSize() throws Exception {
        WorkspaceEditor editor = onEdt(() -> new WorkspaceEditor());
        BufferedImage red = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = red.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 20, 10);
        JLabel source = new JLabel(new javax.swing.ImageIcon(red));
        ImageTransferHandler handler = new ImageTransferHandler();
        java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(handler.createTransferable(source), null);

        clickLater(editor, "Edit", "Paste");
        ImageOptionsDialog dialog = waitForWindow(ImageOptionsDialog.class);
        onEdt(() -> {
            ((javax.swing.JSlider) field(dialog, "slider")).setValue(20);
            ((JButton) field(dialog, "acceptButton")).doClick();
            return null;
        });
        Thread.sleep(300);
        BufferedImage board = onEdt(() -> editor.board.getImage());
        assertEquals(Color.RED.getRGB(), board.getRGB(39, 19), "twice the size");
        assertEquals(0, board.getRGB(41, 21));
        onEdt(() -> editor.dispose());
    }
}
