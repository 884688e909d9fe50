/*
 * Checks single windows and helpers of the editor: saving and reopening a work, string lookup, the
 * tokenizer, and the save options, layer name, progress and about dialogs. Most tests start a
 * WorkspaceEditor and change or click Swing parts, fetched by field name, on the event thread.
 * They then check the editor's state or the files written to the per-test temporary folder.
 */
package com.calvitia.magicbrush;

import static com.calvitia.magicbrush.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.Locale;
import java.util.NoSuchElementException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WindowPartsTest {

    @TempDir
    Path dir;

    /**
     * Paints a red bar 20 by 5 at (10,10) into the board's image, covering x 10–29 and y 10–14;
     * tests read pixel (12,12) inside it and (50,50) outside.
     */
    static void ink(WorkspaceEditor editor) {
        Graphics2D g = editor.board.getImage().createGraphics();
        g.setColor(Color.RED);
        g.fillRect(10, 10, 20, 5);
        g.dispose();
    }

    @Test
    void newSaveOpenKeepTheWorkAndItsLayerImage() throws Exception {
        String path = dir.resolve("work.mbo").toString();
        WorkspaceEditor editor = start();
        ink(editor);
        editor.setLayerName(editor.board.layer, "ink layer");
        editor.work.setWt("a title");
        // join waits for the save to finish before files are checked; the layer image is written
        // next to the work file as work__0.png.
        editor.save(path).join();
        assertTrue(new File(dir.toFile(), "work__0.png").exists());
        assertEquals("a title", editor.lastWorkspace.getWt());

        // A second editor reads the file, so nothing comes from the first editor's memory.
        WorkspaceEditor reader = start();
        onEdt(() -> reader.open(path));
        assertEquals("a title", reader.work.getWt());
        assertEquals("ink layer", reader.board.layer.getLabel());
        assertEquals(Color.RED.getRGB(), reader.board.getImage().getRGB(12, 12));
        // Outside the bar the pixel is 0, fully transparent, as the board started.
        assertEquals(0, reader.board.getImage().getRGB(50, 50));
        assertEquals(path, reader.getSavePath());

        // A new work clears the board and forgets the save path.
        onEdt(() -> reader.newWork());
        assertEquals(0, reader.board.getImage().getRGB(12, 12));
        assertNull(reader.getSavePath());
        onEdt(() -> { editor.dispose(); reader.dispose(); });
    }

    @Test
    void textsComeFromTheStringTable() {
        LocalizedStrings strings = LocalizedStrings.getInstance();
        assertEquals("File", strings.getString(Locale.ENGLISH, "SHORT_KEY_FILE"));
        // The assertion expects the English text for Locale.CHINA as well, and a missing key comes
        // back as the key itself.
        assertEquals("Save As Image", strings.getString(Locale.CHINA, "SHORT_KEY_SAVE_AS_IMAGE"));
        assertEquals("NO_SUCH_KEY", strings.getString(Locale.ENGLISH, "NO_SUCH_KEY"));
    }

    @Test
    void tokenizerSplitsOnTheWholeDelimiter() {
        // The delimiter is the whole five-character string, so the comma inside a,b is kept. Two
        // delimiters in a row give an empty token, and the trailing delimiter adds none.
        TextTokenizer tokens = new TextTokenizer("a,b(,,,)(,,,)c(,,,)", "(,,,)");
        assertEquals("a,b", tokens.nextToken());
        assertEquals("", tokens.nextToken());
        assertEquals("c", tokens.nextToken());
        assertFalse(tokens.hasMoreTokens());
        assertThrows(NoSuchElementException.class, tokens::nextToken);
    }

    @Test
    void saveOptionsReachTheWindowAndAreKeptForTheNextOpening() throws Exception {
        WorkspaceEditor editor = start();
        WorkSaveOptionsDialog dialog = onEdt(() -> new WorkSaveOptionsDialog(editor, false, Locale.ENGLISH));
        onEdt(() -> {
            // Registering under main ties the dialog's settings to the editor's registry; the
            // second dialog reads them back from there.
            dialog.registerComponents(editor.registry, "main");
            // With the editor as listener, closing the dialog passes the chosen type and period to
            // it.
            dialog.addListener(editor);
            dialog.setVisible(true);
        });
        JRadioButton noAuto = field(dialog, "noAutoRadio");
        JSpinner period = field(dialog, "periodSpinner");
        JButton close = field(dialog, "closeButton");
        onEdt(() -> {
            noAuto.doClick();
            period.setValue(45);
            close.doClick();
        });
        assertEquals("N", editor.fileSaveType);
        assertEquals(45, editor.periodMinutes);

        WorkSaveOptionsDialog again = onEdt(() -> new WorkSaveOptionsDialog(editor, false, Locale.ENGLISH));
        onEdt(() -> again.registerComponents(editor.registry, "main"));
        assertEquals("N", again.getFileSaveType());
        assertEquals(45, again.getPeriodMinutes());
        onEdt(() -> { again.dispose(); editor.dispose(); });
    }

    @Test
    void layerNameDialogRenamesTheBoardsLayer() throws Exception {
        WorkspaceEditor editor = start();
        LayerNameDialog dialog = onEdt(() -> new LayerNameDialog(editor, false, Locale.ENGLISH));
        JTextField name = field(dialog, "nameField");
        JButton done = field(dialog, "doneButton");
        onEdt(() -> {
            dialog.setComponent(editor.board);
            dialog.setConnection(editor.controller);
            dialog.setVisible(true);
            // The surrounding spaces are trimmed: the layer, the work's first layer and the window
            // title all get outline.
            name.setText("  outline ");
            done.doClick();
        });
        assertEquals("Done", dialog.getResult());
        assertEquals("outline", editor.board.layer.getLabel());
        assertEquals("outline", editor.work.getDls().get(0).getName());
        assertTrue(editor.getTitle().contains("outline"));
        onEdt(() -> { dialog.dispose(); editor.dispose(); });
    }

    @Test
    void saveAsImageWritesTheBoardThroughTheProgressDialog() throws Exception {
        WorkspaceEditor editor = start();
        ink(editor);
        File png = dir.resolve("board.png").toFile();
        // In save mode the progress dialog writes the board to the controller's imageFile.
        editor.controller.imageFile = png;
        ProgressDialog dialog = onEdt(() -> new ProgressDialog(editor.controller, null, "", Locale.ENGLISH, null));
        JButton ok = field(dialog, "okButton");
        onEdt(() -> {
            dialog.setMode(ProgressDialog.MODE_SAVE);
            dialog.setVisible(true);
            ok.doClick();
        });
        assertFalse(dialog.isVisible());
        BufferedImage written = ImageIO.read(png);
        assertEquals(Color.RED.getRGB(), written.getRGB(12, 12));

        // a file that cannot be written leaves the dialog open with the failure message
        editor.controller.imageFile = dir.resolve("missing/folder/x.png").toFile();
        onEdt(() -> {
            dialog.setVisible(true);
            ok.doClick();
        });
        assertTrue(dialog.isVisible());
        assertTrue(((JLabel) field(dialog, "messageLabel")).getText().contains(dialog.getString("MSG_KEY_FAILED_TO_SAVE_IMAGE")));
        onEdt(() -> { dialog.dispose(); editor.dispose(); });
    }

    @Test
    void aboutDialogShowsVersionAndItsLink() throws Exception {
        AboutDialog about = onEdt(() -> new AboutDialog(Locale.ENGLISH, "2.5", "http://127.0.0.1/help"));
        // [VERSION] is replaced by the version passed to the constructor, and the text is wrapped
        // in html.
        onEdt(() -> about.setAboutText("Version [VERSION]"));
        JLabel website = field(about, "websiteLabel");
        assertTrue(website.isDisplayable() || website.getParent() != null);
        assertTrue(website.getText().contains("http://127.0.0.1/help"));
        assertEquals("<html>Version 2.5</html>", ((JLabel) field(about, "aboutLabel")).getText());
        onEdt(() -> about.dispose());
    }
}
