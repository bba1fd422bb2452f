/*
 * Connects the authentication layout to the activity: it looks up each view by id, casts it into
 * the matching activity field, and sends clicks on the user icon and the confirm button to the
 * activity's onClick. unbind undoes this so the activity no longer holds views or receives clicks.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.radius.RadiusRelativeLayout;

public class OldAuthenticationActivity_ViewBinding<T extends OldAuthenticationActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public OldAuthenticationActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, so a layout change that drops the view surfaces here.
        view = Utils.findRequiredView(source, R.id.user_icon, "field 'mUserIcon' and method 'onClick'");
        target.mUserIcon = Utils.castView(view, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
        // The clickable view is kept in a field so that unbind can later remove its listener.
        userIconView = view;
        // A debouncing listener blocks a second click while the first is still being handled,
        // which keeps a double tap from opening two players or recorders.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views without click handlers are looked up and cast in one step.
        target.mAuthenticationCode = Utils.findRequiredViewAsType(source, R.id.authentication_code, "field 'mAuthenticationCode'", TextView.class);
        target.mAuthenticationState = Utils.findRequiredViewAsType(source, R.id.authentication_state, "field 'mAuthenticationState'", TextView.class);
        target.mAuthenticationStateIcon = Utils.findRequiredViewAsType(source, R.id.authentication_state_icon, "field 'mAuthenticationStateIcon'", ImageView.class);
        target.mAuthenticationStateLayout = Utils.findRequiredViewAsType(source, R.id.authentication_state_layout, "field 'mAuthenticationStateLayout'", RadiusRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.authentication_confirm, "field 'mAuthenticationConfirm' and method 'onClick'");
        target.mAuthenticationConfirm = Utils.castView(view, R.id.authentication_confirm, "field 'mAuthenticationConfirm'", Button.class);
        authenticationConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mAuthenticationNotice = Utils.findRequiredViewAsType(source, R.id.authentication_notice, "field 'mAuthenticationNotice'", TextView.class);
        target.mAuthenticationPlay = Utils.findRequiredViewAsType(source, R.id.authentication_play, "field 'mAuthenticationPlay'", ImageView.class);
    }

    @Override
    public void unbind() {
        OldAuthenticationActivity target = (OldAuthenticationActivity) this.target;
        super.unbind();

        // Every field set in the constructor is cleared here.
        target.mUserIcon = null;
        target.mAuthenticationCode = null;
        target.mAuthenticationState = null;
        target.mAuthenticationStateIcon = null;
        target.mAuthenticationStateLayout = null;
        target.mAuthenticationConfirm = null;
        target.mAuthenticationNotice = null;
        target.mAuthenticationPlay = null;

        // The anonymous listeners capture the target activity, so they are removed before the
        // views are dropped.
        userIconView.setOnClickListener(null);
        userIconView = null;
        authenticationConfirmView.setOnClickListener(null);
        authenticationConfirmView = null;
    }

    private View userIconView;
    private View authenticationConfirmView;
}
