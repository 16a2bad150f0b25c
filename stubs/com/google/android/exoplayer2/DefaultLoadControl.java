/*
 * Stand-in for ExoPlayer 2 (stubs/, see README), over the framework's android.media.MediaPlayer:
 * MediaPlayer buffers on its own, so there is nothing to set.
 */
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
