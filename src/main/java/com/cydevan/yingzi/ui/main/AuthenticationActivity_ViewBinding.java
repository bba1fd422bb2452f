/*
 * Connects AuthenticationActivity's six views to its fields and routes clicks on five of them to
 * its onClick. The constructor finds each view by id and casts it to the field's type. For the
 * clickable ones it also keeps the view in a private field and installs a listener. unbind uses
 * those kept references to remove the listeners before dropping them, and it nulls the activity's
 * fields. unbind must run only once after the constructor, since it dereferences each kept view.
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

public class AuthenticationActivity_ViewBinding<T extends AuthenticationActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can detach the click listeners; the activity's fields are cleared
     * separately.
     */
    private View authIconView;
    private View authTitleView;
    private View authNoticeView;
    private View startAuthView;
    private View reauthNoticeView;

    @UiThread
    public AuthenticationActivity_ViewBinding(T target, View source) {
        super(target, source);

        View view;
        // findRequiredView throws if auth_icon is missing, and castView then checks that it is an
        // ImageView, so the layout and the field type must agree.
        view = Utils.findRequiredView(source, R.id.auth_icon, "field 'mAuthIcon' and method 'onClick'");
        target.mAuthIcon = Utils.castView(view, R.id.auth_icon, "field 'mAuthIcon'", ImageView.class);
        authIconView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before calling doClick. doClick
        // hands the clicked view to the activity's single onClick, which branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // auth_success is display-only, so it is bound without a listener and no view is kept for
        // it.
        target.mAuthSuccess = Utils.findRequiredViewAsType(source, R.id.auth_success, "field 'mAuthSuccess'", ImageView.class);
        // The title, notice, button and re-auth notice repeat the icon's sequence: find, cast,
        // keep and attach a listener.
        view = Utils.findRequiredView(source, R.id.auth_title, "field 'mAuthTitle' and method 'onClick'");
        target.mAuthTitle = Utils.castView(view, R.id.auth_title, "field 'mAuthTitle'", TextView.class);
        authTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.auth_notice, "field 'mAuthNotice' and method 'onClick'");
        target.mAuthNotice = Utils.castView(view, R.id.auth_notice, "field 'mAuthNotice'", TextView.class);
        authNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // start_auth is bound as a Button, so the layout must declare that id as a Button or a
        // subclass of it.
        view = Utils.findRequiredView(source, R.id.start_auth, "field 'mStartAuth' and method 'onClick'");
        target.mStartAuth = Utils.castView(view, R.id.start_auth, "field 'mStartAuth'", Button.class);
        startAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.reauth_notice, "field 'mReauthNotice' and method 'onClick'");
        target.mReauthNotice = Utils.castView(view, R.id.reauth_notice, "field 'mReauthNotice'", TextView.class);
        reauthNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind() so the activity's fields can still be cleared
        // afterwards.
        T target = this.target;

        super.unbind();

        target.mAuthIcon = null;
        target.mAuthSuccess = null;
        target.mAuthTitle = null;
        target.mAuthNotice = null;
        target.mStartAuth = null;
        target.mReauthNotice = null;

        // Removing each listener stops clicks from reaching the activity after unbinding; nulling
        // the kept views releases them.
        authIconView.setOnClickListener(null);
        authIconView = null;
        authTitleView.setOnClickListener(null);
        authTitleView = null;
        authNoticeView.setOnClickListener(null);
        authNoticeView = null;
        startAuthView.setOnClickListener(null);
        startAuthView = null;
        reauthNoticeView.setOnClickListener(null);
        reauthNoticeView = null;
    }
}
