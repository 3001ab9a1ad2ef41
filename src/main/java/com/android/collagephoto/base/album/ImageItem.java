/*
 * Plain record for one saved image, holding path, type, date and title, with -1 and empty strings
 * as unset defaults. The setters return this so calls chain, as in new
 * ImageItem().setPath(p).setDate(d).
 */
package com.android.collagephoto.base.album;

public class ImageItem {
  private String path;
  private int type;
  private long date;
  private String title;

  public ImageItem() {
    date = -1;
    title = "";
    path = "";
    type = -1;
  }

  public long getDate() {
    return date;
  }

  public ImageItem setType(int type) {
    this.type = type;
    return this;
  }

  public ImageItem setDate(long date) {
    this.date = date;
    return this;
  }

  public ImageItem setPath(String path) {
    this.path = path;
    return this;
  }

  public ImageItem setTitle(String title) {
    this.title = title;
    return this;
  }

  public String getPath() {
    return path;
  }

  public String getTitle() {
    return title;
  }
}
