/*
 * Keeps one full-screen ad object, starting a load at construction and again whenever asked.
 * showInterstitial posts to the main looper, then uses the ad's a() check and ForegroundUtil to
 * choose between starting a new load and calling b(). The listener attached on each load only
 * writes to the log.
 */
package com.android.collagephoto.base.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import collage.editor.photomaker.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdModel {

    Context context;
    InterstitialAd interstitialAd;
    private Handler handler;
    String tag="AD_NETWORK";

    public InterstitialAdModel(Context context){
        this.context=context;
        // Bound to the main looper so showInterstitial can be called from any thread, such as the
        // application's Timer thread.
        handler = new Handler(context.getMainLooper());
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));
        // A load starts right away, so an ad can already be ready by the first show request.
        requestInterstitial();
    }

    private void post(Runnable task) {
        handler.post(task);
    }
    private boolean isLoading = false;
    public void requestInterstitial() {

        AdRequest.Builder request = new AdRequest.Builder();
        // The load is issued before the listener is attached. Each call replaces the listener with
        // a fresh instance.
        interstitialAd.loadAd(request.a());
        // Every override calls the superclass and then only logs under the AD_NETWORK tag.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
                super.a();
                Log.d(tag,"AdListener  onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d(tag,"AdListener onAdFailedToLoad");
            }

            @Override
            public void b() {
                super.b();
                Log.d(tag,"AdListener onAdLeftApplication");
            }

            @Override
            public void c() {
                super.c();
                Log.d(tag,"AdListener onAdOpened");
            }

            @Override
            public void d() {
                super.d();
                Log.d(tag,"AdListener onAdLoaded");
            }
        });
    }

    // Shows the ad only when one is ready and the app is in front; otherwise requests a new one.
    public void showInterstitial(){
        post(new Runnable() {
            @Override
            public void run() {
                // Running inside the posted Runnable means the check and the following call on
                // interstitialAd happen on the main thread, whichever thread called
                // showInterstitial.
                if (!interstitialAd.a() || ForegroundUtil.isAppInBackground(context)) {
                    requestInterstitial();
                    Log.d(tag,"requestNewInterstitial();");
                }
                else {
                    Log.d(tag,"mInterstitialAd.show();");
                    interstitialAd.b();
                }
            }
        });
    }

}
