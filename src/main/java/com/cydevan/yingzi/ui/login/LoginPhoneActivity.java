/*
 * Phone-number and code login screen, reachable through the router URI on the class. Typing in
 * either field re-runs one watcher that enables the login button only when both fields hold text,
 * and an eye toggle switches the code field between masked and plain. Every click goes through one
 * onClick that branches by view id. Login itself goes to the presenter only when
 * RegisterActivity.isRead is true; otherwise a privacy dialog is shown. Third-party login and code
 * requests are also passed to the presenter, and a popup can list cached phone numbers, filling
 * the field on a tap or deleting entries through the adapter callback.
 */
package com.cydevan.yingzi.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.ListItemCallback;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.chenenyu.router.annotation.Route;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.adapter.PhoneInfoAdapter;
import com.cydevan.yingzi.base.view.BaseLoginActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.present.login.LoginPhonePresent;
import com.cydevan.yingzi.ui.main.UserAgreementActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.widget.UIAlertDialog;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;

/**
 * The route annotation lets the router open this screen from that URI.
 */
@Route(value = "imyingzi://platformapi/loginPhone")
public class LoginPhoneActivity extends BaseLoginActivity<LoginPhonePresent> {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.about)
    TextView mAbout;
    @BindView(R.id.input_phone)
    EditText mInputPhone;
    @BindView(R.id.input_auth_code)
    EmojiconEditText mInputAuthCode;
    @BindView(R.id.change_password_show_type)
    ImageView mChangePasswordShowType;
    @BindView(R.id.forget_password)
    TextView mForgetPassword;
    @BindView(R.id.login_confirm)
    Button mLoginConfirm;

    @BindView(R.id.third_login_weixin)
    LinearLayout mThirdLoginWeixin;
    @BindView(R.id.third_login_qq)
    LinearLayout mThirdLoginQq;
    @BindView(R.id.register_notice)
    TextView mRegisterNotice;
    @BindView(R.id.register_notice_listener)
    TextView register_notice_listener;

    /**
     * false means the code field starts masked; the eye toggle flips it and calls
     * changePasswordInputType to apply it.
     */
    private boolean isOpenEye = false;

    /**
     * The input type is applied first, so the code field starts masked before any text arrives.
     */
    @Override
    public void initContainerView(Bundle savedInstanceState) {
        changePasswordInputType();
        mToolbar.setVisibility(View.GONE);
        mHeaderSplit.setVisibility(View.GONE);
        // The watcher is attached before the prefill below, so setting the phone text runs it;
        // with the code still empty, the button stays disabled.
        mInputPhone.addTextChangedListener(mTextWatcher);
        mInputAuthCode.addTextChangedListener(mTextWatcher);
        // A contract_phone extra pre-fills the phone field and moves the cursor to its end; an
        // empty or missing extra leaves the field untouched.
        String mContractPhone = getIntent().getStringExtra("contract_phone");
        if (!TextUtils.isEmpty(mContractPhone)) {
            mInputPhone.setText(mContractPhone);
            mInputPhone.setSelection(mInputPhone.getText().length());
        }
        // Html.fromHtml colours only the agreement part; a tap on this whole view opens SERVER_URL
        // through the router in onClick.
        register_notice_listener.setText(Html.fromHtml("登录或注册即同意<font color=\"#F3C22E\">《用户许可协议》《隐私政策》，</font>并且我已年满18周岁"));
    }


    /**
     * One watcher serves both fields and re-reads both each time; for example, phone "139" with an
     * empty code disables the button, and typing "5" into the code enables it.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(mInputAuthCode.getText().toString()) && !TextUtils.isEmpty(mInputPhone.getText().toString())) {
                mLoginConfirm.setEnabled(true);
            } else {
                mLoginConfirm.setEnabled(false);
            }
        }
    };

    /**
     * The selected state drives the eye icon, and HideReturnsTransformationMethod shows the code
     * as plain text while PasswordTransformationMethod masks it.
     */
    private void changePasswordInputType() {
        if (isOpenEye) {
            mChangePasswordShowType.setSelected(true);
            mInputAuthCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mChangePasswordShowType.setSelected(false);
            mInputAuthCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The cursor is put back at the end after the transformation swap, so the user keeps
        // typing where they were.
        mInputAuthCode.setSelection(mInputAuthCode.getText().length());
    }


    @Override
    public LoginPhonePresent newP() {
        return new LoginPhonePresent();
    }

    @OnClick({R.id.third_login_weixin, R.id.third_login_qq,
            R.id.register_notice, R.id.back, R.id.about, R.id.input_phone, R.id.get_auth_code, R.id.input_auth_code, R.id.change_password_show_type, R.id.forget_password, R.id.login_confirm, R.id.register_notice_listener})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.change_password_show_type) {
            isOpenEye = !isOpenEye;
            changePasswordInputType();

        } else if (i == R.id.forget_password) {
            startActivity(new Intent(this, ForgetPasswordActivity.class));

        } else if (i == R.id.login_confirm) {
            // Login is gated on the static RegisterActivity.isRead flag; while it is false, no
            // login request is sent and only the privacy dialog appears.
            boolean isRegister = RegisterActivity.isRead;
            if (isRegister) {
                String auth_code = mInputAuthCode.getText().toString();
                getP().onLogin(mInputPhone.getText().toString(), auth_code);

            } else {
                // The dialog text inserts the app_name string three times, and its positive button
                // opens UserAgreementActivity with SERVER_URL as web_url.
                UIAlertDialog uiAlertDialog = new UIAlertDialog.DividerIOSBuilder(this)
                        .setTitle("提示")
                        .setMessage(getString(R.string.app_name) + "重视用户隐私并遵守隐私相关法规,在使用"
                                + getString(R.string.app_name) + "前,请查阅《" + getString(R.string.app_name) + "隐私政策》")
                        .setMessageTextColorResource(R.color.gray_c5)
                        .setNegativeButtonTextColorResource(R.color.gray_c7)
                        .setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(context, UserAgreementActivity.class);
                                intent.putExtra("web_url", RoseBarApplication.SERVER_URL);
                                context.startActivity(intent);
                            }
                        }).setPositiveButtonTextColorResource(R.color.normal_text_color).create()
                        .setDimAmount(0.6f);
                uiAlertDialog.show();
            }

        } else if (i == R.id.third_login_weixin) {
            getP().onThridLogin(SHARE_MEDIA.WEIXIN);

        } else if (i == R.id.third_login_qq) {
            getP().onThridLogin(SHARE_MEDIA.QQ);

        } else if (i == R.id.third_login_weibo) {
            getP().onThridLogin(SHARE_MEDIA.SINA);

        } else if (R.id.get_auth_code == i) {
            // An empty phone sends nothing; no format check is made here before the presenter asks
            // for a code.
            String phone = mInputPhone.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                getP().getAuthCode(mInputPhone.getText().toString());
            }

        } else if (R.id.register_notice == i) {
            startActivity(new Intent(context, RegisterActivity.class));

        } else if (R.id.back == i) {
            finish();

        } else if (R.id.register_notice_listener == i) {
            CommonUtils.jumpRouter(RoseBarApplication.SERVER_URL,this);
        }
    }

    /**
     * Returns early when UserCache has no saved phones, so no empty popup is shown; the popup is
     * 60dp narrower than the screen and 100dp tall.
     */
    private void showListPopulWindow() {
        PhoneInfoAdapter adapter = new PhoneInfoAdapter(this);
        ArrayList<String> arrayList = UserCache.getInstance().getPhone();
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        adapter.addData(arrayList);
        adapter.setCallback(new ListItemCallback<String>() {
            @Override
            public void onItemClick(int position, String obj, int tag) {
                super.onItemClick(position, obj, tag);
                // The entry is removed from both the adapter and UserCache, so the deletion also
                // shows up the next time the list is read from the cache.
                adapter.removeElement(position);
                UserCache.getInstance().removePhone(obj);
            }
        });
        ListView view = new ListView(this);
        view.setBackgroundColor(CommonUtils.getColor(context, R.color.white));
        view.setDivider(new ColorDrawable(CommonUtils.getColor(this, R.color.split)));
        view.setDividerHeight(1);
        PopupWindow popupWindow = new PopupWindow(view);
        view.setAdapter(adapter);
        popupWindow.setWidth(CommonUtils.getScreenWidth(context) - CommonUtils.dip2px(60, this));
        popupWindow.setHeight(CommonUtils.dip2px(100, this));

        // Outside-touchable together with a background drawable lets a tap outside the popup
        // dismiss it, which then runs the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);

        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A row tap fills the phone field and dismisses the popup; the dismiss listener
                // then restores the hidden views.
                mInputPhone.setText(arrayList.get(position));
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showInput();
            }
        });
        // The login button, forgot-password and register views are hidden while the popup is open
        // and are shown again only from the dismiss listener.
        hidenInput();
        int[] location = new int[2];
        mInputPhone.getLocationOnScreen(location);
        // With NO_GRAVITY the x and y are absolute screen offsets; for example, a phone field at
        // y=400 that is 120px tall puts the popup's top at y=520, just under the field.
        popupWindow.showAtLocation(mInputPhone, Gravity.NO_GRAVITY, location[0], location[1] + mInputPhone.getHeight());

    }

    private void hidenInput() {
        mLoginConfirm.setVisibility(View.GONE);
        mForgetPassword.setVisibility(View.GONE);
        mRegisterNotice.setVisibility(View.GONE);
    }

    private void showInput() {
        mLoginConfirm.setVisibility(View.VISIBLE);
        mForgetPassword.setVisibility(View.VISIBLE);
        mRegisterNotice.setVisibility(View.VISIBLE);
    }

    @Override
    public String getBarTitle() {
        return "登录";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_login_phone;
    }


    /**
     * The progress dialog is dismissed before the null check, so it closes even when no answer
     * arrives.
     */
    public void dealGetAuth(RosebarLogin.GetAuthCodeAns ans) {
        dismissDialog();
        if (ans == null) {
            return;
        }
    }


    @Override
    protected int getActivityType() {
        return 4;
    }
}
