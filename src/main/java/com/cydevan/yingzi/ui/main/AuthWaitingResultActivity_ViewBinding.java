/*
 * Fills AuthWaitingResultActivity's icon, title and notice fields from the inflated layout when
 * constructed. It sets them back to null when unbound, so the views are no longer referenced.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class AuthWaitingResultActivity_ViewBinding<T extends AuthWaitingResultActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public AuthWaitingResultActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Required lookups: a missing id, or a view of another class, raises an exception at bind
        // time rather than later in initContainerView.
        target.mWaitingIcon = Utils.findRequiredViewAsType(source, R.id.waiting_icon, "field 'mWaitingIcon'", ImageView.class);
        target.mWaitingTitle = Utils.findRequiredViewAsType(source, R.id.waiting_title, "field 'mWaitingTitle'", TextView.class);
        target.mWaitingNotice = Utils.findRequiredViewAsType(source, R.id.waiting_notice, "field 'mWaitingNotice'", TextView.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the clearing below still reaches the activity.
        T target = this.target;

        super.unbind();

        target.mWaitingIcon = null;
        target.mWaitingTitle = null;
        target.mWaitingNotice = null;
    }
}
