/*
 * Splash screen that hides the action bar, shows its layout and opens MainActivity about one
 * second later. onCreate runs the BaseActivity setup, gets the analytics instance and the
 * application object, then calls startDelayedLaunch. That method posts DelayedLaunchTask to the UI
 * thread, and the task schedules LaunchMainTask on a new main-thread Handler.
 */
package com.android.collagephoto.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import collage.editor.photomaker.R;

import com.android.collagephoto.MainActivity;
import com.android.collagephoto.other.AppDataApplication;
import com.android.collagephoto.other.PrefsHelper;
import com.android.collagephoto.other.apps.AppItem;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
  private static final String TAG = SplashActivity.class.getSimpleName();
  private PrefsHelper prefsHelper;
  private AppDataApplication appData;
  private FirebaseAnalytics analytics;

  private List<AppItem> pendingItems = new ArrayList<>();
  private String showDialogKey = "data_ShowDialogApp";

  private void startDelayedLaunch() {
    runOnUiThread(new DelayedLaunchTask());
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    analytics = FirebaseAnalytics.getInstance(this);

    // The cast needs the manifest to declare AppDataApplication as the application class;
    // otherwise it throws ClassCastException.
    appData = (AppDataApplication) getApplicationContext();
    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }

    prefsHelper = new PrefsHelper(this);

    startDelayedLaunch();
  }

  class DelayedLaunchTask implements Runnable {
    @Override public void run() {
      // Open the main screen after a short delay
      new Handler().postDelayed(new LaunchMainTask(), 1000);
    }

    class LaunchMainTask implements Runnable {
      @Override public void run() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // finish removes the splash screen, so pressing back from the main screen does not return
        // here.
        finish();
      }
    }
  }
}
