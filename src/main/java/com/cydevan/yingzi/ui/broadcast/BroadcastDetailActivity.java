/*
 * Shows one broadcast, loaded by the "broadcast_id" extra, in a single BroadcastView and handles
 * its actions. initContainerView wires the view and a comment dialog to the presenter and requests
 * the broadcast; onLoadBroadcast then shows the first returned entry or hides the view. The view's
 * item listener sends action flags to the presenter or to the sign-up screen. The presenter
 * answers through the BaseBroadcastItemView callbacks, and several of them reload the broadcast by
 * mBroadcastId after success.
 */
package com.cydevan.yingzi.ui.broadcast;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.base.view.BaseBroadcastItemView;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.event.RecyclerViewItemClickListener;
import com.cydevan.yingzi.present.broadcast.BroadcastDetailPresent;
import com.cydevan.yingzi.ui.photoselector.ui.PhotoSelectorActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.widget.BroadcastView;
import com.cydevan.yingzi.widget.CommentInputDialog;
import com.cydevan.yingzi.widget.UIAlertDialog;

public class BroadcastDetailActivity extends BaseActivity<BroadcastDetailPresent> implements BaseBroadcastItemView<BroadcastDetailPresent> {

    @BindView(R.id.broadcast_info)
    BroadcastView mBroadcastInfo;
    /**
     * Read from the intent, defaulting to 0 when the extra is absent. showApplyBroadcastDialog
     * overwrites it, and every reload uses it.
     */
    private int mBroadcastId;
    private CommentInputDialog mCommentInputDialog;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        mBroadcastId = getIntent().getIntExtra("broadcast_id", 0);
        mCommentInputDialog = new CommentInputDialog(context);
        // The comment dialog and the broadcast view share this activity's presenter, so their
        // requests come back through the callbacks below.
        mCommentInputDialog.setPresent(getP());
        mBroadcastInfo.setPresent(getP());
        mBroadcastInfo.setListener(new RecyclerViewItemClickListener<RosebarBroadcast.BroadcastInfo>() {
            @Override
            public void onItemClick(View v, int position, RosebarBroadcast.BroadcastInfo data, int flag) {
                // Flag 7 has no action here. Flag 6 calls closeBroadcast, 3 calls deleteBroadcast,
                // and 8 opens the sign-up list.
                if (flag == 7) {
                    // flag 7 is not handled on the detail page
                } else if (flag == 6) {
                    getP().closeBroadcast(data);
                } else if (flag == 8) {
                    // Only the publisher, matched by uid against the logged-in user, may open the
                    // sign-up list. The whole BroadcastInfo is passed as a serializable extra,
                    // which AttendBroadcastAcivity reads back.
                    if (data.getPublishUserInfo().getUserInfo().getUid() == UserCache.getInstance().getLoginUserId()) {
                        Intent intent = new Intent(context, AttendBroadcastAcivity.class);
                        intent.putExtra("broadcast_info", data);
                        startActivity(intent);
                    } else {
                        getvDelegate().toastShort("只有发布者可以查看报名");
                    }
                } else if (flag == 3) {
                    getP().deleteBroadcast(data);
                }
            }
        });
        getP().getBroadcastInfo(mBroadcastId);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_broadcast_detail;
    }

    @Override
    public String getBarTitle() {
        return "广播详情";
    }

    @Override
    public BroadcastDetailPresent newP() {
        return new BroadcastDetailPresent();
    }

    public void onLoadBroadcast(RosebarBroadcast.GetBroadcastListInfoAns ans) {
        if (ans == null) {
            return;
        } else if (ans.getResultCode() == 0) {
            // Only the first returned entry is shown. An empty list hides the view instead of
            // showing a message.
            if (ans.getBroadcastInfosCount() > 0) {
                mBroadcastInfo.updateBroadcastInfo(ans.getBroadcastInfos(0));
            } else {
                mBroadcastInfo.setVisibility(View.GONE);
            }

        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void onDeleteBroadcast(RosebarBroadcast.deleteBroadcastAns ans, RosebarBroadcast.BroadcastInfo broadcastInfo) {
        if(ans == null){
            return;
        }
        dismissDialog();
        // Success finishes this screen because the shown broadcast was deleted; failure toasts the
        // server message.
        if(ans.getResultCode() == 0){
            finish();
        }else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void showToChargeDialog(String reason) {
        CommonUtils.showCoinNotEnough(context, reason);
    }

    @Override
    public void showAccountIsEnableDialog() {
        CommonUtils.showAccountIsEnableDialog(this);
    }

    @Override
    public void showApplyBroadcastDialog(RosebarBroadcast.BroadcastInfo broadcastInfo) {
        // Records the broadcast being applied to, so later reloads use it.
        mBroadcastId = broadcastInfo.getBroadcastId();
        // The pronoun in the message depends on the logged-in user's sex field: 2 picks one
        // pronoun and any other value picks the other.
        String sex = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2 ? "他" : "她";
        UIAlertDialog.DividerIOSBuilder diaolog = (UIAlertDialog.DividerIOSBuilder) ((UIAlertDialog.DividerIOSBuilder) ((UIAlertDialog.DividerIOSBuilder) ((UIAlertDialog.DividerIOSBuilder) new UIAlertDialog.DividerIOSBuilder(context).setTitle("提示").setMessage("报名需发送你的正脸照(只有" + sex + "能看到)").setMessageTextColorResource(R.color.gray_c5)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })).setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton("选择照片", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, PhotoSelectorActivity.class);
                        intent.putExtra("photo_count", 1);
                        startActivityForResult(intent, 2007);
                    }
                })).setPositiveButtonTextColorResource(R.color.normal_text_color));
        diaolog.create().setDimAmount(0.6f).show();
    }

    @Override
    public void hidenCommentInput() {
        // The text is cleared before dismissing, so the next showCommentInput starts empty.
        mCommentInputDialog.clearText();
        mCommentInputDialog.dismiss();
    }

    @Override
    public void updateBroadcast(RosebarBroadcast.BroadcastInfo broadcastInfo) {
        mBroadcastInfo.updateBroadcastInfo(broadcastInfo);
    }

    @Override
    public void showCommentInput(RosebarBroadcast.BroadcastInfo broadcastInfo, RosebarBroadcast.BroadcastCommentInfo reply) {
        // The dialog keeps the broadcast id and the comment being replied to, for use when the
        // comment is sent.
        mCommentInputDialog.setBroadcastCommentInfo(broadcastInfo.getBroadcastId(), reply);
        mCommentInputDialog.show();
    }

    @Override
    public void dealOperationUserFollow(RosebarLogin.GetMyFollowedUserInfoAns ans, int position, int operation) {
        if (ans == null) {
            return;
        }
        dismissDialog();
        if (ans.getResultCode() == 0) {
            getvDelegate().toastShort("操作成功");
            getP().getBroadcastInfo(mBroadcastId);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void dealCommentState(RosebarBroadcast.SetCommentAns ans, int position, int operation) {
        if (ans == null) {
            return;
        }
        dismissDialog();
        if (ans.getResultCode() == 0) {
            getP().getBroadcastInfo(mBroadcastId);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }
}
