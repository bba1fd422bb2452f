/*
 * Shows an envelope ("red packet") in a full-screen popup built from an EnvelopeDetailInfo: the
 * sender's avatar and name from UserCache, the description, and a status line. ButterKnife binds
 * the views before listeners are attached and initData fills them. Tapping the shade or the close
 * button dismisses the popup. Tapping open only acts when the state is 1: it asks MessageApi to
 * open the envelope, dismisses at once, and handles the asynchronous result on the activity's UI
 * thread. Success opens AliRedPacketDetailActivity, -2 sends the user to login, and other codes
 * show a toast.
 */
package com.cydevan.yingzi.widget.message;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvivio.aoelailiao.protobuf.AoelailiaoCommon;
import com.telvivio.aoelailiao.protobuf.AoelailiaoEnvelope;
import com.telvivio.messagelibs.MessageApi;
import com.telvivio.messagelibs.model.SendPacketCallBack;
import com.telvivio.messagelibs.utils.CommonUtil;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.google.protobuf.Message;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.ui.message.AliRedPacketDetailActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class OpenAliRedPacketPopupWindow extends PopupWindow implements View.OnClickListener {

    @BindView(R.id.ali_red_packet_layout)
    RelativeLayout mAliRedPacketLayout;
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.send_user_icon)
    ImageView mSendUserIcon;
    @BindView(R.id.send_user_name)
    TextView mSendUserName;
    @BindView(R.id.send_user_layout)
    LinearLayout mSendUserLayout;
    @BindView(R.id.ali_red_packet_notice)
    EmojiconTextView mAliRedPacketNotice;
    @BindView(R.id.ali_red_packet_open)
    ImageView mAliRedPacketOpen;
    @BindView(R.id.ali_red_packet_status)
    EmojiconTextView mAliRedPacketStatus;
    @BindView(R.id.ali_red_packet_shade)
    RelativeLayout mAliRedPacketShade;
    /**
     * May be null; initData and the open handler both check it and its envelope info before use.
     */
    private AoelailiaoCommon.EnvelopeDetailInfo envelopeDetail;
    private BaseActivity activity;

    public OpenAliRedPacketPopupWindow(BaseActivity activity, AoelailiaoCommon.EnvelopeDetailInfo envelopeDetail) {
        this.activity = activity;
        this.envelopeDetail = envelopeDetail;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View aliRedPacketParentView = inflater.inflate(R.layout.layout_pop_ali_red_packet_open, null);
        // Binding must come before the setOnClickListener calls, which would otherwise hit unbound
        // null fields.
        ButterKnife.bind(this, aliRedPacketParentView);
        this.setContentView(aliRedPacketParentView);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable ColorDrawable = new ColorDrawable(0);
        this.setBackgroundDrawable(ColorDrawable);
        mAliRedPacketOpen.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mAliRedPacketShade.setOnClickListener(this);
        initData();
    }

    /**
     * With a null detail or envelope info it returns at once, so every view keeps its layout
     * default.
     */
    public void initData() {
        if (null == envelopeDetail || null == envelopeDetail.getEnvelopeInfo()) {
            return;
        }
        // The sender is looked up by the envelope owner's uid; a cache miss leaves the avatar and
        // name unchanged.
        RosebarCommon.UserInfo fromUserInfo = UserCache.getInstance().getUserInfo(envelopeDetail.getEnvelopeInfo().getEnvelopeOwnerUid());
        if (null != fromUserInfo) {
            ImageLoadManager.getInstant().
                    displayHeadImageView(activity, mSendUserIcon, fromUserInfo.getIcon(), 0);
            mSendUserName.setText(fromUserInfo.getNickname() + "的红包");
        }
        mAliRedPacketNotice.setText(envelopeDetail.getEnvelopeInfo().getEnvelopeDesc());

        // Only state 3 writes a status message; states 1 and 2 keep the layout's default status
        // text.
        if (CommonUtil.equal(envelopeDetail.getEnvelopeState(), 1)) {

        } else if (CommonUtil.equal(envelopeDetail.getEnvelopeState(), 2)) {

        } else if (CommonUtil.equal(envelopeDetail.getEnvelopeState(), 3)) {
            mAliRedPacketStatus.setText("啊哦~超过24小时未领取红包，\n领取失败!");
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The shade and close button share one case, so tapping outside the card closes it the
            // same way.
            case R.id.ali_red_packet_shade:
            case R.id.close:
                OpenAliRedPacketPopupWindow.this.dismiss();
                break;
            case R.id.ali_red_packet_open:
                if (null == envelopeDetail || null == envelopeDetail.getEnvelopeInfo()) {
                    return;
                }
                // In any state other than 1 the tap does nothing and the popup stays open.
                if (CommonUtil.equal(envelopeDetail.getEnvelopeState(), 1)) {
                    MessageApi.getInstance().getActivityService().getMessageInfoManager().
                            openRedPacket(envelopeDetail.getEnvelopeInfo().getEnvelopeId(), new SendPacketCallBack() {
                                @Override
                                public void onSendPacketCallBack(final int resultCode, final String resultMsg, final Message response) {
                                    // The reply may arrive on a network thread, so all UI and
                                    // activity work is moved onto the UI thread.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Result codes are matched in order: 0 is success, -2
                                            // means login is required, any other negative (for
                                            // example -1) shows the timeout toast, and a positive
                                            // code shows the server's resultMsg.
                                            if (resultCode == 0) {
                                                AoelailiaoCommon.EnvelopeDetailInfo envelopeDetailInfo
                                                        = ((AoelailiaoEnvelope.UserOpenEnvelopeAns) response).getEnvelopeDetailInfo();
                                                Intent intent = new Intent(activity, AliRedPacketDetailActivity.class);
                                                intent.putExtra("red_packet_id", envelopeDetailInfo.getEnvelopeInfo().getEnvelopeId());
                                                activity.startActivity(intent);
                                            } else if (resultCode == -2) {
                                                // The activity is finished after starting login, so
                                                // the user does not return to a screen with an
                                                // invalid session.
                                                CommonUtils.jumpToLogin(activity);
                                                activity.finish();
                                            } else if (resultCode < 0) {
                                                activity.getvDelegate().toastShort("获取红包超时");
                                            } else {
                                                activity.getvDelegate().toastShort(resultMsg);
                                            }
                                        }
                                    });
                                }
                            });
                    // The popup closes right after the request is sent, without waiting for the
                    // reply; the callback touches only the activity, so it does not depend on the
                    // popup still showing.
                    OpenAliRedPacketPopupWindow.this.dismiss();
                }

                break;
            default:
                break;
        }
    }
}
