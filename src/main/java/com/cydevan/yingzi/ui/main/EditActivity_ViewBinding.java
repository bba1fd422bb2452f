/*
 * Binds the remark input to EditActivity.mRemarkEdit, checking that it is an EmojiconEditText;
 * unbind clears that field after the base class unbinds.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class EditActivity_ViewBinding<T extends EditActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public EditActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mRemarkEdit = Utils.findRequiredViewAsType(source, R.id.remark_edit, "field 'mRemarkEdit'", EmojiconEditText.class);
  }

  @Override
  public void unbind() {
    // Kept in a local because the field is cleared after super.unbind() runs.
    T target = this.target;
    super.unbind();

    target.mRemarkEdit = null;
  }
}
