/*
 * Tests SplashActivity as the launcher starts it. Each test writes a database JSON to a temporary
 * file, points the system property firebase.database.file at it, opens the splash, advances the
 * clock 1000 ms and returns the activity the splash then started, or null. The property is cleared
 * after each test so that later tests and runs read the default database.
 */
package dalleren.adsum.radiofms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import dalleren.adsum.radiofms.model.Channel;

/** Job 1: the launcher's splash reads the database and opens Home with the station grid. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void start() {
        Host.startDevice();
    }

    @After
    public void useSampleDatabase() {
        // System properties belong to the whole JVM and would outlive the test.
        System.clearProperty("firebase.database.file");
    }

    private Intent splashWithDatabase(String json) throws Exception {
        File database = folder.newFile("database.json");
        Files.write(database.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Set before the splash is built, because the splash reads the database while it starts.
        System.setProperty("firebase.database.file", database.getPath());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Nothing is started before the 1000 ms have passed.
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void splashOpensHomeWithStationsInKeyOrderInATwoColumnGrid() throws Exception {
        // Keys "10", "2" and "1" with their fields in mixed order must come out as First, Second,
        // Third: numeric key order, not file order and not string order, which would put "10"
        // before "2".
        Intent home = splashWithDatabase("{\"station\": {"
                + "\"10\": {\"name\": \"Third FM\", \"link\": \"http://s/3.mp3\", \"image\": \"file:///img/3.png\"},"
                + "\"2\": {\"link\": \"http://s/2.mp3\", \"name\": \"Second FM\", \"image\": \"file:///img/2.png\"},"
                + "\"1\": {\"image\": \"file:///img/1.png\", \"link\": \"http://s/1.m3u8\", \"name\": \"First FM\"}}}");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // channelList is a static of HomeActivity; index 1 must hold Second FM with its image,
        // link and name.
        Channel second = HomeActivity.channelList.get(1);
        assertEquals("file:///img/2.png", second.getImage());
        assertEquals("http://s/2.mp3", second.getLink());
        assertEquals("Second FM", second.getName());
        RecyclerView grid = activity.findViewById(R.id.rv_station);
        // The grid has two columns.
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // idle lets the RecyclerView lay out its cards, three of them here.
        Host.idle();
        assertEquals(3, grid.getChildCount());
        String[] names = {"First FM", "Second FM", "Third FM"};
        for (int i = 0; i < names.length; i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_station_name);
            assertEquals(names[i], name.getText().toString());
        }
        // Right after layout, the first card's image view shows the resource radio_dis.
        assertEquals(R.drawable.radio_dis, Host.shownResource(grid.getChildAt(0).findViewById(R.id.iv_station)));
    }

    @Test
    public void unreadableDatabaseIsLoggedAndHomeIsNotOpened() throws Exception {
        // Malformed JSON starts no activity, and the first log under the tag "error" begins with
        // "DatabaseError".
        assertNull(splashWithDatabase("not json {"));
        assertTrue(ShadowLog.getLogsForTag("error").get(0).msg.startsWith("DatabaseError"));
    }
}
