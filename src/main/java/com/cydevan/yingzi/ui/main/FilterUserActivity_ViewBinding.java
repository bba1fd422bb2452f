/*
 * Generated ButterKnife binder. After the base binding runs, it looks up the activity's drag bars,
 * range texts, tag layouts and filter layout by id and routes clicks on the confirm and reset
 * buttons to onClick. The two button views stay in fields so that unbind() can detach their
 * listeners before it drops every reference.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.ATDragView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FilterUserActivity_ViewBinding<T extends FilterUserActivity> extends BaseActivity_ViewBinding<T> {
  private View viewFilterConfirm;

  private View viewFilterReset;

  @UiThread
  public FilterUserActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mHeightDrag = Utils.findRequiredViewAsType(source, R.id.height_drag, "field 'mHeightDrag'", ATDragView.class);
    target.mWeightDrag = Utils.findRequiredViewAsType(source, R.id.weight_drag, "field 'mWeightDrag'", ATDragView.class);
    target.mAgeDrag = Utils.findRequiredViewAsType(source, R.id.age_drag, "field 'mAgeDrag'", ATDragView.class);
    target.mHeightText = Utils.findRequiredViewAsType(source, R.id.height_text, "field 'mHeightText'", TextView.class);
    target.mWeightText = Utils.findRequiredViewAsType(source, R.id.weight_text, "field 'mWeightText'", TextView.class);
    target.mAgeText = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'mAgeText'", TextView.class);
    target.mFlowConstellation = Utils.findRequiredViewAsType(source, R.id.flow_constellation, "field 'mFlowConstellation'", TagFlowLayout.class);
    target.mFlowProgram = Utils.findRequiredViewAsType(source, R.id.flow_program, "field 'mFlowProgram'", TagFlowLayout.class);
    target.mFlowCondition = Utils.findRequiredViewAsType(source, R.id.flow_condition, "field 'mFlowCondition'", TagFlowLayout.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'mFilterLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_filter_confirm, "method 'onClick'");
    viewFilterConfirm = view;
    // DebouncingOnClickListener ignores a click that comes while another is being handled, so a
    // double tap does not send two confirm requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter_reset, "method 'onClick'");
    viewFilterReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so the activity fields below can still be nulled after the
    // parent binding releases its own reference.
    T target = this.target;
    super.unbind();

    target.mHeightDrag = null;
    target.mWeightDrag = null;
    target.mAgeDrag = null;
    target.mHeightText = null;
    target.mWeightText = null;
    target.mAgeText = null;
    target.mFlowConstellation = null;
    target.mFlowProgram = null;
    target.mFlowCondition = null;
    target.mFilterLayout = null;

    // Removing the listeners frees the anonymous classes that hold the target, so the views no
    // longer reference the activity.
    viewFilterConfirm.setOnClickListener(null);
    viewFilterConfirm = null;
    viewFilterReset.setOnClickListener(null);
    viewFilterReset = null;
  }
}
