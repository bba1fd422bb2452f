package com.uc.webview.export.internal.setup;

/**
 * What a setup step handed back to its callbacks.
 */
public class SetupResult {
}
