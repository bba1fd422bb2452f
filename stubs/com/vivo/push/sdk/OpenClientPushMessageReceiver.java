// Stand-in for vivo's push SDK (com.vivo.push.sdk.OpenClientPushMessageReceiver): not served by any
// registry, and the vivo push service can't be had, so nothing ever delivers to this receiver.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

/**
 * The app's receiver of vivo push: a clicked notification, and the registration id.
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the vivo push service sends here, and it is absent.
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);
}
