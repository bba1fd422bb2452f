package com.sh.sdk.shareinstall.listener;

/**
 * Receives the install parameters as a JSON object string, e.g. {"inviteCode":"..."}.
 */
public interface AppGetInstallListener {

    void onGetInstallFinish(String info);
}
