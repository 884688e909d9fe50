/*
 * Plays one audio file at a time from a folder through a javax.sound Clip, and can run that
 * playback on its own thread. run() and play() build the file path, replace any open clip with a
 * new one, then start or loop it. pause() and resumePlayback() share pausedPosition to seek back
 * to a stopped frame. Line events are passed to an optional PlaybackListener as progress, and
 * failures as error text. The two-argument play() only measures a file's frame length on a
 * separate clip.
 */
package com.calvitia.magicbrush;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

import com.calvitia.magicbrush.net.common.CommonUtils;

public class AudioPlayer extends Thread implements LineListener {
    PlaybackListener listener = null;
    /**
     * -1 means no pause has been recorded yet; resumePlayback() only acts once pause() has stored
     * a frame of 0 or more.
     */
    int pausedPosition = -1;
    /**
     * Stream opened for the current clip; closeClip() closes it together with the clip.
     */
    AudioInputStream utStream = null;
    Clip clip = null;
    String folder = "";
    String fileName = "";
    boolean flag = false;
    /**
     * When true, play() repeats the clip indefinitely through loop(-1) instead of a single
     * start().
     */
    boolean loop = false;

    public AudioPlayer() {
    }

    @Override
    public void update(LineEvent event) {
        // Runs for every line event (open, start, stop, close) and reports the total frame length
        // and the event's frame; nothing is sent without both a clip and a listener.
        if (clip != null && listener != null) {
            listener.onProgress(clip.getFrameLength(), event.getFramePosition());
        }
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void close() {
        closeClip();
    }

    @Override
    public void run() {
        // Uses the stored fields, so they must be set before start() is called.
        play(fileName, folder, flag, loop);
    }

    public void dispose() {
        closeClip();
    }

    public void closeClip() {
        // Does nothing when no clip is open; close errors are swallowed so clip is still cleared,
        // which makes isFinished() report true.
        if (clip != null) {
            try {
                clip.close();
            } catch (Throwable tt) {
            }
            if (utStream != null) {
                try {
                    utStream.close();
                } catch (Throwable tt) {
                }
            }
            clip = null;
        }
    }

    public boolean isFinished() {

        if (clip == null) {
            return true;
        } else {
            // With a clip open, the result depends on this thread's interrupt flag, not on whether
            // the audio is still playing.
            return this.isInterrupted();
        }
    }

    public void resumePlayback() {
        if (clip != null) {
            if (pausedPosition >= 0 && !isFinished()) {
                try {
                    clip.setFramePosition(pausedPosition);
                    clip.start();
                } catch (Exception ignored) {
                    // Closing on failure clears clip, so later pause or resume calls do nothing.
                    closeClip();
                }
            }
        }
    }

    public int getPausedPosition() {
        return pausedPosition;
    }

    /**
     * Remembers the frame so resumePlayback() can seek back to it. If stopping fails, the clip
     * is closed and cleared.
     */
    public void pause() {
        if (clip != null) {
            try {
                pausedPosition = clip.getFramePosition();
                clip.stop();
            } catch (Exception ignored) {
                closeClip();
            }
        }
    }

    public void play(String fileName, String folder, boolean flag, boolean loop) {
        // A blank name returns at once and leaves any open clip playing.
        if (fileName == null || fileName.trim().length() == 0) {
            return;
        }
        String sFileName = CommonUtils.normalizePath(fileName);
        // Only the part after the last slash is kept and joined to the folder; for example
        // "a/b/song.wav" with folder "sounds/" gives "sounds/song.wav".
        if (sFileName.indexOf("/") >= 0) {
            sFileName = sFileName.substring(sFileName.lastIndexOf("/") + 1);
        }
        String audioFileName = "/";
        InputStream fs = null;
        String sFolder = CommonUtils.normalizePath(folder.trim());
        if (sFolder.endsWith("/")) {
            sFolder = sFolder.substring(0, sFolder.length() - 1);
        }
        String fileLocation = CommonUtils.normalizePath(sFolder + audioFileName + sFileName);
        File f = new File(fileLocation);
        // A missing file is ignored with no error sent to the listener.
        if (f.exists()) {
            try {
                // The previous clip is closed first so this player holds only one open clip.
                closeClip();
                clip = AudioSystem.getClip();
                // Registered before open() so the open and start events also reach update().
                clip.addLineListener(this);
                utStream = AudioSystem.getAudioInputStream(new BufferedInputStream(new FileInputStream(f)));
                clip.open(utStream);
                if (loop) {
                    clip.loop(-1);
                } else {
                    clip.start();
                }
            } catch (Throwable thr) {
                try {
                    fs.close();
                } catch (Exception exc) {
                }
                // Any failure, such as an unsupported format or no free line, closes the clip and
                // sends the listener a message starting with "<br>".
                closeClip();
                if (listener != null) {
                    listener.onError("<br>Error found when playing audio: " + thr.getMessage());
                }
            }
        }
    }

    /**
     * Returns the file's length in sample frames without playing it; returns 0 for a blank name, a
     * missing file or any error, and never touches the player's own clip.
     */
    public int play(String fileName, String folder) {
        if (fileName == null || fileName.trim().length() == 0) {
            return 0;
        }
        String sFileName = CommonUtils.normalizePath(fileName);
        if (sFileName.indexOf("/") >= 0) {
            sFileName = sFileName.substring(sFileName.lastIndexOf("/") + 1);
        }
        String audioFileName = "/";
        InputStream fs = null;
        String sFolder = CommonUtils.normalizePath(folder.trim());
        if (sFolder.endsWith("/")) {
            sFolder = sFolder.substring(0, sFolder.length() - 1);
        }
        String fileLocation = CommonUtils.normalizePath(sFolder + audioFileName + sFileName);
        File f = new File(fileLocation);
        int fLen = 0;
        if (f.exists()) {
            Clip lenClip = null;
            AudioInputStream lenStream = null;
            try {
                lenClip = AudioSystem.getClip();
                lenStream = AudioSystem.getAudioInputStream(new BufferedInputStream(new FileInputStream(f)));
                lenClip.open(lenStream);
                // The count is in frames, so 2 seconds at 44100 Hz gives 88200.
                fLen = lenClip.getFrameLength();
                // Closed right away so the measuring clip does not keep an audio line open.
                lenClip.close();
                lenClip = null;
                lenStream.close();
            } catch (Throwable thr) {
                try {
                    fs.close();
                } catch (Exception exc) {
                }
                if (lenStream != null) {
                    try {
                        lenStream.close();
                    } catch (Exception exc) {
                    }
                }
                if (lenClip != null) {
                    try {
                        lenClip.close();
                    } catch (Exception exc) {
                    }
                    lenClip = null;
                }
                if (listener != null) {
                    listener.onError("<br>Error found when playing audio: " + thr.getMessage());
                }
            }
        }
        return fLen;
    }

}
