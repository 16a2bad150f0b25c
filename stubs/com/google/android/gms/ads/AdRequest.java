/*
 * Stand-in for Google Mobile Ads (stubs/, see README): no ad network and no ad content;
 * a request holds nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
