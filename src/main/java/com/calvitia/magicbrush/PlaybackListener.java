package com.calvitia.magicbrush;

/**
 * Told by AudioPlayer how far a clip has played, and of the errors of playing it.
 */
public interface PlaybackListener {
    /**
     * frameLength is the clip's length in frames; framePosition is the frame reached so far.
     */
    void onProgress(int frameLength, long framePosition);

    void onError(String message);
}
