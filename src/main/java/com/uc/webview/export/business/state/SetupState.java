package com.uc.webview.export.business.state;

/**
 * Where a web view core setup stands.
 */
public enum SetupState {
    LOADING,
    EXCEPTION
}
