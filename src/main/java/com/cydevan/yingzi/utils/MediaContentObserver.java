/*
 * On each change notice it queries the watched uri for file path and date added, newest first, and
 * looks only at the top row. That image counts if its path contains a screenshot keyword, in any
 * case, and it was added no more than ten seconds ago. Any exception from the query is printed and
 * swallowed, so a failed check sends nothing.
 */
package com.cydevan.yingzi.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Watches an image store for screenshots: when the newest image is a screenshot taken just now,
 * message 47 goes to the handler (the chat then burns a burn-after-read message being viewed).
 */
public class MediaContentObserver extends ContentObserver {
    public static final int MSG_SCREENSHOT = 47;
    /** An image counts as just taken within this many seconds. */
    private static final long MAX_AGE_SECONDS = 10;
    /**
     * The keywords are lower-case because the path is lower-cased before matching.
     */
    private static final String[] SCREENSHOT_KEYWORDS = {"screenshot", "screen_shot", "screen-shot",
            "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏", "截图"};

    private final Uri contentUri;
    private final Handler handler;
    private final Context context;

    public MediaContentObserver(Uri contentUri, Handler handler, Context context) {
        // Passing the handler to ContentObserver makes onChange run on the handler's thread, the
        // same one that receives the message.
        super(handler);
        this.contentUri = contentUri;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            // A null or empty cursor means there is nothing to check.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            // Column indexes follow the projection order: 0 is the file path and 1 is the time the
            // image was added, in seconds.
            String path = cursor.getString(0);
            long dateAdded = cursor.getLong(1);
            // The age check stops an older screenshot from firing on an unrelated change. For
            // example, an image added at t=1000 counts at t=1008 but not at t=1011.
            if (isScreenshot(path) && System.currentTimeMillis() / 1000 - dateAdded <= MAX_AGE_SECONDS) {
                handler.sendEmptyMessage(MSG_SCREENSHOT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static boolean isScreenshot(String path) {
        if (path == null) {
            return false;
        }
        // Locale.ROOT makes lower-casing the same on every device, so "SCREENSHOT" still matches
        // under a Turkish locale.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : SCREENSHOT_KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
