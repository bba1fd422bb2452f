package com.sh.sdk.shareinstall.listener;

/**
 * Told the record token of each activity that is destroyed.
 */
public interface ActivityDestroyListener {

    void onActivityDestroy(String token);
}
