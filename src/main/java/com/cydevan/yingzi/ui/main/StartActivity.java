/*
 * Runs the full-screen splash screen. After 2000 ms it opens MainActivity when both the cached
 * login user info and the token are non-empty strings, otherwise LoginActivity, and then finishes.
 * Meanwhile it asks ShareInstall for wake-up parameters from the launching intent and from any new
 * intent, and stores any inviteCode found there in UserCache. onDestroy cancels the pending route,
 * so a splash closed early starts no further screen.
 */
package com.cydevan.yingzi.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.droidlover.xdroidmvp.log.XLog;

import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.LocalCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.ui.login.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity {

    /**
     * Created during construction and used only to post the delayed route and cancel it again in
     * onDestroy.
     */
    private final Handler mSplashHandler = new Handler();

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        mSplashHandler.postDelayed(new Runnable() {
            public void run() {
                turntoActivity();
            }
        }, 2000);

        mBaseTitleLayout.setVisibility(View.GONE);

        ShareInstall.getInstance().getWakeUpParams(getIntent(), wakeUpListener);
    }

    /**
     * When info is not JSON or lacks inviteCode, the JSONException is caught and printed, and the
     * cached invite code is left unchanged.
     */
    private AppGetWakeUpListener wakeUpListener = new AppGetWakeUpListener() {
        @Override
        public void onGetWakeUpFinish(final String info) {
            XLog.d("ShareInstall", "info = " + info);
            try {
                JSONObject object = new JSONObject(info);
                String inviteCode = object.getString("inviteCode");
                UserCache.getInstance().setInviteCode(inviteCode);
                XLog.d("OpenInstall", "getWakeUp : wakeupData = " + info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareInstall.getInstance().getWakeUpParams(intent, wakeUpListener);

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed routing runnable.
        mSplashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public String getBarTitle() {
        return "";
    }


    private void turntoActivity() {
        // Cached user data is loaded before the check, so UserCache is initialised whichever
        // screen follows.
        UserCache.getInstance().initData(StartActivity.this);
        // Both cached values are cast to String. TextUtils.isEmpty is true for null or "", so a
        // missing user info or token sends the user to login.
        if ((!TextUtils.isEmpty((String) LocalCache.getInstance().getAsSerializable("login_user_info")))
                && (!TextUtils.isEmpty((String) LocalCache.getInstance().getAsSerializable("token")))) {
            UserCache.getInstance().initData(StartActivity.this);
            startActivity(new Intent(StartActivity.this, MainActivity.class));
        } else {
            startActivity(new Intent(StartActivity.this, LoginActivity.class));
        }

        finish();
    }

    @Override
    protected void initWindowMode() {
        //去掉Activity上面的状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getActivityType() {
        return 4;
    }

}
