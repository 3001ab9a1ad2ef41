/*
 * Checks the app-wide ad model. The manifest's AppDataApplication starts the image loader and the
 * model. Each test drives showInterstitial and reads the result of a() on the model's
 * interstitialAd before and after the main looper runs.
 */
package com.android.collagephoto.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.android.collagephoto.other.AppDataApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** App start (the Application from the manifest) and the interstitial cycle. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdModelTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test public void appStartInitsLoaderRequestsAnAdAndShowsItOnTheTimer() throws Exception {
    assertTrue(app instanceof AppDataApplication);
    assertTrue(ImageLoader.getInstance().isInited());
    InterstitialAdModel model = AppDataApplication.interstitialAdModel;
    assertTrue(model.interstitialAd.a());

    // A real wait is needed because the timer's thread is not driven by the main looper; the idle
    // that follows runs what it posted, and the result is read from the AD_NETWORK log.
    Thread.sleep(1500); // the timer's first run is one second after start
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ShadowLog.getLogsForTag("AD_NETWORK").stream()
            .anyMatch(log -> log.msg.equals("mInterstitialAd.show();")));
  }

  @Test public void showsAReadyAdOnTheMainThreadWhenInFront() {
    InterstitialAdModel model = new InterstitialAdModel(app);
    // a() is true right after the call and false once the main looper has run, so the call's
    // effect is posted to the main thread.
    model.showInterstitial();
    assertTrue(model.interstitialAd.a());
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(model.interstitialAd.a());
  }

  @Test public void requestsAnotherWhenNoneIsReady() {
    InterstitialAdModel model = new InterstitialAdModel(app);
    // After b(), showInterstitial followed by an idle must leave a() true.
    model.interstitialAd.b();
    model.showInterstitial();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(model.interstitialAd.a());
  }

  @Test public void requestsInsteadOfShowingInTheBackground() {
    InterstitialAdModel model = new InterstitialAdModel(app);
    // Only another package is listed as foreground, so ForegroundUtil reports this app as in the
    // background, and a() must stay true after the call.
    ActivityManager.RunningAppProcessInfo other =
            new ActivityManager.RunningAppProcessInfo("other", 1, new String[] {"other.app"});
    other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
            .setProcesses(Collections.singletonList(other));
    assertTrue(ForegroundUtil.isAppInBackground(app));
    model.showInterstitial();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(model.interstitialAd.a());
  }
}
