// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.event;

import android.os.Handler;
import android.os.Looper;

import cn.droidlover.xdroidmvp.mvp.IView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers each posted event to onMessageEvent of every registered view, on the main thread:
 * at once when posted there, else through the main looper.
 */
public class RxBusImpl {

    private static final RxBusImpl INSTANCE = new RxBusImpl();

    private final List<IView> views = new CopyOnWriteArrayList<>();

    public static RxBusImpl get() {
        return INSTANCE;
    }

    public void register(IView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void unregister(IView view) {
        views.remove(view);
    }

    public void post(final CommonEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(event);
            }
        });
    }

    private void deliver(CommonEvent event) {
        for (IView view : views) {
            // A view unregistered by an earlier receiver of this event does not get it.
            if (views.contains(view)) {
                view.onMessageEvent(event);
            }
        }
    }
}
