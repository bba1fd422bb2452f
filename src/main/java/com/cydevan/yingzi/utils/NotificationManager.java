/*
 * Keeps one process-wide count of chat messages received since the last reset and, when asked,
 * posts one notification that names the sender and carries that count. receiveMessage and reset
 * are synchronized on the single instance from getInstant, so every caller shares the same count.
 * Posting under one fixed id replaces the earlier notification instead of adding another.
 */
package com.cydevan.yingzi.utils;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.config.SysConstant;
import com.cydevan.yingzi.ui.main.StartActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.telvivio.messagelibs.model.MessagesInfo;

/**
 * The notification of chat messages that came while the user was not in their chat: one
 * notification (SysConstant.NOTIFICATION_ID) with the latest message and how many came since the
 * user last looked. Tapping it opens the app.
 */
public class NotificationManager {
    private static final String CHANNEL_ID = "message";
    private static NotificationManager instance;

    /**
     * Messages since the last reset. It is read and written only under the instance lock.
     */
    private int unnotifiedCount;

    private NotificationManager() {
    }

    /**
     * Lazily creates the single instance. Being synchronized, two threads on first use cannot make
     * two instances with separate counts.
     */
    public static synchronized NotificationManager getInstant() {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    /**
     * Counts the message; with showNotification, shows (or updates) the notification.
     */
    public synchronized void receiveMessage(MessagesInfo messagesInfo, boolean showNotification) {
        // Counted before the showNotification check, so a message received while notifications are
        // suppressed still adds to the number in the next one.
        unnotifiedCount++;
        if (!showNotification) {
            return;
        }
        Context context = RoseBarApplication.getContext();
        android.app.NotificationManager manager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist only from Android 8 (O). Creating a channel again with the same id does
        // not add a second one, so this runs on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_DEFAULT));
        }
        String title = context.getString(R.string.app_name);
        // Falls back to the app name when the sender is not in the user cache.
        if (UserCache.getInstance().getUserInfo(messagesInfo.getFromId()) != null) {
            title = UserCache.getInstance().getUserInfo(messagesInfo.getFromId()).getNickname();
        }
        String content = CommonUtils.getLastContactContent(messagesInfo, context);
        // The prefix appears only from the second message on. With a count of 3 the text reads
        // "[3条] " followed by the latest message.
        if (unnotifiedCount > 1) {
            content = "[" + unnotifiedCount + "条] " + content;
        }
        Intent intent = new Intent(context, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse and refresh the same
        // pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Auto-cancel removes the notification on tap, but the count starts over only through
        // reset.
        manager.notify(SysConstant.NOTIFICATION_ID, builder.build());
    }

    /**
     * The user has seen the messages: the count starts over.
     */
    public synchronized void reset() {
        unnotifiedCount = 0;
    }
}
