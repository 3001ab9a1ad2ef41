/*
 * Follows the launch as a device would: both activities are resolved from intents rather than
 * named, the fake clock is advanced by the splash delay, and the album load is awaited as
 * AlbumTest's openAlbum does. Nothing is asserted; the printed lines are the result.
 */
package com.android.collagephoto;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import collage.editor.photomaker.R;

import com.android.collagephoto.base.util.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * The app's start under Robolectric, its host here (the host's part, not a test): starts
 * the Application and the launcher that the manifest names, lets the splash's second pass, follows
 * its intent into MainActivity, waits for the album and prints each row as shown, title and date.
 * Files in the folder named by -Dalbum.source are first copied into the album folder.
 * Run: mvn -q test -Dtest=AppStart -Dalbum.source=folder
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Granted up front so MainActivity makes no permission request during setup.
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    String source = System.getProperty("album.source");
    // With no property, or a path that is not a readable folder, this is null and nothing is
    // copied.
    File[] files = source == null ? null : new File(source).listFiles();
    File album = new File(ImageUtils.getStoragePath());
    album.mkdirs(); // a device's external storage has DCIM already
    if (files != null) {
      for (File file : files) {
        // COPY_ATTRIBUTES keeps each file's modification time, which sets the album order and the
        // printed date; without REPLACE_EXISTING, a name already in the album throws, and a
        // subfolder becomes an empty folder that the album skips.
        Files.copy(file.toPath(), new File(album, file.getName()).toPath(),
                StandardCopyOption.COPY_ATTRIBUTES);
      }
    }

    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity splash = Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
            .setup().get();
    // One second of fake clock, the splash delay that AlbumTest measures; with less, next would be
    // null.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Intent next = shadowOf(splash).getNextStartedActivity();
    MainActivity main = (MainActivity) Robolectric.buildActivity(
            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
            .setup().get();
    main.taskQueue.get();
    shadowOf(Looper.getMainLooper()).idle();

    RecyclerView list = main.findViewById(R.id.album_list);
    RecyclerView.Adapter adapter = list.getAdapter();
    System.out.println(main.getTitle() + ": " + adapter.getItemCount() + " images");
    for (int i = 0; i < adapter.getItemCount(); i++) {
      // Binds a fresh holder for every position instead of reading laid-out children, so rows
      // beyond the visible area are printed too.
      RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
      adapter.bindViewHolder(row, i);
      System.out.println(((TextView) row.itemView.findViewById(R.id.title)).getText() + "  "
              + ((TextView) row.itemView.findViewById(R.id.count)).getText());
    }
  }
}
