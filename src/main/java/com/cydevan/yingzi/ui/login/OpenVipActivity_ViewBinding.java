/*
 * Binds OpenVipActivity's five annotated views from the given root into the target's fields. Only
 * the SVIP entry text gets a debounced click listener, which forwards to the target's
 * onClick(View). unbind() nulls the five fields, then detaches that listener and drops the held
 * view.
 */
package com.cydevan.yingzi.ui.login;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OpenVipActivity_ViewBinding<T extends OpenVipActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Keeps the only view with a listener, so unbind() can detach it after the target's field is
     * null.
     */
    private View svipEnterView;

    @UiThread
    public OpenVipActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Views without click handling are looked up and type-checked in a single call, which
        // throws if the id is missing or the type differs.
        target.mVipTips = Utils.findRequiredViewAsType(source, R.id.vip_tips, "field 'mVipTips'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.svip_enter, "field 'mSvipEnter' and method 'onClick'");
        target.mSvipEnter = Utils.castView(view, R.id.svip_enter, "field 'mSvipEnter'", TextView.class);
        svipEnterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mMessageTab = Utils.findRequiredViewAsType(source, R.id.message_tab, "field 'mMessageTab'", MagicIndicator.class);
        target.mMessageViewPager = Utils.findRequiredViewAsType(source, R.id.message_view_pager, "field 'mMessageViewPager'", ViewPager.class);
        target.mVipTipsLayout = Utils.findRequiredViewAsType(source, R.id.vip_tips_layout, "field 'mVipTipsLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is read into a local before super.unbind(), so the field clearing below does
        // not depend on what the base class leaves in this.target.
        super.unbind();

        target.mVipTips = null;
        target.mSvipEnter = null;
        target.mMessageTab = null;
        target.mMessageViewPager = null;
        target.mVipTipsLayout = null;

        svipEnterView.setOnClickListener(null);
        svipEnterView = null;
    }
}
