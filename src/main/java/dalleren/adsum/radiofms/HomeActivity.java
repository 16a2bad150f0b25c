/*
 * Shows the station list handed over by the splash screen as JSON in the "Data" extra, in a
 * two-column grid that a toolbar search view filters through StationsListAdapter. A "now playing"
 * bar appears while Constants.IS_PLAYING is set and reopens the current station on tap. The
 * PlayPause receiver listens for PlayRadioActivity.RECIEVER_NOTI_PLAYPAUSE and toggles playback
 * through RadiophonyService and Notification_Service. It shares state with the rest of the app
 * only through static Constants flags. A resume counter drives interstitial ads, a banner loads at
 * creation, and onDestroy stops the radio service and cancels notification 2.
 */
package dalleren.adsum.radiofms;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import dalleren.adsum.radiofms.adapter.PlayRadioActivity;
import dalleren.adsum.radiofms.adapter.StationsListAdapter;
import dalleren.adsum.radiofms.base.BaseActivity;
import dalleren.adsum.radiofms.config.CommonFunctions;
import dalleren.adsum.radiofms.config.Constants;
import dalleren.adsum.radiofms.model.Channel;
import dalleren.adsum.radiofms.service.Notification_Service;
import dalleren.adsum.radiofms.service.RadiophonyService;

import org.apache.commons.io.IOUtils;

public class HomeActivity extends BaseActivity {

    /**
     * Created only by setAdapter, so it stays null when the list is missing or empty; musicOpen
     * catches the resulting exception and SearchEvent checks for null.
     */
    StationsListAdapter stationsListAdapter;
    RadiophonyService service;
    @BindView(R.id.rv_station)
    RecyclerView rv_station;
    @BindView(R.id.tv_station_name)
    TextView tv_station_name;

    @BindView(R.id.ll_music)
    LinearLayout ll_music;
    /**
     * The receiver currently registered by this activity, or null when none is; unRegister relies
     * on the null to avoid unregistering twice.
     */
    PlayPause reciever_playpause;


    /**
     * Public and static, so the list parsed from the intent outlives this instance; initcompnets
     * replaces it rather than appending to it.
     */
    public static List<Channel> channelList = new ArrayList<>();
    @BindView(R.id.gifImgview)
    GifImageView gifImgview;
    public static String COPA_MESSAGE = "home";
    @BindView(R.id.adviewbottom)
    AdView adviewbottom;
    /**
     * Counts resumes; loadAds resets it to 0 once it reaches 10.
     */
    public int totalClick = 0;
    /**
     * Static and set in setupInstrutrialAd during onCreate, which must run before any loadAds call
     * because loadAds dereferences it without a null check.
     */
    public static InterstitialAd mInterstitialAd;


    Gson gson = new Gson();

    @Override
    protected int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initcompnets binds views before the adapter is set, and
        // setupInstrutrialAd creates the interstitial before onResume calls loadAds.
        super.onCreate(savedInstanceState);
        initcompnets();
        SetService();

            // The Mobile Ads SDK is initialized before the banner and interstitial requests below.
            MobileAds.initialize(this, getString(R.string.admob_app_id));

            setBottomAdview();
            setupInstrutrialAd();
    }

    /**
     * ButterKnife.bind must come first because setAdapter uses rv_station. Without a "Data" extra,
     * or with an empty list, no adapter is set. Exceptions from binding or parsing are printed and
     * leave the grid without an adapter.
     */
    private void initcompnets() {
        try {
            ButterKnife.bind(this);
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("Data")) {

                // The anonymous TypeToken subclass captures the generic type List<Channel>, so
                // Gson builds Channel objects instead of generic maps.
                Type typeChannel = new TypeToken<List<Channel>>() {
                }.getType();
                channelList = gson.fromJson(extras.getString("Data"), typeChannel);

                if (channelList.size() > 0) {
                    setAdapter();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setAdapter() {
        try {
            // Two columns, scrolling vertically.
            rv_station.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
             stationsListAdapter = new StationsListAdapter(this, channelList);
            rv_station.setAdapter(stationsListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing STOP makes PlayPause toggle playback instead of unregistering itself.
        Constants.STOP = false;
        // A new receiver is registered on every resume, in place of one that HOME_PRESSED kept
        // registered across the pause; onPause unregisters it unless HOME_PRESSED is set.
        RegisterReciever();
        // Example: on the tenth resume, totalClick becomes 10, and the loadAds call below resets
        // it and requests an interstitial.
        totalClick++;
        loadAds();
        // The name shown comes from Constants.RADIO_STATION_NAME, not from this activity's list.
        if (Constants.IS_PLAYING) {
            ll_music.setVisibility(View.VISIBLE);
            tv_station_name.setText(Constants.RADIO_STATION_NAME);
            try {
                // The whole GIF asset is read into memory on every resume; an IOException leaves
                // the bar visible but not animated.
                byte[] bytes = IOUtils.toByteArray(getAssets().open("equalizer.gif"));
                gifImgview.setBytes(bytes);
                gifImgview.startAnimation();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ll_music.setVisibility(View.GONE);
        }
    }

    /**
     * Reopens the station at Constants.CURRENT_POSITION through the adapter; with no adapter the
     * exception is caught and the tap does nothing.
     */
    @OnClick(R.id.ll_music)
    public void musicOpen() {
        try {
            stationsListAdapter.loadMusic(Constants.CURRENT_POSITION);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void SetService() {
        service = RadiophonyService.getInstance();
    }


    /**
     * Unregistering first keeps at most one of this activity's receivers registered. The new
     * receiver is published in Constants.playPause along with is_registered for other code to
     * read.
     */
    public void RegisterReciever() {
        unRegister();
        reciever_playpause = new PlayPause();
        this.registerReceiver(reciever_playpause, new IntentFilter(
                PlayRadioActivity.RECIEVER_NOTI_PLAYPAUSE));

        Constants.playPause = reciever_playpause;
        Constants.is_registered = true;

    }


    /**
     * Nulling the field makes a second call a no-op; unregistering a receiver that is not
     * registered would throw IllegalArgumentException.
     */
    public void unRegister() {
        if (reciever_playpause != null)
            this.unregisterReceiver(reciever_playpause);
        reciever_playpause = null;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.is_registered = false;
        unRegister();
        stopService(new Intent(getApplicationContext(), RadiophonyService.class));
        Intent i = new Intent(getApplicationContext(), Notification_Service.class);
        i.setAction(Constants.ACTION_DISABLE_STICKING);
        startService(i);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When HOME_PRESSED is set, the receiver stays registered while paused, so notification
        // play/pause still works in the background.
        if (!Constants.HOME_PRESSED) {
            unRegister();
        }
    }

    @SuppressLint("WrongConstant")
    public void clearNotification() {
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(2);
    }

    /**
     * Handles three cases: if STOP is set, it unregisters itself; if playing, it pauses
     * RadiophonyService, clears IS_PLAYING and updates the notification with
     * ACTION_ENABLE_STICKING; otherwise it sets IS_PLAYING and starts both services with
     * ACTION_ENABLE_STICKING.
     */
    public class PlayPause extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("----playpause Event-----");
            if (Constants.STOP) {
                unRegister();
            } else if (Constants.IS_PLAYING) {
                RadiophonyService.getInstance().pause();
                Constants.IS_PLAYING = false;

                Intent i = new Intent(HomeActivity.this, Notification_Service.class);
                i.setAction(Constants.ACTION_ENABLE_STICKING);
                startService(i);

            } else {

                Constants.IS_PLAYING = true;
                Intent i = new Intent(HomeActivity.this, RadiophonyService.class);
                i.setAction(Constants.ACTION_ENABLE_STICKING);
                startService(i);

                Intent i2 = new Intent(HomeActivity.this, Notification_Service.class);
                i2.setAction(Constants.ACTION_ENABLE_STICKING);
                startService(i2);

            }

        }
    }

    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;


    /**
     * Example: presses at 0 s and 1.5 s call finishAffinity and close every activity in the task;
     * presses at 0 s and 2.5 s only show the toast again, because the flag was reset at 2 s.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.msg_press_back_twice), Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_search) {
            findStation(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A new SearchView is built and attached as the item's collapsible action view on each
     * selection of the search item. The HTML-colored hint set below replaces the plain "Search
     * FMs" hint.
     */
    private void findStation(MenuItem item) {
        SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchView.setQueryHint("Search FMs");
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item, searchView);

        changeSearchViewTextColor(searchView);

        String hint = "<font color = #FFFFFF>" + getResources().getString(R.string.search_stations) + "</font>";
        searchView.setQueryHint(Html.fromHtml(hint));
        searchView.setOnQueryTextListener(new SearchEvent());
    }

    /**
     * Finds the SearchView's inner text field by R.id.search_src_text and sets its text and hint
     * to white at size 16.
     */
    private void changeSearchViewTextColor(ViewGroup viewGroup) {
        SearchView.SearchAutoComplete autoComplete = viewGroup.findViewById(R.id.search_src_text);
        autoComplete.setHintTextColor(getResources().getColor(R.color.white));
        autoComplete.setTextSize(16);
        autoComplete.setTextColor(Color.WHITE);
    }

    public void setupInstrutrialAd() {
        // Create an ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Create ad request.
        AdRequest.Builder builder = new AdRequest.Builder();
        mInterstitialAd.loadAd(builder.build());


        // loadAds acts only when totalClick equals 10, so most load callbacks do nothing.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.

                loadAds();
            }


        });
    }


    /**
     * Submitting only logs; each text change filters the adapter immediately, and the filter is
     * skipped when no adapter exists.
     */
    class SearchEvent implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String s) {
            System.out.println("search query submit");

            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            System.out.println("tap");
            if (stationsListAdapter != null)
                stationsListAdapter.filter(s);
            return true;
        }
    }


    /**
     * Example: with totalClick at 10, it resets the counter to 0 and requests a new ad. It shows
     * the interstitial only if isLoaded reports one ready at that moment.
     */
    public void loadAds() {

        if (totalClick == 10) {
            totalClick = 0;
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * The default ad request is loaded into the layout-bound adviewbottom; any exception here is
     * printed and leaves the banner empty.
     */
    private void setBottomAdview() {
        try {
            String deviceId = CommonFunctions.md5(android.provider.Settings.Secure.getString(
                    getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)).toUpperCase();


            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getString(R.string.banner_home_footer));

            AdRequest adRequest = new AdRequest.Builder().build();
            adviewbottom.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
