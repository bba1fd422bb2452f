/*
 * Binds the withdrawal screen's eight views onto WithDrawActivity's fields. Clicks on the account
 * row, the "all" text, the withdraw button and the detail text go to the activity's onClick, which
 * tells them apart by view id. The constructor runs after the base binding, and each lookup fails
 * when its id is missing or has the wrong type. unbind clears the fields after the base unbind and
 * detaches the four listeners. It must run only once, since it nulls the stored views it reads.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class WithDrawActivity_ViewBinding<T extends WithDrawActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * The four clickable views, kept so that unbind can remove their listeners.
     */
    private View withDrawAccountLayoutView;
    private View totalWithDrawView;
    private View withDrawView;
    private View withDrawDetailView;

    @UiThread
    public WithDrawActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Reused for each clickable view: it is found untyped, cast into the typed field, kept in
        // its own field and given a listener.
        View view;
        target.mWithDrawAccount = Utils.findRequiredViewAsType(source, R.id.with_draw_account, "field 'mWithDrawAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.with_draw_account_layout, "field 'mWithDrawAccountLayout' and method 'onClick'");
        target.mWithDrawAccountLayout = Utils.castView(view, R.id.with_draw_account_layout, "field 'mWithDrawAccountLayout'", RelativeLayout.class);
        withDrawAccountLayoutView = view;
        // After one click, further clicks are dropped until the main thread re-enables the
        // listener, so a quick second tap does not reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.mWithDrawTitle = Utils.findRequiredViewAsType(source, R.id.with_draw_title, "field 'mWithDrawTitle'", TextView.class);
        // The amount field gets no listener here; the activity adds its own text watcher to it.
        target.mWithDrawAmount = Utils.findRequiredViewAsType(source, R.id.with_draw_amount, "field 'mWithDrawAmount'", EditText.class);
        target.mWithDrawTotalAmount = Utils.findRequiredViewAsType(source, R.id.with_draw_total_amount, "field 'mWithDrawTotalAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.total_with_draw, "field 'mTotalWithDraw' and method 'onClick'");
        target.mTotalWithDraw = Utils.castView(view, R.id.total_with_draw, "field 'mTotalWithDraw'", TextView.class);
        totalWithDrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.with_draw, "field 'mWithDraw' and method 'onClick'");
        target.mWithDraw = Utils.castView(view, R.id.with_draw, "field 'mWithDraw'", Button.class);
        withDrawView = view;
        // The withdraw button goes through the same debounced listener, which limits repeated
        // withdraw requests from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.with_draw_detail, "field 'mWithDrawDetail' and method 'onClick'");
        target.mWithDrawDetail = Utils.castView(view, R.id.with_draw_detail, "field 'mWithDrawDetail'", TextView.class);
        withDrawDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    @Override
    public void unbind() {
        // Cast from the base class's target and captured before super.unbind, so the fields can
        // still be cleared.
        T target = (T) this.target;

        super.unbind();

        target.mWithDrawAccount = null;
        target.mWithDrawAccountLayout = null;
        target.mWithDrawTitle = null;
        target.mWithDrawAmount = null;
        target.mWithDrawTotalAmount = null;
        target.mTotalWithDraw = null;
        target.mWithDraw = null;
        target.mWithDrawDetail = null;

        // The listeners are removed before the view references are dropped.
        withDrawAccountLayoutView.setOnClickListener(null);
        withDrawAccountLayoutView = null;
        totalWithDrawView.setOnClickListener(null);
        totalWithDrawView = null;
        withDrawView.setOnClickListener(null);
        withDrawView = null;
        withDrawDetailView.setOnClickListener(null);
        withDrawDetailView = null;
    }
}
