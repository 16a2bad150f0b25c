/*
 * Stand-in for ExoPlayer 2 (stubs/, see README), over the framework's android.media.MediaPlayer:
 * an HLS (.m3u8) playlist at a Uri, which MediaPlayer reads as it reads any other stream.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public class HlsMediaSource extends ExtractorMediaSource {

    /** MediaPlayer retries on its own and no events are reported, so the last three go unused. */
    public HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory, int minLoadableRetryCount,
                          Handler eventHandler, Object eventListener) {
        super(uri, dataSourceFactory, null, eventHandler, eventListener);
    }
}
