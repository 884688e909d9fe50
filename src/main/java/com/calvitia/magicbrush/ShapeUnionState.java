package com.calvitia.magicbrush;

/**
 * Progress of a union split across worker threads (ShapeUnionThread, AreaSplitter): the number of
 * parts (count, read as the limit) and the state, the number of parts finished, which each worker
 * raises when it completes.
 */
public class ShapeUnionState implements CompletionListener {

    private int count = 0;
    private int index = 0;
    private int state = 0;

    public synchronized void setCount(int count) {
        this.count = count;
    }

    public synchronized int getLimit() {
        return count;
    }

    public synchronized void setIndex(int index) {
        this.index = index;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    @Override
    public synchronized void onComplete(int finished) {
        state += finished;
    }
}
