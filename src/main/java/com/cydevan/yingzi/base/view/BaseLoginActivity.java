/*
 * Base for login screens. It sets a full-screen window, forwards activity results to UMShareAPI
 * for third-party sign-in, and handles the server's login answer in one shared method.
 * dealLoginResult either shows the server's error text or, on success, navigates on, stores the
 * session in the caches, connects the messaging layer and sets the auth-notice state.
 */
package com.cydevan.yingzi.base.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.telvivio.messagelibs.MessageApi;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.norveto.one.push.OnePush;
import com.umeng.socialize.UMShareAPI;
import com.cydevan.yingzi.cache.LocalCache;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.utils.TrackingUtils;

public abstract class BaseLoginActivity<T extends XPresent> extends BaseActivity<T> {

    @Override
    protected void initWindowMode() {
        // This must run before the content view is set, because Android rejects
        // requestWindowFeature once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to UMShareAPI, so third-party sign-in flows started from this
        // screen receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void dealLoginResult(RosebarLogin.LoginAns ans, RosebarLogin.UserPlatformInfo platformInfo) {
        // The progress dialog is closed first, even when ans is null.
        dismissDialog();
        if (ans == null) {
            return;
        }
        // Result code 0 means success. Any other code shows the server's result string as a toast.
        if (ans.getResultCode() == 0) {
            // Any exception thrown in these steps is printed and the remaining steps are skipped,
            // so later cache and messaging setup may not run.
            try {
                CommonUtils.jumpRouter(ans.getJumpPage(), this.context);
                UserCache.getInstance().setUserToken(ans.getUserLoginToken());
                UserCache.getInstance().setLoginUserInfo(ans.getUserDetailInfo());
                if (ans.getUserDetailInfo() != null) {
                    MessageApi.getInstance().setUid(ans.getUserDetailInfo().getUserInfo().getUid());
                }
                // An empty token stores the platform info instead. With a token, login types 1 and
                // 6 also record the login id through addPhone.
                if (TextUtils.isEmpty(ans.getUserLoginToken())) {
                    UserCache.getInstance().setUserPlatformInfo(platformInfo);
                } else {
                    if (platformInfo.getLoginType() == 1 || platformInfo.getLoginType() == 6) {
                        UserCache.getInstance().addPhone(platformInfo.getLoginId());
                    }
                }
                MessageCache.getInstant().initData(this);
                MessageApi.getInstance().setToken(ans.getUserLoginToken());
                MessageApi.getInstance().setPushToken(OnePush.getDeviceToken(), 1, OnePush.getPushPlatFormCode());
                MessageApi.getInstance().getOfflineMessage();
                LocalCache.getInstance().setShowAuthState(0);
                // The show-auth state resets to 0 and becomes 1 unless the auth label is 0, 1 or
                // 4. For example, label 2 gives 1, while label 4 keeps 0.
                if (ans.getUserDetailInfo().getUserAuthLabelInfo().getAuthLabel() != 0
                        && ans.getUserDetailInfo().getUserAuthLabelInfo().getAuthLabel() != 1
                        && ans.getUserDetailInfo().getUserAuthLabelInfo().getAuthLabel() != 4) {
                    LocalCache.getInstance().setShowAuthState(1);
                }
                // Login success is tracked only when the server routes to the main page.
                if ("imyingzi://platformapi/main".equals(ans.getJumpPage())) {
                    TrackingUtils.loginSuccess();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }
}
