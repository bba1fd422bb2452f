/*
 * Binds the phone-login screen's views to a LoginPhoneActivity. The constructor looks up twelve
 * views by resource id under the given root and stores each, cast to its type, in the matching
 * field of the target. It also keeps each raw view in a field of its own and gives it a debounced
 * click listener that forwards to the target's single onClick(View). unbind() undoes this: it
 * clears the target's fields, then removes every listener and drops the held views. The
 * constructor runs on the UI thread, and the target's view fields hold nothing usable before it
 * returns.
 */
package com.cydevan.yingzi.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

import io.github.rockerhieu.emojicon.EmojiconEditText;

/**
 * The type parameter lets a subclass of LoginPhoneActivity reuse this binding; the views the base
 * activity declares are bound by the superclass constructor.
 */
public class LoginPhoneActivity_ViewBinding<T extends LoginPhoneActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each of these twelve fields keeps the exact View that received a click listener, so unbind()
     * can still detach the listener after the target's typed fields have been set to null.
     */
    private View backView;
    private View aboutView;
    private View iconView;
    private View inputPhoneView;
    private View inputAuthCodeView;
    private View changePasswordShowTypeView;
    private View forgetPasswordView;
    private View loginConfirmView;
    private View registerNoticeView;
    private View thirdLoginQqView;
    private View thirdLoginWeixinView;
    private View registerNoticeListenerView;

    @UiThread
    public LoginPhoneActivity_ViewBinding(final T target, View source) {
        // Runs first so the base binding's views are in place before this screen's own views are
        // looked up.
        super(target, source);

        View view;
        // findRequiredView throws, naming the quoted field and method, if the id is missing under
        // source. castView throws if the view is not an ImageView. Every block below follows the
        // same steps: find, cast into the target, remember, attach a listener.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        backView = view;
        // All twelve listeners call the same target.onClick, so the activity must tell the views
        // apart by the id of p0. The debouncing base class filters rapid repeated taps before
        // doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about, "field 'mAbout' and method 'onClick'");
        target.mAbout = Utils.castView(view, R.id.about, "field 'mAbout'", TextView.class);
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon, "field 'mIcon' and method 'onClick'");
        target.mIcon = Utils.castView(view, R.id.icon, "field 'mIcon'", ImageView.class);
        iconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The text inputs get click listeners too, so a tap on the phone field or the code field
        // also reaches onClick.
        view = Utils.findRequiredView(source, R.id.input_phone, "field 'mInputPhone' and method 'onClick'");
        target.mInputPhone = Utils.castView(view, R.id.input_phone, "field 'mInputPhone'", EditText.class);
        inputPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_auth_code, "field 'mInputAuthCode' and method 'onClick'");
        // This field is cast to EmojiconEditText rather than a plain EditText, so the target's
        // field must be declared with a type that accepts it.
        target.mInputAuthCode = Utils.castView(view, R.id.input_auth_code, "field 'mInputAuthCode'", EmojiconEditText.class);
        inputAuthCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_password_show_type, "field 'mChangePasswordShowType' and method 'onClick'");
        target.mChangePasswordShowType = Utils.castView(view, R.id.change_password_show_type, "field 'mChangePasswordShowType'", ImageView.class);
        changePasswordShowTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_password, "field 'mForgetPassword' and method 'onClick'");
        target.mForgetPassword = Utils.castView(view, R.id.forget_password, "field 'mForgetPassword'", TextView.class);
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_confirm, "field 'mLoginConfirm' and method 'onClick'");
        target.mLoginConfirm = Utils.castView(view, R.id.login_confirm, "field 'mLoginConfirm'", Button.class);
        loginConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_notice, "field 'mRegisterNotice' and method 'onClick'");
        target.mRegisterNotice = Utils.castView(view, R.id.register_notice, "field 'mRegisterNotice'", TextView.class);
        registerNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.third_login_qq, "field 'mThirdLoginQq' and method 'onClick'");
        target.mThirdLoginQq = Utils.castView(view, R.id.third_login_qq, "field 'mThirdLoginQq'", LinearLayout.class);
        thirdLoginQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.third_login_weixin, "field 'mThirdLoginWeixin' and method 'onClick'");
        target.mThirdLoginWeixin = Utils.castView(view, R.id.third_login_weixin, "field 'mThirdLoginWeixin'", LinearLayout.class);
        thirdLoginWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The description strings quote the field name exactly as declared, so any lookup or cast
        // error names this snake-case field.
        view = Utils.findRequiredView(source, R.id.register_notice_listener, "field 'register_notice_listener' and method 'onClick'");
        target.register_notice_listener = Utils.castView(view, R.id.register_notice_listener, "field 'register_notice_listener'", TextView.class);
        registerNoticeListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the field clearing below does
        // not depend on what the base class leaves in this.target.
        T target = this.target;
        super.unbind();

        // Nulling the typed fields stops the activity from keeping references to these views after
        // unbinding.
        target.mBack = null;
        target.mAbout = null;
        target.mIcon = null;
        target.mInputPhone = null;
        target.mInputAuthCode = null;
        target.mChangePasswordShowType = null;
        target.mForgetPassword = null;
        target.mLoginConfirm = null;
        target.mRegisterNotice = null;
        target.mThirdLoginQq = null;
        target.mThirdLoginWeixin = null;
        target.register_notice_listener = null;

        // Each anonymous listener captures the target and this binding. Clearing the listener
        // before dropping the view removes the path from the view back to the activity.
        backView.setOnClickListener(null);
        backView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        iconView.setOnClickListener(null);
        iconView = null;
        inputPhoneView.setOnClickListener(null);
        inputPhoneView = null;
        inputAuthCodeView.setOnClickListener(null);
        inputAuthCodeView = null;
        changePasswordShowTypeView.setOnClickListener(null);
        changePasswordShowTypeView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        loginConfirmView.setOnClickListener(null);
        loginConfirmView = null;
        registerNoticeView.setOnClickListener(null);
        registerNoticeView = null;
        thirdLoginQqView.setOnClickListener(null);
        thirdLoginQqView = null;
        thirdLoginWeixinView.setOnClickListener(null);
        thirdLoginWeixinView = null;
        registerNoticeListenerView.setOnClickListener(null);
        registerNoticeListenerView = null;
    }
}
