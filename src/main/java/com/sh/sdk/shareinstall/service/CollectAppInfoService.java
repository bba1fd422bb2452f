package com.sh.sdk.shareinstall.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.IBinder;

import com.sh.sdk.shareinstall.helper.EventReporter;

/**
 * Started in the foreground (extra "appkey") when the cloud asks for the app info: reports the
 * packages installed beside the app, then stops.
 */
public class CollectAppInfoService extends Service {

    private static final String CHANNEL_ID = "shareinstall";
    private static final int NOTIFICATION_ID = 0x5150;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_MIN));
            startForeground(NOTIFICATION_ID, new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(getApplicationInfo().icon)
                    .build());
        }
        String appKey = intent == null ? null : intent.getStringExtra("appkey");
        StringBuilder packages = new StringBuilder();
        for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
            if (packages.length() > 0) {
                packages.append(',');
            }
            packages.append(info.packageName);
        }
        new EventReporter(this, appKey).report(EventReporter.EVENT_APP_INFO, "packages", packages.toString());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
