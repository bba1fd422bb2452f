package com.cydevan.yingzi.ui.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.present.main.ChangePasswordPresent;

/**
 * Changes the login password. from_type 1 comes from logout or account deletion by a user who has
 * no password yet: the old password is then not asked for, and the new one is set.
 */
public class ChangePasswordActivity extends BaseActivity<ChangePasswordPresent> {
    @BindView(R.id.old_password)
    EditText mOldPassword;
    @BindView(R.id.new_password)
    EditText mNewPassword;
    @BindView(R.id.confirm_password)
    EditText mConfirmPassword;
    @BindView(R.id.change_password_confirm)
    Button mChangePasswordConfirm;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        if (isSettingPassword()) {
            mOldPassword.setVisibility(View.GONE);
        }
        mOldPassword.addTextChangedListener(mTextWatcher);
        mNewPassword.addTextChangedListener(mTextWatcher);
        mConfirmPassword.addTextChangedListener(mTextWatcher);
    }

    private boolean isSettingPassword() {
        return getIntent().getIntExtra("from_type", 0) == 1;
    }

    /**
     * The button is enabled once the new password has at least 6 characters, the repeat is filled
     * and, when changing, the old password is filled.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean oldFilled = isSettingPassword() || !TextUtils.isEmpty(mOldPassword.getText().toString());
            mChangePasswordConfirm.setEnabled(oldFilled
                    && mNewPassword.getText().length() >= 6
                    && !TextUtils.isEmpty(mConfirmPassword.getText().toString()));
        }
    };

    @OnClick(R.id.change_password_confirm)
    public void onClick(View view) {
        if (view.getId() == R.id.change_password_confirm) {
            String newPassword = mNewPassword.getText().toString();
            if (!newPassword.equals(mConfirmPassword.getText().toString())) {
                getvDelegate().toastShort("两次输入的密码不一致");
                return;
            }
            getP().changePassword(isSettingPassword() ? "" : mOldPassword.getText().toString(), newPassword);
        }
    }

    public void dealChangePassword(RosebarLogin.UserUpdateLoginPasswordAns ans) {
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            if (isSettingPassword()) {
                getvDelegate().toastShort("密码设置成功");
                // The cached profile is reloaded, so its password flag no longer sends the user
                // here before logging out.
                getP().loadUserDetailInfo(null);
            } else {
                getvDelegate().toastShort("密码修改成功");
            }
            finish();
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public String getBarTitle() {
        return isSettingPassword() ? "设置密码" : "修改密码";
    }

    @Override
    public ChangePasswordPresent newP() {
        return new ChangePasswordPresent();
    }
}
