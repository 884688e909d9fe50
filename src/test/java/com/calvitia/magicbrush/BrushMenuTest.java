/*
 * Drives the main window's Options menu from start to finish. It picks an ink in the colour
 * chooser, then checks that the editor callback and a drawn stroke use it. It reopens the chooser
 * to see that it starts from the callback's current colour. It selects the darker mixing option
 * and checks the composite rule. Finally it picks the strokes option in the calligraphy dialog and
 * checks the callback's mode and shape-only flag. Swing changes run on the event thread through
 * onEdt, and each dialog opened by clickLater is found with waitForWindow.
 */
package com.calvitia.magicbrush;

import static com.calvitia.magicbrush.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

/** Options > Options of Compositing Ink, Choose Color and Calligraphy of the main window. */
class BrushMenuTest {

    @Test
    void pickedColourAndBlendModeReachTheBoardsCallback() throws Exception {
        WorkspaceEditor editor = start();
        ImagesTest.clickLater(editor, "Options", "Choose Color");
        ColorChooserDialog dialog = waitForWindow(ColorChooserDialog.class);
        JColorChooser chooser = dialog.getChooser();
        // The chooser must offer the program's palette panel among its panels.
        assertTrue(java.util.Arrays.stream(chooser.getChooserPanels()).anyMatch(p -> p instanceof ColorPaletteChooserPanel));
        Color ink = new Color(76, 34, 27);
        onEdt(() -> chooser.getSelectionModel().setSelectedColor(ink));
        assertEquals(ink, editor.callback.getColor());
        onEdt(() -> dialog.dispose());

        PaintBoard board = editor.board;
        onEdt(() -> {
            // A press at x=50 and then drags from 60 to 150 in steps of 10 make eleven mouse
            // events, matching the 11 given to waitFor. The pixel at (100,100) lies on this
            // stroke.
            DrawingTest.mouse(board, java.awt.event.MouseEvent.MOUSE_PRESSED, 50, 100);
            for (int x = 60; x <= 150; x += 10) {
                DrawingTest.mouse(board, java.awt.event.MouseEvent.MOUSE_DRAGGED, x, 100);
            }
        });
        DrawingTest.waitFor(board, 11);
        assertEquals(ink.getRGB(), board.getImage().getRGB(100, 100), "the board draws in the picked ink");

        editor.callback.setColor(Color.RED);
        ImagesTest.clickLater(editor, "Options", "Choose Color");
        ColorChooserDialog again = waitForWindow(ColorChooserDialog.class, java.util.List.of(dialog));
        assertEquals(Color.RED, again.getChooser().getColor(), "opens on the ink, not the colour picked before");
        onEdt(() -> again.dispose());
        // Closing the dialog without picking leaves the callback's colour red.
        assertEquals(Color.RED, editor.callback.getColor());

        ImagesTest.clickLater(editor, "Options", "Options of Compositing Ink");
        CompositeOptionsDialog composite = waitForWindow(CompositeOptionsDialog.class);
        JRadioButton darker = field(composite, "mixDarkerRadio");
        onEdt(() -> {
            darker.doClick();
            composite.setVisible(false);
        });
        // The sleep and the empty onEdt let events queued by hiding the dialog run before the rule
        // is read.
        Thread.sleep(300);
        onEdt(() -> { });
        // Rule 22 is the one BrushesTest composes as keeping the darker channel.
        assertEquals(22, ((BrushComposite) editor.callback.getComposite()).getRule());

        ImagesTest.clickLater(editor, "Options", "Calligraphy");
        CalligraphyToolDialog calligraphy = waitForWindow(CalligraphyToolDialog.class);
        JRadioButton strokes = field(calligraphy, "createStrokesButton");
        onEdt(() -> strokes.doClick());
        assertEquals("1_1_2", editor.callback.mode);
        assertTrue(editor.callback.shapeOnly);
        onEdt(() -> editor.dispose());
    }
}
