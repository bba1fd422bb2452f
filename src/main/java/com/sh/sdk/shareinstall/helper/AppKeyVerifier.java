// Local stand-in for the ShareInstall attribution service's AppKey check: the service can't be had,
// so the key read from the manifest is taken as issued; nothing leaves the machine.
package com.sh.sdk.shareinstall.helper;

import android.text.TextUtils;

import com.sh.sdk.shareinstall.config.SdkConfigFlags;
import com.sh.sdk.shareinstall.listener.KeyStatusListener;

/**
 * Sets SdkConfigFlags.keyValid and tells the listener.
 */
public class AppKeyVerifier {

    public void verify(String appKey, KeyStatusListener listener) {
        SdkConfigFlags.keyValid = !TextUtils.isEmpty(appKey);
        if (SdkConfigFlags.keyValid) {
            listener.onSuccess();
        } else {
            listener.onFail("AppKey无效");
        }
    }
}
