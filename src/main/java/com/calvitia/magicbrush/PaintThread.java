/*
 * A background thread drains stroke points from the owning board's queue one at a time and turns
 * each into an arc segment. The run method polls owner.queue, can turn a plain point into a stroke
 * start after a repeated start, and hands each point to render. render resolves the point's shape,
 * picks arc arguments from the shape's type id and the board's mode, and adds the arc to
 * owner.segments while holding that list's lock. It then passes the arc to connection.paint and
 * asks the board to repaint the new segments. The thread shares queue, shapes, segments and the
 * timing fields with the board, and drops its references through release once the loop ends.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.B;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Date;

class PaintThread extends Thread implements PaintSupport.Callback {

    PaintBoard owner = null;

    ConnectionController connection = null;

    BrushCanvas canvas = null;

    Graphics2D graphics = null;

    /**
     * stopped ends the run loop; it is set by interrupt, by any exception in the loop, or when
     * render finds no shape; pending holds the previous point's shape index.
     */
    boolean stopped = false, newStroke = false;
    short pending = 0;
    /**
     * scale and index are reloaded from the board settings only when a point starts a stroke, so
     * later points in that stroke keep those values.
     */
    float scale = 0.5F;

    int index = 1;
    /**
     * These modes are turned on by shapes with type id 7, 15 or 5 and are never turned off in this
     * class, so they hold for all later points.
     */
    boolean plainMode = false, noPressure = false, fixedMode = false;

    B shape = null;
    long lastTime = 0L;
    short flag = 0;
    /**
     * count is the number of segments added since the last stroke start and sets the start of the
     * repaint range.
     */
    int count = 0;

    PaintThread() {
        canvas = new BrushCanvas(null, null, null);
    }

    PaintThread(PaintBoard owner) {

        this();
        this.owner = owner;
        // The connection reference is taken once here, so if the board later replaces its
        // connection, this thread keeps the old one.
        connection = owner.connection;
    }

    @Override
    public void start() {
        setPriority(MAX_PRIORITY);
        super.start();
    }

    @Override
    public void interrupt() {
        // The flag is set before interrupting because the idle sleep swallows the interrupt, and
        // the loop checks only this flag.
        stopped = true;
        super.interrupt();
    }

    public void release() {
        owner = null;
        connection = null;
        canvas = null;
        graphics = null;
        shape = null;
        System.gc();
    }


    @Override
    public void run() {
        StrokePoint previous = null;
        int repeatedStart = 0;
        while (!stopped) {
            try {
                StrokePoint p = null;
                // Points are taken from the front of the queue, so they are rendered in arrival
                // order.
                if (owner.queue.size() > 0) {
                    p = owner.queue.remove(0);
                }
                if (p != null) {
                    // two stroke starts at the same position turn the next plain point into a start
                    if (previous != null && p.strokeStart && previous.x == p.x && previous.y == p.y) {
                        // Example: a start at (10,20) followed by another start at (10,20) sets
                        // repeatedStart, and the next non-start point is rendered as a start.
                        repeatedStart = 1;
                    }
                    if (p.strokeStart) {
                        previous = p;
                    }
                    if (repeatedStart != 0 && !p.strokeStart) {
                        p.strokeStart = true;
                        repeatedStart = 0;
                        previous = null;
                    }

                    render(p);
                    continue;
                } else {
                    try {
                        // The empty-queue wait is a very short sleep, and any exception from it is
                        // ignored.
                        Thread.sleep(0L, 1);
                    } catch (Exception e) {
                    }
                    ;
                }
            } catch (Exception e) {
                // Any other exception from a point stops the thread instead of skipping that
                // point.
                e.printStackTrace();
                stopped = true;
            }
        }
        stopped = true;
        release();
    }

    public void render(StrokePoint o) {
        if (o != null) {
            owner.painting = true;
            newStroke = o.strokeStart;
            if (newStroke) {
                count = 0;
            }
            // A change of shape index also starts a new stroke, e.g. a point for shape 4 right
            // after shape 3, even without strokeStart.
            if (pending != o.shapeIndex) {
                newStroke = true;
            }
            pending = o.shapeIndex;
            if (owner.shapes == null) {
                owner.shapes = new ArrayList<>();
            }
            if (o.shapeIndex >= 0 && owner.shapes.size() > o.shapeIndex) {
                Object element = owner.shapes.get(o.shapeIndex);
                if (element != null) {
                    shape = (B) element;
                }
            } else {
                // An index that is negative or past the end makes the board add a shape, and the
                // point is rewritten to use the board's current shape index.
                owner.addShape();
                pending = owner.currentShape;
                o.shapeIndex = pending;
                if (pending >= 0 && owner.shapes.size() > pending) {
                    Object element = owner.shapes.get(pending);
                    if (element != null) {
                        shape = (B) element;
                    }
                }
            }
            // If the lookup finds null, shape keeps the previous point's shape, so this stops the
            // thread only when no shape was ever found.
            if (shape == null) {
                stopped = true;
                return;
            }
            lastTime = new Date().getTime();

            // first measurement starts half a second back
            if (owner.lastPaintTime < 0L) {
                owner.lastPaintTime = lastTime - 500L;
            }
            // Example: the first point gets 500. A gap of 40000 ms wraps to -25536 in the short
            // and is then clamped to 0.
            flag = (short) (int) (lastTime - owner.lastPaintTime);
            if (flag < 0) {
                flag = 0;
            }
            DrawArc do1 = null;

            if (o.strokeStart) {
                scale = owner.getSettings().getScale();
                index = owner.getSettings().getIndex();
            }

            // Type 5 also forces the board into mode 1, which makes every later point skip the
            // mode-2 branch.
            if (shape.getTid() == 5) {
                fixedMode = true;
                owner.mode = 1;
            } else if (shape.getTid() == 7) {
                plainMode = true;
            } else if (shape.getTid() == 15) {
                noPressure = true;
            }

            if (plainMode) {
                do1 = new DrawArc(o.shapeIndex, o.x, o.y, o.width, o.height, o.pressure, 0.0F, (float) o.angle, false, flag, newStroke, false, fixedMode, scale);
            } else if (owner.mode != 1 && !fixedMode) {
                if (owner.mode == 2) {
                    float pressure = o.pressure;
                    if (noPressure) {
                        pressure = 0.0F;
                    }
                    do1 = new DrawArc(o.shapeIndex, o.x, o.y, o.width, o.height, pressure, 0.0F, (float) o.angle, !o.strokeStart, flag, o.strokeStart, false, false, scale);
                }
            } else if (fixedMode) {
                do1 = new DrawArc(o.shapeIndex, o.x, o.y, o.width, o.height, o.pressure, 0.0F, (float) o.angle, false, flag, newStroke, false, fixedMode, scale);
            } else if (shape.getTid() != 0
                    && shape.getTid() != 18
                    && shape.getTid() != 13
                    && shape.getTid() != 16
                    && shape.getTid() != 17
                    && !noPressure
                    && shape.getTid() != 14) {
                if (shape.getTid() == 2) {
                    do1 = new DrawArc(o.shapeIndex, o.x, o.y, o.width, o.height, o.pressure, 0.0F, (float) o.angle, false, flag, newStroke, false, fixedMode, scale);
                }
            } else {
                do1 = new DrawArc(o.shapeIndex, o.x, o.y, o.width, o.height, o.pressure, 0.0F, (float) o.angle, !newStroke, flag, newStroke, false, fixedMode, scale);
            }

            // Combinations that build no arc, such as a mode other than 2 outside fixed mode, skip
            // the point.
            if (do1 == null) {
                return;
            }
            // A locked board drops the arc before lastPaintTime is updated.
            if (owner.locked) {
                return;
            }

            synchronized (owner.segments) {
                if (do1 != null) {
                    // An inserted arc makes its insert index the last segment; an appended arc
                    // makes the new end of the list the last segment.
                    if (o.insert) {
                        owner.lastInsert = o.insertIndex;
                        owner.segments.add(o.insertIndex, do1);
                        owner.addedCount++;
                        owner.lastInsert = o.insertIndex;
                        owner.lastSegment = o.insertIndex;
                        owner.selectedSegment = owner.lastSegment;
                        owner.changeCount++;
                        count++;
                    } else {
                        if (owner.locked) {
                            return;
                        }
                        owner.segments.add(do1);
                        owner.lastInsert = o.insertIndex;
                        owner.lastSegment = owner.segments.size() - 1;
                        owner.selectedSegment = owner.lastSegment;
                        owner.changeCount++;
                        owner.addedCount++;
                        count++;
                    }
                }
            }
            if (newStroke
                    && shape.getEp() != null
                    && 3 != shape.getEp().getT()
                    && 6 != shape.getEp().getT()
                    && 5 != shape.getEp().getT()
                    && 2 != shape.getEp().getT()) {
                owner.strokeMark = owner.tracker.current();
            }
            owner.lastPaintTime = lastTime;
            if (newStroke) {
                do1.setFl(false);
            }
            ArrayList list = owner.shapes;
            // An arc with a negative shape index is painted against a one-element list holding the
            // default shape, and its index is set to 0 to point into it. The default shape is made
            // only once.
            if (do1.getBi() < 0) {
                if (owner.defaultShape == null) {
                    if (owner.baseShape == null) {
                        owner.defaultShape = owner.createShape(false);
                    } else {
                        owner.defaultShape = owner.baseShape;
                    }
                }
                list = new ArrayList<>();
                list.add(owner.defaultShape);
                do1.setBi((short) 0);
            }

            if (newStroke) {
                shape.setIa(owner.currentAttribute());
            }

            try {
                // This thread is passed as the paint callback; any exception from painting is
                // ignored, and the arc stays in segments.
                connection.paint(this, owner.target, do1, o.payload, null, list, 10.0, 0.0, 0.0, 0.0, 0.0, false,
                        owner.viewScale, owner.viewOrigin(), false, true, owner.clipArea, owner.viewTransform(),
                        0.0, 0.0, true);
            } catch (Exception e) {
            }
            if (o.needsRepaint()) {
                // Example: lastSegment 12 and count 3 repaint segments 10 through 12.
                owner.repaintSegments(owner.lastSegment - count + 1, owner.lastSegment);
            }
            return;
        }
    }

}
