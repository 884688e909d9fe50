/*
 * Accepts TCP connections for audio sessions and gives each one its own AudioSession thread. run
 * binds a listening socket in up to three steps: the inherited bindGivenPort, then a scan of a
 * fixed port range, then any free port. It publishes the bound port with setPort and accepts
 * clients until the inherited stopped flag is set. Each client's object streams are opened on a
 * short-lived thread, and the session is then started and added to the shared handlers vector.
 */
package com.calvitia.magicbrush.c.common;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import com.calvitia.magicbrush.net.common.ListenerThread;

/**
 * aggregation of the audio session
 *
 */
public class AudioServer extends ListenerThread {
    boolean busy = false;
    /**
     * Each started session is added here from a helper thread; Vector's synchronized add lets
     * several helpers add at the same time.
     */
    Vector<AudioSession> handlers = null;
    /**
     * Passed unchanged to every AudioSession created, so all sessions share this one list.
     */
    ArrayList<SessionEntry> entries = null;

    /**
     * constructor.
     *
     * @param handlers session handlers
     * @param sessionEntries session entries
     */
    public AudioServer(Vector<AudioSession> handlers, ArrayList<SessionEntry> sessionEntries) {
        this.handlers = handlers;
        entries = sessionEntries;
    }

    @Override
    public void run() {
        int port;
        Socket socket = null;

        try {
            boolean started = false;

            started = bindGivenPort(getPort());
            // Runs only when bindGivenPort returns false: each failed ServerSocket constructor
            // moves on to the next port, so ports 60002 through 62000 (1999 in all) are tried in
            // turn.
            port = 60002;
            while (!started && port <= 62000) {
                try {
                    serverSocket = new ServerSocket(port);
                    started = true;
                } catch (Exception e) {
                    port++;
                }
            }
            if (serverSocket == null) {
                // Port 0 lets the operating system pick any free port.
                serverSocket = new ServerSocket(0);
            }
            if (serverSocket == null) // can't get a port
                return;

            serverSocket.setReuseAddress(true);
            // Records the port actually bound, which differs from getPort() when a fallback was
            // used.
            setPort(serverSocket.getLocalPort());

            while (!stopped) {
                try {
                    // Any failure here goes to the inner handler, which closes only that client
                    // socket and keeps the loop listening.
                    socket = serverSocket.accept();
                    socket.setKeepAlive(true);
                    busy = true;
                    final Socket client = socket;
                    // The streams are opened on a thread of their own, so a client that has not
                    // sent its stream header yet does not hold up the next accept.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                ObjectInputStream in = new ObjectInputStream(client.getInputStream());
                                ObjectOutputStream out = new ObjectOutputStream(client.getOutputStream());
                                AudioSession session = new AudioSession(new Date().getTime(),
                                        client, in, out, entries);
                                session.setPriority(Thread.MAX_PRIORITY);
                                session.start();
                                // A session is added only after start returns; if stream setup
                                // throws, nothing is recorded and the client socket is closed.
                                handlers.add(session);
                            } catch (Exception ex) {
                                try {
                                    client.close();
                                } catch (Exception ee) {
                                }
                            }
                        }
                    }.start();
                } catch (Exception ex) {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (Exception ee) {
                        }
                        socket = null;
                    }
                }

                busy = false;
            }
            busy = false;
        } catch (Exception e) {
            // A failure while binding or configuring the listener ends run, and the listening
            // socket is closed and cleared.
            System.out.println("AudioServer exception:" + e.getMessage());
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (Exception ee) {
                }
                serverSocket = null;
            }
        }
    }// end of run
}
