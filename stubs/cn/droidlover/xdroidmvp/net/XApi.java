// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.net;

/**
 * Holds the app-wide NetProvider, if one has been registered.
 */
public class XApi {

    private static NetProvider commonProvider;

    public static void registerProvider(NetProvider provider) {
        commonProvider = provider;
    }

    public static NetProvider getCommonProvider() {
        return commonProvider;
    }
}
