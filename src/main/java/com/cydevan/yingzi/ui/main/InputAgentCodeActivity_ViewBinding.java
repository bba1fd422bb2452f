/*
 * Binds the agent-code screen's views to InputAgentCodeActivity. It looks up the code input and
 * confirm button in the source view, sends confirm clicks to the activity's onClick through a
 * debounced listener, and undoes all of this in unbind().
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.radius.RadiusEditText;

public class InputAgentCodeActivity_ViewBinding<T extends InputAgentCodeActivity> extends BaseActivity_ViewBinding<T> {
  private View confirmView;

  @UiThread
  public InputAgentCodeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mAgentCodeInput = Utils.findRequiredViewAsType(source, R.id.agent_code_input, "field 'mAgentCodeInput'", RadiusEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.agent_code_confirm, "field 'mAgentCodeConfirm' and method 'onClick'");
    target.mAgentCodeConfirm = Utils.castView(view, R.id.agent_code_confirm, "field 'mAgentCodeConfirm'", Button.class);
    // Kept so that unbind() can detach the click listener from the same view after the target's
    // fields are cleared.
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so that the target's fields can still be nulled after it.
    T target = this.target;
    super.unbind();

    target.mAgentCodeInput = null;
    target.mAgentCodeConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
