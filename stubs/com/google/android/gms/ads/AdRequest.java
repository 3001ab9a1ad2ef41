package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request (an ad service, not rebuilt): it carries nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
