// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.mvp;

/**
 * A presenter, attached to its view while the view lives.
 */
public interface IPresent<V> {

    void attachV(V view);

    void detachV();
}
