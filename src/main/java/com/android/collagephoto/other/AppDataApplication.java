package com.android.collagephoto.other;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.a.a.a.a.b.c;
import com.a.a.b.a.d;
import com.a.a.b.a.g;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.android.collagephoto.base.util.ForegroundUtil;
import com.android.collagephoto.base.util.InterstitialAdModel;

import java.util.Timer;
import java.util.TimerTask;

public class AppDataApplication extends Application {


    private Timer adTimer;
    private boolean isInitialized = false;

    public static InterstitialAdModel interstitialAdModel;
    String tag="AD_NETWORK";

    // Sets up the shared image loader used by the app.
    public static void initImageLoader(Context context) {
        e_2 config = new e_2.a(context)
                .a(3)
                .a()
                .a(new c())
                .a(new com.a.a.b.c_2.a()
                        .a(true)
                        .b(true)
                        .a(d.EXACTLY)
                        .a(Bitmap.Config.RGB_565)
                        .a(new com.a.a.b.c.b(300))
                        .c())
                .a(g.LIFO)
                .b();

        d_2.a().a(config);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initImageLoader(getApplicationContext());
        // Static so other parts of the app share this model; created before the timer starts, so
        // the task never finds it null.
        interstitialAdModel = new InterstitialAdModel(getApplicationContext());

        // Keeps a single timer per application instance.
        if (adTimer == null) {
            adTimer = new Timer();
            // First run after 1 second, then every 50 seconds on the Timer's own thread.
            adTimer.schedule(adTask, 1000, 50000);
        }

    }

    private TimerTask adTask = new TimerTask() {
        @Override
        public void run() {

            // Checked here as well, so nothing is posted to the main thread while the app is in
            // the background.
            if (!ForegroundUtil.isAppInBackground(getApplicationContext())){
                interstitialAdModel.showInterstitial();
                Log.d(tag,"interstitialAdMobModel.showInterstitialAd();");
            }
        }
    };

}
