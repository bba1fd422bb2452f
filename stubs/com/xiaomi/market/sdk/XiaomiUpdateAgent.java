// Stand-in for Xiaomi's app-store update SDK (com.xiaomi.market.sdk.XiaomiUpdateAgent): not served by any
// registry, and the store can't be had. With no store to offer a newer version, every check answers
// "no update".
package com.xiaomi.market.sdk;

import android.content.Context;

public class XiaomiUpdateAgent {

    /** The check found no newer version. */
    static final int STATUS_NO_UPDATE = 1;

    private static XiaomiUpdateListener updateListener;
    private static boolean updateAutoPopup = true;

    private XiaomiUpdateAgent() {
    }

    /** Whether the SDK shows its own update dialog; the stand-in, with no update to offer, shows none. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(XiaomiUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
        }
    }

    /** Starts the download of the offered version; with no store there is none to download. */
    public static void arrange() {
    }
}
