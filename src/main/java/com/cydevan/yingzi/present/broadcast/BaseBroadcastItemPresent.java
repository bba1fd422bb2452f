/*
 * Shared presenter logic for any view that lists broadcast items: following, commenting, applying,
 * closing and deleting broadcasts, following users, toggling comments, and remembering which items
 * are expanded. Most network actions open a waiting dialog first. Every one of them dismisses it
 * on a network error, and those that read the result themselves also dismiss it on a reply. Those
 * methods check resultCode here and either refresh the item through updateBroadcast or toast the
 * server's result string; the rest pass the raw answer to a view callback. The expanded ids are
 * the only state kept between calls.
 */
package com.cydevan.yingzi.present.broadcast;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BasePresent;
import com.cydevan.yingzi.base.view.BaseBroadcastItemView;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBroadcastItemPresent<T extends BaseBroadcastItemView> extends BasePresent<T> {

  /**
   * Ids of the items currently shown expanded. They are held only in memory for this presenter and
   * never sent to the server.
   */
  private List<Integer> expandedIds = new ArrayList<>();

  /**
   * 关注榜单
   */
  public void operationFollowBroadcast(RosebarBroadcast.BroadcastInfo item) {
    // Toggles the current state: an item with isAppraised 1 is sent with operate type 2, and any
    // other value with type 1, so isAppraised 0 gives 1.
    int operationType = item.getIsAppraised() == 1 ? 2 : 1;
    RosebarBroadcast.UserOperateAppraiseBroadcastInfoReq req = RosebarBroadcast.UserOperateAppraiseBroadcastInfoReq.newBuilder()
        .setBroadcastId(item.getBroadcastId())
        .setOperateType(operationType)
        .build();
    sendPacket(req, "api/v1/broadcast/operateAppraiseBroadcastInfo", new StringSubscriber<String>() {
      @Override
      protected void handleNetError(NetError e) {
        getView().dismissDialog();
        getView().showError(e);
      }

      @Override
      public void onNext(String s) {
        RosebarBroadcast.UserOperateAppraiseBroadcastInfoAns ans = CommonUtils.converterJson2Pb(s,
            RosebarBroadcast.UserOperateAppraiseBroadcastInfoAns.class);
        getView().dismissDialog();
        // A null answer is dropped once the dialog is closed. Result code 0 refreshes the item
        // from the returned broadcast info, and any other code shows the server's message.
        if (ans != null) {
          if (ans.getResultCode() == 0) {
            getView().updateBroadcast(ans.getBroadcastInfo());
          } else {
            getView().getvDelegate().toastShort(ans.getResultString());
          }
        }
      }
    });
  }

  /**
   * 显示评论输入框
   */
  public void showCommentInputDialog(RosebarBroadcast.BroadcastInfo item, RosebarBroadcast.BroadcastCommentInfo commentItem) {
    getView().showCommentInput(item, commentItem);
  }

  /**
   * 评论榜单
   */
  public void operationBroadcastComment(RosebarBroadcast.BroadcastCommentInfo commentItem, int broadcast_id) {
    getView().showWaitingDialog();
    // The operate type is fixed at 1; commentItem and broadcast_id are copied in as given.
    RosebarBroadcast.UserOperateBroadcastCommentInfoReq req = RosebarBroadcast.UserOperateBroadcastCommentInfoReq.newBuilder()
        .setBroadcastCommentInfo(commentItem)
        .setBroadcastId(broadcast_id)
        .setOperateType(1)
        .build();
    sendPacket(req, "api/v1/broadcast/operateBroadcastCommentInfo", new StringSubscriber<String>() {
      @Override
      protected void handleNetError(NetError e) {
        getView().dismissDialog();
        getView().showError(e);
      }

      @Override
      public void onNext(String s) {
        RosebarBroadcast.UserOperateBroadcastCommentInfoAns ans = CommonUtils.converterJson2Pb(s,
            RosebarBroadcast.UserOperateBroadcastCommentInfoAns.class);
        getView().dismissDialog();
        if (ans != null) {
          if (ans.getResultCode() == 0) {
            // On success a fixed message is toasted, the comment input is closed and the item is
            // refreshed from the answer's broadcast info.
            getView().getvDelegate().toastShort("评论成功");
            getView().hidenCommentInput();
            getView().updateBroadcast(ans.getBroadcastInfo());
          } else {
            getView().getvDelegate().toastShort(ans.getResultString());
          }
        }
      }
    });
  }

  /**
   * 显示报名对话框
   */
  public void showApplyDialog(RosebarBroadcast.BroadcastInfo item) {
    getView().showApplyBroadcastDialog(item);
  }

  /**
   * 请求报名，根据返回码不同 presenter 告知 view 报名成功，或者跳转充值、弹窗等
   */
  public void applyBroadcast(int broadcast_id, String udesc) {
    getView().showWaitingDialog();
    RosebarBroadcast.UserApplyBroadcastReq req = RosebarBroadcast.UserApplyBroadcastReq.newBuilder()
        .setBroadcastId(broadcast_id)
        .setUserPhotoUrl(udesc)
        .build();

    sendPacket(req, "api/v1/broadcast/applyBroadcast", new StringSubscriber<String>() {
      @Override
      protected void handleNetError(NetError e) {
        getView().dismissDialog();
        getView().showError(e);
      }

      @Override
      public void onNext(String s) {
        RosebarBroadcast.UserApplyBroadcastAns ans = CommonUtils.converterJson2Pb(s,
            RosebarBroadcast.UserApplyBroadcastAns.class);
        getView().dismissDialog();
        if (ans != null) {
          // Codes are checked in order: 0 refreshes the item, 4000 opens the charge dialog with
          // the server message, and 1009 opens the account dialog. Any other code only toasts the
          // message, and a null answer does nothing beyond closing the waiting dialog.
          if (ans.getResultCode() == 0) {
            getView().getvDelegate().toastShort("报名成功");
            getView().updateBroadcast(ans.getBroadcastInfo());
          } else if (ans.getResultCode() == 4000) { //4000 余额不足，跳转充值
            getView().showToChargeDialog(ans.getResultString());//弹出窗口
          } else if (ans.getResultCode() == 1009) {//账号被禁用
            getView().showAccountIsEnableDialog();
          } else {
            getView().getvDelegate().toastShort(ans.getResultString());
          }
        }
      }
    });
  }

  /**
   * 关闭榜单
   */
  public void closeBroadcast(RosebarBroadcast.BroadcastInfo item) {
    getView().showWaitingDialog();
    // Closing reuses the publish endpoint with operate type 2 and the full item rather than a
    // separate close call.
    RosebarBroadcast.UserPublishNewBroadcastReq req = RosebarBroadcast.UserPublishNewBroadcastReq.newBuilder()
        .setOperateType(2)
        .setBroadcastInfo(item)
        .build();

    sendPacket(req, "api/v1/broadcast/publishNewBroadcast", new StringSubscriber<String>() {
      @Override
      protected void handleNetError(NetError e) {
        getView().dismissDialog();
        getView().showError(e);
      }

      @Override
      public void onNext(String s) {
        RosebarBroadcast.UserPublishNewBroadcastAns ans = CommonUtils.converterJson2Pb(s,
            RosebarBroadcast.UserPublishNewBroadcastAns.class);
        getView().dismissDialog();
        if (ans == null) {
          return;
        }
        if (ans.getResultCode() == 0) {
          getView().updateBroadcast(ans.getBroadcastInfo());
        } else {
          getView().getvDelegate().toastShort(ans.getResultString());
        }
      }
    });
  }

  /**
   * 删除榜单
   */
  public void deleteBroadcast(RosebarBroadcast.BroadcastInfo item) {
    getView().showWaitingDialog();
    // Only the broadcast id is sent. The original item is captured by the callback and handed to
    // onDeleteBroadcast together with the answer, which is not inspected here.
    RosebarBroadcast.deleteBroadcastReq req = RosebarBroadcast.deleteBroadcastReq.newBuilder().setBroadcastId(item.getBroadcastId()).build();
    sendPacket(req, "api/v1/broadcast/deleteBroadcast", new StringSubscriber<String>() {
      @Override
      protected void handleNetError(NetError e) {
        getView().dismissDialog();
        getView().showError(e);
      }

      @Override
      public void onNext(String s) {
        RosebarBroadcast.deleteBroadcastAns ans = CommonUtils.converterJson2Pb(s, RosebarBroadcast.deleteBroadcastAns.class);
        getView().onDeleteBroadcast(ans, item);
      }
    });
  }

  /**
   * 关注或取消关注用户
   */
  public void operationUserFollow(int user_id, int operate_type) {
    getView().showWaitingDialog();
    // This request goes to the user endpoint, not the broadcast one. user_id and operate_type are
    // echoed to dealOperationUserFollow along with the answer, which is not inspected here.
    RosebarLogin.GetMyFollowedUserInfoReq req = RosebarLogin.GetMyFollowedUserInfoReq.newBuilder()
        .setOperateType(operate_type)
        .setBeOperatedUid(user_id)
        .build();
    sendPacket(req, "api/v1/user/getMyFollowedUserInfo", new StringSubscriber<String>() {
      @Override
      public void onNext(String s) {
        RosebarLogin.GetMyFollowedUserInfoAns ans = CommonUtils.converterJson2Pb(s,
            RosebarLogin.GetMyFollowedUserInfoAns.class);
        getView().dealOperationUserFollow(ans, user_id, operate_type);
      }

      @Override
      protected void handleNetError(NetError e) {
        getView().dismissDialog();
        getView().showError(e);
      }
    });
  }

  /**
   * 开启/关闭评论功能
   */
  public void setCommentState(int broadcast_id, int state) {
    getView().showWaitingDialog();
    // state is sent as given and echoed to dealCommentState along with broadcast_id; the answer is
    // not inspected here.
    RosebarBroadcast.SetCommentsReq req = RosebarBroadcast.SetCommentsReq.newBuilder()
        .setBroadcastId(broadcast_id)
        .setState(state)
        .build();
    sendPacket(req, "api/v1/broadcast/setComments", new StringSubscriber<String>() {
      @Override
      public void onNext(String s) {
        RosebarBroadcast.SetCommentAns ans = CommonUtils.converterJson2Pb(s, RosebarBroadcast.SetCommentAns.class);
        getView().dealCommentState(ans, broadcast_id, state);
      }

      @Override
      protected void handleNetError(NetError e) {
        getView().dismissDialog();
        getView().showError(e);
      }
    });
  }

  public boolean isExpanded(int id) {
    // This is a linear search over the stored ids, so its cost grows with the number of expanded
    // items.
    return expandedIds.contains(id);
  }

  /**
   * 改变列表展开状态，如果expanded为true 保存之
   */
  public void changeExpandedState(boolean expanded, Integer id) {
    // Because id is an Integer, remove(Object) drops that value rather than the element at an
    // index; for example, remove(5) on [3, 5] leaves [3]. Adding the same id twice stores it
    // twice, so one collapse still leaves it reported as expanded.
    if (expanded) {
      expandedIds.add(id);
    } else {
      expandedIds.remove(id);
    }
  }
}
