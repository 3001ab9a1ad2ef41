/*
 * Drives the album end to end under Robolectric with real files in the storage folder. Each test
 * writes empty files with chosen modification times, builds the activity and waits for the
 * background load and the main-thread hand-off. It then checks rows, intents, dialogs and files.
 * Rows always follow the dates given, newest first, so the row indexes below are picked by date.
 */
package com.android.collagephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import collage.editor.photomaker.R;

import com.android.collagephoto.base.SplashActivity;
import com.android.collagephoto.base.album.ImageItem;
import com.android.collagephoto.base.album.ImageSorter;
import com.android.collagephoto.base.util.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** The splash screen and the album, from the launcher through MainActivity, ImageAdapter and ItemClickSupport. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private File album;

  @Before public void makeAlbum() {
    album = new File(ImageUtils.getStoragePath());
    album.mkdirs(); // a device's external storage has DCIM already
  }

  /**
   * Makes an empty file whose modification time is its album date; the assertion fails if the name
   * already exists, so each name is used once per test.
   */
  private File image(String name, long date) throws Exception {
    File file = new File(album, name);
    assertTrue(file.createNewFile());
    file.setLastModified(date);
    return file;
  }

  /**
   * setup() runs onCreate, which queues LoadAlbumTask; get() blocks until its run() is done, and
   * idle() then delivers onFinished, which sets the adapter, so list() has rows only after both.
   */
  private MainActivity openAlbum(Intent intent) throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    main.taskQueue.get();
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  private static RecyclerView list(MainActivity main) {
    return main.findViewById(R.id.album_list);
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /**
   * Opens the row's popup menu and clicks the entry with the given id, found in the ListView of
   * the latest popup window; an id that is not there clicks nothing and only fails later in the
   * caller's assertions.
   */
  private void chooseFromOverflow(View row, int menuItem) {
    row.findViewById(R.id.overflow).performClick();
    ListView menu = findList(shadowOf(app).getLatestPopupWindow().getContentView());
    for (int i = 0; i < menu.getCount(); i++) {
      if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == menuItem) {
        menu.performItemClick(null, i, i);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Depth-first search for the first ListView in the tree, giving null if there is none.
   */
  private static ListView findList(View view) {
    if (view instanceof ListView) return (ListView) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        ListView found = findList(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  @Test public void launcherOpensAlbumAfterOneSecondAndFinishes() throws Exception {
    image("old.png", 1_000_000_000_000L);
    image("new.png", 1_700_000_000_000L);
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
    long start = SystemClock.uptimeMillis();
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    assertFalse(splash.getSupportActionBar().isShowing());

    // Advances the clock to 999 ms after the time read before setup, so nothing may be started
    // yet; the next millisecond, at exactly 1000 ms, must start MainActivity and finish the
    // splash.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 999 - SystemClock.uptimeMillis()));
    assertNull(shadowOf(splash).getNextStartedActivity());
    assertFalse(splash.isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());

    // new.png (1_700_000_000_000) is newer than old.png (1_000_000_000_000), so it is row 0, and
    // the titles show each name without its extension.
    RecyclerView list = list(openAlbum(next));
    assertEquals(2, list.getChildCount());
    assertEquals("new", text(list.getChildAt(0), R.id.title));
    assertEquals("old", text(list.getChildAt(1), R.id.title));
  }

  @Test public void albumShowsTitleDateAndThumbnail() throws Exception {
    long date = 1_700_000_000_000L;
    image("beach.png", date);
    MainActivity main = openAlbum(null);
    View row = list(main).getChildAt(0);
    assertEquals("beach", text(row, R.id.title));
    assertEquals(new SimpleDateFormat("yyyy-MM-dd | HH:mm").format(new Date(date)), text(row, R.id.count));
    ImageView thumbnail = row.findViewById(R.id.thumbnail);
    // Polls up to 100 times with 20 ms between, two seconds in all, draining the main looper each
    // time so the loader's result can reach the view.
    for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
      Thread.sleep(20); // the image loader decodes on its own threads
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertNotNull(thumbnail.getDrawable());
  }

  @Test public void emptyAlbumShowsNoRowsAndAsksForStorage() throws Exception {
    MainActivity main = openAlbum(null);
    assertEquals(0, list(main).getAdapter().getItemCount());
    // No permission is granted in this test, so onCreate asks for storage with request code 222;
    // the album folder exists but is empty.
    assertEquals(222, shadowOf(main).getLastRequestedPermission().requestCode);
  }

  @Test public void sortKeepsTheOrderOfEqualDates() {
    ImageItem first = new ImageItem().setDate(5), second = new ImageItem().setDate(5);
    ImageItem newest = new ImageItem().setDate(9);
    ArrayList<ImageItem> items = new ArrayList<>(Arrays.asList(first, second, newest));
    ImageSorter.sortByDateDescending(items);
    // Traced: [first 5, second 5, newest 9] becomes [newest, first, second], with the two equal
    // dates keeping their order.
    assertEquals(Arrays.asList(newest, first, second), items);
  }

  @Test public void tapOpensThatRowsImage() throws Exception {
    image("a.png", 2_000);
    File older = image("b.jpg", 1_000);
    // Granted before the activity starts, so no permission request is expected.
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    MainActivity main = openAlbum(null);
    assertNull(shadowOf(main).getLastRequestedPermission());
    // Row 1 is b.jpg, dated 1_000 against a.png's 2_000, and its jpg extension must give
    // image/jpeg.
    list(main).getChildAt(1).performClick();
    Intent view = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals(Uri.fromFile(older), view.getData());
    assertEquals("image/jpeg", view.getType());
  }

  @Test public void overflowShareSendsTheImage() throws Exception {
    File file = image("beach.png", 1_000);
    MainActivity main = openAlbum(null);
    chooseFromOverflow(list(main).getChildAt(0), R.id.share_menu);
    Intent chooser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The share entry wraps an ACTION_SEND in a chooser; the inner intent carries the file URI,
    // the png type, the app name and a store link for the app's own package.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/png", send.getType());
    assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    assertEquals(main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("https://play.google.com/store/apps/details?id=collage.editor.photomaker",
            send.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test public void overflowDeleteAsksThenDeletesOnOkOnly() throws Exception {
    File kept = image("kept.png", 2_000);
    File deleted = image("deleted.png", 1_000);
    MainActivity main = openAlbum(null);
    RecyclerView list = list(main);

    // Row 0 is kept.png (2_000); cancelling must close the dialog and leave both files and both
    // rows.
    chooseFromOverflow(list.getChildAt(0), R.id.delete_menu);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(main.getString(R.string.delete_content), shadowOf(dialog).getMessage());
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
    assertTrue(kept.exists());
    assertEquals(2, list.getAdapter().getItemCount());

    // Row 1 is deleted.png; OK deletes the file, passes its path to the media scanner and drops
    // its row, leaving kept.png as row 0.
    chooseFromOverflow(list.getChildAt(1), R.id.delete_menu);
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(deleted.exists());
    assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(deleted.getPath()));
    assertEquals(1, list.getAdapter().getItemCount());
    assertEquals("kept", text(list.getChildAt(0), R.id.title));
  }
}
