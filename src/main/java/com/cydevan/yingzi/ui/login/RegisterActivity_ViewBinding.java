/*
 * Connects RegisterActivity's fields to its layout and routes clicks on eleven views to its
 * onClick method. The constructor handles each view the same way: it looks the view up in source,
 * casts it to the field's type, stores it in the target, keeps its own reference, and attaches a
 * DebouncingOnClickListener that forwards to target.onClick. unbind undoes this by nulling the
 * target's fields, removing each listener and dropping the kept references. It is meant to run
 * once after the constructor, because the kept view fields it clears are dereferenced at its
 * start.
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
 * The type parameter lets a subclass of RegisterActivity be bound through this class, while the
 * base binding handles views declared in the base activity.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These kept references let unbind remove listeners after the matching target fields have
   * already been nulled.
   */
  private View viewBack;

  private View viewAbout;

  private View viewIcon;

  private View viewInputPhone;

  private View viewInputAuthCode;

  private View viewGetAuthCode;

  private View viewInputPassword;

  private View viewLoginConfirm;

  private View viewRegisterNotice;

  private View viewThirdLoginQq;

  private View viewThirdLoginWeixin;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    // The base binding runs first, so base-activity views are bound before this screen's views.
    super(target, source);

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    // castView checks that the found view matches the declared field type before it is assigned.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // Butter Knife's debouncing listener ignores further clicks, on any debounced view, until the
    // main thread has processed the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'mAbout' and method 'onClick'");
    target.mAbout = Utils.castView(view, R.id.about, "field 'mAbout'", TextView.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon, "field 'mIcon' and method 'onClick'");
    target.mIcon = Utils.castView(view, R.id.icon, "field 'mIcon'", ImageView.class);
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The input fields also get click listeners, but onClick has no case for their ids, so
    // clicking them does nothing there.
    view = Utils.findRequiredView(source, R.id.input_phone, "field 'mInputPhone' and method 'onClick'");
    target.mInputPhone = Utils.castView(view, R.id.input_phone, "field 'mInputPhone'", EditText.class);
    viewInputPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_auth_code, "field 'mInputAuthCode' and method 'onClick'");
    target.mInputAuthCode = Utils.castView(view, R.id.input_auth_code, "field 'mInputAuthCode'", EmojiconEditText.class);
    viewInputAuthCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_auth_code, "field 'mGetAuthCode' and method 'onClick'");
    target.mGetAuthCode = Utils.castView(view, R.id.get_auth_code, "field 'mGetAuthCode'", TextView.class);
    viewGetAuthCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_password, "field 'mInputPassword' and method 'onClick'");
    target.mInputPassword = Utils.castView(view, R.id.input_password, "field 'mInputPassword'", EditText.class);
    viewInputPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_confirm, "field 'mLoginConfirm' and method 'onClick'");
    target.mLoginConfirm = Utils.castView(view, R.id.login_confirm, "field 'mLoginConfirm'", Button.class);
    viewLoginConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_notice, "field 'mRegisterNotice' and method 'onClick'");
    target.mRegisterNotice = Utils.castView(view, R.id.register_notice, "field 'mRegisterNotice'", TextView.class);
    viewRegisterNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_login_qq, "field 'mThirdLoginQq' and method 'onClick'");
    target.mThirdLoginQq = Utils.castView(view, R.id.third_login_qq, "field 'mThirdLoginQq'", LinearLayout.class);
    viewThirdLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_login_weixin, "field 'mThirdLoginWeixin' and method 'onClick'");
    target.mThirdLoginWeixin = Utils.castView(view, R.id.third_login_weixin, "field 'mThirdLoginWeixin'", LinearLayout.class);
    viewThirdLoginWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind, so the nulling below uses it whatever
    // the base does to this.target.
    T target = this.target;
    super.unbind();

    // Clearing the target's view fields keeps the activity from holding views after unbinding.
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

    // Each listener is removed before its reference is dropped, so the views stop holding
    // listeners that point back to the target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;
    viewInputPhone.setOnClickListener(null);
    viewInputPhone = null;
    viewInputAuthCode.setOnClickListener(null);
    viewInputAuthCode = null;
    viewGetAuthCode.setOnClickListener(null);
    viewGetAuthCode = null;
    viewInputPassword.setOnClickListener(null);
    viewInputPassword = null;
    viewLoginConfirm.setOnClickListener(null);
    viewLoginConfirm = null;
    viewRegisterNotice.setOnClickListener(null);
    viewRegisterNotice = null;
    viewThirdLoginQq.setOnClickListener(null);
    viewThirdLoginQq = null;
    viewThirdLoginWeixin.setOnClickListener(null);
    viewThirdLoginWeixin = null;
  }
}
