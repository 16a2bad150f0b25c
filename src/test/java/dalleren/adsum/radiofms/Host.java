package dalleren.adsum.radiofms;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import dalleren.adsum.radiofms.config.Constants;
import dalleren.adsum.radiofms.model.Channel;

/** The device's part that Robolectric leaves out, shared by the tests and the start. */
final class Host {

    private Host() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A fresh start of the app on a device: the statics hold their first values, the device has
     * an ANDROID_ID, and its MediaPlayer can open any stream (a live one, an hour long here).
     */
    static void startDevice() {
        Constants.IS_PLAYING = false;
        Constants.STOP = false;
        Constants.HOME_PRESSED = false;
        Constants.CURRENT_POSITION = 0;
        Constants.RADIO_STATION_NAME = "";
        Constants.STREAMING_URL = "";
        Constants.IMAGE_URL = "";
        Constants.ARTIST_NAME = "";
        Constants.ALBUM_NAME = "";
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }

    /**
     * A station. Tests that show it give it an image file, never a network address: Picasso is one
     * for the whole run, and its few threads, while they wait on the network, hold back every later
     * image.
     */
    static Channel station(String name, String link, String image) {
        Channel channel = new Channel();
        channel.setName(name);
        channel.setLink(link);
        channel.setImage(image);
        return channel;
    }

    /** Home as SplashActivity opens it, with these stations. */
    static HomeActivity home(Channel... stations) {
        Intent intent = new Intent(app(), HomeActivity.class).putExtra("Data", new Gson().toJson(Arrays.asList(stations)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        return home;
    }

    /** A tap on Home's card at that position; gives the player's intent that it opens. */
    static Intent tapCard(HomeActivity home, int position) {
        ((RecyclerView) home.findViewById(R.id.rv_station)).getChildAt(position).findViewById(R.id.cv_contain).performClick();
        return shadowOf(app()).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the other threads' work makes the condition true. The device's
     * clock goes on as the test waits, so that delayed work, such as Picasso's 200 ms batch of
     * finished images, comes due.
     */
    static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A tap, and the main looper's turn after it, in which ButterKnife takes taps again. */
    static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
