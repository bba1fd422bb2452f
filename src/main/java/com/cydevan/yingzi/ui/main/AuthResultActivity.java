/*
 * Shows a waiting screen for the verification named by the "auth_id" extra, then hands off to
 * RealAuthResultActivity once an answer arrives. initContainerView reads the auth type and id,
 * restyles the waiting layout for type 2, and asks the presenter for the result of that id.
 * onAuthResult takes the answer, opens the result screen, posts TAG_AUTH_RESULT on the bus and
 * closes itself. mAuthType is set in the first step and read in the second to pick the follow-up.
 */
package com.cydevan.yingzi.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.log.XLog;

import com.alibaba.security.realidentity.RPResult;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.LocalCache;
import com.cydevan.yingzi.present.main.AuthResultPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.utils.DateUtil;

public class AuthResultActivity extends BaseActivity<AuthResultPresent> {
    private RPResult rpResult;
    private String mVerifyId;
    private int mAuthType; //1,真人认证2，人脸验证
    @BindView(R.id.waiting_icon)
    ImageView mWaitingIcon;
    @BindView(R.id.waiting_title)
    TextView mWaitingTitle;
    @BindView(R.id.waiting_notice)
    TextView mWaitingNotice;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        XLog.e("Auth111 initContainerView :" + DateUtil.now());
        Intent intent = getIntent();
        // A missing "auth_type" extra falls back to 1, so only an explicit 2 gets the restyled
        // layout below.
        mAuthType = intent.getIntExtra("auth_type", 1);
        mVerifyId = intent.getStringExtra("auth_id");
        if(mAuthType == 1) {

        }else if(mAuthType == 2) {
            // The casts require the icon and the title to be children of a LinearLayout; any other
            // parent would throw ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mWaitingIcon.getLayoutParams();
            params.topMargin = CommonUtils.dip2px(127, context);
            mWaitingIcon.setImageResource(R.drawable.icon_auth_face_waiting);

            params = (LinearLayout.LayoutParams)mWaitingTitle.getLayoutParams();
            params.topMargin = CommonUtils.dip2px(15, context);
            mWaitingTitle.setText("认证成功");
            mWaitingTitle.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
            mWaitingTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // The success title is prepared but hidden; onAuthResult makes it visible only when a
            // type 2 check reports state 1.
            mWaitingTitle.setVisibility(View.GONE);
            mWaitingNotice.setVisibility(View.GONE);
        }
        // Requests the verification result; a null "auth_id" is passed through unchanged.
        getP().authResult(mVerifyId);

    }

    @Override
    public AuthResultPresent newP() {
        return new AuthResultPresent();
    }

    /**
     * A null answer is ignored and the screen stays open. Result code 0 always leads to the result
     * screen and the bus event, whatever the verify state, and state 1 first runs the
     * type-specific step. Any other code only toasts the server message and keeps waiting.
     */
    public void onAuthResult(RosebarLogin.GetRealNameAuthenResultAns rsp) {
        if(rsp == null)
            return;
        if(rsp.getResultCode() == 0) {
            if(rsp.getVerifyState() == 1) {
                if(mAuthType == 1) {
                    // Type 1 success reloads the user's detail info; type 2 success shows the
                    // success icon and title and sets the cached show-auth state to 0.
                    getP().loadUserDetailInfo(null);
                }else if(mAuthType == 2) {
                    mWaitingIcon.setImageResource(R.drawable.icon_auth_face_success);
                    mWaitingTitle.setVisibility(View.VISIBLE);
                    LocalCache.getInstance().setShowAuthState(0);
                }
            }
            Intent intent = new Intent(context, RealAuthResultActivity.class);
            intent.putExtra("auth_type", mAuthType);
            intent.putExtra("auth_state",rsp.getVerifyState());
            startActivity(intent);
            // The verify state goes into both the intent and the TAG_AUTH_RESULT event;
            // AuthenticationActivity finishes itself when this event carries 1.
            CommonEvent commonEvent = new CommonEvent(EventTag.TAG_AUTH_RESULT);
            commonEvent.put("auth_state",rsp.getVerifyState());
            BusProvider.getBus().post(commonEvent);
            finish();
        }else{
            getvDelegate().toastShort(rsp.getResultString());
        }

    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_auth_waiting;
    }

    @Override
    public String getBarTitle() {
        return "";
    }
}
