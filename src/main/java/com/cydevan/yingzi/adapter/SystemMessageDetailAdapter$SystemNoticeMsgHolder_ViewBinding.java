/*
 * Binds the four views of a SystemNoticeMsgHolder row by id and type, and clears them plus the
 * target on unbind. A repeated unbind throws.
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

public class SystemMessageDetailAdapter$SystemNoticeMsgHolder_ViewBinding<T extends SystemMessageDetailAdapter.SystemNoticeMsgHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SystemMessageDetailAdapter$SystemNoticeMsgHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
        target.mUserIconBg = Utils.findRequiredViewAsType(source, R.id.user_icon_bg, "field 'mUserIconBg'", ImageView.class);
        target.mMessageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'mMessageContent'", EmojiconTextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws when this binding was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUserIcon = null;
        target.mUserIconBg = null;
        target.mMessageContent = null;
        target.mTime = null;

        this.target = null;
    }
}
