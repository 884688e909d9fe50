/*
 * Serves one audio client on its own thread. After a handshake beginning "6_", the session adds
 * its output stream to the list it shares with the other sessions. It then relays every object it
 * reads to each other stream in that list. The list is guarded by locking on itself, and each
 * output stream by locking on that stream, so writes from several sessions to one client do not
 * interleave.
 */
package com.calvitia.magicbrush.c.common;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;

import com.calvitia.magicbrush.net.common.Config;

/**
 * One client of the audio server (AudioServer). It reads the client's handshake
 * {@code "6_<timeout ms>"}, joins the server's entries, and sends each object the client sends,
 * such as a chunk of sound, on to every other client, until the client goes.
 */
public class AudioSession extends Thread {
    final long startMillis;
    final Socket socket;
    final ObjectInputStream in;
    final ObjectOutputStream out;
    final ArrayList<SessionEntry> entries;

    public AudioSession(long startMillis, Socket socket, ObjectInputStream in, ObjectOutputStream out,
            ArrayList<SessionEntry> entries) {
        this.startMillis = startMillis;
        this.socket = socket;
        this.in = in;
        // The filter has to be set before the first object is read, so it applies to every
        // readObject in run.
        in.setObjectInputFilter(Config.OBJECT_FILTER);
        this.out = out;
        this.entries = entries;
    }

    @Override
    public void run() {
        SessionEntry entry = new SessionEntry(out);
        try {
            String handshake = in.readUTF();
            // Only the prefix is checked and the timeout after it is never parsed. A bad handshake
            // returns without joining, and finally still closes the socket.
            if (!handshake.startsWith("6_")) {
                return;
            }
            synchronized (entries) {
                entries.add(entry);
            }
            while (true) {
                Object o = in.readObject();
                SessionEntry[] others;
                synchronized (entries) {
                    // Writing to a snapshot keeps the list lock free, so clients can join or leave
                    // while a slow client is written to.
                    others = entries.toArray(new SessionEntry[0]);
                }
                for (SessionEntry other : others) {
                    if (other != entry) {
                        try {
                            synchronized (other.out) {
                                other.out.writeObject(o);
                                other.out.flush();
                                // reset clears the stream's table of sent objects, so the next
                                // object goes out in full even if it is the same instance, changed
                                // since.
                                other.out.reset();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // Any failed read, including the client closing, ends the loop here: the entry leaves
            // the list and the socket is closed.
            synchronized (entries) {
                entries.remove(entry);
            }
            try {
                socket.close();
            } catch (Exception e) {
            }
        }
    }
}
