/*
 * Runs a phone sign-in screen built from three input fields, a code-request link, third-party
 * login buttons and a confirm button. One shared TextWatcher enables confirm only while all three
 * fields hold text, and a single onClick dispatches each bound view to the RegisterPresent
 * instance returned by getP(). Confirm sends its request only when the static isRead flag is set;
 * otherwise it shows a dialog that leads to UserAgreementActivity. dealGetAuth takes the answer to
 * a code request and starts the 60-second countdown created in initContainerView, so that method
 * must have run before any answer arrives.
 */
package com.cydevan.yingzi.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.chenenyu.router.annotation.Route;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.base.view.BaseLoginActivity;
import com.cydevan.yingzi.present.login.RegisterPresent;
import com.cydevan.yingzi.ui.main.UserAgreementActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.widget.TimeCountTextView;
import com.cydevan.yingzi.widget.UIAlertDialog;

import io.github.rockerhieu.emojicon.EmojiconEditText;

@Route("imyingzi://platformapi/register")
public class RegisterActivity extends BaseLoginActivity<RegisterPresent> {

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
    @BindView(R.id.login_confirm)
    Button mLoginConfirm;
    @BindView(R.id.register_notice)
    TextView mRegisterNotice;
    @BindView(R.id.third_login_qq)
    LinearLayout mThirdLoginQq;
    @BindView(R.id.third_login_weixin)
    LinearLayout mThirdLoginWeixin;
    /**
     * Static, so one timestamp is shared by every instance of this screen; only filter reads and
     * writes it.
     */
    private static long lastClickTime;
    private static final long INTERVAL = 500L;
    private TimeCountTextView mTimeCountTextView;
    /**
     * Public and static, and this class never assigns it, so it starts false and keeps whatever
     * value other code gives it across screens.
     */
    public static boolean isRead;

    /**
     * The same instance is attached to all three input fields, and only afterTextChanged does any
     * work.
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
            // All three fields are rechecked on every edit because the watcher cannot tell which
            // field changed; for example, phone and password filled but an empty code field leaves
            // confirm disabled.
            if(TextUtils.isEmpty(mInputAuthCode.getText().toString())||TextUtils.isEmpty(mInputPhone.getText().toString())
                    ||TextUtils.isEmpty(mInputPassword.getText())){
                mLoginConfirm.setEnabled(false);
            }else{
                mLoginConfirm.setEnabled(true);

            }
        }
    };

    @Override
    public RegisterPresent newP() {
        return new RegisterPresent();
    }

    /**
     * These ids are the views the binding class wires to this method; switch cases for other ids
     * run only if something else calls onClick with such a view.
     */
    @OnClick({R.id.back, R.id.about, R.id.icon, R.id.input_phone
            , R.id.input_auth_code, R.id.get_auth_code, R.id.input_password
            , R.id.login_confirm, R.id.register_notice, R.id.third_login_qq, R.id.third_login_weixin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_confirm:
                // With isRead false nothing is sent; the dialog's positive button is the only way
                // forward from here.
                if(isRead){
                    getP().loginByAuth(mInputPhone.getText().toString()
                            , mInputAuthCode.getText().toString()
                            , mInputPassword.getText().toString());
                }else{
                    new UIAlertDialog.DividerIOSBuilder(this)
                            .setTitle("提示")
                            .setMessage(getString(R.string.app_name)+"重视用户隐私并遵守隐私相关法规,在使用"+getString(R.string.app_name)+"前,请查阅《"+getString(R.string.app_name)+"隐私政策》")
                            .setMessageTextColorResource(R.color.gray_c5)
                            .setNegativeButtonTextColorResource(R.color.gray_c7)
                            .setPositiveButton("查看详情",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the agreement screen, passing
                                    // RoseBarApplication.SERVER_URL under the "web_url" extra key.
                                    Intent intent = new Intent(context, UserAgreementActivity.class);
                                    intent.putExtra("web_url", RoseBarApplication.SERVER_URL);
                                    context.startActivity(intent);
                                }
                            })
                            .setPositiveButtonTextColorResource(R.color.normal_text_color)
                            .create()
                            .setDimAmount(0.6f)
                            .show();
                }
                break;
            case R.id.third_login_weixin:
                // Third-party login is handed to the presenter with the matching SHARE_MEDIA
                // constant.
                getP().onThridLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.third_login_qq:
                getP().onThridLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.third_login_weibo:
                getP().onThridLogin(SHARE_MEDIA.SINA);
                break;
            case R.id.get_auth_code:
                // An empty phone field sends no request and gives no feedback; the countdown
                // starts later, and only if dealGetAuth sees a success code.
                if (!TextUtils.isEmpty(mInputPhone.getText().toString())) {
                    getP().getAuthCode(mInputPhone.getText().toString());
                }
                break;
            case R.id.change_password_show_type:
                isOpenEye = !isOpenEye;
                changePasswordInputType();
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.user_server:
                CommonUtils.jumpRouter(RoseBarApplication.SERVER_URL, this);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.register_notice:
                CommonUtils.jumpRouter(RoseBarApplication.SERVER_URL, this);
                break;

        }
    }

    // Returns true when called again within INTERVAL ms of the previous call.
    private boolean filter() {
        // The gap is measured before lastClickTime is overwritten: calls at 1000 and 1400 ms give
        // 400, which is at most 500, so true. Because every call updates the time, calls spaced
        // 400 ms apart keep returning true.
        long currentTime = System.currentTimeMillis();
        long space = currentTime - lastClickTime;
        lastClickTime = currentTime;
        return space <= INTERVAL;
    }

    @Override
    protected int getActivityType() {
        return 4;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_login_register;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // Html.fromHtml turns the font tag into a colour span, so only the bracketed part is drawn
        // in the given colour.
        mRegisterNotice.setText(Html.fromHtml("登录或注册即同意<font color=\"#F3C22E\">《用户许可协议》《隐私政策》，</font>并且我已年满18周岁"));
        mToolbar.setVisibility(View.GONE);
        mHeaderSplit.setVisibility(View.GONE);
        // All three fields share one watcher so any edit re-evaluates the whole form.
        mInputPhone.addTextChangedListener(mTextWatcher);
        mInputAuthCode.addTextChangedListener(mTextWatcher);
        mInputPassword.addTextChangedListener(mTextWatcher);
        // Counts down on the code-request view for 60000 ms in 1000 ms ticks, which is 60 ticks.
        mTimeCountTextView = new TimeCountTextView(mGetAuthCode, this, 60000L, 1000L);

    }

    public void dealGetAuth(RosebarLogin.GetAuthCodeAns getAuthCodeAnsPb) {
        // The dialog is dismissed before the null check, so it also closes when no answer object
        // arrives.
        dismissDialog();
        if (getAuthCodeAnsPb == null) return;
        // A result code of 0 is treated as success; any other code shows the server's result
        // string as a short toast.
        if(getAuthCodeAnsPb.getResultCode()==0){
            mTimeCountTextView.start();
        }else{
            getvDelegate().toastShort(getAuthCodeAnsPb.getResultString());
        }
    }

    @Override
    public String getBarTitle() {
        return "登录";
    }

    private boolean isOpenEye = false;

    /**
     * Switches the code field between plain text (HideReturnsTransformationMethod) and masked dots
     * (PasswordTransformationMethod), then puts the cursor at the end of the text.
     */
    private void changePasswordInputType() {
        if (isOpenEye) {
            mInputAuthCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mInputAuthCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mInputAuthCode.setSelection(mInputAuthCode.getText().length());
    }

    private int clickTime = 5;

}
