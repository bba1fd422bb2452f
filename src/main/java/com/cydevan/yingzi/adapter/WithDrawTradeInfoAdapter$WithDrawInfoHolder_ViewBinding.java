/*
 * Fills five view fields of a WithDrawTradeInfoAdapter.WithDrawInfoHolder from one row's views by
 * ID, and clears them again in unbind(). The constructor throws if any view is missing or has
 * another type. unbind() sets target to null first, so calling it twice throws.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.radius.RadiusTextView;

public class WithDrawTradeInfoAdapter$WithDrawInfoHolder_ViewBinding<T extends WithDrawTradeInfoAdapter.WithDrawInfoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WithDrawTradeInfoAdapter$WithDrawInfoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mWithDrawTitle = Utils.findRequiredViewAsType(source, R.id.with_draw_title, "field 'mWithDrawTitle'", TextView.class);
    // mWithDrawStatus is looked up under R.id.normal_text_color, which matches the holder's
    // @BindView annotation.
    target.mWithDrawStatus = Utils.findRequiredViewAsType(source, R.id.normal_text_color, "field 'mWithDrawStatus'", RadiusTextView.class);
    target.mWithDrawStatusOther = Utils.findRequiredViewAsType(source, R.id.with_draw_status_other, "field 'mWithDrawStatusOther'", RadiusTextView.class);
    target.mWithDrawTime = Utils.findRequiredViewAsType(source, R.id.with_draw_time, "field 'mWithDrawTime'", TextView.class);
    target.mWithDrawAmount = Utils.findRequiredViewAsType(source, R.id.with_draw_amount, "field 'mWithDrawAmount'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copied to a local before target is cleared, so the field nulling below still reaches the
    // holder.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWithDrawTitle = null;
    target.mWithDrawStatus = null;
    target.mWithDrawStatusOther = null;
    target.mWithDrawTime = null;
    target.mWithDrawAmount = null;
  }
}
