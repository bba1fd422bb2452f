/*
 * Binds a phone number in two steps: first request an auth code for the entered number, then
 * submit the number with that code. Focus listeners swap each input's background between pressed
 * and normal drawables. A shared text watcher enables the bind button only while both inputs hold
 * text. dealGetAuth starts the countdown on mGetAuthCode after a successful request. dealBind, on
 * success, opens ChooseSexActivity when mFrom is 0 and then finishes.
 */
package com.cydevan.yingzi.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.chenenyu.router.annotation.Route;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.present.login.BindPhonePresent;
import com.cydevan.yingzi.widget.TimeCountTextView;

import io.github.rockerhieu.emojicon.EmojiconEditText;

/**
 * Describe： 绑定手机号界面
 */

@Route("imyingzi://platformapi/bindPhone")
public class BindPhoneActivity extends BaseActivity<BindPhonePresent> {

    @BindView(R.id.icon_phone)
    ImageView mIconPhone;
    @BindView(R.id.input_phone_title)
    TextView mInputPhoneTitle;
    @BindView(R.id.input_phone)
    EmojiconEditText mInputPhone;
    @BindView(R.id.input_phone_bg)
    ImageView mInputPhoneBg;
    @BindView(R.id.icon_auth_code)
    ImageView mIconAuthCode;
    @BindView(R.id.get_auth_code)
    TextView mGetAuthCode;
    @BindView(R.id.input_auth_code)
    EmojiconEditText mInputAuthCode;
    @BindView(R.id.input_auth_code_bg)
    ImageView mInputAuthCodeBg;
    @BindView(R.id.bind)
    Button mBind;


    // 0: after binding, continue with choosing the sex
    private int mFrom;

    private TimeCountTextView mTimeCountTextView;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // A missing extra gives 0, so a caller that sets nothing gets the choose-sex step after
        // binding.
        mFrom = getIntent().getIntExtra("activity_open_from", 0);

        // The two focus listeners only change background images; they never touch the bind button.
        mInputPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mInputPhoneBg.setImageResource(R.drawable.edit_short_press_bg);
                } else {
                    mInputPhoneBg.setImageResource(R.drawable.edit_short_normal_bg);
                }
            }
        });

        mInputAuthCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mInputAuthCodeBg.setImageResource(R.drawable.edit_short_press_bg);
                } else {
                    mInputAuthCodeBg.setImageResource(R.drawable.edit_short_normal_bg);
                }
            }
        });
        // Both inputs share one watcher. The order of registration does not matter, because the
        // watcher re-reads both fields each time.
        mInputAuthCode.addTextChangedListener(mTextWatcher);
        mInputPhone.addTextChangedListener(mTextWatcher);

        // Built once here and started only from dealGetAuth after a successful code request; the
        // arguments are 60 * 1000 = 60000 and 1000.
        mTimeCountTextView = new TimeCountTextView(mGetAuthCode, this, 60 * 1000, 1000);

    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The phone is checked first. Phone "12" with an empty code leaves the button
            // disabled, and so does an empty phone with any code.
            if (TextUtils.isEmpty(mInputPhone.getText().toString())) {
                mBind.setEnabled(false);
            } else {
                if (TextUtils.isEmpty(mInputAuthCode.getText())) {
                    mBind.setEnabled(false);
                } else {
                    mBind.setEnabled(true);
                }
            }
        }
    };

    @Override
    public BindPhonePresent newP() {
        return new BindPhonePresent();
    }

    @Override
    public String getBarTitle() {
        return "绑定手机号";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @OnClick({R.id.get_auth_code, R.id.bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_auth_code:
                // An empty phone sends nothing and gives no feedback. Any non-empty text is sent
                // as typed.
                if (!TextUtils.isEmpty(mInputPhone.getText().toString())) {
                    getP().getAuthCode(mInputPhone.getText().toString());
                }
                break;
            case R.id.bind:
                // Both strings are sent as they are; only the button's enabled state keeps empty
                // inputs from reaching this call.
                getP().bindPhone(mInputPhone.getText().toString(), mInputAuthCode.getText().toString());
                break;
        }
    }

    public void dealGetAuth(RosebarLogin.GetAuthCodeAns ans) {
        // Dismissed before the null check, so a null answer still clears the dialog but changes
        // nothing else.
        dismissDialog();
        if (ans == null) {
            return;
        }
        // A success shows no toast. A failure toasts the server's result string and leaves the
        // countdown stopped, so the user can ask again.
        if (ans.getResultCode() == 0) {
            mTimeCountTextView.start();
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    public void dealBind(RosebarLogin.AuthAuthCodeAns ans) {
        dismissDialog();
        if (ans == null) {
            return;
        }
        // A non-zero mFrom skips the next screen and only finishes. The result string is toasted
        // after both success and failure.
        if (ans.getResultCode() == 0) {
            if (mFrom == 0) startActivity(new Intent(this, ChooseSexActivity.class));
            finish();
        }
        getvDelegate().toastShort(ans.getResultString());
    }
}
