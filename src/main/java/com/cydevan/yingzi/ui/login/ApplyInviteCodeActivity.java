/*
 * Collects a city, a channel, a weixin account and an optional recommender, and submits them as an
 * invite-code application. One shared text watcher on the first three fields keeps the apply
 * button enabled only while all three hold text. A click passes the four strings to
 * getP().applyInviteCode. The answer comes back through dealInviteCode, which calls dismissDialog,
 * toasts the server's message and finishes on success.
 */
package com.cydevan.yingzi.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.chenenyu.router.annotation.Route;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.present.login.ApplyInviteCodePresent;
import com.cydevan.yingzi.widget.WithBackgroundEditText;

/**
 * Describe： 申请邀请码界面
 */
@Route("imyingzi://platformapi/applyInviteCode")
public class ApplyInviteCodeActivity extends BaseActivity<ApplyInviteCodePresent> {

    @BindView(R.id.city_name)
    WithBackgroundEditText mCityName;
    @BindView(R.id.channel)
    WithBackgroundEditText mChannel;
    @BindView(R.id.weixin_account)
    WithBackgroundEditText mWeixinAccount;
    /**
     * Optional: this field is not watched, so it never affects the button, but its text is still
     * sent, even when empty.
     */
    @BindView(R.id.recommend_user)
    WithBackgroundEditText mRecommendUser;
    @BindView(R.id.apply_invite_code)
    Button mApplyInviteCode;


    @Override
    public String getBarTitle() {
        return "申请邀请码";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_apply_invite_code;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // mTextWatcher is already set here because field initializers run when the activity is
        // constructed, before any instance method can be called.
        mCityName.getEditText().addTextChangedListener(mTextWatcher);
        mChannel.getEditText().addTextChangedListener(mTextWatcher);
        mWeixinAccount.getEditText().addTextChangedListener(mTextWatcher);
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
            // Re-reads all three watched fields on every edit, so it gives the same result
            // whichever field fired. For example, city "A", channel "" and account "w" leave the
            // button disabled until the channel gets a character. Until a watched field changes,
            // the button keeps the state the layout gave it.
            if (TextUtils.isEmpty(mCityName.getEditText().getText().toString()) ||
                    TextUtils.isEmpty(mChannel.getEditText().getText().toString()) ||
                    TextUtils.isEmpty(mWeixinAccount.getEditText().getText().toString())) {
                mApplyInviteCode.setEnabled(false);
            } else {
                mApplyInviteCode.setEnabled(true);
            }
        }
    };

    @Override
    public ApplyInviteCodePresent newP() {
        return new ApplyInviteCodePresent();
    }

    @OnClick(R.id.apply_invite_code)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_invite_code:
                // Nothing is re-checked here; the button's enabled state is the only guard on
                // empty fields.
                getP().applyInviteCode(mCityName.getEditText().getText().toString(),
                        mChannel.getEditText().getText().toString(),
                        mWeixinAccount.getEditText().getText().toString(),
                        mRecommendUser.getEditText().getText().toString());
                break;
        }
    }

    public void dealInviteCode(RosebarLogin.UserApplyInviteCodeAns ans) {
        // Called before the null check, so the dialog is dismissed even when no answer arrives.
        dismissDialog();
        if (ans == null) {
            return;
        }
        // Result code 0 closes the screen. The result string is toasted in both cases, because
        // finish() does not return from this method.
        if (ans.getResultCode() == 0) {
            finish();
        }
        getvDelegate().toastShort(ans.getResultString());
    }

}
