/*
 * Screen for a logged-in user whose real-name check is not yet done, offering face verification,
 * logout and a support contact. Back presses are swallowed, so the user leaves only through one of
 * those actions or when the check succeeds. The presenter feeds answers back through onGetToken,
 * which starts verification with the returned token and keeps the verify id, and through
 * onAuthResult, which on success refreshes user info and moves to the result screen. An event-bus
 * message with auth_state 1 also closes the screen.
 */
package com.cydevan.yingzi.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.event.CommonEvent;

import com.alibaba.security.realidentity.RPResult;
import com.telvivio.messagelibs.utils.CommonUtil;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.LocalCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.present.login.LoginAuthPresent;
import com.cydevan.yingzi.ui.main.LoginAuthResultActivity;
import com.cydevan.yingzi.ui.utils.AuthUtils;
import com.cydevan.yingzi.ui.utils.CommonUtils;

/**
 * 未认证的逻辑
 */
public class LoginAuthActivity extends BaseActivity<LoginAuthPresent> {
    /**
     * Views here are found by hand after setContentView, not through annotation binding.
     */
    @Override
    public void initContainerView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_login_auth);
        mLoginFaceAuth = (TextView) findViewById(R.id.login_face_auth);
        mLogout = (TextView) findViewById(R.id.logout);
        mConnectCustom = (TextView) findViewById(R.id.connect_custom);

        mLoginFaceAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.setDoubleEnable(view);
                AuthUtils.jumpToAuthWaiting(LoginAuthActivity.this, 2,"");
            }
        });

        mLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.logout(context);
            }
        });
        // The support hint is copied to the clipboard first, so the user can paste it once the
        // chat app opens.
        mConnectCustom.setOnClickListener(v->{
            CommonUtils.copyContentToClipborad(this, "示例应用", "请关注“示例应用”微信公众号联系客服。");
            CommonUtils.gotoWechatApp(this);
        });
    }

    @Override
    public LoginAuthPresent newP() {
        return new LoginAuthPresent();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The empty body swallows the back key, so this screen cannot be left by pressing back.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public String getBarTitle() {
        return "";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.layout_login_auth;
    }

    private String mVerifyId;


    /**
     * A null answer is ignored; result code 0 counts as success and anything else shows the
     * server's result string as a toast.
     */
    public void onGetToken(RosebarLogin.RealNameAuthenticationAns realNameAuthenticationAns) {
        if (realNameAuthenticationAns == null) {
            return;
        }
        if (realNameAuthenticationAns.getResultCode() == 0) {
            String token = realNameAuthenticationAns.getVerifyToken();
            // Verification is started with the token before the verify id is stored.
            getP().startAuth(token);
            mVerifyId = realNameAuthenticationAns.getVerifyId();
        } else {
            getvDelegate().toastShort(realNameAuthenticationAns.getResultString());
        }
    }

    public void finishAuth(RPResult code) {
    }

    TextView mLoginFaceAuth;
    TextView mLogout;
    TextView mConnectCustom;

    /**
     * 获取认证结果
     *
     * @param getRealNameAuthenResultAns
     */
    public void onAuthResult(RosebarLogin.GetRealNameAuthenResultAns getRealNameAuthenResultAns) {
        if (getRealNameAuthenResultAns == null) {
            return;
        }
        // On success the user info is re-fetched for the cached login id, this screen closes, the
        // stored auth-show state is reset to 0 and the result screen opens; startActivity still
        // works after finish() because finishing only takes effect later.
        if (getRealNameAuthenResultAns.getResultCode() == 0) {
            int userId = UserCache.getInstance().getLoginUserId();
            getP().getUserInfo(userId);
            finish();
            LocalCache.getInstance().setShowAuthState(0);
            startActivity(new Intent(context, LoginAuthResultActivity.class));
        } else {
            getvDelegate().toastShort(getRealNameAuthenResultAns.getResultString());
        }
    }

    /**
     * super handles the event first; only TAG_AUTH_RESULT is acted on here, and any auth_state
     * other than 1 leaves the screen open.
     */
    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        switch (event.getTag()){
            case EventTag.TAG_AUTH_RESULT:
                // The cast unboxes the stored value, so a missing or non-Integer auth_state throws
                // instead of being skipped.
                int authState= (int) event.get("auth_state");
                if(authState==1){
                    finish();
                }
                break;

        }
    }
}
