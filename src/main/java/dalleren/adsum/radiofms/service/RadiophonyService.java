/*
 * Plays a radio stream with ExoPlayer inside a started service and holds a Wi-Fi lock while
 * playing. Callers first pass a context and Channel to the static initialize. The enable action in
 * onStartCommand, or PlayStation, then runs an AsyncTask that copies the channel's link into
 * Constants.STREAMING_URL and prepares the player off the main thread. Back on the main thread,
 * the task takes a fresh Wi-Fi lock and sets playWhenReady. Player, station and context live in
 * static fields shared by every instance, including the one getInstance creates; stop and
 * onDestroy release the player and null it, and the enable action makes a new one when it is null.
 */
package dalleren.adsum.radiofms.service;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import dalleren.adsum.radiofms.R;
import dalleren.adsum.radiofms.config.Constants;
import dalleren.adsum.radiofms.model.Channel;

@SuppressLint("Registered")
public class RadiophonyService extends Service {
    private static RadiophonyService service;

    /**
     * Set only by initialize; both tasks read context and station, so initialize must run before
     * any play request.
     */
    private static Context context;
    private static Channel station;
    private static Uri uri;
    private static int inwhich;

    /**
     * Public and static so other code reaches the player directly; stop and onDestroy release it
     * and set it to null.
     */
    public static SimpleExoPlayer exoPlayer;

    private WifiManager.WifiLock wifiLock;
    private AudioManager audioManager;

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can pass a null intent, leaving action null so neither branch runs.
        String action = intent == null ? null : intent.getAction();
        Log.d("APP", "service action:" + intent);
        if (Constants.ACTION_ENABLE_STICKING.equals(action) && action != null) {
            // stop() releases the player; a later play makes a new one.
            if (exoPlayer == null) {
                exoPlayer = ExoPlayerFactory.newSimpleInstance(this,
                        new DefaultTrackSelector(), new DefaultLoadControl());
            }
            // The new task replaces the reference in the static task field; it prepares off the
            // main thread and starts playback afterwards.
            task = new ProgressTask();
            task.execute();
        } else if (Constants.ACTION_DISABLE_STICKING.equals(action) && action != null) {
            stopForeground(true);
            stopSelf();
        }

        return START_STICKY;
    }

    /**
     * Only stores its arguments and starts nothing.
     */
    public static void initialize(Context ctx, Channel chan, int param) {
        context = ctx;
        station = chan;
        inwhich = param;
        Log.e("inwhich", "");
    }

    public static RadiophonyService getInstance() {
        if (service == null) {
            service = new RadiophonyService();
        }
        return service;
    }

    /**
     * Runs the prepare-and-play steps without first creating a player; if exoPlayer is null, the
     * prepare throws inside doInBackground, which returns null, so nothing plays.
     */
    public void PlayStation() {
        new PlayCurrentTask().execute();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this,
                    trackSelector, new DefaultLoadControl());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops playback but keeps the player object, unlike stop(), which also releases it.
     */
    public void pause() {
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
    }

    public void start() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        // Runs before the player check, so the lock is let go even when exoPlayer is already null.
        releaseWifiLock();
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
            stopForeground(true);
            stopSelf();
            stopService(new Intent(RadiophonyService.this, RadiophonyService.class));
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            // Id 2 is the notification that Notification_Service started foreground with.
            notificationManager.cancel(2);
            Log.e("Destroyed", "Called");
        }
    }

    public void stop() {
        // Acts only when a player exists and playback was requested through
        // setPlayWhenReady(true).
        if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
            wifiLock.release();
            stopForeground(true);
        }
    }

    /** Lets go of the Wi-Fi lock that the last play took, if it still holds it. */
    private void releaseWifiLock() {
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    public Channel getPlayingRadioStation() {
        return station;
    }

    static ProgressTask task;

    @SuppressLint("StaticFieldLeak")
    private class ProgressTask extends AsyncTask<String, Void, Boolean> {
        protected void onPreExecute() {
        }


        @SuppressLint({"WifiManagerPotentialLeak", "WrongConstant"})
        protected void onPostExecute(Boolean result) {
            // doInBackground returns null on any failure, so a failed prepare takes no lock and
            // starts nothing.
            if (result != null) {
                try {
                    WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    // Releasing the previous lock before creating a new one keeps at most one lock
                    // held across repeated plays.
                    releaseWifiLock();
                    wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "RadiophonyLock");
                    wifiLock.acquire();

                    exoPlayer.setPlayWhenReady(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        protected Boolean doInBackground(String... params) {
            try {
                Constants.STREAMING_URL = station.getLink();
                uri = Uri.parse(Constants.STREAMING_URL);
                // The user agent is built from the app name, and the same factory feeds both
                // sources below.
                DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, getString(R.string.app_name)), new DefaultBandwidthMeter());

                MediaSource mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
                // The 1 is the minimum loadable retry count; the null handler and listener mean no
                // events are reported.
                MediaSource mediaSourceHls = new HlsMediaSource(uri, dataSourceFactory, 1, null, null);
                MediaSource loopingSource = new LoopingMediaSource(mediaSourceHls);
                // HLS playlists go through the looping HLS source, everything else through the extractor source
                if (Constants.STREAMING_URL.endsWith(".m3u8")) {
                    // LoopingMediaSource restarts the HLS source whenever it ends.
                    exoPlayer.prepare(loopingSource);
                } else {
                    exoPlayer.prepare(mediaSource);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, for instance from a null station, context or exoPlayer, ends here
                // and returns null.
                return null;
            }

            return true;
        }
    }

    /**
     * Same steps as ProgressTask, run by PlayStation.
     */
    private class PlayCurrentTask extends AsyncTask<String, Void, Boolean> {
        protected void onPreExecute() {
        }


        @SuppressLint("WrongConstant")
        protected void onPostExecute(Boolean result) {
            if (result != null) {
                try {
                    // A null context throws here; the catch only logs, so no lock is taken and
                    // playback does not start.
                    WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    releaseWifiLock();
                    wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "RadiophonyLock");
                    wifiLock.acquire();

                    exoPlayer.setPlayWhenReady(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        protected Boolean doInBackground(String... params) {
            try {
                Constants.STREAMING_URL = station.getLink();
                uri = Uri.parse(Constants.STREAMING_URL);
                DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, getString(R.string.app_name)), new DefaultBandwidthMeter());

                MediaSource mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
                MediaSource mediaSourceHls = new HlsMediaSource(uri, dataSourceFactory, 1, null, null);
                MediaSource loopingSource = new LoopingMediaSource(mediaSourceHls);

                // The same suffix test as in ProgressTask picks the HLS or the extractor source.
                if (Constants.STREAMING_URL.endsWith(".m3u8")) {
                    exoPlayer.prepare(loopingSource);
                } else {
                    exoPlayer.prepare(mediaSource);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Null tells onPostExecute to skip the lock and playback.
                return null;
            }

            return true;
        }
    }

}
