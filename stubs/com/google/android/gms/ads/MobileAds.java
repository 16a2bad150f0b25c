/*
 * Stand-in for Google Mobile Ads (stubs/, see README): no ad network and no ad content;
 * there is nothing to start.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "initialized for " + applicationCode);
    }
}
