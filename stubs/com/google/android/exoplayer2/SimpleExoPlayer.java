/*
 * Stand-in for ExoPlayer 2 (stubs/, see README), over the framework's android.media.MediaPlayer:
 * every call may come from any thread and runs in order on the main looper, where the MediaPlayer
 * lives.
 */
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;

public class SimpleExoPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaPlayer player = new MediaPlayer();
    private volatile boolean playWhenReady;
    private boolean prepared;

    SimpleExoPlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWhenReady) {
                    player.start();
                }
            }
        });
    }

    public void prepare(final MediaSource mediaSource) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = false;
                player.reset();
                try {
                    mediaSource.prepareSource(player);
                    player.prepareAsync();
                } catch (IOException e) {
                    // A source that cannot be opened is only logged here, whereas ExoPlayer
                    // reports a failed prepare as a player error to its event listeners.
                    Log.e("SimpleExoPlayer", "cannot open the source", e);
                }
            }
        });
    }

    public void setPlayWhenReady(final boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared && playWhenReady) {
                    player.start();
                } else if (prepared) {
                    player.pause();
                }
            }
        });
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Back to idle, as ExoPlayer's stop: the source must be prepared again to play. */
    public void stop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = false;
                player.reset();
            }
        });
    }

    public void release() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                player.release();
            }
        });
    }
}
