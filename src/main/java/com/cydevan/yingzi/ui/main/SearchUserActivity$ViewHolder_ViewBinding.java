/*
 * Looks up the back TextView and the search_content EditText in a header view and stores them in a
 * SearchUserActivity.ViewHolder. unbind nulls both fields and drops the holder reference, so a
 * binding can be released only once.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class SearchUserActivity$ViewHolder_ViewBinding<T extends SearchUserActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchUserActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", TextView.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mSearchContent = null;

    // Clearing target last is what makes a later unbind call throw.
    this.target = null;
  }
}
