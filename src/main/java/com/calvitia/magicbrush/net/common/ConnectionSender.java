/*
 * Relays queued packets from a worker thread to every registered connection except the one that
 * sent each packet. Other threads add packets to the shared queue and connections to the streams
 * list; run takes one packet per pass, writes its bytes to each other connection, and sleeps a
 * millisecond. Connections whose write fails are closed, collected in removed, and dropped from
 * streams once the broadcast loop ends. Shutdown closes and clears all connections and discards
 * pending packets.
 */
package com.calvitia.magicbrush.net.common;

import java.util.Vector;

public class ConnectionSender extends StoppableThread {
    Vector<Packet> queue = new Vector<>();
    int threshold = 0;
    Vector<ClientConnection> streams = null;
    /**
     * Holds connections that failed during the current broadcast so they can be taken out of
     * streams after the loop instead of during it.
     */
    Vector<ClientConnection> removed = null;

    public ConnectionSender() {
        streams = new Vector<>();
        removed = new Vector<>();
    }

    public Vector<Packet> getQueue() {
        return queue;
    }

    public void setQueue(Vector<Packet> queue) {
        this.queue = queue;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public Vector<ClientConnection> getStreams() {
        return streams;
    }

    public void setStreams(Vector<ClientConnection> streams) {
        this.streams = streams;
    }

    public Vector<ClientConnection> getRemoved() {
        return removed;
    }

    public void setRemoved(Vector<ClientConnection> removed) {
        this.removed = removed;
    }

    @Override
    public void shutdown() {
        super.shutdown();
        try {
            // Each close failure is ignored so one broken connection does not stop the rest from
            // being closed.
            for (ClientConnection stream : this.streams) {
                try {
                    stream.close();
                } catch (Exception e) {

                }
            }
            this.streams.clear();
            this.queue.clear();

        } catch (Exception e) {

        }
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                // Counted before the packet is taken, so the check below uses the connection count
                // at the start of the pass.
                int q = this.streams.size();
                if (this.queue.size() > 0) {
                    // The queue is a synchronized Vector, filled by other threads through getQueue();
                    // only one packet is taken per pass, so draining n packets takes at least n passes.
                    Packet data = this.queue.remove(0);
                    // With fewer than two connections the packet has already been removed and is
                    // simply dropped; for example, one connection means nothing is sent.
                    if (data != null && q >= 2) {
                        byte[] bb = data.getData();
                        for (ClientConnection stream : this.streams) {
                            // do not echo the packet back to the connection it came from
                            if (stream.getId() != data.getSenderId()) {
                                try {
                                    stream.getStreamOutput().writeObject(bb);
                                    stream.getStreamOutput().flush();
                                    // Reset clears the stream's memory of written objects so each
                                    // packet goes out in full rather than as a back-reference.
                                    stream.getStreamOutput().reset();
                                } catch (Exception e) {
                                    try {
                                        stream.close();
                                    } catch (Exception e1) {

                                    }
                                    // The contains check keeps a connection from being listed
                                    // twice.
                                    if (!this.removed.contains(stream)) {
                                        this.removed.add(stream);
                                    }
                                }
                            }
                        }
                        // drop the connections that failed to receive
                        try {
                            if (this.removed.size() > 0) {
                                // Removing here rather than inside the broadcast for-each avoids a
                                // ConcurrentModificationException from the Vector's iterator.
                                for (ClientConnection stream : this.removed) {
                                    this.streams.remove(stream);
                                }
                                this.removed.clear();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            } catch (Exception e) {

            }
            try {
                sleep(1L);
            } catch (Exception e) {

            }
        }
    }
}
