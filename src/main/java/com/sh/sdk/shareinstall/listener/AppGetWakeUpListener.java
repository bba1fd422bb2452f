package com.sh.sdk.shareinstall.listener;

/**
 * Receives the parameters of the link that woke the app, as a JSON object string, e.g.
 * {"inviteCode":"..."}.
 */
public interface AppGetWakeUpListener {

    void onGetWakeUpFinish(String info);
}
