/*
 * Sorts photos in place, newest first, with a bubble sort that swaps neighbours only when the
 * earlier date is smaller, so equal dates keep their order; null or empty lists are left alone.
 */
package com.android.collagephoto.base.album;

import java.util.ArrayList;

public class ImageSorter {
  public static void sortByDateDescending(ArrayList<ImageItem> photos) {
    if (photos != null && photos.size() != 0) {
      for (int i = 0; i < photos.size(); i++) {
        for (int j = 1; j < photos.size() - i; j++) {
          if (photos.get(j - 1).getDate() < photos.get(j).getDate()) {
            ImageItem temp = photos.get(j - 1);
            photos.set(j - 1, photos.get(j));
            photos.set(j, temp);
          }
        }
      }
    }
  }
}
