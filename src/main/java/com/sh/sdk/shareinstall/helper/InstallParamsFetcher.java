package com.sh.sdk.shareinstall.helper;

import android.content.Context;

import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.util.PrefsHelper;

/**
 * The install parameters: the ones the first wake-up link brought, kept in the SDK's preferences.
 * With none kept, the answer is an empty JSON object.
 */
public class InstallParamsFetcher {

    private static final String KEY_INSTALL_PARAMS = "si_install_params";

    private final Context context;

    public InstallParamsFetcher(Context context, String appKey) {
        this.context = context;
    }

    public void fetch(AppGetInstallListener listener) {
        if (listener != null) {
            listener.onGetInstallFinish(readParams(context));
        }
    }

    static String readParams(Context context) {
        return PrefsHelper.get(context, KEY_INSTALL_PARAMS, "{}");
    }

    /** Keeps the parameters unless an earlier wake-up already brought this install's. */
    static void keepParams(Context context, String params) {
        if (PrefsHelper.get(context, KEY_INSTALL_PARAMS, (String) null) == null) {
            PrefsHelper.put(context, KEY_INSTALL_PARAMS, params);
        }
    }
}
