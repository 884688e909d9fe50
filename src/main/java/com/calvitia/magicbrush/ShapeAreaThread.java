/*
 * Unions a range of shapes from a list into an Area and reports completion through a callback. It
 * works either on its own thread via start or synchronously via copyShapes. Several instances can
 * cover different index ranges of one list and add into one shared Area, each locking it only for
 * a single add.
 */
package com.calvitia.magicbrush;

import java.awt.Shape;
import java.awt.geom.Area;
import java.util.ArrayList;

public class ShapeAreaThread extends Thread {

    int start = 0, end = 0;
    ArrayList<Shape> shapes = null;
    Area area = null;
    CompletionListener callback = null;

    public ShapeAreaThread(int start, int end, ArrayList<Shape> shapeList,
                           CompletionListener onComplete) {
        this.start = start;
        this.shapes = shapeList;
        area = new Area();
        callback = onComplete;
        int count = shapeList.size();
        // end is clamped to the last index, so a list of 10 with end 15 gives 9.
        if (end > count - 1) {
            this.end = count - 1;
        } else {
            this.end = end;
        }
    }

    /**
     * The given area is added to in place; threads sharing one Area add their parts one at a time.
     */
    public ShapeAreaThread(int start, int end, ArrayList<Shape> shapeList, Area area,
                           CompletionListener onComplete) {
        this.start = start;
        this.shapes = shapeList;
        this.area = area;
        callback = onComplete;
        int count = shapeList.size();
        if (end > count - 1) {
            this.end = count - 1;
        } else {
            this.end = end;
        }

    }

    @Override
    public void run() {
        copyShapes(false);
    }

    // Unions the shapes in [start, end] into the area, then notifies the callback.
    public void copyShapes(boolean notifyMainThread) {
        // Returns without calling the callback when there is no list or target area.
        if (shapes == null || area == null) {
            return;
        }

        Shape currentShape = null;
        // Shapes are joined into a private Area first, so the shared area is locked once per range
        // rather than once per shape.
        Area part = new Area();

        try {
            for (int index = start; index <= end; index++) {
                currentShape = shapes.get(index);
                // null entries in the list are skipped.
                if (currentShape != null) {
                    part.add(new Area(currentShape));
                }
            }


        } catch (Exception excp) {
        }

        // Locking the target area keeps threads that share it from interleaving their adds.
        synchronized (area) {
            area.add(part);
        }

        if (callback != null) {
            // Reports the value 1 on each completed call, whether or not any shape was added.
            callback.onComplete(1);
        }

    }

}
