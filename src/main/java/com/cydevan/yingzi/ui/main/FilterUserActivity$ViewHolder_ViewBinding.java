/*
 * Binds a header holder's back button and search box to views found under a given source view,
 * then clears those fields again on unbind. The source must contain the back and search_content
 * ids, or the constructor fails.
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

public class FilterUserActivity$ViewHolder_ViewBinding<T extends FilterUserActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FilterUserActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", TextView.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mSearchContent = null;

    this.target = null;
  }
}
