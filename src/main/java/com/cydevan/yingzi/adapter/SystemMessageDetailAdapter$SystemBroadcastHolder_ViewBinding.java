/*
 * Looks up the six views of a SystemBroadcastHolder row by id and assigns them to the holder. On
 * unbind it nulls them and the target, and throws if unbind is repeated. Each lookup throws an
 * exception naming the field when its view is absent or of the wrong type.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class SystemMessageDetailAdapter$SystemBroadcastHolder_ViewBinding<T extends SystemMessageDetailAdapter.SystemBroadcastHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SystemMessageDetailAdapter$SystemBroadcastHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
        target.mUserIconBg = Utils.findRequiredViewAsType(source, R.id.user_icon_bg, "field 'mUserIconBg'", ImageView.class);
        target.mMessageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'mMessageContent'", EmojiconTextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
        target.mSeeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'mSeeMore'", TextView.class);
        // mApplyImage is filled from the message_image id, so the broadcast layout must provide
        // that id as an ImageView.
        target.mApplyImage = Utils.findRequiredViewAsType(source, R.id.message_image, "field 'mApplyImage'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUserIcon = null;
        target.mUserIconBg = null;
        target.mMessageContent = null;
        target.mTime = null;
        target.mSeeMore = null;
        target.mApplyImage = null;

        this.target = null;
    }
}
