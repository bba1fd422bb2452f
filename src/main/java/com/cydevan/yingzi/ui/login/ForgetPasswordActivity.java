/*
 * Screen for resetting a password with a phone number and a verification code; it reuses the
 * shared login/register layout and hides the parts that do not apply. One TextWatcher on the
 * phone, code and password fields enables the confirm button only when all three are filled and
 * the password has at least six characters. Taps go to the presenter: requesting a code sends the
 * phone number, and confirming sends all three values. dealGetAuth and dealChangePassword take the
 * responses, dismiss the progress dialog, and then start the resend countdown, close the screen or
 * show the server's message.
 */
package com.cydevan.yingzi.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.chenenyu.router.annotation.Route;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.present.login.ForgetPasswordPresent;
import com.cydevan.yingzi.widget.TimeCountTextView;

import io.github.rockerhieu.emojicon.EmojiconEditText;

/**
 * Registers the activity under this URI with the router library, so it can be opened by route as
 * well as by class.
 */
@Route(value = {"imyingzi://platformapi/forgetPassword"})
public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresent> {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.about)
    TextView mAbout;

    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.input_phone)
    EditText mInputPhone;
    @BindView(R.id.input_auth_code)
    EmojiconEditText mInputAuthCode;
    @BindView(R.id.get_auth_code)
    TextView mGetAuthCode;
    @BindView(R.id.input_password)
    EditText mInputPassword;
    // Whether the password is shown in clear text; onClick toggles it and
    // changePasswordInputType() applies it.
    private boolean isOpenEye = false;

    @BindView(R.id.login_confirm)
    Button mLoginConfirm;
    @BindView(R.id.register_notice)
    TextView mRegisterNotice;

    @BindView(R.id.third_login_qq)
    LinearLayout mThirdLoginQq;
    @BindView(R.id.third_login_weixin)
    LinearLayout mThirdLoginWeixin;
    @BindView(R.id.third_platform)
    View mThirdPlatform;

    // Created in initContainerView; dealGetAuth starts it only after a zero result code, so it
    // must exist before any response arrives.
    private TimeCountTextView mTimeCountTextView;

    @Override
    protected int getActivityType() {
        return 4;
    }


    // requestWindowFeature only takes effect before content is set, so this hook has to run before
    // the layout is inflated; it also makes the window full screen.
    @Override
    protected void initWindowMode() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public String getBarTitle() {
        return "找回密码";
    }

    @Override
    public ForgetPasswordPresent newP() {
        return new ForgetPasswordPresent();
    }

    // One watcher is shared by all three inputs, so editing any of them re-evaluates the button
    // from the current text of every field.
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any empty field disables the button. Example: with phone and code filled, the
            // password "abc12" (5 chars) keeps it disabled; a sixth character gives length 6 and
            // enables it.
            if (TextUtils.isEmpty(mInputPhone.getText().toString())
                    || TextUtils.isEmpty(mInputAuthCode.getText().toString())
                    || TextUtils.isEmpty(mInputPassword.getText().toString())) {
                mLoginConfirm.setEnabled(false);
                return;
            }
            if (!TextUtils.isEmpty(mInputPassword.getText().toString()) && mInputPassword.getText().length() >= 6) {
                mLoginConfirm.setEnabled(true);
                return;
            }
            // Reached only with a non-empty password shorter than six characters.
            mLoginConfirm.setEnabled(false);
        }
    };


    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // mToolbar and mHeaderSplit belong to the base activity; hiding them leaves the layout's
        // own back view as the way out.
        mToolbar.setVisibility(View.GONE);
        mHeaderSplit.setVisibility(View.GONE);

        mLoginConfirm.setText("完成");

        // The shared layout also serves registration. The notice and the third-party login block
        // are hidden here, but their views stay bound and wired to onClick.
        mRegisterNotice.setVisibility(View.GONE);
        mThirdPlatform.setVisibility(View.GONE);
        mInputAuthCode.addTextChangedListener(mTextWatcher);
        mInputPhone.addTextChangedListener(mTextWatcher);
        mInputPassword.addTextChangedListener(mTextWatcher);
        // Countdown helper attached to the get-code view, constructed with 60 000 and 1 000 as its
        // arguments.
        mTimeCountTextView = new TimeCountTextView(mGetAuthCode, this, 1000 * 60, 1000);
        // Applies the initial masked state, since isOpenEye starts false.
        changePasswordInputType();
    }

    private void changePasswordInputType() {
        if (isOpenEye) {
            mInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text.
        mInputPassword.setSelection(mInputPassword.getText().length());
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_login_register;
    }

    @OnClick({R.id.get_auth_code, R.id.back,
            R.id.login_confirm, R.id.third_login_qq, R.id.third_login_weixin, R.id.icon,
                R.id.input_phone, R.id.input_auth_code, R.id.input_password, R.id.about, R.id.register_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about:
                break;
            case R.id.back:
                finish();
                break;
            case R.id.icon:
                break;
            case R.id.input_phone:
                break;
            case R.id.input_auth_code:
                break;
            case R.id.input_password:
                break;
            case R.id.login_confirm:
                // Sends the three values exactly as typed; the only emptiness and length checks
                // are in the text watcher that toggles this button.
                getP().changePassword(mInputPhone.getText().toString(), mInputAuthCode.getText().toString(), mInputPassword.getText().toString());
                break;
            case R.id.register_notice:
                break;
            case R.id.third_login_qq:
                break;
            case R.id.third_login_weixin:
                break;
            case R.id.get_auth_code:
                // An empty phone number ends the click with no request and no feedback.
                if (TextUtils.isEmpty(mInputPhone.getText().toString())) {
                    return;
                }
                getP().getAuthCode(mInputPhone.getText().toString());
                break;
            case R.id.change_password_show_type:
                isOpenEye = !isOpenEye;
                changePasswordInputType();
                break;
            default:
                break;
        }
    }

    // The dialog is dismissed before the null check, so a missing response still clears it; a zero
    // result code starts the countdown, and any other code shows the server's result string.
    public void dealGetAuth(RosebarLogin.GetAuthCodeAns response) {
        dismissDialog();
        if (response == null) {
            return;
        }
        if (response.getResultCode() == 0) {
            mTimeCountTextView.start();
        } else {
            getvDelegate().toastShort(response.getResultString());
        }
    }

    public void dealChangePassword(RosebarLogin.AuthAuthCodeAns ans) {
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            finish();
        }
        // The server's message is shown on success too, after finish() has been requested.
        getvDelegate().toastShort(ans.getResultString());
    }
}
