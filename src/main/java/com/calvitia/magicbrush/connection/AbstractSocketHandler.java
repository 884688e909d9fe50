/*
 * Abstract base for objects that keep a socket alongside an owner, a Resource, and text, label and
 * index values, all exposed through plain getters and setters. The open and finished flags and the
 * socket are the state that release resets. Release closes the socket and clears it, and finalize
 * calls release so garbage collection also tears it down.
 */
package com.calvitia.magicbrush.connection;

import com.calvitia.magicbrush.net.common.Resource;

import java.net.Socket;

public abstract class AbstractSocketHandler
{
    Socket socket = null;
    Resource resource = new Resource();
    String label = "";
    int   index = 0;
    com.calvitia.magicbrush.net.common.Owner holder = null;
    String text= "";
    String extra = "";

    boolean open = true;
    boolean finished = false;

    public AbstractSocketHandler (com.calvitia.magicbrush.net.common.Owner holder, String text, String label, int index)
    {
        this.holder = holder;
        this.text = text;
        this.label = label;
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public com.calvitia.magicbrush.net.common.Owner getHolder() {
        return holder;
    }

    public void setHolder(com.calvitia.magicbrush.net.common.Owner holder) {
        this.holder = holder;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    // Resets the state flags and closes the socket, ignoring close errors.
    public void release()
    {
        // Puts both flags back to their initial values, so a released handler matches a freshly
        // constructed one.
        open = true;
        finished = false;

        if(socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
            }
            // Clearing the field makes a repeated release skip close.
            socket = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Release runs before the superclass finalize.
        release();
        super.finalize();
    }

}
