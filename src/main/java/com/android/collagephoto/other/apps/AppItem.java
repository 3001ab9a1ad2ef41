package com.android.collagephoto.other.apps;

/**
 * An entry of the splash screen's pending list.
 */
public class AppItem {
}
