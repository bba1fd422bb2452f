package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

/**
 * Only the cancel button gets a click listener, so it is the only View held for unbind.
 */
public class CheckPatternLockerActivity_ViewBinding<T extends CheckPatternLockerActivity> extends BaseActivity_ViewBinding<T> {
  private View patternLockCancelView;

  @UiThread
  public CheckPatternLockerActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mLockerTitle = Utils.findRequiredViewAsType(source, R.id.locker_title, "field 'mLockerTitle'", TextView.class);
    target.mLockerNotice = Utils.findRequiredViewAsType(source, R.id.locker_notice, "field 'mLockerNotice'", TextView.class);
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mPatternLockView'", PatternLockerView.class);
    view = Utils.findRequiredView(source, R.id.pattern_lock_cancel, "field 'mPatternLockCancel' and method 'onClick'");
    target.mPatternLockCancel = Utils.castView(view, R.id.pattern_lock_cancel, "field 'mPatternLockCancel'", Button.class);
    patternLockCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mLockerTitle = null;
    target.mLockerNotice = null;
    target.mPatternLockView = null;
    target.mPatternLockCancel = null;

    // Detach the listener, which captures target, before dropping the view reference.
    patternLockCancelView.setOnClickListener(null);
    patternLockCancelView = null;
  }
}
