/*
 * Connects ForgetPasswordActivity's fields to views in its layout and routes clicks from eleven of
 * them to the activity's onClick(View). The constructor looks up each id under source, casts it to
 * the field's type and assigns it on the target. Each clickable view also gets a debouncing
 * listener and is remembered in a private field here. unbind() reverses this once: it nulls the
 * activity's fields, then removes and forgets every listener.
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

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind() can detach the listener; null before the constructor and after unbind().
   */
  private View backView;

  private View aboutView;

  private View iconView;

  private View inputPhoneView;

  private View inputAuthCodeView;

  private View getAuthCodeView;

  private View inputPasswordView;

  private View loginConfirmView;

  private View registerNoticeView;

  private View thirdLoginQqView;

  private View thirdLoginWeixinView;

  /**
   * UI thread only; super runs first so the base binding is set up before these lookups.
   */
  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // A missing id or a wrong view type throws, with this string naming the field and method in
    // the message, so the layout and the field declarations must agree.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // Debounced: a second tap that arrives before clicks are re-enabled on the main thread is
    // dropped. Every listener here calls the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'mAbout' and method 'onClick'");
    target.mAbout = Utils.castView(view, R.id.about, "field 'mAbout'", TextView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon, "field 'mIcon' and method 'onClick'");
    target.mIcon = Utils.castView(view, R.id.icon, "field 'mIcon'", ImageView.class);
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The edit fields get click listeners too, matching their ids in the activity's @OnClick list;
    // onClick has empty cases for them.
    view = Utils.findRequiredView(source, R.id.input_phone, "field 'mInputPhone' and method 'onClick'");
    target.mInputPhone = Utils.castView(view, R.id.input_phone, "field 'mInputPhone'", EditText.class);
    inputPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_auth_code, "field 'mInputAuthCode' and method 'onClick'");
    target.mInputAuthCode = Utils.castView(view, R.id.input_auth_code, "field 'mInputAuthCode'", EmojiconEditText.class);
    inputAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_auth_code, "field 'mGetAuthCode' and method 'onClick'");
    target.mGetAuthCode = Utils.castView(view, R.id.get_auth_code, "field 'mGetAuthCode'", TextView.class);
    getAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_password, "field 'mInputPassword' and method 'onClick'");
    target.mInputPassword = Utils.castView(view, R.id.input_password, "field 'mInputPassword'", EditText.class);
    inputPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The activity's text watcher sets this button's enabled state, and a disabled button delivers
    // no taps, so this listener fires only when the watcher allows it.
    view = Utils.findRequiredView(source, R.id.login_confirm, "field 'mLoginConfirm' and method 'onClick'");
    target.mLoginConfirm = Utils.castView(view, R.id.login_confirm, "field 'mLoginConfirm'", Button.class);
    loginConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_notice, "field 'mRegisterNotice' and method 'onClick'");
    target.mRegisterNotice = Utils.castView(view, R.id.register_notice, "field 'mRegisterNotice'", TextView.class);
    registerNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_login_qq, "field 'mThirdLoginQq' and method 'onClick'");
    target.mThirdLoginQq = Utils.castView(view, R.id.third_login_qq, "field 'mThirdLoginQq'", LinearLayout.class);
    thirdLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_login_weixin, "field 'mThirdLoginWeixin' and method 'onClick'");
    target.mThirdLoginWeixin = Utils.castView(view, R.id.third_login_weixin, "field 'mThirdLoginWeixin'", LinearLayout.class);
    thirdLoginWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast and no listener, so it has no field here and unbind()
    // only nulls it on the target.
    target.mThirdPlatform = Utils.findRequiredView(source, R.id.third_platform, "field 'mThirdPlatform'");
  }

  /**
   * Call once: a second call hits listener fields that are already null and throws
   * NullPointerException.
   */
  @Override
  public void unbind() {
    // Local copy taken before super.unbind() so the activity's fields can still be cleared below.
    T target = this.target;
    super.unbind();

    target.mBack = null;
    target.mAbout = null;
    target.mIcon = null;
    target.mInputPhone = null;
    target.mInputAuthCode = null;
    target.mGetAuthCode = null;
    target.mInputPassword = null;
    target.mLoginConfirm = null;
    target.mRegisterNotice = null;
    target.mThirdLoginQq = null;
    target.mThirdLoginWeixin = null;
    target.mThirdPlatform = null;

    // Clearing each listener drops the view's reference to the anonymous listener that captured
    // target, so views that outlive the binding do not keep the activity reachable.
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
    getAuthCodeView.setOnClickListener(null);
    getAuthCodeView = null;
    inputPasswordView.setOnClickListener(null);
    inputPasswordView = null;
    loginConfirmView.setOnClickListener(null);
    loginConfirmView = null;
    registerNoticeView.setOnClickListener(null);
    registerNoticeView = null;
    thirdLoginQqView.setOnClickListener(null);
    thirdLoginQqView = null;
    thirdLoginWeixinView.setOnClickListener(null);
    thirdLoginWeixinView = null;
  }
}
