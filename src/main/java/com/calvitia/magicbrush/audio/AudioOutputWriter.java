/*
 * Runs a capture thread that reads microphone bytes in blocks of up to 2048 and writes each block
 * to the object stream as a byte array. setRunning pauses and resumes sending without stopping
 * capture. Stop ends the loop after the current read returns.
 */
package com.calvitia.magicbrush.audio;

import java.io.ObjectOutputStream;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.TargetDataLine;

import com.calvitia.magicbrush.net.common.CommonUtils;

/**
 * Sends the sound of the microphone to the audio server, in chunks of bytes, while running; it
 * ends when the machine has no microphone or the stream fails.
 */
public class AudioOutputWriter implements Runnable {
    final AudioVolumeDispatcher dispatcher;
    final ObjectOutputStream out;
    final String userClass;
    public boolean running = true;
    boolean stopped = false;
    final Thread thread = new Thread(this);

    public AudioOutputWriter(AudioVolumeDispatcher dispatcher, ObjectOutputStream out, String userClass) {
        this.dispatcher = dispatcher;
        this.out = out;
        this.userClass = userClass;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void start() {
        thread.start();
    }

    public void stop() {
        stopped = true;
    }

    public void run() {
        TargetDataLine line = null;
        try {
            AudioFormat format = new CommonUtils().createAudioFormat(false);
            line = AudioSystem.getTargetDataLine(format);
            line.open(format);
            line.start();
            byte[] buffer = new byte[2048];
            while (!stopped) {
                int read = line.read(buffer, 0, buffer.length);
                // While paused, blocks are still read from the line so capture keeps draining, but
                // they are thrown away.
                if (running && read > 0) {
                    // The copy trims the reused buffer to the bytes read, so reading 1500 of 2048
                    // sends a 1500-byte array.
                    out.writeObject(Arrays.copyOf(buffer, read));
                    out.flush();
                    // Reset clears the stream's table of written objects. Each new array is then
                    // sent in full rather than as a back-reference, and the table does not keep
                    // growing.
                    out.reset();
                }
            }
        } catch (Exception e) {
        } finally {
            // Closing releases the microphone line.
            if (line != null) {
                line.close();
            }
        }
    }
}
