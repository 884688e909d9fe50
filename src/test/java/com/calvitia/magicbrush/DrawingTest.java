/*
 * Drives the paint board with synthetic mouse events and direct painter calls, then checks the
 * pixels it paints, its list of stroke segments, saving and reopening, clean-up, and how the
 * outline area joins arcs. Mouse events go to the board on the event thread through onEdt, but the
 * painting finishes later, so the window tests poll with waitFor before they read the board's
 * image. Each test that starts a window disposes it at the end.
 */
package com.calvitia.magicbrush;

import static com.calvitia.magicbrush.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.SA;

class DrawingTest {

    @TempDir
    Path dir;

    /**
     * Sends a left-button event of the given id straight to the component, so the board's
     * listeners run at once on the calling thread; callers wrap it in onEdt.
     */
    static void mouse(Component c, int id, int x, int y) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y, 1,
                false, MouseEvent.BUTTON1));
    }

    /**
     * Polls every 20 ms, at most 200 times (about 4 s), until the board holds at least arcs
     * segments and its queue is empty, then waits 100 ms more as a margin. It returns quietly on
     * timeout and leaves any failure to the assertions.
     */
    static void waitFor(PaintBoard board, int arcs) throws InterruptedException {
        for (int i = 0; i < 200 && (board.segments.size() < arcs || !board.queue.isEmpty()); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
    }

    /**
     * A pixel counts as inked when its alpha, the top eight bits of the ARGB value, is not zero.
     */
    static boolean inked(BufferedImage image, int x, int y) {
        return (image.getRGB(x, y) >>> 24) != 0;
    }

    @Test
    void aDraggedStrokeInksTheLayerIsSavedAndOpenedAndCleanUpClearsIt() throws Exception {
        WorkspaceEditor editor = start();
        PaintBoard board = editor.board;
        onEdt(() -> {
            // One press at x 50 and twenty drags from x 60 to 250 in steps of 10 make 21 points,
            // which is why 21 segments are awaited.
            mouse(board, MouseEvent.MOUSE_PRESSED, 50, 100);
            for (int x = 60; x <= 250; x += 10) {
                mouse(board, MouseEvent.MOUSE_DRAGGED, x, 100);
            }
        });
        waitFor(board, 21);
        assertEquals(21, board.segments.size());
        // ink along the whole stroke, also between the points, and none away from it
        for (int x = 50; x <= 250; x += 5) {
            assertTrue(inked(board.getImage(), x, 100), "x " + x);
        }
        assertFalse(inked(board.getImage(), 150, 150));

        String path = dir.resolve("drawn.mbo").toString();
        // join waits for the save to finish before a second window reads the file.
        editor.save(path).join();
        WorkspaceEditor reader = start();
        onEdt(() -> reader.open(path));
        // x 155 lies midway between two dragged points, so ink there shows that the reopened layer
        // keeps the filled stroke and not just its sampled points.
        assertTrue(inked(reader.board.getImage(), 155, 100));
        assertEquals(21, reader.board.segments.size());

        // Menu index 1 is searched by action command, not by text.
        JMenu options = editor.getJMenuBar().getMenu(1);
        JMenuItem cleanUp = null;
        for (int i = 0; i < options.getItemCount(); i++) {
            if (ActionNames.CLEAN_UP.equals(options.getItem(i).getActionCommand())) {
                cleanUp = options.getItem(i);
            }
        }
        // Copied into an effectively final local so the lambda can capture it.
        JMenuItem item = cleanUp;
        onEdt(() -> item.doClick());
        assertFalse(inked(board.getImage(), 155, 100));
        assertTrue(board.segments.isEmpty());
        onEdt(() -> { editor.dispose(); reader.dispose(); });
    }

    @Test
    void eachPixelOfAStrokeIsCompositedOnceWhateverTheDragsStep() throws Exception {
        WorkspaceEditor editor = start();
        PaintBoard board = editor.board;
        // A half-alpha SRC_OVER composite turns overlap into a visible value: one pass gives about
        // 128 alpha, and a second pass over the same pixel gives about 191. The range check below
        // therefore catches any pixel that is painted twice.
        editor.callback.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, 0.5f));
        int[] steps = { 2, 10, 25 };
        for (int i = 0; i < steps.length; i++) {
            // Rows 60, 120 and 180 get drag steps of 2, 10 and 25.
            int y = 60 + 60 * i, step = steps[i];
            onEdt(() -> {
                mouse(board, MouseEvent.MOUSE_PRESSED, 50, y);
                for (int x = 50 + step; x <= 300; x += step) {
                    mouse(board, MouseEvent.MOUSE_DRAGGED, x, y);
                }
                mouse(board, MouseEvent.MOUSE_RELEASED, 300, y);
            });
        }
        // The three presses plus 125, 25 and 10 drags: for example, step 2 runs from x 52 to 300,
        // which is (300 - 52) / 2 + 1 = 125 drags.
        waitFor(board, 3 + 125 + 25 + 10);
        for (int i = 0; i < steps.length; i++) {
            // Only x 60 to 290 is checked, which leaves out the stroke ends at 50 and 300; alpha
            // must stay within 3 of 128.
            for (int x = 60; x <= 290; x++) {
                int alpha = board.getImage().getRGB(x, 60 + 60 * i) >>> 24;
                assertTrue(Math.abs(alpha - 128) <= 3, "step " + steps[i] + ", x " + x + ": alpha " + alpha);
            }
        }
        onEdt(() -> editor.dispose());
    }

    static DrawArc arc(float x, float y, boolean start) {
        // Every arc gets the same fixed size and other values; only the position and the start
        // flag change, and the flag is passed once as given and once negated.
        return new DrawArc((short) 0, x, y, 8, 8, 0f, 0f, 0f, !start, (short) 0, start, false, false, 1f);
    }

    @Test
    void theOutlineJoinsTheArcsOfASegmentAndNotTwoSegments() {
        ArrayList<DrawArc> arcs = new ArrayList<DrawArc>();
        // The list opens with null, so the four arcs sit at indices 1 to 4.
        arcs.add(null);
        // Two segments: arcs 1 and 2 run along y 10 from x 10 to 50, and arcs 3 and 4 run down x
        // 100 from y 100 to 140.
        arcs.add(arc(10, 10, true));
        arcs.add(arc(50, 10, false));
        arcs.add(arc(100, 100, true));
        arcs.add(arc(100, 140, false));
        ArrayList<B> elements = new ArrayList<B>();
        elements.add(new PaintBoard().createShape(false));
        SA area = new SA(new Area(), 0, 4);
        new AreaBuilder().runSegment(area, 0, arcs, elements, new ArrayList<java.awt.Shape>(), 0, 4, null, true);
        Area a = area.getA();
        // Points on each segment's line are inside. (30, 25) lies off the first segment, and (75,
        // 55) lies on the straight line between the two segments, so if it is outside, no bridge
        // joins them.
        assertTrue(a.contains(30, 10));
        assertTrue(a.contains(100, 120));
        assertFalse(a.contains(30, 25));
        assertFalse(a.contains(75, 55));
        // The bounds reach past the arc centres by half the arc size of 8: min x at most 10 - 4 =
        // 6, and max y at least 140 + 4 = 144.
        assertTrue(a.getBounds2D().getMinX() <= 6 && a.getBounds2D().getMaxY() >= 144);

        // a segment of one arc before the next has no outline path to close
        arcs.remove(4);
        // With arc 4 removed and arc 2 made a start, arcs 2 and 3 each begin a one-arc segment,
        // and the last index passed drops to 3.
        arcs.set(2, arc(50, 10, true));
        new AreaBuilder().runSegment(area, 0, arcs, elements, new ArrayList<java.awt.Shape>(), 0, 3, null, true);
        assertTrue(area.getA().contains(100, 100));
    }

    @Test
    void insertedArcsGoToTheirPlaceAndTheStrokeSoFarIsRepainted() {
        ArrayList<int[]> repaints = new ArrayList<int[]>();
        // The override records each repaint range instead of painting, so the test can read which
        // segments were repainted, in order.
        PaintBoard board = new PaintBoard() {
            void repaintSegments(int from, int to) {
                repaints.add(new int[] { from, to });
            }
        };
        board.setImage(new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB));
        board.connection = new ConnectionController(null);
        board.addShape();
        PaintThread painter = new PaintThread(board);
        painter.render(new StrokePoint(true, 10, 10, 8, 8, 0f, (short) 0));
        painter.render(new StrokePoint(false, 20, 10, 8, 8, 0f, (short) 0));
        StrokePoint inserted = new StrokePoint(false, 15, 10, 8, 8, 0f, (short) 0);
        inserted.insert = true;
        inserted.insertIndex = 1;
        // Inserted at index 1, the point at x 15 must land between the two earlier points and push
        // x 20 to index 2.
        painter.render(inserted);
        assertEquals(15f, board.segments.get(1).getCx());
        assertEquals(20f, board.segments.get(2).getCx());
        assertEquals(1, board.lastSegment);
        // The second recorded range is 0 to 1: the stroke from its start up to the inserted point.
        assertArrayEquals(new int[] { 0, 1 }, repaints.get(1));

        painter.render(new StrokePoint(true, 100, 100, 8, 8, 0f, (short) 0));
        // A new start point goes to index 3, and its repaint, the fourth recorded, covers only
        // itself.
        assertArrayEquals(new int[] { 3, 3 }, repaints.get(3));
        assertTrue(board.segments.get(3).isSt());
    }
}
