// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.net.NetError;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * A fragment of the MVP fork. Its view comes from getLayoutId() and is bound by bindUI(root); once
 * the activity is created it gets the presenter from newP() with this fragment as its view, the
 * event bus when useEventBus(), then initData(savedInstanceState). When the view is destroyed it
 * leaves the bus, its presenter is detached and its views are unbound.
 */
public abstract class XLazyFragment<P extends IPresent> extends RxFragment implements IView<P> {

    /**
     * The activity this fragment is attached to.
     */
    public Activity context;

    /**
     * The waiting dialog that dismissDialog() closes.
     */
    protected Dialog mDialog;

    private Unbinder unbinder;

    private P p;

    private VDelegate vDelegate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() <= 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View rootView = inflater.inflate(getLayoutId(), container, false);
        bindUI(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter outlives a destroyed view, so it is attached again to each new one.
        if (getP() != null) {
            getP().attachV(this);
        }
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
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
        super.onDestroyView();
    }

    @Override
    public void bindUI(View rootView) {
        unbinder = KnifeKit.bind(this, rootView);
    }

    /**
     * The presenter, made by newP() and attached to this fragment on first use.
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
            vDelegate = new VDelegate(getActivity());
        }
        return vDelegate;
    }

    public RxPermissions getRxPermissions() {
        return new RxPermissions(getActivity());
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onMessageEvent(CommonEvent event) {
    }

    @Override
    public void showError(NetError error) {
        dismissDialog();
        if (error.getMessage() != null && getActivity() != null) {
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
