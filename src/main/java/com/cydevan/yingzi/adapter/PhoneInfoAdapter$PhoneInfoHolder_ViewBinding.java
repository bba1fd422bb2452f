/*
 * Fills the two views of a phone row into a PhoneInfoHolder and clears them again. The constructor
 * looks up the text and the delete icon by id in the row. unbind nulls both fields and the target,
 * so a second unbind throws.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class PhoneInfoAdapter$PhoneInfoHolder_ViewBinding<T extends PhoneInfoAdapter.PhoneInfoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PhoneInfoAdapter$PhoneInfoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in the exception thrown when the view is missing or is of another
    // class.
    target.mPhoneContent = Utils.findRequiredViewAsType(source, R.id.phone_content, "field 'mPhoneContent'", TextView.class);
    target.mPhoneDelete = Utils.findRequiredViewAsType(source, R.id.phone_delete, "field 'mPhoneDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneContent = null;
    target.mPhoneDelete = null;

    this.target = null;
  }
}
