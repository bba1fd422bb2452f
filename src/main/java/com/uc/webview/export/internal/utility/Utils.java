package com.uc.webview.export.internal.utility;

/**
 * Setup helpers.
 */
public final class Utils {

    private static final boolean UPLOAD_ENABLED = false;

    private Utils() {
    }

    /** Whether collected statistics are flushed at once; off: statistics wait for an upload. */
    public static boolean isUploadEnabled() {
        return UPLOAD_ENABLED;
    }
}
