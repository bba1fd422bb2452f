/*
 * Relays location provider changes to one optional listener: on each providers-changed broadcast
 * it asks CommonUtils whether location service is enabled and passes that boolean on.
 */
package com.cydevan.yingzi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydevan.yingzi.ui.utils.CommonUtils;

/**
 * 监听GPS状态的广播接收器
 *
 */
public class GpsReceiver extends BroadcastReceiver {
    public static final String GPS_ACTION = "android.location.PROVIDERS_CHANGED";
    OnGpsStateChangedListener gpsStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the providers-changed action is handled, and with no listener set the broadcast is
        // ignored.
        if (intent.getAction().matches(GPS_ACTION)) {
            if (gpsStateListener != null) {
                boolean locationService = CommonUtils.isLocServiceEnable(context);
                gpsStateListener.gpsStateChanged(locationService);
            }
        }
    }

    public void setGpsStateChangedListener(OnGpsStateChangedListener gpsStateListener) {
        this.gpsStateListener = gpsStateListener;
    }

    public interface OnGpsStateChangedListener {
        public void gpsStateChanged(boolean on);
    }

}
