package com.calvitia.magicbrush;

import java.util.concurrent.CountDownLatch;

/**
 * Counts down the segments that AreaBuilder hands to its workers: each worker updates it once when
 * its segment's area is built, and await() returns when all are.
 */
class SegmentLatch extends CountDownLatch {

    SegmentLatch(int count) {
        super(count);
    }

    /**
     * Counts down done times: update(0) does nothing, and counting past zero has no further
     * effect.
     */
    void update(int done) {
        for (int i = 0; i < done; i++) {
            countDown();
        }
    }
}
