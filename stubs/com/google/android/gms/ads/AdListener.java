/*
 * Stand-in for Google Mobile Ads (stubs/, see README): no ad network and no ad content;
 * told when an ad has loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
