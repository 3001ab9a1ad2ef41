/*
 * Holds shared settings as mutable static fields: ad unit ids, the app folder name, asset and save
 * directory paths, and an intent extra key.
 */
package com.android.collagephoto.base;

public class AppConstants {

  public static String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
  public static String SECOND_AD_UNIT_ID = "YOUR_SECOND_AD_UNIT_ID";
  public static String APP_FOLDER = "PHOTO_COLLAGE";

  public static String EMOTICON_DIR = "ecoticon/";
  public static String SAVE_DIR = "/DCIM/PHOTO_COLLAGE/";
  public static String PATTERN_DIR = "pattern/";
  public static String KEY_URI_MAIN = "uri_main";

  public static int DEFAULT_VALUE = 17;

}
