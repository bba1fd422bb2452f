// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.event;

/**
 * The app's event bus.
 */
public class BusProvider {

    public static RxBusImpl getBus() {
        return RxBusImpl.get();
    }
}
