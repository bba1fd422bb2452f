package com.sh.sdk.shareinstall.listener;

public interface ConfigListener {

    void onGetConfigSuccess();

    void onGetConfigFail();
}
