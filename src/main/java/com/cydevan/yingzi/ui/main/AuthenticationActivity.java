/*
 * Renders the user's real-person verification state, reacts to changes of it and starts the next
 * step when the button is pressed. updateView fills the screen from the cached login user on start
 * and whenever TAG_GET_USER_INFO arrives. dealUserAuthenticationStatus can overwrite the screen
 * from a JSON answer. Both write mAuthenticationStatus, which onClick reads to choose between the
 * step screen and the waiting screen. A TAG_AUTH_RESULT event with state 1 closes the screen, as
 * does a successful photo upload.
 */
package com.cydevan.yingzi.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.CommonEvent;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.present.main.AuthenticationPresent;
import com.cydevan.yingzi.ui.utils.AuthUtils;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class AuthenticationActivity extends BaseActivity<AuthenticationPresent> {
    /**
     * Last known verification state. It is written by updateView and dealUserAuthenticationStatus
     * and read by onClick, so whichever ran last decides what the button does.
     */
    private int mAuthenticationStatus;
    @BindView(R.id.auth_icon)
    ImageView mAuthIcon;
    @BindView(R.id.auth_success)
    ImageView mAuthSuccess;
    @BindView(R.id.auth_title)
    TextView mAuthTitle;
    @BindView(R.id.auth_notice)
    TextView mAuthNotice;
    @BindView(R.id.start_auth)
    Button mStartAuth;
    @BindView(R.id.reauth_notice)
    TextView mReauthNotice;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        updateView();
    }



    @Override
    public AuthenticationPresent newP() {
        return new AuthenticationPresent();
    }
    /***
     * 处理本人图片识别结果
     * @param responseContent
     */
    public void dealUploadAuthentication(RosebarLogin.UserUpoladAuthPhotoAns responseContent) {
        // The dialog is dismissed before the null check, so it is closed after every answer, even
        // an empty one.
        dismissDialog();
        if(responseContent == null)
            return;
        if(responseContent.getResultCode() == 0) {
            finish();
        }
        // The server message is toasted in both cases, so on success it appears as the screen
        // closes.
        getvDelegate().toastShort(responseContent.getResultString());
    }

    public void dealUserAuthenticationStatus(String responseContent) {
        // A null or empty string, or one that fails to convert, leaves the view untouched. Status
        // 1 and 2 both show the start prompt, 4 shows the completed state, and 3 or any other
        // value changes nothing.
        if(!TextUtils.isEmpty(responseContent)) {
            RosebarLogin.UserGetAuthStatusAns userGetAuthStatusAns = (RosebarLogin.UserGetAuthStatusAns)CommonUtils.converterJson2Pb(responseContent, RosebarLogin.UserGetAuthStatusAns.class);
            if(userGetAuthStatusAns != null) {
                mAuthenticationStatus = userGetAuthStatusAns.getAuthStatus();
                if (mAuthenticationStatus == 1) {//未认证
                    mAuthSuccess.setVisibility(View.GONE);
                    mAuthTitle.setText("将通过面容识别进行真人认证");
                    mAuthNotice.setText("面容识别由系统自动完成，只需十秒。认证成功后即可免费报名女生节目");
                    mStartAuth.setText("真人认证");
                    mReauthNotice.setVisibility(View.GONE);
                } else if (mAuthenticationStatus == 2) {
                    mAuthSuccess.setVisibility(View.GONE);
                    mAuthTitle.setText("将通过面容识别进行真人认证");
                    mAuthNotice.setText("面容识别由系统自动完成，只需十秒。认证成功后即可免费报名女生节目");
                    mStartAuth.setText("真人认证");
                    mReauthNotice.setVisibility(View.GONE);
                } else if (mAuthenticationStatus == 3) {
                } else if (mAuthenticationStatus == 4) {//认证成功
                    mAuthSuccess.setVisibility(View.VISIBLE);
                    mAuthTitle.setText("你已完成真人认证！");
                    mAuthNotice.setText("你可以免费报名女士节目");
                    mStartAuth.setText("更新面容记录");
                    mReauthNotice.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    private void updateView() {
        // Every getter in this chain is dereferenced, so the cached login user, its auth label
        // info and its user info must already be loaded.
        mAuthenticationStatus = UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel();
        int sex = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex();
        // Sex 1 picks the male icon; every other value, including 0, picks the female icon.
        if(sex == 1) {
            mAuthIcon.setImageResource(R.drawable.icon_auth_center_male);
        } else {
            mAuthIcon.setImageResource(R.drawable.icon_auth_center_female);
        }
        // Every state except 1 and 4 is shown as completed. For example, state 2 shows the
        // finished text, the update button and the re-auth notice, while 1 or 4 shows the start
        // prompt.
        if (mAuthenticationStatus != 1 && mAuthenticationStatus != 4) {
            mAuthSuccess.setVisibility(View.VISIBLE);
            mAuthTitle.setText("你已完成真人认证！");
            mAuthNotice.setText("你可以免费报名女士节目");
            mStartAuth.setText("更新面容记录");
            mReauthNotice.setVisibility(View.VISIBLE);
            // For sex 2 the completed notice set just above is replaced, so this check must come
            // after that assignment.
            if(sex == 2) {
                mAuthNotice.setText("你将更受异性用户欢迎");
            }
        } else {
            mAuthSuccess.setVisibility(View.GONE);
            mAuthTitle.setText("将通过面容识别进行真人认证");
            mAuthNotice.setText("面容识别由系统自动完成，只需十秒。认证成功后你将更受异性用户欢迎");
            mStartAuth.setText("真人认证");
            mReauthNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_auth_center;
    }

    @Override
    public String getBarTitle() {
        return "认证中心";
    }
    /**
     * Returning true opts this screen into the event bus that onMessageEvent below handles.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onMessageEvent(CommonEvent commonEvent) {
        super.onMessageEvent(commonEvent);


        switch (commonEvent.getTag()){
            case EventTag.TAG_GET_USER_INFO:
                updateView();
                break;
            case EventTag.TAG_AUTH_RESULT:
                // The cast unboxes the "auth_state" value, so a TAG_AUTH_RESULT event must carry
                // an Integer under that key. Both result activities in this package put the verify
                // state there.
                if((int)commonEvent.get("auth_state") == 1) {
                    finish();
                }
                break;
        }

    }

    /**
     * All five views are wired to this handler, but only start_auth acts; the other ids fall into
     * empty branches.
     */
    @OnClick({R.id.auth_icon, R.id.auth_title, R.id.auth_notice, R.id.start_auth, R.id.reauth_notice})
    public void onClick(View view) {
        int id = view.getId();
       if(id == R.id.auth_icon) {
       } else if(id == R.id.auth_title) {

        } else if (id == R.id.auth_notice) {

        } else if (id == R.id.start_auth) {
           // States 1 and 4 open RealAuthStepActivity. Any other state, for example 2 after
           // updateView, passes 1 and an empty string to AuthUtils.jumpToAuthWaiting instead.
           if (mAuthenticationStatus == 1 || mAuthenticationStatus == 4) {
               startActivity(new Intent(context, RealAuthStepActivity.class));
           } else {
               AuthUtils.jumpToAuthWaiting(this, 1, "");
           }
        }
    }
}
