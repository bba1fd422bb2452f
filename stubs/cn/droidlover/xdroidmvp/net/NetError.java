// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.net;

/**
 * A failed request: its cause and a type (one of the constants, or the HTTP status code).
 */
public class NetError extends Exception {

    public static final int ParseError = 0;
    public static final int NoConnectError = 1;
    public static final int OtherError = 5;

    private final int type;

    public NetError(Throwable exception, int type) {
        super(exception == null ? null : exception.getMessage(), exception);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
