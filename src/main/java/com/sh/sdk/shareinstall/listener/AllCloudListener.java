package com.sh.sdk.shareinstall.listener;

/**
 * Told when the whole config round (config, cloud flags, key check) is over.
 */
public interface AllCloudListener {

    void onAllCloudFinish();
}
