// Stand-in for Xiaomi's app-store update SDK (com.xiaomi.market.sdk.XiaomiUpdateListener): not served by
// any registry.
package com.xiaomi.market.sdk;

/**
 * Hears the result of an update check: status 0 with the offered version when there is an update.
 */
public interface XiaomiUpdateListener {

    void onUpdateReturned(int status, UpdateResponse updateInfo);
}
