/*
 * Tests RadiophonyService and Notification_Service on their own, through ServiceController,
 * without any activity. A ShadowMediaPlayer create listener records each MediaPlayer the service
 * makes, so a test can inspect the state, data source and looping of the exact player in use.
 * Host.startDevice sets a media info provider that lets any link prepare as an hour-long stream.
 * play() hands the singleton a station, starts the service with action "play" and waits until the
 * newest player reaches STARTED.
 */
package dalleren.adsum.radiofms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.util.DataSource;

import dalleren.adsum.radiofms.adapter.PlayRadioActivity;
import dalleren.adsum.radiofms.config.Constants;
import dalleren.adsum.radiofms.service.Notification_Service;
import dalleren.adsum.radiofms.service.RadiophonyService;

/** Jobs 4 and 9: the playback service and the play/pause notification. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * Filled in creation order; JUnit makes a new test instance per test, so index 0 is the first
     * player of the current test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void start() {
        Host.startDevice();
        // Registered after startDevice so that each player the service creates is added to this
        // test's list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private ServiceController<RadiophonyService> play(String link) throws InterruptedException {
        // The station goes in through initialize before the start command, because the intent
        // carries only the action; the link checked below is the one given here.
        RadiophonyService.initialize(Host.app(), Host.station("Station", link, "file:///img/s.png"), 1);
        ServiceController<RadiophonyService> service = Robolectric.buildService(RadiophonyService.class,
                new Intent().setAction("play")).create().startCommand(0, 1);
        // The newest entry is the player this start command created.
        MediaPlayer player = players.get(players.size() - 1);
        // Preparing can finish after startCommand returns, so this waits, up to Host.idleUntil's
        // limit, for STARTED.
        Host.idleUntil("playing " + link, () -> shadowOf(player).getState() == State.STARTED);
        assertEquals(DataSource.toDataSource(link), shadowOf(player).getDataSource());
        return service;
    }

    @Test
    public void playPreparesHlsInALoopAndOtherStreamsOnceAndPlaysAgainAfterPauseOrStopAndDestroyReleases() throws Exception {
        play("http://radio.invalid/live.m3u8");
        // An .m3u8 link gets a looping player; the .mp3 one below does not.
        assertTrue(players.get(0).isLooping());

        ServiceController<RadiophonyService> service = play("http://radio.invalid/live.mp3");
        MediaPlayer player = players.get(1);
        assertFalse(player.isLooping());
        RadiophonyService.getInstance().pause();
        Host.idle();
        assertFalse(player.isPlaying());
        // The Wi-Fi lock count is taken after the pause, so the next start can be checked to
        // resume the same player without taking a further lock.
        ShadowWifiManager wifi = shadowOf((WifiManager) Host.app().getSystemService(Context.WIFI_SERVICE));
        int locks = wifi.getActiveLockCount();

        service.startCommand(0, 2);
        Host.idleUntil("playing again", player::isPlaying);
        assertEquals(locks, wifi.getActiveLockCount());
        // The "pause" action makes the service stop itself.
        service.withIntent(new Intent().setAction("pause")).startCommand(0, 3);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 2 is the notification id the service cancels on destroy.
        notifications.notify(2, new Notification());
        // Destroy releases the player (state END), gives up one Wi-Fi lock and cancels
        // notification 2.
        service.destroy();
        Host.idle();
        assertEquals(State.END, shadowOf(player).getState());
        assertEquals(locks - 1, wifi.getActiveLockCount());
        assertNull(shadowOf(notifications).getNotification(2));

        ServiceController<RadiophonyService> stopped = play("http://radio.invalid/live.aac");
        int made = players.size();
        // After stop(), a new start command makes a new player at index made and plays it, so stop
        // drops the old player rather than pausing it.
        stopped.get().stop();
        stopped.startCommand(0, 2);
        Host.idleUntil("playing after stop", () -> players.size() > made && players.get(made).isPlaying());
    }

    @Test
    public void notificationShowsTheStationAndTheIconOfTheStateAndItsButtonsAct() {
        // The notification is built from these statics, so they are set before the service starts.
        Constants.IS_PLAYING = true;
        Constants.RADIO_STATION_NAME = "Jazz Radio";
        Constants.ARTIST_NAME = "Miles Davis";
        Constants.IMAGE_URL = "file:///img/jazz.png";
        ServiceController<Notification_Service> service = Robolectric.buildService(Notification_Service.class,
                new Intent().setAction("play")).create().startCommand(0, 1);
        ShadowService shadow = shadowOf(service.get());
        // Runs in the foreground under id 2 on channel "c_id".
        assertEquals(2, shadow.getLastForegroundNotificationId());
        Notification notification = shadow.getLastForegroundNotification();
        assertEquals("c_id", notification.getChannelId());
        // contentView is a RemoteViews; apply inflates it into real views so its texts and icon
        // can be read.
        View shown = notification.contentView.apply(Host.app(), new FrameLayout(Host.app()));
        assertEquals("Jazz Radio", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Miles Davis", ((TextView) shown.findViewById(R.id.tv_radiostationname)).getText().toString());
        // IS_PLAYING is true, so the button shows ic_pause.
        assertEquals(R.drawable.ic_pause, Host.shownResource((ImageView) shown.findViewById(R.id.iv_play)));

        // Clicking the layout opens PlayRadioActivity; the play button sends a broadcast with
        // action "hello1", the first broadcast of this test.
        Host.click(shown.findViewById(R.id.notification_layout));
        assertEquals(PlayRadioActivity.class.getName(),
                shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        Host.click(shown.findViewById(R.id.iv_play));
        assertEquals("hello1", shadowOf(Host.app()).getBroadcastIntents().get(0).getAction());

        Constants.IS_PLAYING = false;
        // Each start command rebuilds the notification, so with IS_PLAYING false the icon becomes
        // ic_play.
        service.startCommand(0, 2);
        shown = shadow.getLastForegroundNotification().contentView.apply(Host.app(), new FrameLayout(Host.app()));
        assertEquals(R.drawable.ic_play, Host.shownResource((ImageView) shown.findViewById(R.id.iv_play)));

        // The "pause" action takes the service out of the foreground.
        service.withIntent(new Intent().setAction("pause")).startCommand(0, 3);
        assertTrue(shadow.isForegroundStopped());
    }
}
