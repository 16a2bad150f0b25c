/*
 * Stand-in for Google Mobile Ads (stubs/, see README): no ad network and no ad content;
 * a banner's size, in dp (-1 for the screen's width, -2 for a height that fits it).
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
