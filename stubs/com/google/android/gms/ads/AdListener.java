package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener (an ad service, not rebuilt): a() closed, b() left the
 * app, c() opened, d() loaded.
 */
public class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
