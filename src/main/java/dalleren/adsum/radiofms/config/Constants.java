/*
 * Mutable static values that classes share to read and write app-wide state. They hold playback
 * flags, the current station and track details, notification action names and Last.fm access
 * settings. Nothing guards concurrent access, and any class can overwrite a value at any time.
 */
package dalleren.adsum.radiofms.config;

import dalleren.adsum.radiofms.HomeActivity;

public class Constants {
    public static boolean is_destroy = true;
    public static boolean is_registered = true;

    public static String APP_VERSION = "Radio FMs 1.0";
    public static boolean IS_PLAYING;
    public static boolean STOP;
    public static boolean HOME_PRESSED;

    public static int CURRENT_POSITION;

    /**
     * Null until some class assigns a HomeActivity.PlayPause instance.
     */
    public static HomeActivity.PlayPause playPause;

    public static String RADIO_STATION_NAME = "";
    public static String STATION_IMAGE_URL = "";
    public static String STREAMING_URL = "";

    public static String API_URL = "";
    /**
     * These fields hold key names rather than data.
     */
    public static String data = "data";
    public static String dataList = "dataList";
    public static boolean NOTIFICATION_CREATED;

    public static String ARTIST_NAME = "";
    public static String ALBUM_NAME = "";
    public static String IMAGE_URL = "";

    public static String ACTION_ENABLE_STICKING = "play";
    public static String ACTION_DISABLE_STICKING = "pause";

    public static String LAST_FM_KEY = "YOUR_LAST_FM_API_KEY";
    // Base of the track.getinfo address; a run points it at this machine's stand-in.
    public static String LAST_FM_URL = "http://ws.audioscrobbler.com/2.0/";
    /**
     * This is final, unlike the other fields, so it cannot be reassigned at runtime.
     */
    public static final long REQUIRED_TIME = 180000;

      public static String DEVELOPER_ACCOUNT = "YOUR_DEVELOPER_ACCOUNT_ID";
}
