/*
 * Stand-in for ExoPlayer 2 (stubs/, see README), over the framework's android.media.MediaPlayer:
 * MediaPlayer picks its own extractor, so there is nothing to set.
 */
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
