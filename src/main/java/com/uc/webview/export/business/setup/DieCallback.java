/*
 * Handles the setup "die" event for a SetupLoader by logging the result, recording a statistic
 * keyed by the loader's load-state time and flushing statistics when upload is enabled. Only then
 * does it pass the result back to the loader.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.setup.SetupResult;
import com.uc.webview.export.internal.utility.Log;
import com.uc.webview.export.internal.utility.Utils;

final class DieCallback implements ValueCallback {
    final SetupLoader host;
    DieCallback(SetupLoader setupLoader) {
        this.host = setupLoader;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // The cast throws ClassCastException if anything other than a SetupResult arrives.
        SetupResult result = (SetupResult)value;
        Log.d(SetupLoader.TAG, "die " + result);
        IWaStat.WaStat.stat("bs_dec_od", Long.toString(host.loadState.time), 1);
        // Flush the collected statistics right away when enabled
        if (Utils.isUploadEnabled()) {
            IWaStat.WaStat.saveData();
            IWaStat.WaStat.upload();
        }
        // Forwarding comes last, after the statistics have been recorded.
        host.onSetupResult(result);
    }
}
