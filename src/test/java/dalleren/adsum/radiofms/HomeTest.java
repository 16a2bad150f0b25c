/*
 * Drives HomeActivity under Robolectric and checks what its actions leave behind: the shared
 * Constants statics, the RadiophonyService singleton, the services and activities it starts, its
 * toasts and its logs. Each test begins with Host.startDevice, which resets those statics; they
 * live for the whole run, so one test's playback would otherwise change what Home shows in the
 * next. Stations travel as Gson JSON in intent extras, the way Home's callers hand them over. The
 * two private helpers send the notification's play/pause broadcast and search the queue of started
 * services.
 */
package dalleren.adsum.radiofms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import dalleren.adsum.radiofms.adapter.PlayRadioActivity;
import dalleren.adsum.radiofms.config.Constants;
import dalleren.adsum.radiofms.model.Channel;
import dalleren.adsum.radiofms.service.Notification_Service;
import dalleren.adsum.radiofms.service.RadiophonyService;

/** Home's jobs: 2 search, 3 play a station, 10 the notification's play/pause, 11, 12 and 13. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * ShadowApplication keeps started activities and services in queues, and each getNextStarted
     * call removes the oldest entry, so a test reads them in the order the app started them.
     */
    private final ShadowApplication app = shadowOf(Host.app());
    /**
     * Image addresses are file: paths, as Host.station asks, so image loading never waits on the
     * network.
     */
    private final Channel city = Host.station("City FM", "http://radio.invalid/city.mp3", "file:///img/city.png");
    private final Channel jazz = Host.station("Jazz Radio", "http://radio.invalid/jazz.m3u8", "file:///img/jazz.png");
    private final Channel news = Host.station("News Talk", "http://radio.invalid/news.aac", "file:///img/news.png");

    @Before
    public void start() {
        // Without this reset, IS_PLAYING or CURRENT_POSITION left by an earlier test would change
        // Home's now-playing bar and the toggling that these tests check.
        Host.startDevice();
    }

    @Test
    public void searchFiltersByNameInAnyCaseAndEmptyShowsAll() {
        HomeActivity home = Host.home(city, jazz, news);
        Toolbar bar = home.findViewById(R.id.action_bar);
        // performIdentifierAction returns true only when the menu handled the search item, which
        // expands the SearchView.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.action_search, 0));
        // The expansion posts work to the main looper, so isShown is only true after it runs.
        Host.idle();
        SearchView search = (SearchView) bar.getMenu().findItem(R.id.action_search).getActionView();
        assertTrue(search.isShown());
        RecyclerView grid = home.findViewById(R.id.rv_station);

        // "jAZ" finds "Jazz Radio" only if names are matched ignoring case and by substring, so
        // the count falls from 3 to 1; it is read before idle, so the adapter must change during
        // setQuery itself, while the card view appears only after layout.
        search.setQuery("jAZ", false);
        assertEquals(1, grid.getAdapter().getItemCount());
        Host.idle();
        assertEquals("Jazz Radio", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_station_name)).getText().toString());

        // An empty query brings back all three stations.
        search.setQuery("", false);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void tappingACardPlaysTheStationAndOpensThePlayer() {
        // Position 1 is the second station, jazz.
        Intent player = Host.tapCard(Host.home(city, jazz, news), 1);

        // The tap writes the chosen station into the statics that the player, the notification and
        // Home's now-playing bar read.
        assertEquals("Jazz Radio", Constants.RADIO_STATION_NAME);
        assertEquals(jazz.getLink(), Constants.STREAMING_URL);
        assertEquals(1, Constants.CURRENT_POSITION);
        assertTrue(Constants.IS_PLAYING);
        assertEquals(jazz, RadiophonyService.getInstance().getPlayingRadioStation());
        // assertStarted discards every entry up to its match, so RadiophonyService's start must
        // come before Notification_Service's in the queue for both checks to pass.
        assertStarted(RadiophonyService.class, "play");
        assertStarted(Notification_Service.class, "play");
        assertEquals(PlayRadioActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the station as JSON under "data" and all three stations under
        // "dataList".
        assertEquals(jazz, new Gson().fromJson(player.getStringExtra("data"), Channel.class));
        assertEquals(3, new Gson().fromJson(player.getStringExtra("dataList"), Channel[].class).length);
    }

    @Test
    public void notificationPlayPauseTogglesOnceWithHomeOrThePlayerInFront() {
        // Here the stations are a Channel[]; Gson writes it as the same JSON array as a list.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("Data", new Gson().toJson(new Channel[]{city, jazz}))).setup();
        // Starting from true, each broadcast must flip the flag exactly once: pausing starts
        // Notification_Service with "play" and resuming starts RadiophonyService with "play".
        Constants.IS_PLAYING = true;
        broadcastPlayPause();
        assertFalse(Constants.IS_PLAYING);
        assertStarted(Notification_Service.class, "play");
        broadcastPlayPause();
        assertTrue(Constants.IS_PLAYING);
        assertStarted(RadiophonyService.class, "play");

        // The tap leaves IS_PLAYING true; stopping Home leaves the player as the only screen in
        // front.
        Intent opened = Host.tapCard(home.get(), 0);
        home.pause().stop();
        ActivityController<PlayRadioActivity> player = Robolectric.buildActivity(PlayRadioActivity.class, opened).setup();
        // With Home stopped, the player handles the broadcast alone: true becomes false and its
        // button shows ic_play.
        broadcastPlayPause();
        assertFalse(Constants.IS_PLAYING);
        assertEquals(R.drawable.ic_play, Host.shownResource(player.get().findViewById(R.id.iv_play)));

        // After back, the player is destroyed and Home restarted, so Home must again handle the
        // broadcast, turning false into true.
        player.get().onBackPressed();
        player.pause().stop().destroy();
        home.restart().start().resume();
        broadcastPlayPause();
        assertTrue(Constants.IS_PLAYING);

        // Even with HOME_PRESSED set and a pause/resume cycle, the broadcast toggles once: true
        // becomes false.
        Constants.HOME_PRESSED = true;
        home.pause().resume();
        broadcastPlayPause();
        assertFalse(Constants.IS_PLAYING);
    }

    @Test
    public void nowPlayingBarShowsWhilePlayingAndReopensThePlayer() {
        HomeActivity idle = Host.home(city, jazz);
        // With nothing playing, the bar ll_music is GONE.
        assertEquals(View.GONE, idle.findViewById(R.id.ll_music).getVisibility());

        // The statics are set before Home is built, because Home reads them while it starts.
        Constants.IS_PLAYING = true;
        Constants.RADIO_STATION_NAME = "Jazz Radio";
        Constants.CURRENT_POSITION = 1;
        HomeActivity playing = Host.home(city, jazz);
        View bar = playing.findViewById(R.id.ll_music);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Jazz Radio", ((TextView) bar.findViewById(R.id.tv_station_name)).getText().toString());
        assertNotNull(((GifImageView) playing.findViewById(R.id.gifImgview)).getDrawable());

        // The bar opens the player with the station at CURRENT_POSITION, so position 1 gives jazz.
        Host.click(bar);
        Intent player = app.getNextStartedActivity();
        assertEquals(PlayRadioActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(jazz, new Gson().fromJson(player.getStringExtra("data"), Channel.class));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesAndDestroyStopsPlayback() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The first back press only shows a toast.
        home.onBackPressed();
        assertEquals(home.getString(R.string.msg_press_back_twice), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // After 2000 ms the earlier press no longer counts, so the next press is a first press
        // again and only the third one, at once after it, finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 2 is the id Notification_Service runs in the foreground with, so posting
        // it makes the cancel on destroy visible.
        notifications.notify(2, new Notification());
        // Destroying Home stops RadiophonyService, starts Notification_Service with "pause" and
        // cancels notification 2.
        controller.pause().stop().destroy();
        assertEquals(RadiophonyService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertStarted(Notification_Service.class, "pause");
        assertNull(shadowOf(notifications).getNotification(2));
    }

    @Test
    public void interstitialShowsOnTheTenthResume() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // setup counts as the first resume; the loop adds resumes 2 to 9, and none of them logs
        // under the InterstitialAd tag.
        for (int resume = 2; resume <= 9; resume++) {
            home.pause().resume();
        }
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        // The tenth resume logs exactly one line under that tag.
        home.pause().resume();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    /**
     * Sends the play/pause action app-wide; idle runs the main looper so the registered receivers
     * get it before the test reads the flag.
     */
    private void broadcastPlayPause() {
        Host.app().sendBroadcast(new Intent(PlayRadioActivity.RECIEVER_NOTI_PLAYPAUSE));
        Host.idle();
    }

    /**
     * Removes started services until one of that class appears, failing when the queue runs out,
     * then checks its action; removed entries are lost, so successive calls must ask in start
     * order.
     */
    private void assertStarted(Class<?> service, String action) {
        Intent started;
        do {
            started = app.getNextStartedService();
            assertNotNull(service.getSimpleName() + " " + action + " not started", started);
        } while (!started.getComponent().getClassName().equals(service.getName()));
        assertEquals(action, started.getAction());
    }
}
