package com.android.collagephoto.base.image.display;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The listener that the album hands to the image loader; the loader itself shows each thumbnail.
 */
public class DefaultDisplayOptions extends SimpleImageLoadingListener {
}
