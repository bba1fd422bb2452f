// Stand-in for chenenyu Router (com.chenenyu.router.RouteResult): not served by any registry.
package com.chenenyu.router;

public enum RouteResult {
    /** An activity was found and started. */
    SUCCEED,
    /** No declared activity has the route, or it could not be started. */
    FAILED
}
