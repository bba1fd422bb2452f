/*
 * Forwards two callbacks of the Vivo push SDK to OneRepeater: a clicked notification's title,
 * content and params go on as a message, and a new registration id is first cached as the token
 * and then reported as a command result.
 */
package com.norveto.one.push.vivo;

import android.content.Context;

import com.norveto.one.push.OneRepeater;
import com.norveto.one.push.cache.OnePushCache;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {
  private static final String TAG="VivoPushReceiver";

  @Override
  public void onNotificationMessageClicked(final Context context,final UPSNotificationMessage message) {
    OneRepeater.transmitMessage(context,message.getTitle(),message.getContent(),message.getParams());
  }

  @Override
  public void onReceiveRegId(Context context, String regId) {
    OnePushCache.putToken(context,regId);
    // The fixed codes 2021 and 200 go with the id; the last two arguments are null.
    OneRepeater.transmitCommandResult(context,2021, 200,regId,null, null);
  }
}
