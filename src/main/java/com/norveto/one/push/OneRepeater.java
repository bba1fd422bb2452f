/*
 * Builds an Intent for one of two action strings, fills in extras under fixed keys, and passes it
 * to send(), which limits delivery to the app's own package and broadcasts it. Receivers tell the
 * two kinds apart by action and read the extras by these keys.
 */
package com.norveto.one.push;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands what a platform's receiver got on to the app, as a broadcast inside the app's own package:
 * a clicked notification, or the result of a push command (2021 registration, 200 success).
 */
public class OneRepeater {

    public static final String ACTION_NOTIFICATION_CLICKED = "com.norveto.one.push.ACTION_NOTIFICATION_CLICKED";
    public static final String ACTION_COMMAND_RESULT = "com.norveto.one.push.ACTION_COMMAND_RESULT";

    private OneRepeater() {
    }

    public static void transmitMessage(Context context, String title, String content, Map<String, String> params) {
        Intent intent = new Intent(ACTION_NOTIFICATION_CLICKED);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        // The map is copied into a new HashMap, which is a Serializable extra, so later changes to
        // the caller's map don't reach the intent; null becomes an empty map, so receivers always
        // find one.
        intent.putExtra("params", params == null ? new HashMap<String, String>() : new HashMap<>(params));
        send(context, intent);
    }

    public static void transmitCommandResult(Context context, int type, int resultCode, String token,
                                             String extraMsg, String error) {
        Intent intent = new Intent(ACTION_COMMAND_RESULT);
        intent.putExtra("type", type);
        intent.putExtra("result_code", resultCode);
        intent.putExtra("token", token);
        intent.putExtra("extra_msg", extraMsg);
        intent.putExtra("error", error);
        send(context, intent);
    }

    private static void send(Context context, Intent intent) {
        // With a package set, only receivers in this app get the broadcast.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
