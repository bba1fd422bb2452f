/*
 * getReccent starts a new thread that first collects every thumbnail path by image id. It then
 * walks the external-storage images newest first, keeping those with a positive size whose file
 * still exists, and pairs each with its thumbnail. The finished list is posted through a
 * main-looper handler to the listener, together with the album name the caller gave, which the
 * query itself does not use.
 */
package com.cydevan.yingzi.ui.photoselector.domain;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos from MediaStore, off the main thread, and hands them to the listener
 * on the main thread.
 */
public class PhotoSelectorDomain {
    private final ContentResolver resolver;
    /**
     * Bound to the main looper, so the listener runs on the UI thread even though loading happens
     * on a worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PhotoSelectorDomain(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * All the gallery's images, newest first, with their thumbnails where MediaStore has them.
     */
    public void getReccent(final String album, final PhotoSelectorActivity.OnLocalReccentListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoModel> photos = loadRecent();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPhotoLoaded(album, photos);
                    }
                });
            }
        }).start();
    }

    private List<PhotoModel> loadRecent() {
        ArrayList<PhotoModel> photos = new ArrayList<>();
        Map<Long, String> thumbnails = loadThumbnails();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE},
                MediaStore.Images.Media.SIZE + " > ?", new String[]{"0"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The query may return null; then an empty list goes to the listener instead of an error.
        if (cursor == null) {
            return photos;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows whose path is null or whose file is gone are skipped; an image with no
                // thumbnail row gets a null thumbnail path.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                photos.add(new PhotoModel(path, thumbnails.get(cursor.getLong(0))));
            }
        } finally {
            cursor.close();
        }
        return photos;
    }

    private Map<Long, String> loadThumbnails() {
        Map<Long, String> thumbnails = new HashMap<>();
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                null, null, null);
        if (cursor == null) {
            return thumbnails;
        }
        try {
            while (cursor.moveToNext()) {
                thumbnails.put(cursor.getLong(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return thumbnails;
    }
}
