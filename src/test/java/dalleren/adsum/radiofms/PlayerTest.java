/*
 * Tests PlayRadioActivity opened exactly as Home opens it: a tap on a card, then the activity
 * built from the intent the tap started. Before each test three PNG files of widths 3, 4 and 5 are
 * written to a temporary folder, so the picture on screen can be told apart by its bitmap width. A
 * LastFm built on tracks.json lists one known track with the width-4 and width-5 images, and its
 * url() goes into Constants.LAST_FM_URL. Two RadioStation objects give the stream titles, and all
 * three are stopped after each test.
 */
package dalleren.adsum.radiofms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import dalleren.adsum.radiofms.adapter.PlayRadioActivity;
import dalleren.adsum.radiofms.config.Constants;
import dalleren.adsum.radiofms.model.Channel;
import dalleren.adsum.radiofms.service.Notification_Service;
import dalleren.adsum.radiofms.service.RadiophonyService;
import standin.LastFm;
import standin.RadioStation;

/** The player's jobs: 5 the screen, 6 the stream title, 7 the album art and 8 share. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * The folder and its images are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ShadowApplication app = shadowOf(Host.app());
    private RadioStation radio;
    private RadioStation unknownRadio;
    private LastFm lastFm;
    private String stationImage;
    private String smallAlbumImage;
    private String albumImage;

    @Before
    public void start() throws Exception {
        // Runs before the images and URLs are set, since it resets the statics that LAST_FM_URL
        // sits beside.
        Host.startDevice();
        stationImage = image(3);
        smallAlbumImage = image(4);
        albumImage = image(5);
        File tracks = folder.newFile("tracks.json");
        // The images array lists the small image first and the large one second, so showing the
        // largest needs more than taking the first entry.
        Files.write(tracks.toPath(), ("[{\"artist\": \"Daft Punk\", \"track\": \"Get Lucky\", \"album\": \"RAM\","
                + " \"images\": [\"" + smallAlbumImage + "\", \"" + albumImage + "\"]}]").getBytes(StandardCharsets.UTF_8));
        lastFm = new LastFm(tracks);
        // A static the app reads; it is set before any player is built.
        Constants.LAST_FM_URL = lastFm.url();
        // radio gives an "artist - track" title and a title without a dash; unknownRadio gives a
        // track that tracks.json does not list.
        radio = new RadioStation("Daft Punk - Get Lucky", "Radio FMs jingle");
        unknownRadio = new RadioStation("Nobody - Nothing");
    }

    @After
    public void stop() {
        // Each is stopped so nothing keeps running into the next test.
        radio.stop();
        unknownRadio.stop();
        lastFm.stop();
    }

    /** A square PNG file of that size, as a file: address. */
    private String image(int size) throws Exception {
        File file = folder.newFile("image" + size + ".png");
        // An all-black RGB square; only its size matters to the tests.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        // A file: address, so image loading reads the disk.
        return file.toURI().toString();
    }

    /** The player as a tap on Home's card at that position opens it. */
    private PlayRadioActivity player(int position, Channel... stations) {
        // The tap starts services; clearing them leaves only the starts the player itself makes
        // for the assertions.
        Intent intent = Host.tapCard(Host.home(stations), position);
        app.clearStartedServices();
        return Robolectric.buildActivity(PlayRadioActivity.class, intent).setup().get();
    }

    private PlayRadioActivity playerOfThreeStations(int position) {
        // All three share the width-3 station image; the second station, Jazz Radio, has the .m3u8
        // link.
        return player(position, Host.station("City FM", "http://radio.invalid/city.mp3", stationImage),
                Host.station("Jazz Radio", "http://radio.invalid/jazz.m3u8", stationImage),
                Host.station("News Talk", "http://radio.invalid/news.aac", stationImage));
    }

    private static String text(PlayRadioActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static int shownImageSize(PlayRadioActivity player) {
        ImageView image = player.findViewById(R.id.iv_station);
        // Zero when no bitmap is shown, such as while a resource placeholder is up.
        return image.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void playButtonPausesAndResumes() {
        // Position 0 shows City FM as both title and station name.
        PlayRadioActivity player = playerOfThreeStations(0);
        assertEquals("City FM", text(player, R.id.tv_title));
        assertEquals("City FM", text(player, R.id.tv_station_name));
        ImageView play = player.findViewById(R.id.iv_play);
        // The tap that opened the player left IS_PLAYING true, so the button shows ic_pause.
        assertEquals(R.drawable.ic_pause, Host.shownResource(play));

        // Pausing clears the flag, shows ic_play and starts Notification_Service; the next tap
        // sets the flag, shows ic_pause and starts RadiophonyService.
        Host.click(play);
        assertEquals(false, Constants.IS_PLAYING);
        assertEquals(R.drawable.ic_play, Host.shownResource(play));
        assertEquals(Notification_Service.class.getName(), app.getNextStartedService().getComponent().getClassName());

        Host.click(play);
        assertTrue(Constants.IS_PLAYING);
        assertEquals(R.drawable.ic_pause, Host.shownResource(play));
        assertEquals(RadiophonyService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void nextAndPreviousWrapAroundAndHlsHidesArtistAndAlbum() {
        PlayRadioActivity player = playerOfThreeStations(2);
        // From the last position, 2, forward wraps to 0 and switches the service's station to City
        // FM.
        Host.click(player.findViewById(R.id.iv_forward));
        assertEquals(0, Constants.CURRENT_POSITION);
        assertEquals("City FM", text(player, R.id.tv_station_name));
        assertEquals("City FM", text(player, R.id.tv_title));
        assertEquals("City FM", RadiophonyService.getInstance().getPlayingRadioStation().getName());
        assertEquals(RadiophonyService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        // Backward from 0 wraps to 2, News Talk, whose .aac link shows the artist field.
        Host.click(player.findViewById(R.id.iv_backward));
        assertEquals(2, Constants.CURRENT_POSITION);
        assertEquals("News Talk", text(player, R.id.tv_station_name));
        assertEquals(View.VISIBLE, player.findViewById(R.id.tv_artist).getVisibility());

        // Backward again reaches position 1, Jazz Radio; its .m3u8 link hides both artist and
        // album.
        Host.click(player.findViewById(R.id.iv_backward));
        assertEquals("Jazz Radio", Constants.RADIO_STATION_NAME);
        assertEquals(View.GONE, player.findViewById(R.id.tv_artist).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.tv_album).getVisibility());

        // The home button finishes the player.
        Host.click(player.findViewById(R.id.iv_home));
        assertTrue(player.isFinishing());
    }

    @Test
    public void streamTitleIsSplitIntoArtistAndAlbumAndATitleWithoutDashBlanksThem() throws Exception {
        PlayRadioActivity player = player(0, Host.station("Stand-in FM", radio.url("/live.mp3"), stationImage));
        // Waits for the stream title: "Daft Punk - Get Lucky" is split at the dash, the artist
        // "Daft Punk" goes to tv_artist and the track "Get Lucky" to tv_album. trim is used
        // because the parts may keep the spaces around the dash.
        Host.idleUntil("an artist", () -> !text(player, R.id.tv_artist).isEmpty());
        assertEquals("Daft Punk", text(player, R.id.tv_artist).trim());
        assertEquals("Get Lucky", text(player, R.id.tv_album).trim());
        assertEquals("Daft Punk", Constants.ARTIST_NAME.trim());
        assertEquals("Get Lucky", Constants.ALBUM_NAME.trim());
        // A new title starts Notification_Service so that the notification shows it.
        assertEquals(Notification_Service.class.getName(), app.getNextStartedService().getComponent().getClassName());

        // The next title, "Radio FMs jingle", has no dash, so both fields become empty.
        Host.idleUntil("a title without an artist", () -> text(player, R.id.tv_artist).isEmpty());
        assertEquals("", text(player, R.id.tv_album));
    }

    @Test
    public void albumArtOfAnUnknownTrackKeepsTheStationImageAndAKnownOneShowsTheLargest() throws Exception {
        PlayRadioActivity player = player(0, Host.station("Unknown FM", unknownRadio.url("/live.mp3"), stationImage),
                Host.station("Known FM", radio.url("/live.mp3"), stationImage));
        // The unknown station is at position 0: the station image, width 3, is shown and the
        // artist reads "Nobody".
        Host.idleUntil("the station image and the unknown track",
                () -> shownImageSize(player) == 3 && text(player, R.id.tv_artist).trim().equals("Nobody"));
        CountDownLatch asked = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks in order, so once this task has run, any lookup queued
        // earlier has finished; idle then delivers its result, and the image must still be width
        // 3.
        AsyncTask.SERIAL_EXECUTOR.execute(asked::countDown);
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        Host.idle();
        assertEquals(3, shownImageSize(player));

        Host.click(player.findViewById(R.id.iv_forward));
        // Forward moves to Known FM, whose lookup must show the width-5 image, the larger of the
        // two listed.
        Host.idleUntil("the album's largest image", () -> shownImageSize(player) == 5);
    }

    @Test
    public void shareOffersTheStationAndTheStoreAddress() {
        PlayRadioActivity player = playerOfThreeStations(1);
        // Position 1 is Jazz Radio; iv_find opens the share chooser.
        Host.click(player.findViewById(R.id.iv_find));
        Intent chooser = app.getNextStartedActivity();
        // The chooser, titled "Share via", wraps a text/plain message naming the station and the
        // store address built from the app's package id.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("I am listening to - Jazz Radio \n\nListen with Radio FMs: \n"
                        + "https://play.google.com/store/apps/details?id=dalleren.adsum.radiofms",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
