/*
 * Binds the fragment_container FrameLayout into SearchResultActivity.mFrameLayout once the base
 * binding has run, and clears that field on unbind after the base unbind.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public SearchResultActivity_ViewBinding(T target, View view) {
    super(target, view);

    target.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.fragment_container, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind(), so mFrameLayout can still be cleared even
    // if the base unbind resets this.target.
    SearchResultActivity target = this.target;

    super.unbind();

    target.mFrameLayout = null;
  }
}
