/*
 * Attaches each view field of an EvaluateInputHolder to the view with the matching id under
 * source, cast to the field's declared type. unbind sets every one of those fields back to null.
 */
package com.cydevan.yingzi.ui.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class EvaluateInputUtil$EvaluateInputHolder_ViewBinding<T extends EvaluateInputUtil.EvaluateInputHolder> implements Unbinder {
  /**
   * Holder being bound. It is null after unbind.
   */
  protected T target;

  @UiThread
  public EvaluateInputUtil$EvaluateInputHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name appears in that error message.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", EmojiconTextView.class);
    target.mEvaluateContent = Utils.findRequiredViewAsType(source, R.id.evaluate_content, "field 'mEvaluateContent'", RecyclerView.class);
    target.mPopConfirm = Utils.findRequiredViewAsType(source, R.id.pop_confirm, "field 'mPopConfirm'", Button.class);
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
    target.mUserIconBg = Utils.findRequiredViewAsType(source, R.id.user_icon_bg, "field 'mUserIconBg'", ImageView.class);
    target.mEvaluateReport = Utils.findRequiredViewAsType(source, R.id.evaluate_report, "field 'mEvaluateReport'", TextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.evaluate_subtitle, "field 'mSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserName = null;
    target.mEvaluateContent = null;
    target.mPopConfirm = null;
    target.mUserIcon = null;
    target.mUserIconBg = null;
    target.mEvaluateReport = null;
    target.mClose = null;
    target.mSubtitle = null;

    // Dropping the reference stops this binding from keeping the holder reachable.
    this.target = null;
  }
}
