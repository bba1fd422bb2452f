// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.mvp;

/**
 * Holds the attached view; getV() and getView() both return it (null once detached).
 */
public class XPresent<V extends IView> implements IPresent<V> {

    private V view;

    @Override
    public void attachV(V view) {
        this.view = view;
    }

    @Override
    public void detachV() {
        view = null;
    }

    public V getV() {
        return view;
    }

    public V getView() {
        return view;
    }

    public boolean hasV() {
        return view != null;
    }
}
