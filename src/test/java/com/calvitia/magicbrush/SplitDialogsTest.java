/*
 * Checks the gradient settings frame and the strip of open works in the main window. The gradient
 * test compares the board's top-left pixel before and after the gradient is applied, and it reads
 * the work area's gradient object while the spinners change it. The strip tests save works to a
 * temporary directory and inspect the tab, the save-all item and the scroll arrows through private
 * fields.
 */
package com.calvitia.magicbrush;

import static com.calvitia.magicbrush.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.calvitia.mb.shape.RGPP;

class SplitDialogsTest {

    @TempDir
    Path dir;

    /**
     * Sizes the board to 400x400 but paints it into a 50x50 image, so only the top-left corner is
     * captured; returns the RGB of pixel (0, 0).
     */
    static int corner(WorkspaceEditor editor) throws Exception {
        return onEdt(() -> {
            BufferedImage shot = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
            editor.board.setSize(400, 400);
            editor.board.paint(shot.getGraphics());
            return shot.getRGB(0, 0);
        });
    }

    @Test
    void gradientDialogEditsTheWorkAreasGradientShownOnTheBoard() throws Exception {
        WorkspaceEditor editor = start();
        int blank = corner(editor);
        SettingsFrame frame = onEdt(() -> editor.editGradient());
        // The gradient object is read once, so the spinner edits below must land in this same
        // object.
        RGPP gradient = editor.workArea().getRepeatPaint();
        // After editGradient, the work area's paint type is 3 and the corner no longer matches the
        // blank board.
        assertEquals(3, editor.workArea().getSpid());
        assertNotEquals(blank, corner(editor));

        onEdt(() -> { try {
            ((JSpinner) field(frame, "radiusSpinner")).setValue(60);
            ((JSpinner) field(frame, "centerXSpinner")).setValue(15);
            ((JSpinner) field(frame, "fraction1Spinner")).setValue(0.3);
            ((JComboBox<?>) field(frame, "colorSpaceComboBox")).setSelectedIndex(1);
        } catch (Exception e) { throw new RuntimeException(e); } });
        assertEquals(60f, gradient.getR());
        assertEquals(15f, gradient.getCx());
        // Setting the second fraction to 0.3 gives the fractions {0, 0.3}.
        assertArrayEquals(new float[] {0f, 0.3f}, gradient.getFs(), 1e-6f);
        assertEquals(java.awt.Color.BLACK.getRGB(), gradient.getCs()[0]);
        assertEquals(GradientSettings.COLOR_SPACE_LINEAR_RGB, gradient.getCsi());

        // the wheel takes the radius no lower than its minimum of 1
        JSpinner radius = (JSpinner) field(frame, "radiusSpinner");
        onEdt(() -> {
            radius.setValue(1);
            radius.dispatchEvent(new java.awt.event.MouseWheelEvent(radius, java.awt.event.MouseEvent.MOUSE_WHEEL,
                    0, 0, 5, 5, 0, false, java.awt.event.MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
        });
        // The spinner keeps 1, and the gradient's radius follows it.
        assertEquals(1, radius.getValue());
        assertEquals(1f, gradient.getR());
        onEdt(() -> { frame.dispose(); editor.dispose(); });
    }

    @Test
    void worksStripShowsTheOpenWorkAndSaveAllSavesIt() throws Exception {
        WorkspaceEditor editor = start();
        String path = dir.resolve("work.mbo").toString();
        // The tab is named after the file, without its directory.
        editor.save(path).join();
        ListItem tab = find(editor.strip, ListItem.class);
        assertEquals("work.mbo", tab.getText());
        assertTrue(tab.isSelected());

        File saved = new File(path);
        // The file is deleted so that its return proves the menu item saved it; the loop polls up
        // to 100 times at 50 ms.
        assertTrue(saved.delete());
        onEdt(() -> { try {
            ((JMenuItem) field(editor.strip, "itemMenu")).doClick();
        } catch (Exception e) { throw new RuntimeException(e); } });
        for (int i = 0; i < 100 && !saved.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(saved.exists());
        onEdt(() -> editor.dispose());
    }

    @Test
    void worksStripShowsItsArrowsExactlyWhenTheTabIsWiderThanTheStrip() throws Exception {
        WorkspaceEditor editor = start();
        javax.swing.JButton left = field(editor.strip, "leftButton"), right = field(editor.strip, "rightButton");
        javax.swing.JScrollPane row = field(editor.strip, "scrollPane");
        // A 150-character name makes the tab wider than the strip: only the right arrow shows, and
        // once a click scrolls the row, the left arrow shows too.
        onEdt(() -> editor.save(dir.resolve("W".repeat(150) + ".mbo").toString())).join(10000);
        onEdt(() -> {
            assertTrue(find(editor.strip, ListItem.class).getWidth() > editor.strip.getWidth());
            assertTrue(right.isVisible() && !left.isVisible());
            right.doClick();
            assertTrue(left.isVisible());
        });
        // Saving under a short name makes the tab fit, so both arrows hide and the view goes back
        // to x 0.
        onEdt(() -> editor.save(dir.resolve("a.mbo").toString())).join(10000);
        onEdt(() -> {
            assertFalse(left.isVisible() || right.isVisible());
            assertEquals(0, row.getViewport().getViewPosition().x, "the short tab in view");
        });
        onEdt(() -> editor.dispose());
    }
}
