/*
 * Lets the user link a WeChat account as a withdrawal target and enter the real name that goes
 * with it. Pressing the auth button asks UMShareAPI for WeChat platform info, then stores the
 * union id as the account id and shows the nickname. The user types the real name into the edit
 * box. A finished auth, a restored saved account and every edit of the real name all call the
 * change listener, which can then read isAccountInputComplete and the getters. setActivity must be
 * called before the button is pressed, and setAccountInputChange before any text change or
 * setAccountInfo call, because both fields are used directly.
 */
package com.cydevan.yingzi.view.withdraw;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.log.XLog;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.widget.radius.RadiusEditText;
import com.cydevan.yingzi.widget.radius.RadiusRelativeLayout;
import com.cydevan.yingzi.widget.radius.RadiusTextView;

import java.util.List;
import java.util.Map;

public class WechatInputView extends RelativeLayout implements BaseWithDrawHeader {


    @BindView(R.id.wechat_name)
    TextView mWechatName;
    @BindView(R.id.get_wechat_auth)
    RadiusTextView mGetWechatAuth;
    @BindView(R.id.wechat_name_layout)
    RadiusRelativeLayout mWechatNameLayout;
    @BindView(R.id.wechat_real_name)
    RadiusEditText mWechatRealName;
    /**
     * accountId is what completeness and getInputAccountId rely on; it comes from "unionid" after
     * auth or from a saved account, while openId is only checked to decide whether auth succeeded.
     */
    private String accountId, nickName, openId;
    private BaseActivity activity;
    private UMShareAPI shareApi;
    private OnAccountInputChangeListener accountInputChangeListener;

    public WechatInputView(Context context) {
        super(context);
        initView(context);
    }

    public WechatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WechatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private static String ALIPAY_COMBO_URL = "https://apimg.alipay.com/combo.png?d=cashier&t=";


    /**
     * Only afterTextChanged acts: each edit of the real-name box notifies the listener so the host
     * can re-check isAccountInputComplete.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            accountInputChangeListener.onAccountInputChange();
        }
    };

    /**
     * 初始化布局
     *
     * @param context context
     */
    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children here, and it must come
        // before ButterKnife.bind, which looks the ids up among those children.
        LayoutInflater.from(context).inflate(R.layout.layout_with_draw_wechat, this);
        ButterKnife.bind(this);
        mGetWechatAuth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWechatAuth();
            }
        });
        mWechatRealName.addTextChangedListener(textWatcher);
    }


    /**
     * 开始获取授权
     */
    private void requestWechatAuth() {
        // The API is fetched on each click with the host activity as context; a null result ends
        // the request without any message.
        shareApi = UMShareAPI.get(activity);
        if (shareApi == null) return;
        // Without WeChat installed the user gets a toast and no auth request is started.
        if (!shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            activity.getvDelegate().toastShort("需要安装微信");
            return;
        }
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                XLog.i("mShareAPI onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The waiting dialog is shown once data arrives, and each return path below
                // dismisses it again.
                activity.showWaitingDialog();
                if (data != null) {
                    try {
                        // Fields are overwritten only when a key is present, so an accountId
                        // restored by setAccountInfo survives a response without "unionid";
                        // "nickname" is checked after "screen_name", so it wins when both exist.
                        if (data.get("unionid") != null) {
                            accountId = data.get("unionid");
                        }
                        if (data.get("screen_name") != null) {
                            nickName = data.get("screen_name");
                        }
                        if (data.get("nickname") != null) {
                            nickName = data.get("nickname");
                        }
                        // "uid" is the fallback when the response has no "openid".
                        openId = data.get("openid");
                        if (openId == null) {
                            openId = data.get("uid");
                        }

                    } catch (NumberFormatException e) {
                    }

                } else {
                    activity.dismissDialog();
                    activity.getvDelegate().toastShort("获取第三方登录信息失败，错误码：" + action);
                    XLog.d("TestData", "发生错误：" + action);
                    return;
                }
                // Success needs a non-empty openId, but accountId can still be null here if
                // "unionid" was absent, in which case isAccountInputComplete stays false.
                if (openId == null || TextUtils.isEmpty(openId)) {
                    activity.dismissDialog();
                    activity.getvDelegate().toastShort("授权错误");
                    return;
                }
                activity.dismissDialog();
                mWechatName.setText(nickName);
                mGetWechatAuth.setText("重新授权");
                // Notifies the host that the account part may now be complete.
                accountInputChangeListener.onAccountInputChange();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Error and cancel only toast; the waiting dialog is shown only inside onComplete,
                // so there is nothing to dismiss.
                activity.getvDelegate().toastShort("授权错误");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                activity.getvDelegate().toastShort("授权取消");
            }
        });
    }

    /**
     * 回填已保存的微信提现账户信息
     */
    @Override
    public void setAccountInfo(List<RosebarWallet.WithDrawAccountInfo> data) {
        // Only entries of type 2 fill the fields; if several match, the last one wins, and an
        // empty list changes nothing.
        for (RosebarWallet.WithDrawAccountInfo item : data) {
            if (item.getType() == 2) {

                accountId = item.getAccountId();
                nickName = item.getNickName();
                mWechatName.setText(nickName);
                // Setting the text fires textWatcher, so the listener must already be set.
                mWechatRealName.setText(item.getAccountName());
                // Puts the cursor after the restored name.
                mWechatRealName.setSelection(mWechatRealName.getText().length());
                mGetWechatAuth.setText("重新授权");
            }
        }

    }

    @Override
    public String getBankTitle() {
        // This header shows no bank title.
        return "";
    }

    @Override
    public void setAccountInputChange(OnAccountInputChangeListener listener) {
        this.accountInputChangeListener = listener;
    }

    @Override
    public boolean isAccountInputComplete() {
        // Complete means an account id from auth or a saved entry plus a non-empty real name; the
        // nickname is not required.
        return !TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(mWechatRealName.getText().toString());
    }

    @Override
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getInputAccountId() {
        return accountId;
    }

    @Override
    public String getInputAccountName() {
        return mWechatRealName.getText().toString();
    }

    @Override
    public String getWechatName() {
        return nickName;
    }

}
