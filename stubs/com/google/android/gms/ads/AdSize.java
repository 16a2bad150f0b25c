/*
 * Stand-in for Google Mobile Ads (stubs/, see README): no ad network and no ad content;
 * a banner's size, which only names it, as no banner is shown.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();

    private AdSize() {
    }
}
