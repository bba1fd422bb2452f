// Stand-in for Xiaomi's app-store update SDK (com.xiaomi.market.sdk.UpdateResponse): not served by any registry.
package com.xiaomi.market.sdk;

/**
 * The newer version the store offers.
 */
public class UpdateResponse {

    public String versionName;
}
