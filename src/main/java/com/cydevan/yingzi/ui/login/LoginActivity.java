/*
 * Entry screen for signing in. It offers WeChat and QQ login through LoginPresent and one-tap
 * carrier phone login through the gateway auth SDK, falling back to LoginPhoneActivity when the
 * SDK reports a failure. initContainerView calls sdkInit, which creates the token listener, the
 * PhoneNumberAuthHelper and LoginAuthUtils. oneKeyLogin depends on all three and starts a token
 * request with a waiting dialog that both listener callbacks dismiss. A run of quick taps on the
 * icon reveals buttons for typing host values, which are stored in LocalCache.
 */
package com.cydevan.yingzi.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.log.XLog;

import com.chenenyu.router.annotation.Route;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.base.view.BaseLoginActivity;
import com.cydevan.yingzi.cache.LocalCache;
import com.cydevan.yingzi.present.login.LoginPresent;
import com.cydevan.yingzi.ui.main.ChooseTimeActivity;
import com.cydevan.yingzi.ui.main.UserAgreementActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.LoginAuthUtils;
import com.cydevan.yingzi.widget.UIAlertDialog;
import com.cydevan.yingzi.widget.radius.RadiusEditText;
import com.cydevan.yingzi.widget.radius.delegate.RadiusTextViewDelegate;

@Route(value =  "imyingzi://platformapi/login")
public class LoginActivity extends BaseLoginActivity<LoginPresent> {
    /**
     * Static, so the time of the last icon tap survives across instances; it starts at 0, so the
     * first tap never counts as quick.
     */
    private static long lastClickTime;
    @BindView(R.id.icon)
    ImageView mIcon;

    @BindView(R.id.register_notice_listener)
    TextView register_notice_listener;
    @BindView(R.id.third_platform)
    LinearLayout mThirdPlatform;
    @BindView(R.id.login_phone)
    Button mLoginPhone;

    @BindView(R.id.host_layout)
    LinearLayout mHostLayout;

    @BindView(R.id.message_host)
    Button mMessageHost;
    @BindView(R.id.http_host)
    Button mHttpHost;
    @BindView(R.id.about)
    TextView mAbout;

    /**
     * Set in sdkInit; configures the SDK's authorization page before each one-tap request.
     */
    LoginAuthUtils mLoginAuthUtils;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * 初始化sdk的监听(可选)
     */
    private TokenResultListener mTokenResultListener;
    /**
     * Largest gap in ms between icon taps that still continues a tap sequence.
     */
    private static final long INTERVAL = 500;

    @Override
    public LoginPresent newP() {
        return new LoginPresent();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_login;
    }


    @OnClick({R.id.third_login_weixin, R.id.third_login_qq, R.id.icon, R.id.http_host, R.id.message_host, R.id.about, R.id.register_notice_listener, R.id.login_phone})
    public void onClick(View view) {
        int id = view.getId();
        // Third-party logins are handed entirely to the presenter with the chosen platform.
        if (id == R.id.third_login_weixin) {
            getP().onThridLogin(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.third_login_qq) {
            getP().onThridLogin(SHARE_MEDIA.QQ);
        } else if (R.id.icon == id) {
            // Trace: the first tap, or one after a pause over 500 ms, resets clickTime to 5. The
            // next five quick taps take it to 4, 3, 2, 1, 0, and at 0 the host buttons appear, so
            // six taps in all. Further quick taps push the counter below zero but leave the layout
            // visible.
            boolean filter = filter();
            if (filter) {
                clickTime--;
            } else {
                clickTime =5;
            }
            if (clickTime == 0) {
                mHostLayout.setVisibility(View.VISIBLE);
            }
        } else if (R.id.http_host == id) {
            final EditText editText = new EditText(this);
            // The dialog is prefilled with the application's default host rather than any value
            // stored earlier; confirming shows the text on the button and stores it under the
            // https_host key.
            editText.setText(RoseBarApplication.NORMAL_HTTP_HOST);
            editText.setSelection(editText.getText().length());
            new AlertDialog.Builder(this).setTitle("请输入http host")
                    .setView(editText)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            mHttpHost.setText(editText.getText().toString());
                            LocalCache.getInstance().put("https_host", editText.getText().toString());
                        }
                    }).setNegativeButton("取消", null).show();
        } else if (R.id.message_host == id) {
            final EditText editText = new EditText(this);
            // Same flow for the message host, stored under the messages_host key.
            editText.setText(RoseBarApplication.NORMAL_MESSAGE_HOST);
            editText.setSelection(editText.getText().length());
            new AlertDialog.Builder(this).setTitle("请输入消息 host")
                    .setView(editText)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            mMessageHost.setText(editText.getText().toString());
                            LocalCache.getInstance().put("messages_host", editText.getText().toString());
                        }
                    }).setNegativeButton("取消", null).show();
        } else if (R.id.about == id) {
            final RadiusEditText editText = new RadiusEditText(context);
            // Builds a rounded input in code, converting height, padding and stroke from dp with
            // dip2px.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            ((RadiusTextViewDelegate) editText.getDelegate()
                    .setTextColor(Color.GRAY)
                    .setRadius(6)
                    .setBackgroundColor(Color.WHITE)
                    .setStrokeColor(Color.GRAY))
                    .setStrokeWidth(CommonUtils.dip2px(0.5f, context));
            editText.setMinHeight(CommonUtils.dip2px(40.0f, context));
            editText.setGravity(Gravity.CENTER_VERTICAL);
            editText.setPadding(CommonUtils.dip2px(12.0f, context), 0, CommonUtils.dip2px(12.0f, context), 0);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            editText.setHint("请输入密码");
            editText.setLayoutParams(params);
            UIAlertDialog.DividerIOSBuilder dialogBuilder = new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitleTextColorResource(android.R.color.holo_blue_dark)
                    .setView(editText)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Input is trimmed and empty input does nothing; only the matching
                            // entry opens ChooseTimeActivity.
                            String pwd = editText.getText().toString().trim();
                            if (TextUtils.isEmpty(pwd)) {
                                return;
                            }
                            if ("666666".equals(pwd)) {
                                Intent intent = new Intent(context, ChooseTimeActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
            UIAlertDialog dialog = dialogBuilder.create();
            dialog.setDimAmount(0.6f);
            dialog.show();
        } else if (R.id.register_notice_listener == id) {
            // Opens the agreement address through the app's router helper.
            CommonUtils.jumpRouter(RoseBarApplication.SERVER_URL, this);
        } else if (R.id.login_phone == id) {
            // One-tap login proceeds only when RegisterActivity's static flag is set. Otherwise a
            // notice dialog offers to open the policy page, and nothing in this screen sets that
            // flag.
            if (RegisterActivity.isRead) {//开始手机登录
                oneKeyLogin();
            } else {
                UIAlertDialog.DividerIOSBuilder dialogBuilder = new UIAlertDialog.DividerIOSBuilder(this)
                        .setTitle("提示")
                        .setMessage(getString(R.string.app_name) + "重视用户隐私并遵守隐私相关法规,在使用" + getString(R.string.app_name) + "前,请查阅《" + getString(R.string.app_name) + "隐私政策》")
                        .setMessageTextColorResource(R.color.gray_c5)
                        .setNegativeButtonTextColorResource(R.color.gray_c7)
                        .setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(context, UserAgreementActivity.class);
                                intent.putExtra("web_url", RoseBarApplication.SERVER_URL);
                                context.startActivity(intent);
                            }
                        })
                        .setPositiveButtonTextColorResource(R.color.normal_text_color);
                UIAlertDialog dialog = dialogBuilder.create();
                dialog.setDimAmount(0.6f);
                dialog.show();
            }

        }
    }

    private void oneKeyLogin() {
        // Fetches the helper again with the application context and the listener built in sdkInit,
        // so sdkInit must have run first. The 5000 passed below is the token request timeout in
        // ms.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mLoginAuthUtils.configAuthPage();
        //设置超时时间，以ms为单位，例如超时时间设置为5000ms，(1000 = 1s)
        getLoginToken(5000);
    }

    /**
     * 获取运营商流量认证tokenKey
     */
    public void getLoginToken(int timeOut) {
        // The request starts before the waiting dialog is shown; the dialog is closed in either
        // token callback.
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
        showWaitingDialog();
    }

    private boolean filter() {
        // Records the tap time and reports whether the gap since the previous tap is at most
        // INTERVAL; taps at 1000 and 1400 ms give a gap of 400, so it returns true.
        long now = System.currentTimeMillis();
        long tmp = now - lastClickTime;
        lastClickTime = now;
        return tmp <= INTERVAL;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // Hides the base title bar, shows the default hosts on the two hidden host buttons, and
        // initializes the auth SDK before any one-tap login can run.
        mBaseTitleLayout.setVisibility(View.GONE);
        mMessageHost.setText(RoseBarApplication.NORMAL_MESSAGE_HOST);
        mHttpHost.setText(RoseBarApplication.NORMAL_HTTP_HOST);
        sdkInit("YOUR_AUTH_SDK_INFO");
        register_notice_listener.setText(Html.fromHtml("登录或注册即同意<font color=\"#F3C22E\">《用户许可协议》《隐私政策》，</font>并且我已年满18周岁"));
    }

    public void sdkInit(String AuthSDKInfo) {
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // Per the log messages, code 600001 only marks the auth page being shown. Code
                // 600000 carries the token, which goes to the presenter before the listener is
                // cleared and the page closed.
                dismissDialog();
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    if ("600001".equals(ret.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(ret.getCode())) {
                        Log.i("TAG", "获取token成功");
                        getP().onLoginPhone(ret.getToken());
                        mPhoneNumberAuthHelper.setAuthListener(null);
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                XLog.e("获取token失败：" + s);
                dismissDialog();
                // Apart from code 700000, which the inline note marks as the user cancelling, each
                // failure opens LoginPhoneActivity for result with request code 1002. A parse
                // exception skips that step.
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    if ("700000".equals(ret.getCode())) {//取消登录
                    } else {//切换登录方式
                        Intent intent = new Intent(LoginActivity.this, LoginPhoneActivity.class);
                        startActivityForResult(intent, 1002);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the listener is cleared and the page closed whether
                // or not parsing succeeded.
                mPhoneNumberAuthHelper.setAuthListener(null);
                mPhoneNumberAuthHelper.quitLoginPage();
            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        // Logging is enabled and the SDK info applied before LoginAuthUtils receives the helper.
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true); //打开sdk日志开关
        mPhoneNumberAuthHelper.setAuthSDKInfo(AuthSDKInfo);
        mLoginAuthUtils = new LoginAuthUtils(this, mPhoneNumberAuthHelper);
    }

    @Override
    public void onBackPressed() {
        // Instead of finishing, Back launches the home screen as a new task, so this screen is
        // never closed by Back.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    @Override
    public String getBarTitle() {
        return "登录";
    }

    @Override
    protected int getActivityType() {
        return 4;
    }

    /**
     * Countdown for the icon tap sequence, decremented by quick taps and reset to 5 by slow ones
     * in onClick.
     */
    private int clickTime = 5;

}
