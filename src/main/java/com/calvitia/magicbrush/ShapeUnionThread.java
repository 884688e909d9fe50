package com.calvitia.magicbrush;

import java.awt.Shape;
import java.awt.geom.Area;
import java.util.ArrayList;

public class ShapeUnionThread extends Thread {
    int chunkSize = 30;

    /**
     * Union the shapes passed in the ArrayList
     * using multiple threads and add the result to the area passed
     * NOTE: The chunkSize field determines how many shapes will
     * be handed off to each thread for processing.
     *
     */
    public void unionShapes(Area fillArea, ArrayList<Shape> shapes, ShapeUnionState state) {
        int count = shapes.size();
        if (count == 1) {
            fillArea.add(new Area(shapes.get(0)));
            return;
        }
        int end = -1;
        int start = 0;


        // Ceiling division into chunks: 61 shapes with chunkSize 30 give (60/30)+1 = 3 tasks. With
        // no shapes, Java truncates -1/30 to 0, so tasks is 1.
        int tasks = ((count - 1) / chunkSize) + 1;

        if (tasks == 1) {
            // A single chunk runs on the calling thread, with no thread started and no shared
            // state.
            ShapeAreaThread task = new ShapeAreaThread(start, shapes.size() - 1, shapes, null);
            task.copyShapes(true);
            fillArea.add(task.area);
            if (state != null) {
                state.setState(1);
            }
            return;
        }


        int index = 0;
        ShapeUnionState tState = new ShapeUnionState();
        tState.setCount(tasks);
        tState.setIndex(index);
        ArrayList<Area> areas = null;

        areas = new ArrayList<Area>();
        while (start >= 0 && start < count) {
            // The end index is inclusive, so each chunk spans chunkSize shapes, and the last chunk
            // is cut off at count - 1.
            end = start + (chunkSize - 1);
            if (end > count - 1) {
                end = count - 1;
            }
            boolean threadCreated = false;
            // Retry thread creation until memory allows it
            while (!threadCreated) {
                try {
                    ShapeAreaThread task = new ShapeAreaThread(start, end, shapes, tState);
                    // The result area is recorded before the thread starts, so areas keeps chunk
                    // order whatever order the threads finish in.
                    areas.add(task.area);
                    task.start();
                    threadCreated = true;
                } catch (OutOfMemoryError e) {
                    try {
                        ShapeUnionThread.sleep(10);
                    } catch (Exception e1) {
                    }
                }
            }

            start = end + 1;

        }
        if (tState != null) {
            // Wait until all tasks have finished
            while (tState.getState() == 0 || tState.getState() < tState.getLimit()) {
                try {
                    Thread.currentThread().sleep(5);
                } catch (Exception e) {
                }
            }

        }
        // Now combine them and add the resultant area to the fill area.
        for (Area area : areas) {
            fillArea.add(area);
        }
        if (state != null) {
            state.setState(1);
        }

    }

}
