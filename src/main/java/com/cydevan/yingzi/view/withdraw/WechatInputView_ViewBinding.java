/*
 * Binds the four view fields of WechatInputView to their ids in the given source view;
 * findRequiredViewAsType fails if any id is missing or has another type. unbind nulls those fields
 * and drops the target, so the binding can be cleared only once.
 */
package com.cydevan.yingzi.view.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.radius.RadiusEditText;
import com.cydevan.yingzi.widget.radius.RadiusRelativeLayout;
import com.cydevan.yingzi.widget.radius.RadiusTextView;

public class WechatInputView_ViewBinding<T extends WechatInputView> implements Unbinder {
  protected T target;

  @UiThread
  public WechatInputView_ViewBinding(T target, View source) {
    this.target = target;

    target.mWechatName = Utils.findRequiredViewAsType(source, R.id.wechat_name, "field 'mWechatName'", TextView.class);
    target.mGetWechatAuth = Utils.findRequiredViewAsType(source, R.id.get_wechat_auth, "field 'mGetWechatAuth'", RadiusTextView.class);
    target.mWechatNameLayout = Utils.findRequiredViewAsType(source, R.id.wechat_name_layout, "field 'mWechatNameLayout'", RadiusRelativeLayout.class);
    target.mWechatRealName = Utils.findRequiredViewAsType(source, R.id.wechat_real_name, "field 'mWechatRealName'", RadiusEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWechatName = null;
    target.mGetWechatAuth = null;
    target.mWechatNameLayout = null;
    target.mWechatRealName = null;

    this.target = null;
  }
}
