/*
 * Connects ApplyInviteCodeActivity's annotated fields to the views in source and routes clicks on
 * the apply button to target.onClick. unbind later nulls those fields and detaches the listener
 * through the view kept in applyInviteCodeView.
 */
package com.cydevan.yingzi.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.WithBackgroundEditText;

public class ApplyInviteCodeActivity_ViewBinding<T extends ApplyInviteCodeActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ApplyInviteCodeActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Each required lookup throws, naming the field, if the id is missing from the layout or
        // the view has another type. The layout and the field types must therefore stay in step.
        target.mCityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'mCityName'", WithBackgroundEditText.class);
        target.mChannel = Utils.findRequiredViewAsType(source, R.id.channel, "field 'mChannel'", WithBackgroundEditText.class);
        target.mWeixinAccount = Utils.findRequiredViewAsType(source, R.id.weixin_account, "field 'mWeixinAccount'", WithBackgroundEditText.class);
        target.mRecommendUser = Utils.findRequiredViewAsType(source, R.id.recommend_user, "field 'mRecommendUser'", WithBackgroundEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.apply_invite_code, "field 'mApplyInviteCode' and method 'onClick'");
        target.mApplyInviteCode = Utils.castView(view, R.id.apply_invite_code, "field 'mApplyInviteCode'", Button.class);
        applyInviteCodeView = view;
        // The debouncing listener drops taps that follow each other too closely before it forwards
        // to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

    }

    @Override
    public void unbind() {
        // Kept in a local so the fields below are cleared on the same activity, whatever
        // super.unbind() does to this.target.
        T target = this.target;
        super.unbind();

        target.mCityName = null;
        target.mChannel = null;
        target.mWeixinAccount = null;
        target.mRecommendUser = null;
        target.mApplyInviteCode = null;

        applyInviteCodeView.setOnClickListener(null);
        applyInviteCodeView = null;
    }

    /**
     * Holds the clickable view only so that unbind can remove its listener.
     */
    private View applyInviteCodeView;
}
