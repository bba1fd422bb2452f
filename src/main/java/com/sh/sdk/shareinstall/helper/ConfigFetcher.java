// Local stand-in for the ShareInstall attribution service's cloud switches: the service can't be had,
// so the SDK is enabled and app-info collection is off (there is nowhere to send it); nothing leaves
// the machine.
package com.sh.sdk.shareinstall.helper;

import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.config.SdkConfigFlags;
import com.sh.sdk.shareinstall.listener.AllCloudListener;
import com.sh.sdk.shareinstall.listener.CloudListener;

/**
 * Sets the cloud flags, lets the listener check the key, then ends the round in ShareInstall's
 * all-cloud listener, which replays the requests made before it.
 */
public class ConfigFetcher {

    public void fetch(CloudListener listener) {
        SdkConfigFlags.cloudEnabled = true;
        SdkConfigFlags.collectAppInfoMode = 0;
        listener.onGetCloudFinish();
        AllCloudListener allCloudListener = ShareInstall.getInstance().getAllCloudListener();
        if (allCloudListener != null) {
            allCloudListener.onAllCloudFinish();
        }
    }
}
