package com.cydevan.yingzi.event;

import android.graphics.Bitmap;

/**
 * A message's picture was shown (bitmap) or could not be loaded (null).
 */
public interface PicMessageDisplayCallback {
    void onDisplayComplete(Bitmap bitmap);
}
