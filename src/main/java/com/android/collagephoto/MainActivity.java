/*
 * Shows the files of the app's storage folder as a list, newest first, and opens a tapped one in
 * another app. onCreate asks for read access when it is missing, then queues LoadAlbumTask either
 * way. The task fills items off the main thread, and its onFinished hands that list to an
 * ImageAdapter on the main thread. OpenImageListener reads the same list by row position, so rows
 * and items keep one order.
 */
package com.android.collagephoto;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;

import collage.editor.photomaker.R;

import com.android.collagephoto.base.BaseActivity;
import com.android.collagephoto.base.album.ImageAdapter;
import com.android.collagephoto.base.album.ImageItem;
import com.android.collagephoto.base.album.ImageSorter;
import com.android.collagephoto.base.album.ItemClickSupport;
import com.android.collagephoto.base.util.ImageUtils;
import com.android.collagephoto.other.tasks.Task;

import java.io.File;
import java.util.ArrayList;

/**
 * The album: the images saved in ImageUtils.getStoragePath(), newest first. A tap opens one.
 */
public class MainActivity extends BaseActivity {
  private RecyclerView albumList;
  private final ArrayList<ImageItem> items = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    albumList = (RecyclerView) findViewById(R.id.album_list);
    ItemClickSupport.attachTo(albumList).setOnItemClickListener(new OpenImageListener());

    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
      requestStoragePermission();
    }
    taskQueue.execute(new LoadAlbumTask());
  }

  class LoadAlbumTask extends Task {
    @Override public void run() {
      File[] files = new File(ImageUtils.getStoragePath()).listFiles();
      // listFiles gives null for a missing or unreadable folder, and items then stays empty.
      if (files == null) return;
      for (File file : files) {
        if (file.isFile()) {
          items.add(new ImageItem().setPath(file.getPath())
                  .setTitle(file.getName())
                  .setDate(file.lastModified()));
        }
      }
      // The sort is stable, so equal dates keep their listing order.
      ImageSorter.sortByDateDescending(items);
    }

    @Override public void onFinished() {
      // This runs after run() has returned, so the list is no longer being written when the
      // adapter gets it.
      albumList.setAdapter(new ImageAdapter(MainActivity.this, items));
    }
  }

  class OpenImageListener implements ItemClickSupport.OnItemClickListener {
    @Override public void onItemClick(RecyclerView recyclerView, int position, View v) {
      File file = new File(items.get(position).getPath());
      // The extension is read from the file URI: b.jpg gives jpg and then image/jpeg, while an
      // unknown extension gives a null type.
      String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(Uri.fromFile(file),
              MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
      startActivity(intent);
    }
  }
}
