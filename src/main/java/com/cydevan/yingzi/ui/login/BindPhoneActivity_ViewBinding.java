/*
 * Assigns BindPhoneActivity's nine view fields from source and routes clicks on the auth-code text
 * and the bind button to target.onClick. Those two clickable views are kept in private fields so
 * unbind can detach their listeners after it nulls every bound field.
 */
package com.cydevan.yingzi.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public BindPhoneActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Required lookups throw, naming the field, when the id is absent or the view's type
        // differs from the field's.
        target.mIconPhone = Utils.findRequiredViewAsType(source, R.id.icon_phone, "field 'mIconPhone'", ImageView.class);
        target.mInputPhoneTitle = Utils.findRequiredViewAsType(source, R.id.input_phone_title, "field 'mInputPhoneTitle'", TextView.class);
        target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", EmojiconEditText.class);
        target.mInputPhoneBg = Utils.findRequiredViewAsType(source, R.id.input_phone_bg, "field 'mInputPhoneBg'", ImageView.class);
        target.mIconAuthCode = Utils.findRequiredViewAsType(source, R.id.icon_auth_code, "field 'mIconAuthCode'", ImageView.class);
        View view;
        // This view is both a field and a click target. It is found untyped, remembered for
        // unbind, then cast to TextView.
        view = Utils.findRequiredView(source, R.id.get_auth_code, "field 'mGetAuthCode' and method 'onClick'");
        target.mGetAuthCode = Utils.castView(view, R.id.get_auth_code, "field 'mGetAuthCode'", TextView.class);
        getAuthCodeView = view;
        // Debouncing filters rapid repeat taps that would otherwise reach onClick several times in
        // a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mInputAuthCode = Utils.findRequiredViewAsType(source, R.id.input_auth_code, "field 'mInputAuthCode'", EmojiconEditText.class);
        target.mInputAuthCodeBg = Utils.findRequiredViewAsType(source, R.id.input_auth_code_bg, "field 'mInputAuthCodeBg'", ImageView.class);
        View view1;
        view1 = Utils.findRequiredView(source, R.id.bind, "field 'mBind' and method 'onClick'");
        target.mBind = Utils.castView(view1, R.id.bind, "field 'mBind'", Button.class);
        bindPhoneView = view1;
        // Same forwarding as the auth-code view; onClick tells the two apart by view id, so these
        // ids must match its cases.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

    }

    @Override
    public void unbind() {
        // The local copy keeps the target used below independent of anything super.unbind() does
        // to this.target.
        T target = this.target;
        super.unbind();

        target.mIconPhone = null;
        target.mInputPhoneTitle = null;
        target.mInputPhone = null;
        target.mInputPhoneBg = null;
        target.mIconAuthCode = null;
        target.mGetAuthCode = null;
        target.mInputAuthCode = null;
        target.mInputAuthCodeBg = null;
        target.mBind = null;

        // Removing the listeners drops the views' references to target, which the anonymous
        // listeners hold.
        getAuthCodeView.setOnClickListener(null);
        getAuthCodeView = null;
        bindPhoneView.setOnClickListener(null);
        bindPhoneView = null;
    }

    private View getAuthCodeView;
    private View bindPhoneView;
}
