/*
 * A Glide transformation that ignores outWidth and outHeight and rescales each bitmap to the
 * screen width, keeping its proportions. The width is read once, when the object is built. equals,
 * hashCode and updateDiskCacheKey all depend only on ID and that width, so two transforms for the
 * same width share cache entries.
 */
package com.cydevan.yingzi.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Scales a picture to the screen's width, keeping its aspect ratio.
 */
public class ZoomTransform extends BitmapTransformation {
    private static final String ID = "com.cydevan.yingzi.ui.utils.ZoomTransform";

    private final int screenWidth;

    public ZoomTransform(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A zero width would divide by zero below. A bitmap already at screen width is returned as
        // it is.
        if (toTransform.getWidth() == 0 || toTransform.getWidth() == screenWidth) {
            return toTransform;
        }
        // For example, 720x1280 on a 1080-wide screen gives 1280*1080/720 = 1920. The floor of 1
        // keeps a very wide, short picture at a valid height.
        int height = Math.max(1, Math.round((float) toTransform.getHeight() * screenWidth / toTransform.getWidth()));
        return Bitmap.createScaledBitmap(toTransform, screenWidth, height, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ZoomTransform && ((ZoomTransform) o).screenWidth == screenWidth;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + screenWidth;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + screenWidth).getBytes(Charset.forName("UTF-8")));
    }
}
