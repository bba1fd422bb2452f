/*
 * Sets up the one-tap phone-number login page that PhoneNumberAuthHelper shows. The constructor
 * keeps the helper and the activity. configAuthPage first clears any earlier layout and view
 * registrations on the helper. It then registers a custom layout whose "change login type" button
 * opens LoginPhoneActivity and closes the auth page. Last, it applies the UI config: privacy
 * links, checkbox, colors, number and button placement, animations and orientation. The method
 * only stores settings on the helper and does not show the page itself.
 */
package com.cydevan.yingzi.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.ui.login.LoginPhoneActivity;

/**
 * 类说明：配置授权页面
 */
public class LoginAuthUtils {
    /**
     * Supplied by the caller; every call in configAuthPage goes through this helper.
     */
    public PhoneNumberAuthHelper mAuthHelper;
    public Context mContext;
    /**
     * Activity used to start LoginPhoneActivity, so its onActivityResult receives the result.
     */
    public Activity mActivity;
    public LoginAuthUtils(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        mAuthHelper = phoneNumberAuthHelper;
        mActivity = activity;
        // Stores the application context, not the activity, so mContext does not hold on to the
        // activity.
        mContext = activity.getApplicationContext();
    }

    /**
     * 配置授权页面信息
     */
    public void configAuthPage() {
        //1、清除授权页配置信息
        mAuthHelper.removeAuthRegisterXmlConfig();
        // Clearing both kinds of registration first means a second call to configAuthPage starts
        // from an empty set instead of adding to the earlier ones.
        mAuthHelper.removeAuthRegisterViewConfig();

        /**
         * 2.获取授权页资源ID，本配置中所用到的自定义控件的ID均来自于resource.R文件，需要在此注册
         */
        int authPageOrientation;
        // Only SDK level 26 follows the orientation of the activity underneath
        // (SCREEN_ORIENTATION_BEHIND). Every other level locks to portrait and still allows the
        // sensor to flip it.
        if(Build.VERSION.SDK_INT == 26){
            authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        // The helper builds this layout and then calls onViewCreated with it. findViewById inside
        // the delegate looks up views in that layout.
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.activity_login_auth, new AbstractPnsViewDelegate() {

                    @Override
                    public void onViewCreated(View view) {
                        //切换登录方式
                        findViewById(R.id.change_login_type).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到手机号登录界面
                                Intent intent = new Intent(mActivity, LoginPhoneActivity.class);
                                // Request code 1002 is how mActivity tells this result apart in
                                // onActivityResult.
                                mActivity.startActivityForResult(intent, 1002);
                                // The phone login screen is started before the auth page is
                                // closed, so the user moves straight onto it.
                                mAuthHelper.quitLoginPage();
                            }
                        });
                    }
                })
                .build());

        /**
         * 3.构建自定义UI配置
         */
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《中国移动认证服务条款》",
                        RoseBarApplication.SERVER_URL)
                .setAppPrivacyTwo("《用户协议》",
                        RoseBarApplication.SERVER_URL)
                .setAppPrivacyThree("《隐私政策》",
                        RoseBarApplication.SERVER_URL)
                .setAppPrivacyColor(Color.BLACK, Color.parseColor("#F3C22E"))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setCheckBoxWidth(14)
                .setCheckBoxHeight(14)
                .setCheckedImgPath(String.valueOf(R.drawable.ic_check_box_check))
                .setUncheckedImgPath(String.valueOf(R.drawable.ic_check_box_un_check))
                .setLightColor(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSize(20)
                .setNumberSize(27)
                .setNumberColor(Color.WHITE)
                .setNumFieldOffsetY(240)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity","out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("login_app_icon")
                .setLogBtnBackgroundPath("login_btn_bg")
                .setLogBtnHeight(45)
                .setLogBtnWidth(207)
                .setLogBtnOffsetY(315)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.BLACK)
                .setLogBtnTextSize(17)
                // 设置授权界面方向
                .setScreenOrientation(authPageOrientation)
                .create());
    }
}
