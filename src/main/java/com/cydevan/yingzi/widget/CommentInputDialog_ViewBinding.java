/*
 * Connects CommentInputDialog's three annotated view fields to views in its inflated layout and
 * releases them later. The constructor looks up each view by id in `source` and casts it, with the
 * quoted field name used in the error for a missing view. unbind sets the fields and target to
 * null, and a second call throws because target is already null.
 */
package com.cydevan.yingzi.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class CommentInputDialog_ViewBinding<T extends CommentInputDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CommentInputDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mInputClose = Utils.findRequiredViewAsType(source, R.id.input_close, "field 'mInputClose'", TextView.class);
    target.mInputConfirm = Utils.findRequiredViewAsType(source, R.id.input_confirm, "field 'mInputConfirm'", TextView.class);
    target.mInputContent = Utils.findRequiredViewAsType(source, R.id.input_content, "field 'mInputContent'", EmojiconEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputClose = null;
    target.mInputConfirm = null;
    target.mInputContent = null;

    this.target = null;
  }
}
