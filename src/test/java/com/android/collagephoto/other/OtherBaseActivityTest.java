/*
 * Exercises the BaseActivity of this package, a class separate from base.BaseActivity, by building
 * it directly as an activity. It also tests AppConstants' screen size and random helpers.
 */
package com.android.collagephoto.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;

import collage.editor.photomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** The other activity base, built as it is, and the screen helpers of other.AppConstants. */
@RunWith(RobolectricTestRunner.class)
public class OtherBaseActivityTest {
  private final BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);

  private String latestDialogMessage() {
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    return dialog == null ? null : shadowOf(dialog).getMessage().toString();
  }

  /**
   * Same pairing as the other base: code 1 is ignored, a grant shows nothing, empty results count
   * as a denial, and 111 explains camera while 222 explains storage.
   */
  @Test public void deniedPermissionsShowTheirExplanation() {
    activity.onRequestPermissionsResult(1, new String[0], new int[0]);
    assertNull(latestDialogMessage());
    activity.onRequestPermissionsResult(111, new String[] {"p"}, new int[] {PackageManager.PERMISSION_GRANTED});
    assertNull(latestDialogMessage());
    activity.onRequestPermissionsResult(111, new String[0], new int[0]);
    assertEquals(activity.getString(R.string.request_permission_camera), latestDialogMessage());
    activity.onRequestPermissionsResult(222, new String[] {"p"}, new int[] {PackageManager.PERMISSION_DENIED});
    assertEquals(activity.getString(R.string.request_permission_storage), latestDialogMessage());
  }

  /**
   * The longer side becomes 200 and the other side keeps the ratio: 800 x 400 gives 200 x 100, 400
   * x 800 gives 100 x 200, and 300 x 300 gives 200 x 200.
   */
  @Test public void scaleBitmapFitsTheLongerSide() {
    Bitmap wide = activity.scaleBitmap(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888), 200);
    assertEquals(200, wide.getWidth());
    assertEquals(100, wide.getHeight());
    Bitmap tall = activity.scaleBitmap(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888), 200);
    assertEquals(100, tall.getWidth());
    assertEquals(200, tall.getHeight());
    Bitmap square = activity.scaleBitmap(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888), 200);
    assertEquals(200, square.getWidth());
    assertEquals(200, square.getHeight());
  }

  @Test public void toastIsCentredAndScanIsAsked() {
    activity.showToast("hello");
    assertEquals("hello", ShadowToast.getTextOfLatestToast());
    // Unlike a default toast, this one is centred.
    assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    activity.scanFile("/x/y.png");
    assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/x/y.png"));
  }

  @Test public void screenSizeAndRandomRange() {
    AppConstants.initScreenSize(activity);
    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
    // initScreenSize stores the display's pixel width and height in static fields.
    assertEquals(metrics.widthPixels, AppConstants.screenWidth);
    assertEquals(metrics.heightPixels, AppConstants.screenHeight);

    Set<Integer> seen = new HashSet<>();
    // Equality with 1..6 shows that both ends are included and that nothing outside appears; the
    // odds of missing one of six values in 1000 draws are about 6 x (5/6)^1000, far below any
    // flake.
    for (int i = 0; i < 1000; i++) seen.add(AppConstants.randomInRange(1, 6));
    assertEquals(Set.of(1, 2, 3, 4, 5, 6), seen);
  }
}
