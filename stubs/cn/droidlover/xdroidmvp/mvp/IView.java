// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;
import android.view.View;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.event.DialogNoticeClickListener;
import cn.droidlover.xdroidmvp.net.NetError;

/**
 * A screen (activity or fragment) of the MVP fork: its layout and set-up, its presenter, and the
 * notices that its presenter and the event bus ask it to show.
 */
public interface IView<P> {

    int getLayoutId();

    void bindUI(View rootView);

    void initData(Bundle savedInstanceState);

    P newP();

    boolean useEventBus();

    VDelegate getvDelegate();

    void showError(NetError error);

    void showWaitingDialog();

    void dismissDialog();

    void logoutTokenError();

    void prohibitionUser();

    void showAccountIsEnableDialog();

    /**
     * Receives each event posted on the bus while this view is registered, on the main thread.
     */
    void onMessageEvent(CommonEvent event);

    void showPayDialog(String dialogInfo, DialogNoticeClickListener listener);

    void showOnlyVIPDialog(String dialogInfo, DialogNoticeClickListener listener);

    void showUpSVIPDialog(String dialogInfo, DialogNoticeClickListener listener);

    void showPayOrVIPDialog(String dialogInfo, DialogNoticeClickListener listener);

    void showFreeDialog(String dialogInfo, DialogNoticeClickListener listener);

    void showAuthenticationDialog(String dialogInfo, DialogNoticeClickListener listener);

    void showAuthenticationOrPayDialog(String dialogInfo, DialogNoticeClickListener listener);
}
