/*
 * Calls the shared activity helpers directly on a SplashActivity and checks their effects through
 * Robolectric shadows: recorded permission requests, the latest alert dialog and toast, started
 * intents, media scanner paths and files under the emulated external storage. The request codes
 * seen here pair 222 with storage and 111 with camera.
 */
package com.android.collagephoto.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import collage.editor.photomaker.R;

import com.android.collagephoto.base.util.ImageUtils;
import com.android.collagephoto.other.tasks.TaskCallback;
import com.android.collagephoto.other.tasks.TaskListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Permission handling, helpers and messages of the base BaseActivity, on a live SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
  /**
   * A new activity is created and resumed for each test; idle() runs only tasks already due, so
   * the splash's one-second start of MainActivity never fires, and the started intents are only
   * those each test causes.
   */
  private final SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);

  /**
   * Idles first so that a dialog shown from a posted message is counted; null means no alert
   * dialog was shown.
   */
  private String latestDialogMessage() {
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    return dialog == null ? null : shadowOf(dialog).getMessage().toString();
  }

  private void assertAskedForStorage() {
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(222, request.requestCode);
    assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
  }

  @Test public void storagePermissionIsAskedAtOnce() {
    activity.requestStoragePermission();
    assertAskedForStorage();
    assertNull(ShadowDialog.getLatestDialog());
  }

  /**
   * With the rationale flag set, the explanation comes first, and the request is made only after
   * its OK button.
   */
  @Test public void storagePermissionIsExplainedFirstAfterADenial() {
    shadowOf(activity.getPackageManager())
            .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
    activity.requestStoragePermission();
    assertEquals(activity.getString(R.string.request_permission_storage), latestDialogMessage());
    assertNull(shadowOf(activity).getLastRequestedPermission());
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertAskedForStorage();
  }

  @Test public void deniedPermissionsShowTheirExplanation() {
    // Traced: code 1 is ignored; 222 with a grant shows nothing; 222 with empty results counts as
    // a denial and explains storage; 111 with a denial explains camera.
    activity.onRequestPermissionsResult(1, new String[0], new int[0]);
    assertNull(latestDialogMessage());
    activity.onRequestPermissionsResult(222, new String[] {"p"}, new int[] {PackageManager.PERMISSION_GRANTED});
    assertNull(latestDialogMessage());
    activity.onRequestPermissionsResult(222, new String[0], new int[0]);
    assertEquals(activity.getString(R.string.request_permission_storage), latestDialogMessage());
    activity.onRequestPermissionsResult(111, new String[] {"p"}, new int[] {PackageManager.PERMISSION_DENIED});
    assertEquals(activity.getString(R.string.request_permission_camera), latestDialogMessage());
  }

  @Test public void shareAndLinkHelpers() {
    activity.shareText("Subject", "pkg.name");
    Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("text/plain", send.getType());
    assertEquals("Subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("https://play.google.com/store/apps/details?id=pkg.name", send.getStringExtra(Intent.EXTRA_TEXT));

    activity.openMarketPage("pkg.name");
    assertEquals(Uri.parse("market://details?id=pkg.name"), shadowOf(activity).getNextStartedActivity().getData());
    activity.openDeveloperPage();
    assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"),
            shadowOf(activity).getNextStartedActivity().getData());
    activity.openWebPage("example.com/a");
    assertEquals(Uri.parse("http://example.com/a"), shadowOf(activity).getNextStartedActivity().getData());

    // From here, unresolved intents throw in Robolectric; openMarketPage must neither let that
    // escape nor record a start.
    shadowOf(activity.getApplication()).checkActivities(true);
    activity.openMarketPage("pkg.name");
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test public void fileAndMediaHelpers() throws Exception {
    File root = Environment.getExternalStorageDirectory();
    // The path is taken relative to external storage, and missing parent folders are created.
    activity.createFolder("/DCIM/a/b");
    assertTrue(new File(root, "DCIM/a/b").isDirectory());
    // getStoragePath ends with a slash and creates the folder as it is called, as the check after
    // it shows.
    assertEquals(root + "/DCIM/PHOTO_COLLAGE/", ImageUtils.getStoragePath());
    assertTrue(new File(root, "DCIM/PHOTO_COLLAGE").isDirectory());

    assertTrue(new File(root, "DCIM/a/b/c.png").createNewFile());
    // null and an empty path must be ignored without an exception, while a folder is removed with
    // its contents.
    ImageUtils.deletePath(null);
    ImageUtils.deletePath("");
    ImageUtils.deletePath(root + "/DCIM/a");
    assertFalse(new File(root, "DCIM/a").exists());

    File locked = new File(root, "locked.png") {
      @Override public boolean canWrite() {
        return false;
      }
    };
    assertTrue(locked.createNewFile());
    // A file that reports canWrite false is left in place.
    ImageUtils.deleteRecursively(locked);
    assertTrue(locked.exists());

    // The path need not exist; only the request to the scanner is recorded.
    activity.scanMediaFile("/x/y.png");
    assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/x/y.png"));
  }

  @Test public void imageScaling() {
    // 4000 x 3000 with a limit of 1000 scales both sides by 0.25, giving 1000 x 750; 50 x 40 is
    // within the limit and keeps its size.
    Bitmap fitted = ImageUtils.resizeToFit(Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888), 1000);
    assertEquals(1000, fitted.getWidth());
    assertEquals(750, fitted.getHeight());
    Bitmap small = ImageUtils.resizeToFit(Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888), 1000);
    assertEquals(50, small.getWidth());
    assertEquals(40, small.getHeight());

    // The first size becomes the height and the second the width, so 10 x 10 turns into 60 wide
    // and 30 high without keeping the ratio.
    Bitmap stretched = ImageUtils.scaleBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), 30, 60);
    assertEquals(60, stretched.getWidth());
    assertEquals(30, stretched.getHeight());
    assertNull(ImageUtils.scaleBitmap(null, 30, 60));
  }

  @Config(qualifiers = "hdpi")
  @Test public void unitsAndToast() {
    // At hdpi, 10.1 dp times 1.5 is 15.15 px; a result of 16 shows it is not rounded to nearest.
    assertEquals(16, activity.dpToPx(10.1f));
    assertEquals(82, activity.toolbarHeight);
    activity.showToast("hello");
    assertEquals("hello", ShadowToast.getTextOfLatestToast());
  }

  @Test public void callbacksArePostedToTheMainLooper() {
    assertEquals(Looper.getMainLooper(), activity.handler.getLooper());
    TaskListener listener = new TaskListener() {
    };
    // Posting queues a what-0 message carrying the listener, and idling the main looper consumes
    // it.
    activity.postCallback(listener);
    assertTrue(activity.handler.hasMessages(0, listener));
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(activity.handler.hasMessages(0));

    activity.postNoOpCallback();
    assertTrue(activity.handler.hasMessages(0));
    shadowOf(Looper.getMainLooper()).idle();
    // attachActionSource also leaves a what-0 message pending.
    activity.attachActionSource(new TaskCallback() {
    });
    assertTrue(activity.handler.hasMessages(0));
  }
}
