/*
 * Stand-in for ExoPlayer 2 (stubs/, see README), over the framework's android.media.MediaPlayer:
 * MediaPlayer selects its own tracks, so there is nothing to set.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
