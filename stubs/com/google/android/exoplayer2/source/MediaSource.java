/*
 * Stand-in for ExoPlayer 2 (stubs/, see README), over the framework's android.media.MediaPlayer:
 * what the player plays.
 */
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;

import java.io.IOException;

public interface MediaSource {

    /** Sets the player up to play this source; the player prepares it after. */
    void prepareSource(MediaPlayer player) throws IOException;
}
