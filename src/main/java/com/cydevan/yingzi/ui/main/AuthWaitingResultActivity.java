/*
 * Drives a verification that starts from an image URL and shows a waiting screen until its outcome
 * is known. Control runs in four steps. initContainerView restyles the layout for type 2 and asks
 * the presenter for a token. onGetToken starts the verification with that token and keeps the
 * verify id. finishAuth queries the result for that id, and onAuthResult opens
 * RealAuthResultActivity, posts TAG_AUTH_RESULT and closes. mVerifyId links the token step to the
 * result query, so finishAuth only sends a real id after onGetToken has succeeded.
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

import com.alibaba.security.realidentity.RPResult;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.LocalCache;
import com.cydevan.yingzi.present.main.AuthWaitingResultPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class AuthWaitingResultActivity extends BaseActivity<AuthWaitingResultPresent> {
    private String mImageUrl;
    private int mAuthType; //1,真人认证2，人脸验证
    @BindView(R.id.waiting_icon)
    ImageView mWaitingIcon;
    @BindView(R.id.waiting_title)
    TextView mWaitingTitle;
    @BindView(R.id.waiting_notice)
    TextView mWaitingNotice;
    private String mVerifyId;

    @Override
    public void initContainerView(Bundle savedInstanceState) {

        Intent intent = getIntent();

            // Defaults to type 1 when no "auth_type" extra is present; a null "auth_image_url" is
            // handed to getAuthToken as is.
            mAuthType = intent.getIntExtra("auth_type", 1);
            mImageUrl = intent.getStringExtra("auth_image_url");

        if(mAuthType == 1) {

        }else if(mAuthType == 2) {
            // Same restyle as the plain waiting screen. The casts require LinearLayout parents,
            // and the success title is built but hidden until a type 2 check passes.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mWaitingIcon.getLayoutParams();
            params.topMargin = CommonUtils.dip2px(127, context);
            mWaitingIcon.setImageResource(R.drawable.icon_auth_face_waiting);

            params = (LinearLayout.LayoutParams)mWaitingTitle.getLayoutParams();
            params.topMargin = CommonUtils.dip2px(15, context);
            mWaitingTitle.setText("认证成功");
            mWaitingTitle.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
            mWaitingTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            mWaitingTitle.setVisibility(View.GONE);
            mWaitingNotice.setVisibility(View.GONE);
        }


        // Starts the chain; nothing further happens on this screen until onGetToken is called with
        // the answer.
        getP().getAuthToken(mImageUrl);
    }

    @Override
    public AuthWaitingResultPresent newP() {
        return new AuthWaitingResultPresent();
    }

    /**
     * Null answers are ignored. Code 0 always forwards to the result screen, posts the verify
     * state on the bus and finishes. Before that, state 1 reloads user info for type 1, or for
     * type 2 shows the success icon and sets the cached show-auth state to 0. Other codes only
     * toast.
     */
    public void onAuthResult(RosebarLogin.GetRealNameAuthenResultAns rsp) {
        if(rsp == null)
            return;
        if(rsp.getResultCode() == 0) {
            if(rsp.getVerifyState() == 1) {
                if(mAuthType == 1) {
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
            CommonEvent commonEvent = new CommonEvent(EventTag.TAG_AUTH_RESULT);
            commonEvent.put("auth_state",rsp.getVerifyState());
            BusProvider.getBus().post(commonEvent);
            finish();
        }else{
            getvDelegate().toastShort(rsp.getResultString());
        }

    }

    /**
     * On code 0 the token starts the verification and the verify id is kept for finishAuth. On
     * failure nothing is stored, so a later finishAuth would query with the previous id or null.
     */
    public void onGetToken(RosebarLogin.RealNameAuthenticationAns rsp) {
        if(rsp == null)
            return;
        if(rsp.getResultCode() == 0) {
            getP().startAuth(rsp.getVerifyToken());
            mVerifyId = rsp.getVerifyId();
        } else {
            getvDelegate().toastShort(rsp.getResultString());
        }


    }

    /**
     * The RPResult outcome is not inspected; the result is always fetched again by verify id.
     */
    public void finishAuth(RPResult rpResult) {
        getP().authResult(mVerifyId);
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
