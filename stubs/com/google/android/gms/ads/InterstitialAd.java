package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads interstitial (an ad service, not rebuilt, no network): loadAd
 * makes an ad ready at once, a() tells whether one is ready, b() shows it, using it up, and tells
 * the listener that it opened and closed.
 */
public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the request and never checks the ad unit ID, whereas the real loadAd throws when
     * none was set.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) listener.d();
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) {
            listener.c();
            listener.a();
        }
    }
}
