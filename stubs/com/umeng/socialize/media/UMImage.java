// Stand-in for Umeng's share SDK (com.umeng.socialize.media.UMImage): not served by any registry.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, by its url.
 */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
