// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.net;

/**
 * App-wide network settings; it may take an error before the subscriber sees it.
 */
public interface NetProvider {

    /**
     * @return true when the error is handled here and the subscriber should not see it
     */
    boolean handleError(NetError error);
}
