package com.alraro.bengalinews;

/**
 * Told by the FM player whether it is buffering: 1 while it buffers, 0 otherwise.
 */
public interface ExoplayerListener {
    /**
     * Called on every playback state change, not only when buffering starts or ends.
     */
    void Progress(int progress);
}
