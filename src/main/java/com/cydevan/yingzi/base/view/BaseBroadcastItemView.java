/*
 * View contract for broadcast items, adding dialogs, comment input and per-item update callbacks
 * to IView.
 */
package com.cydevan.yingzi.base.view;

import cn.droidlover.xdroidmvp.mvp.IView;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarLogin;

public interface BaseBroadcastItemView<P> extends IView<P> {
    /**
     * Redeclared from IView; BasePresent.sendPacket calls it when a reply's result code is 1009.
     */
    @Override
    void showAccountIsEnableDialog();

    void showToChargeDialog(String resultString);

    /**
     * Receives both the server answer and the broadcast it concerned, so the view can act on that
     * item.
     */
    void onDeleteBroadcast(RosebarBroadcast.deleteBroadcastAns deleteBroadcastAns, RosebarBroadcast.BroadcastInfo broadcastInfo);

    void showCommentInput(RosebarBroadcast.BroadcastInfo broadcastInfo, RosebarBroadcast.BroadcastCommentInfo broadcastCommentInfo);

    void updateBroadcast(RosebarBroadcast.BroadcastInfo broadcast);

    void dealCommentState(RosebarBroadcast.SetCommentAns setCommentAns, int position, int state);

    void dealOperationUserFollow(RosebarLogin.GetMyFollowedUserInfoAns getMyFollowedUserInfoAns, int position, int follow);

    void showApplyBroadcastDialog(RosebarBroadcast.BroadcastInfo broadcast);

    void hidenCommentInput();
}
