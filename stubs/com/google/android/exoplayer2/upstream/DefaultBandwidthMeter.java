/*
 * Stand-in for ExoPlayer 2 (stubs/, see README), over the framework's android.media.MediaPlayer:
 * MediaPlayer measures no bandwidth for the app, so there is nothing to set.
 */
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
