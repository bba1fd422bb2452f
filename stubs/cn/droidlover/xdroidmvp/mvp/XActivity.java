// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.net.NetError;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * An activity of the MVP fork. On create: initWindowMode(), the content view from getLayoutId(),
 * bindUI(root), the presenter from newP() with this activity as its view, the event bus when
 * useEventBus(), then initData(savedInstanceState). On destroy all of that is undone.
 */
public abstract class XActivity<P extends IPresent> extends RxAppCompatActivity implements IView<P> {

    /**
     * This activity, for the subclasses and for the presenters that read it from their view.
     */
    public Activity context;

    /**
     * The waiting dialog that dismissDialog() closes.
     */
    protected Dialog mDialog;

    protected Unbinder unbinder;

    private P p;

    private VDelegate vDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        initWindowMode();
        super.onCreate(savedInstanceState);
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            bindUI(getWindow().getDecorView().findViewById(android.R.id.content));
        }
        getP();
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        if (p != null) {
            p.detachV();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * The presenter, made by newP() and attached to this activity on first use.
     */
    @SuppressWarnings("unchecked")
    public P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    @Override
    public VDelegate getvDelegate() {
        if (vDelegate == null) {
            vDelegate = new VDelegate(this);
        }
        return vDelegate;
    }

    /**
     * Called before the window gets its content, for window features.
     */
    protected void initWindowMode() {
    }

    /**
     * The header style that a subclass asks for; 0 is the plain one.
     */
    protected int getActivityType() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void showError(NetError error) {
        dismissDialog();
        if (error.getMessage() != null) {
            getvDelegate().toastShort(error.getMessage());
        }
    }

    @Override
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
