package com.uc.webview.export.business.setup;

import com.uc.webview.export.business.state.SetupState;
import com.uc.webview.export.internal.setup.SetupResult;
import com.uc.webview.export.internal.utility.Log;

/**
 * Loads the web view core. Its callbacks (DieCallback, ExceptionCallback) report the outcome of
 * each setup here.
 */
public class SetupLoader {

    public static final String TAG = "SetupLoader";

    final LoadState loadState = new LoadState();

    /**
     * The load's state, and when the load started (milliseconds since the epoch).
     */
    static final class LoadState {
        final long time = System.currentTimeMillis();
        private SetupState state = SetupState.LOADING;

        void setState(SetupState state) {
            this.state = state;
        }
    }

    void onSetupResult(SetupResult result) {
        Log.d(TAG, "setup result " + result + ", state " + loadState.state);
    }
}
