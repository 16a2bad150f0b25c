/*
 * Posts and removes the foreground notification that controls radio playback. onCreate copies the
 * station name and image URL from RadiophonyService's playing station. In onStartCommand, the
 * enable action builds a custom RemoteViews notification and starts foreground with it, while the
 * disable action drops it and stops the service. What the notification shows is read from shared
 * static fields in Constants rather than from this class's own fields, and building it sets
 * Constants.NOTIFICATION_CREATED. Its play icon sends the
 * PlayRadioActivity.RECIEVER_NOTI_PLAYPAUSE broadcast, and tapping the rest opens
 * PlayRadioActivity with extra from=play.
 */
package dalleren.adsum.radiofms.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;

import dalleren.adsum.radiofms.R;
import dalleren.adsum.radiofms.adapter.PlayRadioActivity;
import dalleren.adsum.radiofms.config.Constants;
import dalleren.adsum.radiofms.model.Channel;

public class Notification_Service extends Service {

    int bigIconId = 0;
    NotificationManager notificationmanager;
    NotificationCompat.Builder builder;
    Notification foregroundNote;

    public static Notification_Service service;

    /**
     * Creates an instance with new the first time it is called and returns that same object on
     * later calls.
     */
    public static Notification_Service getInstance () {
        if (service == null) {
            service = new Notification_Service();
        }
        return service;
    }

    /**
     * Shared across instances; onCreate replaces it with RadiophonyService's station, which stays
     * null until RadiophonyService.initialize has run.
     */
    public static Channel data = new Channel();
    RemoteViews remoteViews;
    String img_url = "";
    String radio_name = "";
    String title = "";
    @Override
    public void onCreate() {
        super.onCreate();
        // The null check below keeps radio_name and img_url as empty strings when no station has
        // been set.
        data = RadiophonyService.getInstance().getPlayingRadioStation();
        if (data != null)
        {
            radio_name = data.getName();
            img_url = data.getImage();
        }

    }


    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent; action is then null, neither branch runs,
        // and the service simply stays alive.
        String action = intent == null ? null : intent.getAction();
        Log.d("APP", "service action:" + action);
        if (Constants.ACTION_ENABLE_STICKING.equals(action) && action != null) {
            CustomNotification();

        } else if (Constants.ACTION_DISABLE_STICKING.equals(action) && action != null) {
            // stopForeground(true) also removes the notification before the service stops itself.
            stopForeground(true);
            stopSelf();
        }

        return START_STICKY;
    }

    @SuppressLint("WrongConstant")
    public void CustomNotification() {
        remoteViews = new RemoteViews(this.getPackageName(), R.layout.player_noti_layout);
        Intent notificationIntent = new Intent(PlayRadioActivity.RECIEVER_NOTI_PLAYPAUSE);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means every rebuild updates the same
        // PendingIntent instead of adding another one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent notificationIntentPlay = new Intent(Notification_Service.this, PlayRadioActivity.class);
        notificationIntentPlay.putExtra("from", "play");
        PendingIntent contentIntent = PendingIntent.getActivity(Notification_Service.this, 0,
                notificationIntentPlay, PendingIntent.FLAG_UPDATE_CURRENT);



        if (Constants.IS_PLAYING) {
            remoteViews.setImageViewResource(R.id.iv_play, R.drawable.ic_pause);
        } else {
            remoteViews.setImageViewResource(R.id.iv_play, R.drawable.ic_play);
        }

        Constants.NOTIFICATION_CREATED = true;
        remoteViews.setTextViewText(R.id.tv_title, Constants.RADIO_STATION_NAME);
        remoteViews.setTextViewText(R.id.tv_radiostationname, Constants.ARTIST_NAME);

        notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From Android O every notification needs a channel; creating "c_id" again on each rebuild
        // leaves the existing channel in place, and the builder below posts to that id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "c_id", "name", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            channel.setLightColor(Color.RED);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            notificationmanager.createNotificationChannel(channel);
        }

        builder = new NotificationCompat.Builder(this, "c_id");

        foregroundNote = builder
                .setSmallIcon(R.drawable.ic_radio)
                .setTicker(getResources().getString(R.string.app_name))
                .setAutoCancel(true)
                .setOngoing(true)
                .setContent(remoteViews)
                .setPriority(Notification.PRIORITY_HIGH)
                .build();

        remoteViews.setOnClickPendingIntent(R.id.notification_layout, contentIntent);
        remoteViews.setOnClickPendingIntent(R.id.iv_play, pendingIntent);


        // Id 2 is the same id that Picasso reposts with below and that RadiophonyService.onDestroy
        // cancels.
        startForeground(2, foregroundNote);

        // Load the station image into the posted notification's remote views
        bigIconId = R.id.iv_station_img;
        // Picasso loads the image asynchronously, then sets it on iv_station_img and re-notifies
        // id 2 with foregroundNote.
        if (Constants.IMAGE_URL.equalsIgnoreCase("nothing")) {
            Picasso.with(this).load(Constants.IMAGE_URL).into(remoteViews, bigIconId, 2, foregroundNote);
        } else {
            Picasso.with(this).load(Constants.IMAGE_URL).into(remoteViews, bigIconId, 2, foregroundNote);
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
