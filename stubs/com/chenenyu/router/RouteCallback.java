// Stand-in for chenenyu Router (com.chenenyu.router.RouteCallback): not served by any registry.
package com.chenenyu.router;

import android.net.Uri;

public interface RouteCallback {

    /** message is null on success, else why the route failed. */
    void callback(RouteResult result, Uri uri, String message);
}
