package com.sh.sdk.shareinstall.listener;

/**
 * The outcome of the AppKey check.
 */
public interface KeyStatusListener {

    void onSuccess();

    void onFail(String errorMsg);
}
