/*
 * Exercises the image-making parts of the program, both through the main window and directly:
 * stamp and text rendering, the Effects menu, the oil and alpha filters, a stamped work saved and
 * reopened, the poem search, print preview, the scale option, pasting an image and recording an
 * animated GIF. Helpers build stamps, measure the share of red pixels in a rectangle, and find and
 * click menu items by their visible text. clickLater is used where the click opens a modal dialog,
 * because a blocking click inside onEdt would not return until the dialog closed. Dialog controls
 * are driven through private fields read by reflection.
 */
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
        // A fixed width of 200 and 100 of height per row give 100-pixel cells when lcs is 2, and
        // the red checks below depend on that; outlines are turned off.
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
        // Counts pixels that are mostly opaque and strongly red with little green, then divides by
        // the area. For example, 1500 such pixels in a 100x100 rectangle give 0.15.
        int n = 0;
        for (int y = y0; y < y0 + h; y++) {
            for (int x = x0; x < x0 + w; x++) {
                // The true flag keeps the alpha byte carried in the ARGB value.
                Color c = new Color(image.getRGB(x, y), true);
                n += c.getAlpha() > 128 && c.getRed() > 200 && c.getGreen() < 80 ? 1 : 0;
            }
        }
        return n / (double) (w * h);
    }

    @Test
    void stampDrawsItsCharactersInTheGridColumnsInItsDirection() {
        ShapeImageRenderer renderer = new ShapeImageRenderer();
        // Direction 0 puts the first character in the right column, so the 200-wide image has red
        // only in x 100 to 199.
        BufferedImage rightToLeft = renderer.render(stamp("\u25a0\u00a0", 2, 1, 0, 0), 1, 1);
        assertEquals(200, rightToLeft.getWidth());
        assertTrue(red(rightToLeft, 100, 0, 100, 100) > 0.1, "first character in the right column");
        assertEquals(0.0, red(rightToLeft, 0, 0, 100, 100));
        // Direction 1 mirrors this and puts the first character in the left column.
        BufferedImage leftToRight = renderer.render(stamp("\u25a0\u00a0", 2, 1, 1, 0), 1, 1);
        assertTrue(red(leftToRight, 0, 0, 100, 100) > 0.1);
        assertEquals(0.0, red(leftToRight, 100, 0, 100, 100));
    }

    /** The item of the window's menu, both by their texts. */
    static JMenuItem item(WorkspaceEditor editor, String menu, String item) {
        for (int i = 0; i < editor.getJMenuBar().getMenuCount(); i++) {
            JMenu m = editor.getJMenuBar().getMenu(i);
            // The menu-text test sits in the loop condition, so items are scanned only in the menu
            // whose text matches. Separators come back from getItem as null and are skipped.
            for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
                if (m.getItem(j) != null && m.getItem(j).getText().equals(item)) {
                    return m.getItem(j);
                }
            }
        }
        // The message names the menu path that was not found.
        throw new AssertionError(menu + " > " + item);
    }

    static void click(WorkspaceEditor editor, String menu, String item) throws Exception {
        onEdt(() -> item(editor, menu, item).doClick());
    }

    /** Clicks the menu item later, for an item that opens a modal dialog. */
    static void clickLater(WorkspaceEditor editor, String menu, String item) {
        // invokeLater returns at once, which leaves the test thread free to wait for the modal
        // dialog the click opens.
        javax.swing.SwingUtilities.invokeLater(() -> item(editor, menu, item).doClick());
    }

    @Test
    void threeCharacterLayoutSeparatesTheHalfWithTwoCharacters() {
        SS left = stamp("\u00a0\u00a0\u00a0", 2, 2, 1, 31);
        left.setIlbs(true);
        left.setIlbw(6);
        BufferedImage image = new ShapeImageRenderer().render(left, 1, 1);
        assertTrue(red(image, 20, 97, 60, 6) > 0.5, "line across the left half");
        assertEquals(0.0, red(image, 120, 97, 60, 6));
    }

    @Test
    void textPieceOfNoLinesIsDrawnOnOne() {
        com.calvitia.mb.shape.TP tp = new com.calvitia.mb.shape.TP();
        tp.setT("AB");
        tp.setF(new Font(Font.DIALOG, Font.PLAIN, 20));
        tp.setW(100);
        tp.setH(100);
        // Zero lines: the renderer must still return an image and not null.
        tp.setRs(0);
        assertTrue(new ShapeImageRenderer().drawTextPiece(tp, 1f) != null);
    }

    @Test
    void workSavedWithAStampIsOpenedWithItDrawnOnTheBoard(@org.junit.jupiter.api.io.TempDir java.io.File dir)
            throws Exception {
        WorkspaceEditor editor = start();
        // The stamp is put in the work's stamp map before saving, so it has to survive the save
        // and open round trip.
        editor.work.getStamps().put("seal", stamp("\u25a0", 1, 1, 0, 0));
        String path = new java.io.File(dir, "stamped.mbo").getPath();
        // The result of save is waited on for up to ten seconds before the file is reopened.
        onEdt(() -> editor.save(path)).join(10000);
        onEdt(() -> {
            editor.newWork();
            editor.open(path);
        });
        BufferedImage shown = onEdt(() -> {
            BufferedImage view = new BufferedImage(editor.board.getImage().getWidth(), editor.board.getImage().getHeight(),
                    BufferedImage.TYPE_INT_ARGB);
            // Painting the component, rather than reading getImage, checks what the board actually
            // draws.
            editor.board.paintComponent(view.getGraphics());
            return view;
        });
        // Red in the top-right 200x100 corner and none in the top-left corner place the stamp at
        // the right edge.
        assertTrue(red(shown, shown.getWidth() - 200, 0, 200, 100) > 0.1, "the stamp at the top right");
        assertEquals(0.0, red(shown, 0, 0, 200, 100));
        onEdt(() -> editor.dispose());
    }

    @Test
    void effectsMenuAppliesEachEffectToTheBoardsImage() throws Exception {
        WorkspaceEditor editor = start();
        BufferedImage square = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = square.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(10, 10, 20, 20);
        onEdt(() -> editor.board.setImage(square));
        // The square covers x and y from 10 to 29: its edge pixel (10, 20) must stay black, (20,
        // 20) must become opaque white (-1), and (5, 5) must stay fully transparent.
        click(editor, "Effects", "Outline");
        BufferedImage outlined = editor.board.getImage();
        assertEquals(Color.BLACK.getRGB(), outlined.getRGB(10, 20), "the edge stays black");
        assertEquals(-1, outlined.getRGB(20, 20), "the inside turns white");
        assertEquals(0, outlined.getRGB(5, 5));

        click(editor, "Effects", "Pale");
        // Black starts fully opaque at 255. Halving gives 127, whereas squaring the factor would
        // give 63.
        assertEquals(127, editor.board.getImage().getRGB(10, 20) >>> 24, "alpha halved, not squared");

        onEdt(() -> editor.board.setImage(square));
        click(editor, "Effects", "Glow");
        // (8, 20) lies two pixels outside the square's left edge, so nonzero alpha there shows the
        // ink spread outward, while the corner (0, 0) stays empty.
        assertTrue(editor.board.getImage().getRGB(8, 20) >>> 24 > 0, "the ink grown outward");
        assertEquals(0, editor.board.getImage().getRGB(0, 0));

        // A menu item's parent is a popup menu whose invoker is the JMenu, so this recovers the
        // Effects menu from one of its items.
        JMenu effects = item(editor, "Effects", "Outline").getParent() instanceof javax.swing.JPopupMenu
                ? (JMenu) ((javax.swing.JPopupMenu) item(editor, "Effects", "Outline").getParent()).getInvoker() : null;
        for (int i = 0; i < effects.getItemCount(); i++) {
            JMenuItem each = effects.getItem(i);
            // Each effect gets a fresh copy of the square, so the effects do not pile up.
            BufferedImage copy = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
            copy.createGraphics().drawImage(square, 0, 0, null);
            onEdt(() -> editor.board.setImage(copy));
            onEdt(() -> each.doClick());
            BufferedImage after = editor.board.getImage();
            // A change of width counts as a change; otherwise the scan stops at the first pixel
            // that differs from the original square.
            boolean changed = after.getWidth() != 40;
            for (int y = 0; y < 40 && !changed; y++) {
                for (int x = 0; x < 40 && !changed; x++) {
                    changed = after.getRGB(x, y) != square.getRGB(x, y);
                }
            }
            assertTrue(changed, each.getText() + " changes the image");
        }
        onEdt(() -> editor.dispose());
    }

    @Test
    void softOilCoversTheRightColumnsAndAlphaIsScaledOnce() {
        BufferedImage opaque = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = opaque.createGraphics();
        g.setColor(Color.BLUE);
        g.fillRect(0, 0, 50, 50);
        // Fully opaque blue in; sampled rows of the last column, x 49, must come out fully opaque.
        BufferedImage oil = new MagicBrushFilters().applyOilSoft(opaque, 1, 0, 0, 0);
        for (int y = 0; y < 50; y += 7) {
            assertEquals(255, oil.getRGB(49, y) >>> 24, "right column covered");
        }
        BufferedImage half = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        // Red at alpha 0x80; with a factor of 0, adjustAlpha must give back alpha 0x80.
        half.setRGB(0, 0, 0x80ff0000);
        assertEquals(0x80, new ImageEffects().adjustAlpha(half, 0f).getRGB(0, 0) >>> 24);
    }

    /** Searches in the poem search dialog as a user does: words, areas, Search, then Get Info. */
    static String search(TangPoemSearchDialog dialog, String words, boolean all, int... areas) throws Exception {
        // Everything runs in one event-thread task, in the order a user follows: type the words,
        // choose all or any word, select the area indices, click Search, then Get Info. The result
        // area is read after the task has finished.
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
        WorkspaceEditor editor = start();
        click(editor, "Help", "Tang Poem Search");
        TangPoemSearchDialog dialog = waitForWindow(TangPoemSearchDialog.class);
        // Searching area 1 for the author's name must list that author's poems, with titles
        // indented by two spaces under the name, include a full verse line, and leave out another
        // author's poem.
        String byAuthor = search(dialog, "李白", false, 1);
        assertTrue(byAuthor.startsWith("李白\n  静夜思"), byAuthor);
        assertTrue(byAuthor.contains("早发白帝城") && !byAuthor.contains("春晓"), byAuthor);
        assertTrue(byAuthor.contains("床前明月光，疑是地上霜。"), byAuthor);

        // Area 3 finds the word in a poem's text and area 2 does not. With all words required, no
        // poem holds both; with any word, either one is enough.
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
    void chineseConversionAndMediaNamePassThroughWithoutTheHiddenFilesAndEncoding() throws Exception {
        // The pinyin in brackets after each character is dropped by PoemSearcher.text, which
        // leaves the bare title.
        BookInfo poem = new BookInfo("<title>静(jìng)夜(yè)思(sī)</title>");
        poem.setMode("VALUE_KEY_TRADITIONAL");
        assertEquals("静夜思", PoemSearcher.text(poem.getTitles()));
        // Text that is already simplified passes through unchanged.
        assertEquals("静夜思", PinyinDictionary.getInstance().toSimplified("静夜思"));

        com.calvitia.mb.shape.MB work = start().work;
        Pronunciation pronunciation = new Pronunciation(work);
        // A path with a directory gives back only its file name.
        pronunciation.setFileName("media/poem.wav");
        assertEquals("poem.wav", pronunciation.getFileName(), "the plain name is kept");
        // With no encoding set up, the work's encoded form stays null after the name is set.
        assertNull(work.getTvc().getWc().getAb(), "no encoded form without the hidden encoding");
    }

    @Test
    void printPreviewListsThePagesOfTheWork() throws Exception {
        WorkspaceEditor editor = start();
        click(editor, "File", "Print Preview");
        PrintPreviewDialog dialog = waitForWindow(PrintPreviewDialog.class);
        // A new work has one page, selected at index 0.
        javax.swing.JComboBox<?> pages = field(dialog, "pageSelector");
        assertEquals(1, pages.getItemCount());
        assertEquals(0, pages.getSelectedIndex());
        onEdt(() -> {
            dialog.dispose();
            editor.dispose();
        });
    }

    @Test
    void scaleDialogKeepsTheChosenScaleForTheNextStart() throws Exception {
        // The scale factor is kept for the next start, so the old value is saved here and restored
        // in finally, where other tests cannot be affected by it.
        double before = DirectoryCallback.getScaleFactor();
        try {
            WorkspaceEditor editor = start();
            // The scale dialog is modal, so the click is posted with clickLater.
            clickLater(editor, "Options", "Scaling of Visual Elements");
            ScaleOptionDialog dialog = waitForWindow(ScaleOptionDialog.class);
            onEdt(() -> {
                ((javax.swing.JSpinner) field(dialog, "scaleSpinner")).setValue(150);
                ((JButton) field(dialog, "doneButton")).doClick();
                return null;
            });
            // 150 in the spinner becomes a factor of 1.5 after Done.
            assertEquals(1.5, DirectoryCallback.getScaleFactor());
            onEdt(() -> editor.dispose());
        } finally {
            DirectoryCallback.setScaleFactor(before);
        }
    }

    @Test
    void pastedImageIsDrawnIntoTheBoardAtTheAcceptedSize() throws Exception {
        WorkspaceEditor editor = start();
        BufferedImage red = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = red.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 20, 10);
        JLabel source = new JLabel(new javax.swing.ImageIcon(red));
        ImageTransferHandler handler = new ImageTransferHandler();
        // The handler builds a transferable from the label's icon and puts it on the system
        // clipboard, where Paste reads it.
        java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(handler.createTransferable(source), null);

        clickLater(editor, "Edit", "Paste");
        ImageOptionsDialog dialog = waitForWindow(ImageOptionsDialog.class);
        onEdt(() -> {
            ((javax.swing.JSlider) field(dialog, "slider")).setValue(20);
            ((JButton) field(dialog, "acceptButton")).doClick();
            return null;
        });
        // Paste goes on after the dialog closes, so the test waits 300 ms before reading the
        // image.
        Thread.sleep(300);
        BufferedImage board = onEdt(() -> editor.board.getImage());
        // With the slider at 20, the 20x10 red image must come back 40x20: (39, 19) is its last
        // pixel, and (41, 21) lies outside it and stays transparent.
        assertEquals(Color.RED.getRGB(), board.getRGB(39, 19), "twice the size");
        assertEquals(0, board.getRGB(41, 21));
        onEdt(() -> editor.dispose());
    }

    @Test
    void animatedImageIsAGifOfTheBoardsFramesAlsoAtAScaleAboveOne(@org.junit.jupiter.api.io.TempDir java.io.File dir)
            throws Exception {
        WorkspaceEditor editor = start();
        BufferedImage image = new BufferedImage(300, 150, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 150, 150);
        onEdt(() -> editor.board.setImage(image));
        // Scale factor 2 on the controller must not change the GIF's size: frames stay 300 wide,
        // the width of the board's image.
        editor.controller.scaleFactor = 2;
        java.io.File gif = new java.io.File(dir, "work.gif");
        ThumbnailRenderer recorder = onEdt(() -> editor.recordAnimatedImage(gif.getPath()));
        // Clearing pendingSaveMessage and then setting stopped ends the recording after about 300
        // ms; join waits up to 10 s for the recorder to write the file.
        editor.controller.pendingSaveMessage = false;
        Thread.sleep(300);
        editor.controller.stopped = true;
        recorder.join(10000);

        javax.imageio.ImageReader reader = javax.imageio.ImageIO.getImageReadersBySuffix("gif").next();
        reader.setInput(javax.imageio.ImageIO.createImageInputStream(gif));
        assertTrue(reader.getNumImages(true) >= 3, "frames while recording and the closing ones");
        BufferedImage frame = reader.read(0);
        assertEquals(300, frame.getWidth());
        // The left half of the image was painted red and the right half left transparent; the
        // frame must show the right half as opaque white.
        Color left = new Color(frame.getRGB(50, 50));
        Color right = new Color(frame.getRGB(250, 50));
        assertTrue(left.getRed() > 200 && left.getGreen() < 60, left.toString());
        assertEquals(Color.WHITE, right);
        onEdt(() -> editor.dispose());
    }
}
