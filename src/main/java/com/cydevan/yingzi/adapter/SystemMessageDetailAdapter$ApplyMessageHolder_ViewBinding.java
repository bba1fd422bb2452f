/*
 * Connects an ApplyMessageHolder to the views of its row layout and later releases them. The
 * constructor finds each view by resource id inside the row and stores it, cast to the expected
 * widget type, in the holder's matching field. unbind reverses this by clearing every field and
 * dropping the holder. The holder's constructor starts this binding through ButterKnife.bind, so
 * the widget types here must match both the holder's field declarations and the layout.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class SystemMessageDetailAdapter$ApplyMessageHolder_ViewBinding<T extends SystemMessageDetailAdapter.ApplyMessageHolder> implements Unbinder {
    /**
     * The holder whose fields are filled; set to null by unbind, which marks the bindings as
     * cleared.
     */
    protected T target;

    @UiThread
    public SystemMessageDetailAdapter$ApplyMessageHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing from the row or its view has a different type.
        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
        target.mUserIconBg = Utils.findRequiredViewAsType(source, R.id.user_icon_bg, "field 'mUserIconBg'", ImageView.class);
        target.mMessageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'mMessageContent'", EmojiconTextView.class);
        target.mMessageImage = Utils.findRequiredViewAsType(source, R.id.message_image, "field 'mMessageImage'", ImageView.class);
        target.mMessageImageState = Utils.findRequiredViewAsType(source, R.id.message_image_state, "field 'mMessageImageState'", ImageView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
        target.mSeeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'mSeeMore'", TextView.class);
        target.mApplyStatusAgree = Utils.findRequiredViewAsType(source, R.id.apply_status_agree, "field 'mApplyStatusAgree'", TextView.class);
        // The disagree view must be a Button in the layout, while the agree view only needs to be
        // a TextView.
        target.mApplyStatusDisagree = Utils.findRequiredViewAsType(source, R.id.apply_status_disagree, "field 'mApplyStatusDisagree'", Button.class);
        target.mApplyOperationLayout = Utils.findRequiredViewAsType(source, R.id.apply_operation_layout, "field 'mApplyOperationLayout'", RelativeLayout.class);
        target.mApplyStatusContent = Utils.findRequiredViewAsType(source, R.id.apply_status_content, "field 'mApplyStatusContent'", TextView.class);
        target.mApplyOperation = Utils.findRequiredViewAsType(source, R.id.apply_operation, "field 'mApplyOperation'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here, so unbind may run only once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUserIcon = null;
        target.mUserIconBg = null;
        target.mMessageContent = null;
        target.mMessageImage = null;
        target.mMessageImageState = null;
        target.mTime = null;
        target.mSeeMore = null;
        target.mApplyStatusAgree = null;
        target.mApplyStatusDisagree = null;
        target.mApplyOperationLayout = null;
        target.mApplyStatusContent = null;
        target.mApplyOperation = null;

        this.target = null;
    }
}
