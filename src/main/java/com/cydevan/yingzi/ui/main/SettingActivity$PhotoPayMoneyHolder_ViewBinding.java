/*
 * Binds the six views of a SettingActivity.PhotoPayMoneyHolder from a source view, then clears
 * them again on request. The constructor looks up each view by id and casts it to the field's type
 * through Utils.findRequiredViewAsType. The description string names the field that failed if a
 * view is missing. unbind nulls the same six fields and then drops the target, so it can only
 * follow construction and succeeds once.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class SettingActivity$PhotoPayMoneyHolder_ViewBinding<T extends SettingActivity.PhotoPayMoneyHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SettingActivity$PhotoPayMoneyHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
        target.mUserIconBg = Utils.findRequiredViewAsType(source, R.id.user_icon_bg, "field 'mUserIconBg'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", EmojiconTextView.class);
        target.mSplit = Utils.findRequiredViewAsType(source, R.id.split, "field 'mSplit'", LinearLayout.class);
        target.mInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mInput'", EditText.class);
        target.mPopConfirm = Utils.findRequiredViewAsType(source, R.id.pop_confirm, "field 'mPopConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds target already null and throws here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUserIcon = null;
        target.mUserIconBg = null;
        target.mUserName = null;
        target.mSplit = null;
        target.mInput = null;
        target.mPopConfirm = null;

        // Clearing the target last is what lets the null check above catch a second call.
        this.target = null;
    }
}
