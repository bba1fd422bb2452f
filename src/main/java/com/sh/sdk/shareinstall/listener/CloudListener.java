package com.sh.sdk.shareinstall.listener;

/**
 * Told when the cloud flags have been fetched.
 */
public interface CloudListener {

    void onGetCloudFinish();
}
