package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner view (an ad service, not rebuilt): c() destroys it and
 * holds nothing real to free.
 */
public class AdView {

    public void c() {
    }
}
