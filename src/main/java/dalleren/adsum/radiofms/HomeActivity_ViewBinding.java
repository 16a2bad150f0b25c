/*
 * Connects HomeActivity's bound fields to views found under a source view, by default the window's
 * decor view. It sends clicks on ll_music to musicOpen through a debouncing listener. Each lookup
 * throws if the view is missing or has the wrong type. unbind reverses all of this once.
 */
package dalleren.adsum.radiofms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Keeps the ll_music view so unbind can remove its click listener.
   */
  private View view7f090083;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.rv_station = Utils.findRequiredViewAsType(source, R.id.rv_station, "field 'rv_station'", RecyclerView.class);
    target.tv_station_name = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tv_station_name'", TextView.class);
    // Fetched once as a plain View so the same reference can be cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_music, "field 'll_music' and method 'musicOpen'");
    target.ll_music = Utils.castView(view, R.id.ll_music, "field 'll_music'", LinearLayout.class);
    view7f090083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.musicOpen();
      }
    });
    target.gifImgview = Utils.findRequiredViewAsType(source, R.id.gifImgview, "field 'gifImgview'", GifImageView.class);
    target.adviewbottom = Utils.findRequiredViewAsType(source, R.id.adviewbottom, "field 'adviewbottom'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_station = null;
    target.tv_station_name = null;
    target.ll_music = null;
    target.gifImgview = null;
    target.adviewbottom = null;

    view7f090083.setOnClickListener(null);
    view7f090083 = null;
  }
}
