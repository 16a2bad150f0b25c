/*
 * Stand-in for Google Mobile Ads (stubs/, see README): no ad network and no ad content;
 * a banner's place in a layout, which loads nothing and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is shown, so the size isn't kept. */
    public void setAdSize(AdSize adSize) {
    }

    /** No ad network is asked, so the unit isn't kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "banner requested; nothing to show");
    }
}
