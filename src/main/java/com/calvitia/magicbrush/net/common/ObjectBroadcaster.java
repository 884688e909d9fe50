/*
 * A thread that passes queued objects to a set of sessions through each session's object stream.
 * Other threads append to queue, and the run loop polls it about every millisecond, taking the
 * head each time. It copies outputs under that list's lock and writes the object to each session.
 * Sessions whose write throws are closed, gathered in failed, then removed from outputs. close
 * calls the parent's close, which the loop tests through closed, then closes the registered
 * connections and empties outputs.
 */
package com.calvitia.magicbrush.net.common;

import java.util.ArrayList;
import java.util.Vector;

public class ObjectBroadcaster extends StoppableThread {
    /**
     * A Vector, so adds from other threads and removal of index 0 here don't corrupt it, giving
     * first-in first-out order.
     */
    Vector<Object> queue = null;

    ArrayList<Connection> closeables = null;
    /**
     * run and close both synchronize on this list object itself.
     */
    ArrayList<Session> outputs = null;
    /**
     * Only the run loop touches this; it holds failed sessions until the removal pass.
     */
    ArrayList<Session> failed = null;

    public ObjectBroadcaster()  {
        closeables = new ArrayList<>();
        outputs = new ArrayList<>();
        failed = new ArrayList<>();
        queue = new Vector<>();
    }

    public ArrayList<Connection> getCloseables() {
        return closeables;
    }

    public void setCloseables(ArrayList<Connection> closeables) {
        this.closeables = closeables;
    }

    public ArrayList<Session> getOutputs() {
        return outputs;
    }

    public void setOutputs(ArrayList<Session> outputs) {
        this.outputs = outputs;
    }

    public ArrayList<Session> getFailed() {
        return failed;
    }

    public void setFailed(ArrayList<Session> failed) {
        this.failed = failed;
    }

    public Vector<Object> getQueue() {
        return queue;
    }

    public void setQueue(Vector<Object> queue) {
        this.queue = queue;
    }


    @Override
    public void close(){
        super.close();
        try {
            // Each connection is closed in its own try, so one failure doesn't skip the rest.
            for (Connection closeable : closeables) {
                try {
                    closeable.close();
                } catch (Exception ignored) { }
            }
            closeables.clear();
        }catch(Exception ignored){}
        try {
            synchronized (outputs) {
                outputs.clear();
            }
        }catch(Exception ignored){}
    }

    // Sends each queued object to every output; outputs that fail are closed and dropped.
    @Override
    public void run(){
        while(!this.closed) {

            if(queue.size()>0){
                try{
                    Object o = queue.remove(0);
                    if (o != null) {
                        ArrayList<Session> targets;
                        synchronized (outputs) {
                            // Writing to a copy keeps the lock free during stream I/O and lets
                            // outputs change mid-send.
                            targets = new ArrayList<>(outputs);
                        }
                        for (Session output_stream : targets) {
                            try {
                                output_stream.out.writeObject(o);
                                output_stream.out.flush();
                            } catch (Exception e){
                                output_stream.close();
                                failed.add(output_stream);
                            }
                        }
                        // Failed clients are removed only after the send loop ends, in one
                        // locked pass over outputs.
                        try{
                            if(failed.size() > 0){
                                synchronized (outputs) {
                                    for (Session output_stream : failed) {
                                        outputs.remove(output_stream);
                                    }
                                }
                                failed.clear();
                            }
                        }catch (Exception ignored){}
                    }

                }catch(Exception ignored){}
            }
            try{
                // Pausing keeps the loop from spinning while the queue is empty.
                sleep(1L);
            }catch (Exception ignored){}
        }
    }
}
