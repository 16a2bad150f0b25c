/*
 * Checks, under Robolectric, the favourites and counter kept by MyPreference, the channel list
 * kept by ListPreference, and the md5 helper in CommonFunctions. Each test gets a store through
 * its getInstance with one Application, writes through it, then reads back and asserts. Channels
 * come from Host.station given a name, a stream URL and an image URL. Fresh copies with the same
 * fields stand in for saved ones, so lookups must match by value.
 */
package dalleren.adsum.radiofms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dalleren.adsum.radiofms.config.CommonFunctions;
import dalleren.adsum.radiofms.model.Channel;
import dalleren.adsum.radiofms.utility.ListPreference;
import dalleren.adsum.radiofms.utility.MyPreference;

/** Jobs 14, 15 and 16: the stores in SharedPreferences and the helpers. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * The Application from Host is the context passed to every store call below.
     */
    private final Application app = Host.app();

    /**
     * Two favourites are added so that removing one must leave exactly the other.
     */
    @Test
    public void favouritesAreFoundAndRemovedByValueAndTheCountStartsAtOne() {
        MyPreference store = MyPreference.getInstance(app);
        store.addFavorite(app, Host.station("Jazz Radio", "http://radio.invalid/jazz.mp3", "http://img.invalid/jazz.png"));
        store.addFavorite(app, Host.station("City FM", "http://radio.invalid/city.mp3", "http://img.invalid/city.png"));
        // A separate object with the same fields as the first favourite, so isFavorite and
        // removeFavorite pass only if they compare by value rather than by identity.
        Channel jazz = Host.station("Jazz Radio", "http://radio.invalid/jazz.mp3", "http://img.invalid/jazz.png");
        assertTrue(store.isFavorite(jazz));

        store.removeFavorite(app, jazz);
        assertFalse(store.isFavorite(jazz));
        assertEquals(1, store.getFavorites(app).size());
        assertEquals("City FM", store.getFavorites(app).get(0).getName());

        // Nothing in this test sets the count before this read, so 1 is what the store gives when
        // no count has been set.
        assertEquals(1, store.getCount());
        store.setCount(7);
        assertEquals(7, store.getCount());
    }

    @Test
    public void channelListIsNullUntilSavedThenComesBack() {
        ListPreference store = ListPreference.getInstance(app);
        // Before anything is saved the store returns null, not an empty list, so callers must
        // check for null.
        assertNull(store.getList(app));
        List<Channel> saved = Arrays.asList(Host.station("A", "http://a.invalid/a.mp3", "http://a.invalid/a.png"),
                Host.station("B", "http://b.invalid/b.m3u8", "http://b.invalid/b.png"));
        store.SaveList(app, saved);
        // List.equals compares element by element, so both channels must come back equal and in
        // the saved order.
        assertEquals(saved, store.getList(app));
    }

    @Test
    public void md5GivesLowerCaseHex() {
        // The digest of "abc" must be 32 lower-case hex characters, so upper-case or unpadded
        // output would fail.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonFunctions.md5("abc"));
    }
}
