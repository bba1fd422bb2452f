package com.sh.sdk.shareinstall.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the parameters of the link that launched the app: the query of the intent's data, as a
 * JSON object string (...?inviteCode=ab12 gives {"inviteCode":"ab12"}). The first parameters seen
 * are kept as this install's parameters. An intent without a query is no wake-up, and nothing is
 * answered.
 */
public class WakeUpParamsFetcher {

    private final Context context;
    private final Intent intent;
    private final String appKey;

    public WakeUpParamsFetcher(Context context, Intent intent, String appKey) {
        this.context = context;
        this.intent = intent;
        this.appKey = appKey;
    }

    public void fetch(AppGetWakeUpListener listener) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || data.isOpaque() || data.getQueryParameterNames().isEmpty()) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            for (String name : data.getQueryParameterNames()) {
                params.put(name, data.getQueryParameter(name));
            }
        } catch (JSONException e) {
            return;
        }
        String info = params.toString();
        InstallParamsFetcher.keepParams(context, info);
        new EventReporter(context, appKey).report(EventReporter.EVENT_OPEN, "wakeup", info);
        if (listener != null) {
            listener.onGetWakeUpFinish(info);
        }
    }
}
