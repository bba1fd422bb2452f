/*
 * Receives AudioPlayer's completion-or-failure and stop notifications.
 */
package com.cydevan.yingzi.audio;

public interface TaskCallback {
    public void callback(Object obj);

    public void startCallback(Object obj);

    public void stopCallback(Object obj);

}
