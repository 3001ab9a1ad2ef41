/*
 * Installs MultiDex, configures the shared image loader, creates the single interstitial model
 * held in a static field, and starts a timer that asks it to show an ad. The timer first fires
 * after one second and then every 50 seconds. It checks foreground state before each request.
 * Other classes can reach the ad model through the static field once onCreate has run.
 */
package com.android.collagephoto.other;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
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
        // Images are cached in memory and on disk under MD5-named files, decoded as RGB_565 (two
        // bytes per pixel), scaled exactly to the target and faded in over 300 ms. Only one size
        // per image stays in memory, and the newest request loads first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new FadeInBitmapDisplayer(300))
                        .build())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // This must run before ImageLoader.getInstance() is used to display images anywhere else.
        ImageLoader.getInstance().init(config);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate or anything else loads classes that
        // may sit outside the primary dex.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initImageLoader(getApplicationContext());
        // The model is created before the timer is scheduled, so adTask never reads a null field.
        interstitialAdModel = new InterstitialAdModel(getApplicationContext());

        // The null check keeps the task from being scheduled twice on the same Timer field.
        if (adTimer == null) {
            adTimer = new Timer();
            adTimer.schedule(adTask, 1000, 50000);
        }

    }

    private TimerTask adTask = new TimerTask() {
        @Override
        public void run() {

            // This runs on the Timer's own thread. showInterstitial re-posts to the main looper
            // and checks the foreground state again there.
            if (!ForegroundUtil.isAppInBackground(getApplicationContext())){
                interstitialAdModel.showInterstitial();
                Log.d(tag,"interstitialAdMobModel.showInterstitialAd();");
            }
        }
    };

}
