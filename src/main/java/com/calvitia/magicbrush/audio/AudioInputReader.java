/*
 * Runs a reader thread that pulls objects from the audio stream and plays byte-array chunks on a
 * sound line it opens itself. Callers build it, may set the thread's priority, then call start.
 * Stop sets the flag and closes the stream, so a read blocked in run ends.
 */
package com.calvitia.magicbrush.audio;

import java.io.ObjectInputStream;
import java.net.SocketTimeoutException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

import com.calvitia.magicbrush.net.common.CommonUtils;

/**
 * Plays the chunks of sound that the audio server sends, while enabled; without a sound device
 * they are dropped. It ends when the stream ends or fails.
 */
public class AudioInputReader implements Runnable {
    final AudioVolumeDispatcher dispatcher;
    final ObjectInputStream in;
    final String userClass;
    public boolean enabled = false;
    boolean stopped = false;
    final Thread thread = new Thread(this);

    public AudioInputReader(AudioVolumeDispatcher dispatcher, ObjectInputStream in, String userClass) {
        this.dispatcher = dispatcher;
        this.in = in;
        this.userClass = userClass;
    }

    /**
     * Sets the priority of the thread that start runs.
     */
    public void setPriority(int priority) {
        thread.setPriority(priority);
    }

    public void start() {
        thread.start();
    }

    /**
     * Closing the stream makes a read blocked in run fail, so the loop ends even when no chunk
     * arrives. Errors on close are ignored.
     */
    public void stop() {
        stopped = true;
        try {
            in.close();
        } catch (Exception e) {
        }
    }

    public void run() {
        SourceDataLine line = null;
        try {
            while (!stopped) {
                Object chunk;
                try {
                    chunk = in.readObject();
                } catch (SocketTimeoutException e) {
                    // A read timeout only retries, so the stopped flag is checked again.
                    continue;
                }
                // Chunks read while disabled, and objects that are not byte arrays, are read and
                // dropped, which keeps the stream in step.
                if (enabled && chunk instanceof byte[]) {
                    // The line is opened on the first chunk played, in the format CommonUtils
                    // gives. If no device can give one, the exception ends the thread.
                    if (line == null) {
                        AudioFormat format = new CommonUtils().createAudioFormat(false);
                        line = AudioSystem.getSourceDataLine(format);
                        line.open(format);
                        line.start();
                    }
                    line.write((byte[]) chunk, 0, ((byte[]) chunk).length);
                }
            }
        } catch (Exception e) {
        } finally {
            // The line is closed however the loop ends.
            if (line != null) {
                line.close();
            }
        }
    }
}
