/*
 * Shows the channel that is playing and lets the user pause, resume, skip to the next or previous
 * channel, share the app or leave. Playback state lives in static Constants fields (STREAMING_URL,
 * IMAGE_URL, RADIO_STATION_NAME, CURRENT_POSITION, IS_PLAYING). Each control writes those fields
 * before starting RadiophonyService and Notification_Service with ACTION_ENABLE_STICKING. Stream
 * titles reach MetaDataCreate, which cleans them, splits artist from track at the first hyphen and
 * hands both to AlbumArtTask for last.fm art. A PlayPause broadcast, registered in onCreate and
 * unregistered in onDestroy, toggles playback the same way as the play button.
 */
package dalleren.adsum.radiofms.adapter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.vodyasov.amr.AudiostreamMetadataManager;
import com.vodyasov.amr.OnNewMetadataListener;
import com.vodyasov.amr.UserAgent;

import org.apache.commons.io.IOUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import dalleren.adsum.radiofms.HomeActivity;
import dalleren.adsum.radiofms.R;
import dalleren.adsum.radiofms.base.BaseActivity;
import dalleren.adsum.radiofms.config.CommonFunctions;
import dalleren.adsum.radiofms.config.Constants;
import dalleren.adsum.radiofms.model.Channel;
import dalleren.adsum.radiofms.service.Notification_Service;
import dalleren.adsum.radiofms.service.RadiophonyService;

public class PlayRadioActivity extends BaseActivity {

    @BindView(R.id.tv_station_name)
    TextView tv_station_name;
    @BindView(R.id.tv_artist)
    TextView tv_artist;
    @BindView(R.id.tv_album)
    TextView tv_album;
    @BindView(R.id.iv_station)
    ImageView iv_station;
    @BindView(R.id.iv_background)
    ImageView iv_background;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_forward)
    ImageView iv_forward;
    @BindView(R.id.iv_backward)
    ImageView iv_backward;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.adviewVideo)
    AdView adviewVideo;

    /**
     * Starts as an empty Channel so initcomnets can read a name and image even without extras;
     * SetMusicData later replaces it with the service's station, which may be null.
     */
    Channel channel = new Channel();
    List<Channel> channelList;

    public static String MESSAGE_TIMER = "player";
    PlayPause reciever_playpause;
    /**
     * Action PlayPause listens for; every broadcast with it runs playMusic, so it toggles rather
     * than setting a fixed state.
     */
    public static String RECIEVER_NOTI_PLAYPAUSE = "hello1";
    /**
     * Compared with KITKAT in SetMetaData to choose live stream metadata or a static name.
     */
    int currentapiVersion = Build.VERSION.SDK_INT;

    String radioURL = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_play_radio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the views are filled from the extras first, then SetMusicData overrides
        // the channel and images with what RadiophonyService reports, and MobileAds.initialize
        // runs before setLargeAdview requests an ad.
        initcomnets();
        RegisterReciever();
        SetMusicData();
        MobileAds.initialize(PlayRadioActivity.this, getString(R.string.admob_app_id));
        setLargeAdview();

    }

    private void initcomnets() {
        // All steps share one try, so a failure such as a missing action bar or a malformed JSON
        // extra prints a trace and skips the rest of the view setup.
        try {
            getSupportActionBar().hide();
            tv_title.setText(Constants.RADIO_STATION_NAME);
            iv_home.setVisibility(View.VISIBLE);

            if (getIntent().getExtras()!=null) {
                if (getIntent().getExtras().containsKey(Constants.data)) {
                    channel = new Gson().fromJson(getIntent().getExtras().getString(Constants.data), Channel.class);
                    radioURL = channel.getLink();
                }
                if (getIntent().getExtras().containsKey(Constants.dataList)) {
                    // The anonymous TypeToken subclass keeps the element type, so Gson builds
                    // Channel objects for the list.
                    Type type = new TypeToken<List<Channel>>() {
                    }.getType();
                    channelList = new Gson().fromJson(getIntent().getExtras().getString(Constants.dataList), type);
                }
            }
            tv_station_name.setText(channel.getName());
            Picasso.with(PlayRadioActivity.this).load(channel.getImage()).into(iv_station);
            Picasso.with(PlayRadioActivity.this).load(channel.getImage()).into(iv_background);
            // Cleared when the screen is set up and set to true again in gotoback.
            Constants.is_destroy = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void RegisterReciever() {
        reciever_playpause = new PlayPause();
        registerReceiver(reciever_playpause, new IntentFilter(
                RECIEVER_NOTI_PLAYPAUSE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(reciever_playpause);
    }

    private void SetMusicData() {

        // When the service reports no station, nothing below runs and the extras' image stays.
        // Both branches load IMAGE_URL and start metadata for STREAMING_URL. They differ only in
        // the icon and in pausing the service when IS_PLAYING is false.
        channel = RadiophonyService.getInstance().getPlayingRadioStation();

        if (channel != null) {
            if (Constants.IS_PLAYING) {
                iv_play.setImageResource(R.drawable.ic_pause);
                Picasso.with(PlayRadioActivity.this).load(Constants.IMAGE_URL).into(iv_station);
                Picasso.with(PlayRadioActivity.this).load(Constants.IMAGE_URL).into(iv_background);
                SetMetaData(Constants.STREAMING_URL);
            } else {
                iv_play.setImageResource(R.drawable.ic_play);
                RadiophonyService.getInstance().pause();
                Picasso.with(PlayRadioActivity.this).load(Constants.IMAGE_URL).into(iv_station);
                Picasso.with(PlayRadioActivity.this).load(Constants.IMAGE_URL).into(iv_background);
                SetMetaData(Constants.STREAMING_URL);
            }
        }
    }

    /**
     * Inner (non-static) receiver, so onReceive can call playMusic on this activity instance.
     */
    public class PlayPause extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            System.out.println("----playpause Event-----");

            playMusic();
        }
    }

    @Override
    public void onBackPressed() {
        gotoback();
    }

    @OnClick(R.id.iv_home)
    public void gotoback() {
        try {
            Constants.is_destroy=true;
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_find)
    public void share() {
        // The shared text is intro_message, " - ", the shown station name and a blank line, then
        // extra_message and the google_url resource followed by this app's package name. It is
        // sent as plain text through a chooser.
        String share_below = tv_station_name.getText().toString();
        String intro_message = getString(R.string.intro_message);
        String code = intro_message + " - " + share_below + " \n\n";
        String extra_message = getString(R.string.extra_message) + " \n";
        String google_url = getString(R.string.google_url);
        String app_package = getPackageName();
        String file_path = google_url + app_package;
        String share = extra_message + file_path;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, code + share);
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    @OnClick(R.id.iv_forward)
    public void nextMusic() {

        // Wraps past the end: with five channels and CURRENT_POSITION 4, new_pos 5 is not below
        // the size, so playback goes to 0. An empty HomeActivity.channelList still reaches get(0)
        // and throws IndexOutOfBoundsException.
        int new_pos = Constants.CURRENT_POSITION + 1;


        if (new_pos >= HomeActivity.channelList.size()) {
            new_pos = 0;
            Constants.CURRENT_POSITION = 0;
        }

        Constants.STREAMING_URL = HomeActivity.channelList.get(new_pos).getLink();

        // Links ending in ".m3u8" hide the artist and album lines; any other link shows them
        // again.
        if( HomeActivity.channelList.get(new_pos).getLink().endsWith(".m3u8")){
            tv_artist.setVisibility(View.GONE);
            tv_album.setVisibility(View.GONE);
        }
        else
        {
            tv_artist.setVisibility(View.VISIBLE);
            tv_album.setVisibility(View.VISIBLE);
        }

        // The shared fields must hold the new position, URL, image and name before SetMusicData
        // runs, since it loads IMAGE_URL and STREAMING_URL.
        Constants.CURRENT_POSITION = new_pos;
        Constants.RADIO_STATION_NAME = "";
        Constants.IMAGE_URL= HomeActivity.channelList.get(new_pos).getImage();
        Constants.RADIO_STATION_NAME = HomeActivity.channelList.get(new_pos).getName();
        tv_station_name.setText(Constants.RADIO_STATION_NAME);
        tv_title.setText(Constants.RADIO_STATION_NAME);
        // If playback was paused, skipping also resumes it. The service starts below run in both
        // cases.
        if (!Constants.IS_PLAYING) {
            iv_play.setImageResource(R.drawable.ic_pause);
            SetMetaData(Constants.STREAMING_URL);
            Constants.IS_PLAYING = true;
            Intent i = new Intent(PlayRadioActivity.this, RadiophonyService.class);
            i.setAction(Constants.ACTION_ENABLE_STICKING);
            startService(i);
            Intent i1 = new Intent(PlayRadioActivity.this, Notification_Service.class);
            i1.setAction(Constants.ACTION_ENABLE_STICKING);
            startService(i1);
        }
        SetMusicData();

        Intent i = new Intent(PlayRadioActivity.this, RadiophonyService.class);
        i.setAction(Constants.ACTION_ENABLE_STICKING);
        startService(i);
        RadiophonyService.initialize(getApplicationContext(), HomeActivity.channelList.get(new_pos), 1);
        Intent i1 = new Intent(PlayRadioActivity.this, Notification_Service.class);
        i1.setAction(Constants.ACTION_ENABLE_STICKING);
        startService(i1);
    }

    @OnClick(R.id.iv_backward)
    public void prevMusic() {

        // Wraps before the start: with five channels and CURRENT_POSITION 0, new_pos -1 becomes 4,
        // the last channel. An empty list gives -1 and get throws.
        int new_pos = Constants.CURRENT_POSITION - 1;


        if (new_pos < 0) {
            new_pos = HomeActivity.channelList.size() - 1;
            Constants.CURRENT_POSITION =new_pos;
        }

        // Follows the same steps as nextMusic: artist and album visibility by ".m3u8", Constants
        // updated, titles set, playback resumed if paused, services restarted on the new channel.
        Constants.STREAMING_URL = HomeActivity.channelList.get(new_pos).getLink();

        if( HomeActivity.channelList.get(new_pos).getLink().endsWith(".m3u8")){
            tv_artist.setVisibility(View.GONE);
            tv_album.setVisibility(View.GONE);
        }
        else
        {
            tv_artist.setVisibility(View.VISIBLE);
            tv_album.setVisibility(View.VISIBLE);
        }


        Constants.CURRENT_POSITION = new_pos;
        Constants.IMAGE_URL= HomeActivity.channelList.get(new_pos).getImage();
        Constants.RADIO_STATION_NAME = "";
        Constants.RADIO_STATION_NAME = HomeActivity.channelList.get(new_pos).getName();
        tv_station_name.setText(Constants.RADIO_STATION_NAME);
        tv_title.setText(Constants.RADIO_STATION_NAME);
        if (!Constants.IS_PLAYING) {
            iv_play.setImageResource(R.drawable.ic_pause);
            SetMetaData(Constants.STREAMING_URL);
            Constants.IS_PLAYING = true;
            Intent i = new Intent(PlayRadioActivity.this, RadiophonyService.class);
            i.setAction(Constants.ACTION_ENABLE_STICKING);
            startService(i);
            Intent i1 = new Intent(PlayRadioActivity.this, Notification_Service.class);
            i1.setAction(Constants.ACTION_ENABLE_STICKING);
            startService(i1);
        }
        SetMusicData();

        Intent i = new Intent(PlayRadioActivity.this, RadiophonyService.class);
        i.setAction(Constants.ACTION_ENABLE_STICKING);
        startService(i);
        RadiophonyService.initialize(getApplicationContext(), HomeActivity.channelList.get(new_pos), 1);
        Intent i1 = new Intent(PlayRadioActivity.this, Notification_Service.class);
        i1.setAction(Constants.ACTION_ENABLE_STICKING);
        startService(i1);
    }

    @OnClick(R.id.iv_play)
    public void playMusic() {
        // Toggles the shared IS_PLAYING flag, which StationsListAdapter and the skip methods also
        // set. Pausing calls the service and refreshes Notification_Service. Resuming restarts
        // metadata and starts RadiophonyService but does not call initialize, so no channel is
        // passed.
        if (Constants.IS_PLAYING) {

            RadiophonyService.getInstance().pause();
            iv_play.setImageResource(R.drawable.ic_play);
            Constants.IS_PLAYING = false;
            Intent i1 = new Intent(PlayRadioActivity.this, Notification_Service.class);
            i1.setAction(Constants.ACTION_ENABLE_STICKING);
            startService(i1);
        } else {
            iv_play.setImageResource(R.drawable.ic_pause);
            SetMetaData(Constants.STREAMING_URL);
            Constants.IS_PLAYING = true;
            Intent i = new Intent(PlayRadioActivity.this, RadiophonyService.class);
            i.setAction(Constants.ACTION_ENABLE_STICKING);
            startService(i);
            Intent i1 = new Intent(PlayRadioActivity.this, Notification_Service.class);
            i1.setAction(Constants.ACTION_ENABLE_STICKING);
            startService(i1);
        }
    }

public void SetMetaData(String stream_URL){

    // Only API levels above KITKAT get live metadata. Each call gives the shared manager singleton
    // a new MetaDataCreate listener, the stream URI and a Windows Media Player user agent, then
    // starts it.
    if(currentapiVersion>Build.VERSION_CODES.KITKAT) {
        Uri uri = Uri.parse(stream_URL);

        AudiostreamMetadataManager.getInstance().setUri(uri)
                .setOnNewMetadataListener(new MetaDataCreate())
                .setUserAgent(UserAgent.WINDOWS_MEDIA_PLAYER)
                .start();
    } else {
        // On KITKAT and below, the name comes from HomeActivity.channelList at CURRENT_POSITION
        // and the artist and album lines are blanked.
        tv_station_name.setText(HomeActivity.channelList.get(Constants.CURRENT_POSITION).getName());
        tv_artist.setText("");
        tv_album.setText("");

    }
}

    class MetaDataCreate implements OnNewMetadataListener {

        @Override
        public void onNewStreamTitle(String mUrl, String mStreamTitle) {
            Log.d("title2", mStreamTitle);

            // For titles without "http", URL-like tokens are stripped and only the first marker
            // found is replaced: "StreamUrl=" by a space, "artist=" by " | ", or "%20" by a space.
            // Titles containing "http" only lose "StreamUrl=".
            if (!mStreamTitle.contains("http")) {
                mStreamTitle = mStreamTitle.replaceAll("http?://\\S+\\s?", "");
                Log.d("title", mStreamTitle);


                if (mStreamTitle.contains("StreamUrl=")) {
                    mStreamTitle = mStreamTitle.replace("StreamUrl=", " ");
                    Log.d("title1", mStreamTitle);
                } else if (mStreamTitle.contains("artist=")) {
                    mStreamTitle = mStreamTitle.replace("artist=", " | ");
                    Log.d("title1", mStreamTitle);
                } else if (mStreamTitle.contains("%20")) {
                    mStreamTitle = mStreamTitle.replace("%20", " ");
                    Log.d("title1", mStreamTitle);
                }
            } else {
                if (mStreamTitle.contains("StreamUrl=")) {
                    mStreamTitle = mStreamTitle.replace("StreamUrl=", "");
                }
            }
            // Titles that arrive while paused leave the views unchanged.
            if(Constants.IS_PLAYING) {
                tv_station_name.setText(Constants.RADIO_STATION_NAME);
                Intent i1 = new Intent(PlayRadioActivity.this, Notification_Service.class);
                i1.setAction(Constants.ACTION_ENABLE_STICKING);
                startService(i1);

                // Splits at the first hyphen, so "Some Artist - Some Song" gives "Some Artist "
                // and " Some Song", and "A - B - C" gives "A " and " B - C". Without a hyphen,
                // both lines are blanked and no art is requested.
                if (mStreamTitle.contains("-")) {
                    String artist = mStreamTitle.substring(0, mStreamTitle.indexOf('-'));
                    String album = mStreamTitle.substring(mStreamTitle.indexOf('-') + 1, mStreamTitle.length());


                    Constants.ARTIST_NAME = artist;
                    Constants.ALBUM_NAME = album;

                    tv_artist.setText(artist);
                    tv_album.setText(album);
                    try {
                        AlbumArtParsing(artist, album);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    tv_artist.setText("");
                    tv_album.setText("");
                }
            }
        }

        @Override
        public void onNewHeaders(String mUrl, List<String> name, List<String> description, List<String> genre, List<String> stationUrl, List<String> bitrate) {

        }
    }

    private void AlbumArtParsing(String artistt, String albumm)
            throws UnsupportedEncodingException {
        // Trimming drops the spaces left around the hyphen, and encoding turns "Some Artist" into
        // "Some+Artist" so the values fit in the query. The album part is sent as the track
        // parameter of track.getinfo.
        String artist = artistt.trim();
        String album = albumm.trim();

        String artist_enc = URLEncoder.encode(artist, "UTF-8");
        String album_enc = URLEncoder.encode(album, "UTF-8");


        String albumurl = Constants.LAST_FM_URL + "?method=track.getinfo&api_key="
                + Constants.LAST_FM_KEY+ "&artist=" + artist_enc + "&track="
                + album_enc + "&format=json";
        new AlbumArtTask().execute(albumurl);
    }

    /**
     * Asks last.fm for the track and shows the last, largest image of its album; an answer without
     * one leaves the station image.
     */
    @SuppressLint("StaticFieldLeak")
    private class AlbumArtTask extends AsyncTask<String, Void, String> {

        /**
         * Runs off the main thread and reads the whole response as UTF-8 text. Any failure returns
         * null, including a network error or an empty image array, where get(-1) throws.
         */
        protected String doInBackground(String... params) {
            try {
                JsonObject track = JsonParser.parseString(IOUtils.toString(new URL(params[0]), "UTF-8"))
                        .getAsJsonObject().getAsJsonObject("track");
                if (track == null || !track.has("album")) {
                    return null;
                }
                JsonArray images = track.getAsJsonObject("album").getAsJsonArray("image");
                return images.get(images.size() - 1).getAsJsonObject().get("#text").getAsString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Runs on the main thread; null and empty URLs are skipped so the current image stays.
         */
        protected void onPostExecute(String imageUrl) {
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Picasso.with(PlayRadioActivity.this).load(imageUrl).into(iv_station);
                Picasso.with(PlayRadioActivity.this).load(imageUrl).into(iv_background);
            }
        }
    }

    private void setLargeAdview() {
        try {

            String android_id = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String deviceId = CommonFunctions.md5(android_id).toUpperCase();
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId(getString(R.string.banner_home_footer));

            // A default request is loaded into the layout's adviewVideo; any exception is printed
            // and the screen carries on without an ad.
            AdRequest adRequest = new AdRequest.Builder().build();
            adviewVideo.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
