/*
 * Account security settings: it shows the bound phone number and offers rows to change the phone,
 * change the password, set the app-open pattern, and, for accounts that have a password, reset it.
 * Each row click is handled by onClick, which opens the matching screen. The change-phone row
 * first asks for confirmation in a dialog.
 */
package com.cydevan.yingzi.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.ui.login.BindPhoneActivity;
import com.cydevan.yingzi.ui.login.ForgetPasswordActivity;
import com.cydevan.yingzi.ui.utils.PatternHelper;
import com.cydevan.yingzi.widget.UIAlertDialog;

/**
 * Registers this screen under the given scheme path, so Router can open it from an external link.
 */
@Route("imyingzi://platformapi/safeSetting")
public class SafeSettingActivity extends BaseActivity {

    @BindView(R.id.bind_phone)
    RelativeLayout mBindPhone;
    @BindView(R.id.change_password)
    RelativeLayout mChangePassword;
    @BindView(R.id.setting_app_open_password)
    RelativeLayout mSettingAppOpenPassword;
    @BindView(R.id.bind_phone_content)
    TextView mBindPhoneContent;
    @BindView(R.id.forget_password)
    RelativeLayout mForgetPassword;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // The number is followed by a note saying it is visible only to the owner.
        mBindPhoneContent.setText(UserCache.getInstance().getLoginUserInfo().getPhone() + "(仅自己可见)");
        // The forget-password row is shown only when IsSetPassword is 1; for any other value it is
        // removed from the layout.
        if (UserCache.getInstance().getLoginUserInfo().getIsSetPassword() == 1) {
            mForgetPassword.setVisibility(View.VISIBLE);
        } else {
            mForgetPassword.setVisibility(View.GONE);
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_safe_setting;
    }

    @Override
    public String getBarTitle() {
        return "账户安全设置";
    }

    @OnClick({R.id.bind_phone, R.id.change_password, R.id.setting_app_open_password,R.id.forget_password})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.bind_phone) {
            // Asks for confirmation before leaving for the phone-binding screen; the negative
            // button's listener is empty.
            new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle("提示")
                    .setMessage("你想修改绑定的手机号码吗？")
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButtonTextColorResource(R.color.gray_c7)
                    .setPositiveButton("确定修改", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, BindPhoneActivity.class);
                            // activity_open_from 1 tells BindPhoneActivity it was opened from this
                            // settings screen.
                            intent.putExtra("activity_open_from", 1);
                            startActivity(intent);
                        }
                    })
                    .setPositiveButtonTextColorResource(R.color.normal_text_color)
                    .create()
                    .setDimAmount(0.6f)
                    .show();
        } else if (i == R.id.change_password) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
        } else if (i == R.id.setting_app_open_password) {
            PatternHelper patternHelper = new PatternHelper();
            // An existing pattern must be checked first (from_type 1) before it can be changed;
            // without one, the user goes straight to setting one.
            if (patternHelper.isSetPattern()) {
                Intent intent = new Intent(this, CheckPatternLockerActivity.class);
                intent.putExtra("from_type", 1);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, SettingPatternLockerActivity.class));
            }

        } else if (R.id.forget_password == i) {
            startActivity(new Intent(this, ForgetPasswordActivity.class));
        }
    }
}
