/*
 * Connects PlayRadioActivity's view fields to the views in its layout, routes taps on five views
 * to its handlers, and undoes both in unbind. Each required lookup throws when its id is missing
 * or has another view type. The view7f090078 to view7f090075 fields hold the tapped views so
 * unbind can detach their listeners.
 */
package dalleren.adsum.radiofms.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import dalleren.adsum.radiofms.R;

public class PlayRadioActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private PlayRadioActivity target;

    private View view7f090078;
    private View view7f090076;
    private View view7f090073;
    private View view7f090077;
    private View view7f090075;

    @UiThread
    public PlayRadioActivity_ViewBinding(PlayRadioActivity target) {
        // Searches the activity's whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayRadioActivity_ViewBinding(final PlayRadioActivity target, View source) {
        this.target = target;

        View view;
        target.tv_station_name = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tv_station_name'", TextView.class);
        target.tv_artist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tv_artist'", TextView.class);
        target.tv_album = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tv_album'", TextView.class);
        target.iv_station = Utils.findRequiredViewAsType(source, R.id.iv_station, "field 'iv_station'", ImageView.class);
        target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
        // iv_play, iv_forward, iv_backward and iv_home are both fields and tap targets, so each is
        // found once, cast, stored and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'playMusic'");
        target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
        view7f090078 = view;
        // The debouncing listener drops a second tap that comes before the first is handled, so a
        // quick double tap on iv_forward skips only one channel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playMusic();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_forward, "field 'iv_forward' and method 'nextMusic'");
        target.iv_forward = Utils.castView(view, R.id.iv_forward, "field 'iv_forward'", ImageView.class);
        view7f090076 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextMusic();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_backward, "field 'iv_backward' and method 'prevMusic'");
        target.iv_backward = Utils.castView(view, R.id.iv_backward, "field 'iv_backward'", ImageView.class);
        view7f090073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.prevMusic();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_home, "field 'iv_home' and method 'gotoback'");
        target.iv_home = Utils.castView(view, R.id.iv_home, "field 'iv_home'", ImageView.class);
        view7f090077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoback();
            }
        });
        target.adviewVideo = Utils.findRequiredViewAsType(source, R.id.adviewVideo, "field 'adviewVideo'", AdView.class);
        // iv_find only triggers share and has no matching field in the activity.
        view = Utils.findRequiredView(source, R.id.iv_find, "method 'share'");
        view7f090075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayRadioActivity target = this.target;
        // A second call throws IllegalStateException instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and listeners removes the references between the views and the
        // activity.
        target.tv_station_name = null;
        target.tv_artist = null;
        target.tv_album = null;
        target.iv_station = null;
        target.iv_background = null;
        target.iv_play = null;
        target.iv_forward = null;
        target.iv_backward = null;
        target.tv_title = null;
        target.iv_home = null;
        target.adviewVideo = null;

        view7f090078.setOnClickListener(null);
        view7f090078 = null;
        view7f090076.setOnClickListener(null);
        view7f090076 = null;
        view7f090073.setOnClickListener(null);
        view7f090073 = null;
        view7f090077.setOnClickListener(null);
        view7f090077 = null;
        view7f090075.setOnClickListener(null);
        view7f090075 = null;
    }
}
