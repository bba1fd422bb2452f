// Stand-in for Umeng's share SDK (com.umeng.socialize.ShareAction): not served by any registry, and
// the platforms behind it can't be had. A share is reported as done, in the log and a toast.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static final String TAG = "ShareAction";

    private final Activity activity;
    private String text;
    private SHARE_MEDIA platform;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        Log.i(TAG, "shared to " + platform + ": " + text + " " + web);
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
