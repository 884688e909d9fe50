package com.calvitia.magicbrush;

import java.awt.Shape;
import java.util.ArrayList;

import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.SA;

/**
 * The builder of one segment's area as AreaBuilder starts it: an ArcBuilder over the arcs
 * start..end (inclusive), run on its own thread or inline, that updates the latch when done.
 */
class SegmentWorker extends ArcBuilder {

    /**
     * Fills the ArcBuilder fields that build reads; start and end are inclusive indexes into arcs,
     * and the latch is kept as output.
     */
    SegmentWorker(SA area, int mode, ArrayList<DrawArc> arcs, ArrayList<B> elements, ArrayList<Shape> shapes,
            int start, int end, SegmentLatch latch) {
        shapeArea = area;
        this.mode = mode;
        this.arcs = arcs;
        this.elements = elements;
        this.shapes = shapes;
        startIndex = start;
        endIndex = end;
        output = latch;
    }

    @Override
    public void run() {
        build(false);
    }
}
