/*
 * Connects SafeSettingActivity's layout to its fields. The four clickable rows are each found by
 * id, cast to RelativeLayout, stored both on the target and locally, and given a debouncing
 * listener that forwards to the activity's single onClick. The phone text view is only bound and
 * has no listener. unbind clears the five fields and detaches the four listeners, so the views
 * stop referencing the activity.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class SafeSettingActivity_ViewBinding<T extends SafeSettingActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each of the four View fields keeps one row so unbind can remove exactly the listener set
     * here.
     */
    private View bindPhoneView;
    private View changePasswordView;
    private View settingAppOpenPasswordView;
    private View forgetPasswordView;

    @UiThread
    public SafeSettingActivity_ViewBinding(T target, View source) {
        super(target, source);
        // Looked up as a plain View first so the same instance gets the field, the saved reference
        // and the listener.
        View view = Utils.findRequiredView(source, R.id.bind_phone, "field 'mBindPhone' and method 'onClick'");
        target.mBindPhone = Utils.castView(view, R.id.bind_phone, "field 'mBindPhone'", RelativeLayout.class);
        bindPhoneView = view;
        // Every row shares one onClick, which tells them apart by view id; debouncing drops quick
        // repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_password, "field 'mChangePassword' and method 'onClick'");
        target.mChangePassword = Utils.castView(view, R.id.change_password, "field 'mChangePassword'",
                RelativeLayout.class);
        changePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_app_open_password, "field 'mSettingAppOpenPassword' and method 'onClick'");
        target.mSettingAppOpenPassword = Utils.castView(view, R.id.setting_app_open_password,
                "field 'mSettingAppOpenPassword'", RelativeLayout.class);
        settingAppOpenPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only, so it is bound by type with no click handling and no saved reference.
        target.mBindPhoneContent = Utils.findRequiredViewAsType(source, R.id.bind_phone_content,
                "field 'mBindPhoneContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.forget_password, "field 'mForgetPassword' and method 'onClick'");
        target.mForgetPassword = Utils.castView(view, R.id.forget_password, "field 'mForgetPassword'", RelativeLayout.class);
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        // The base unbind runs before this class's fields are cleared.
        super.unbind();
        target.mBindPhone = null;
        target.mChangePassword = null;
        target.mSettingAppOpenPassword = null;
        target.mBindPhoneContent = null;
        target.mForgetPassword = null;


        // Listeners are removed before the references are dropped, since they hold the target.
        bindPhoneView.setOnClickListener(null);
        bindPhoneView = null;
        changePasswordView.setOnClickListener(null);
        changePasswordView = null;
        settingAppOpenPasswordView.setOnClickListener(null);
        settingAppOpenPasswordView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;

    }
}
