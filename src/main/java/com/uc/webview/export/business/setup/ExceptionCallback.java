/*
 * Handles a setup exception for a SetupLoader by logging it, marking the loader's state as
 * EXCEPTION and passing the result back to the loader.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.business.state.SetupState;
import com.uc.webview.export.internal.setup.SetupResult;
import com.uc.webview.export.internal.utility.Log;

final class ExceptionCallback implements ValueCallback {
    final SetupLoader host;
    ExceptionCallback(SetupLoader setupLoader) {
        this.host = setupLoader;
    }

    @Override
    public final void onReceiveValue(Object value) {
        SetupResult result = (SetupResult)value;
        Log.d(SetupLoader.TAG, "exception " + result);
        // The state is set before forwarding, so the loader's load state already reads EXCEPTION
        // inside onSetupResult.
        this.host.loadState.setState(SetupState.EXCEPTION);
        host.onSetupResult(result);
    }
}
