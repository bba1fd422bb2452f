/*
 * Wires LoginActivity's views to its fields and click handling, and undoes that wiring on unbind.
 * The constructor looks up each view by id in the given source view, casts it to the field's
 * widget type and stores it on the target. Every clickable view gets a listener that forwards to
 * the single target.onClick(View), so the activity tells views apart by id. The clickable views
 * are also kept in this object's own fields so that unbind() can detach their listeners and clear
 * every reference it set.
 */
package com.cydevan.yingzi.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these fields holds a view that received a listener, so unbind() can remove it; for the
   * two third-party login views this is the only reference kept.
   */
  private View viewAbout;

  private View viewIcon;

  private View viewLoginPhone;

  private View viewHttpHost;

  private View viewMessageHost;

  private View viewRegisterNoticeListener;

  private View viewThirdLoginWeixin;

  private View viewThirdLoginQq;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // One local is reused: the assignment inside each castView call captures the found view both
    // for the target field and for the listener setup that follows.
    View view;
    // The description string names the field and method in the error raised when the id is absent
    // from the layout; castView then checks the view against the expected class.
    target.mAbout = Utils.castView(view = Utils.findRequiredView(source, R.id.about, "field 'mAbout' and method 'onClick'"), R.id.about, "field 'mAbout'", TextView.class);
    viewAbout = view;
    // The debouncing listener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All listeners share the same target method; onClick branches on p0's id.
        target.onClick(p0);
      }
    });
    target.mIcon = Utils.castView(view = Utils.findRequiredView(source, R.id.icon, "field 'mIcon' and method 'onClick'"), R.id.icon, "field 'mIcon'", ImageView.class);
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginPhone = Utils.castView(view = Utils.findRequiredView(source, R.id.login_phone, "field 'mLoginPhone' and method 'onClick'"), R.id.login_phone, "field 'mLoginPhone'", Button.class);
    viewLoginPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHttpHost = Utils.castView(view = Utils.findRequiredView(source, R.id.http_host, "field 'mHttpHost' and method 'onClick'"), R.id.http_host, "field 'mHttpHost'", Button.class);
    viewHttpHost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMessageHost = Utils.castView(view = Utils.findRequiredView(source, R.id.message_host, "field 'mMessageHost' and method 'onClick'"), R.id.message_host, "field 'mMessageHost'", Button.class);
    viewMessageHost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two layouts are bound as fields only, with no click handler, so they need no view
    // field here.
    target.mHostLayout = Utils.findRequiredViewAsType(source, R.id.host_layout, "field 'mHostLayout'", LinearLayout.class);
    target.mThirdPlatform = Utils.findRequiredViewAsType(source, R.id.third_platform, "field 'mThirdPlatform'", LinearLayout.class);
    target.register_notice_listener = Utils.castView(view = Utils.findRequiredView(source, R.id.register_notice_listener, "field 'register_notice_listener' and method 'onClick'"), R.id.register_notice_listener, "field 'register_notice_listener'", TextView.class);
    viewRegisterNoticeListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views only get a click handler; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.third_login_weixin, "method 'onClick'");
    viewThirdLoginWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_login_qq, "method 'onClick'");
    viewThirdLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the clears below keep a reference
    // whatever the base class does with its field.
    LoginActivity target = this.target;
    super.unbind();

    // Clearing the fields stops the activity from holding onto views after unbind.
    target.mAbout = null;
    target.mIcon = null;
    target.mLoginPhone = null;
    target.mHttpHost = null;
    target.mMessageHost = null;
    target.mHostLayout = null;
    target.mThirdPlatform = null;
    target.register_notice_listener = null;

    // Call unbind() only once per binding: the view fields are nulled here, so a second call would
    // throw NullPointerException on these setOnClickListener calls.
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;
    viewLoginPhone.setOnClickListener(null);
    viewLoginPhone = null;
    viewHttpHost.setOnClickListener(null);
    viewHttpHost = null;
    viewMessageHost.setOnClickListener(null);
    viewMessageHost = null;
    viewRegisterNoticeListener.setOnClickListener(null);
    viewRegisterNoticeListener = null;
    viewThirdLoginWeixin.setOnClickListener(null);
    viewThirdLoginWeixin = null;
    viewThirdLoginQq.setOnClickListener(null);
    viewThirdLoginQq = null;
  }
}
