/*
 * Connects a report-reason row holder to its reason label, its status icon and the RelativeLayout
 * around them, and clears those fields on unbind. Each lookup throws if the id is missing or the
 * view has another type, so the item layout must contain all three ids. unbind works once; a
 * repeat finds target null and throws.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

public class ReportReasonAdapter$ReportReasonHolder_ViewBinding<T extends ReportReasonAdapter.ReportReasonHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReportReasonAdapter$ReportReasonHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mReportReason = Utils.findRequiredViewAsType(source, R.id.report_reason, "field 'mReportReason'", TextView.class);
    target.mReportReasonStatus = Utils.findRequiredViewAsType(source, R.id.report_reason_status, "field 'mReportReasonStatus'", ImageView.class);
    target.mReportReasonLayout = Utils.findRequiredViewAsType(source, R.id.report_reason_layout, "field 'mReportReasonLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReportReason = null;
    target.mReportReasonStatus = null;
    target.mReportReasonLayout = null;

    this.target = null;
  }
}
