package com.calvitia.magicbrush;

/**
 * Told by a worker thread (ShapeAreaThread) how many parts it has finished.
 */
public interface CompletionListener {

    /**
     * Called on the worker thread; Swing work must go to the event thread.
     */
    void onComplete(int count);
}
