/*
 * Fills the view fields of an EvaluateHolder from its row layout and clears them again on unbind.
 * Each lookup finds a view by id under the row and casts it to the field's type, and throws an
 * exception naming the field if the view is absent or of another type. The reported-status view
 * must be a Button; the other views are text or image views. unbind nulls all seven fields and the
 * target reference, and throws if it is called a second time.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class SystemMessageDetailAdapter$EvaluateHolder_ViewBinding<T extends SystemMessageDetailAdapter.EvaluateHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SystemMessageDetailAdapter$EvaluateHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
        target.mMessageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'mMessageContent'", EmojiconTextView.class);
        target.mMessageNotice = Utils.findRequiredViewAsType(source, R.id.message_notice, "field 'mMessageNotice'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
        target.mMessageStatusReport = Utils.findRequiredViewAsType(source, R.id.message_status_report, "field 'mMessageStatusReport'", TextView.class);
        target.mMessageStatusReported = Utils.findRequiredViewAsType(source, R.id.message_status_reported, "field 'mMessageStatusReported'", Button.class);
        target.mMessageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'mMessageTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Reached with a null target only when unbind has already run for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUserIcon = null;
        target.mMessageContent = null;
        target.mMessageNotice = null;
        target.mTime = null;
        target.mMessageStatusReport = null;
        target.mMessageStatusReported = null;
        target.mMessageTitle = null;

        this.target = null;
    }
}
