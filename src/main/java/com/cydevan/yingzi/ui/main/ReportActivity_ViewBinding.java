/*
 * Connects ReportActivity's layout to its fields: each required view is looked up by id, checked
 * against its expected type and assigned to the target. The commit button also gets a debouncing
 * listener that forwards clicks to onClick. unbind reverses all of this.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class ReportActivity_ViewBinding<T extends ReportActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can detach the click listener from the same button.
     */
    private View commitView;

    @UiThread
    public ReportActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mReportReason = Utils.findRequiredViewAsType(source, R.id.report_reason, "field 'mReportReason'",
                RecyclerView.class);
        target.mReportImage = Utils.findRequiredViewAsType(source, R.id.report_image, "field 'mReportImage'",
                RecyclerView.class);
        target.mReportNotice = Utils.findRequiredViewAsType(source, R.id.report_notice, "field 'mReportNotice'",
                EmojiconEditText.class);
        // The commit view is found first and cast separately so the same view can receive both the
        // field assignment and the listener.
        View view = Utils.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'onClick'");
        target.mCommit = Utils.castView(view, R.id.commit, "field 'mCommit'", Button.class);
        commitView = view;
        // The debouncing listener drops rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        // The base unbind runs first, then this class's fields are cleared and the listener is
        // removed, so the views no longer reference the activity.
        super.unbind();
        target.mReportReason = null;
        target.mReportImage = null;
        target.mReportNotice = null;
        target.mCommit = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
