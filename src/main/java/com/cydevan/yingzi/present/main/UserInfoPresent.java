/*
 * Drives the user profile screen, with no fields of its own. Each public method builds one
 * protobuf request from its arguments and sends it with sendPacket to a fixed api path. In the
 * subscriber it turns the JSON reply back into the matching answer message and hands it to one
 * UserInfoActivity callback, or calls showError on a network error. Some of these calls open a
 * waiting dialog first. getLifecycle supplies the activity's Rx lifecycle transformer, and
 * operationUserFollow overrides a method of the broadcast item base presenter.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.present.broadcast.BaseBroadcastItemPresent;
import com.cydevan.yingzi.ui.main.UserInfoActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.Calendar;
import java.util.List;

public class UserInfoPresent extends BaseBroadcastItemPresent<UserInfoActivity> {

    /**
     * Loads the full profile of userId with no waiting dialog. The reply is decoded into a builder
     * rather than a finished message, so the online description can be overwritten before the view
     * sees it.
     */
    public void getUserDetailInfo(int userId) {
        RosebarLogin.UserGetUserDetailInfoReq req = RosebarLogin.UserGetUserDetailInfoReq.newBuilder()
                .setUid(userId).build();
        sendPacket(req, "api/v1/user/getUserDetailInfo",
                new StringSubscriber<String>() {

                    @Override
                    public void onNext(String s) {
                        // toBuilder copies the parsed answer into a mutable builder; the server's
                        // values stay unless the branch below changes them.
                        RosebarLogin.UserGetUserDetailInfoAns.Builder ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UserGetUserDetailInfoAns.class).toBuilder();
                        // when IS_BAD_ONLINE is set, users whose uid plus day of month is odd are shown as online
                        if (RoseBarApplication.IS_BAD_ONLINE) {
                            // Worked example: uid 1001 on the 14th gives 1015, which is odd, so
                            // the description is replaced; uid 1000 on the 14th gives 1014, which
                            // is even, so the server's text is kept. A negative odd sum leaves a
                            // remainder of -1 in Java, which still counts as not zero. The uid
                            // read here comes from the reply, not the requested userId.
                            if ((ans.getUserDetailInfo().getUserInfo().getUid() + Calendar.getInstance().get(Calendar.DATE)) % 2 != 0)
                                ans.setUserDetailInfo(ans.getUserDetailInfoBuilder().setOnlineStateDesc("当前在线"));
                        }
                        // build runs after the optional change, so the view receives one immutable
                        // answer whether it was altered or not.
                        getView().dealGetUserDetailInfo(ans.build());
                    }

                    @Override
                    protected void handleNetError(NetError e) {
                        // On a network error only showError runs, and the view gets no detail-info
                        // callback.
                        getView().showError(e);
                    }
                }
        );
    }

    /**
     * Sends the follow operation given by operateType for beOperatedUid. Both arguments are
     * captured and passed back with the answer, so the view can tell which user and which
     * operation the reply belongs to.
     */
    @Override
    public void operationUserFollow(final int beOperatedUid, final int operateType) {
        // The dialog opens before the request is sent, and neither callback below closes it.
        getView().showWaitingDialog();
        RosebarLogin.GetMyFollowedUserInfoReq req = RosebarLogin.GetMyFollowedUserInfoReq.newBuilder().setOperateType(operateType)
                .setBeOperatedUid(beOperatedUid).build();
        sendPacket(req, "api/v1/user/getMyFollowedUserInfo",
                new StringSubscriber<String>() {
                    @Override
                    public void onNext(String s) {

                        getView().dealOperationUserFollow(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyFollowedUserInfoAns.class), beOperatedUid, operateType);
                    }

                    @Override
                    protected void handleNetError(NetError e) {
                        getView().showError(e);
                    }
                }
        );
    }

    /**
     * Makes no request; it only asks the view to show the access-privilege prompt.
     */
    public void applyAccessPrivilege() {
        getView().showApplyAccessPrivilege();
    }

    /**
     * Requests friendId's album and passes vipFreeOrder as the use-VIP-free-time value unchanged.
     * The decoded answer goes to dealUnlockImage.
     */
    public void unlockImage(int friendId, int vipFreeOrder) {
        getView().showWaitingDialog();
        RosebarLogin.UserGetUserAlbumInfoReq req = RosebarLogin.UserGetUserAlbumInfoReq.newBuilder()
                .setUid(friendId).setUseVipFreeTime(vipFreeOrder).build();
        sendPacket(req, "api/v1/user/getUserAlbumInfo",
                new StringSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        getView().dealUnlockImage(CommonUtils.converterJson2Pb(s, RosebarLogin.UserGetUserAlbumInfoAns.class));
                    }

                    @Override
                    protected void handleNetError(NetError e) {
                        getView().showError(e);
                    }
                }
        );
    }

    /**
     * Returns the activity's RxLifecycle transformer, which ends any stream bound with it when the
     * activity's lifecycle ends.
     */
    @Override
    public LifecycleTransformer<String> getLifecycle() {
        return getView().bindToLifecycle();
    }

    /**
     * Same flow as unlockImage, but for friendId's chat entry: a waiting dialog, then
     * dealGetUserIMEntryAccess or showError.
     */
    public void getUserIMEntryAccess(int friendId, int vipFreeOrder) {
        getView().showWaitingDialog();
        RosebarLogin.UserGetUserIMEnteryReq req = RosebarLogin.UserGetUserIMEnteryReq.newBuilder()
                .setUid(friendId).setUseVipFreeTime(vipFreeOrder).build();
        sendPacket(req, "api/v1/user/getUserIMEntery",
                new StringSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        getView().dealGetUserIMEntryAccess(CommonUtils.converterJson2Pb(s, RosebarLogin.UserGetUserIMEnteryAns.class));
                    }

                    @Override
                    protected void handleNetError(NetError e) {
                        getView().showError(e);
                    }
                }
        );
    }

    /**
     * Same flow for friendId's contact information: a waiting dialog, then dealGetUserContact or
     * showError.
     */
    public void getUserContact(int friendId, int vipFreeOrder) {
        getView().showWaitingDialog();
        RosebarLogin.UserGetUserContactInfoReq req = RosebarLogin.UserGetUserContactInfoReq.newBuilder()
                .setUid(friendId).setUseVipFreeTime(vipFreeOrder).build();
        sendPacket(req, "api/v1/user/getUserContactInfo",
                new StringSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        getView().dealGetUserContact(CommonUtils.converterJson2Pb(s, RosebarLogin.UserGetUserContactInfoAns.class));
                    }

                    @Override
                    protected void handleNetError(NetError e) {
                        getView().showError(e);
                    }
                }
        );
    }

    /**
     * Sends an access request for friendId with the string argument attached, and reports the
     * decoded answer through dealApplyCheckUserInfo.
     */
    public void applyCheckUserInfo(int friendId, String useVipAuthority) {
        getView().showWaitingDialog();
        RosebarLogin.UserApplyAccessUserInfoReq req = RosebarLogin.UserApplyAccessUserInfoReq.newBuilder()
                .setAccessUid(friendId).setPhotoUrl(useVipAuthority).build();
        sendPacket(req, "api/v1/user/applyAccessUserInfo",
                new StringSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        getView().dealApplyCheckUserInfo(CommonUtils.converterJson2Pb(s, RosebarLogin.UserApplyAccessUserInfoAns.class));
                    }

                    @Override
                    protected void handleNetError(NetError e) {
                        getView().showError(e);
                    }
                }
        );
    }

    /**
     * Builds a pay-order request for the logged-in user, whose uid is read from UserCache at call
     * time. It carries the item type, item id and pay type, and appPlatform goes into the
     * objectUid field.
     */
    public void getPayInfo(int itemType, String itemId, int payType, int appPlatform) {
        getView().showWaitingDialog();
        RosebarLogin.UserGetPayOrderInfoReq req = RosebarLogin.UserGetPayOrderInfoReq.newBuilder()
                .setUid(UserCache.getInstance().getLoginUserId())
                .setObjectUid(appPlatform)
                .setItemType(itemType)
                .setObjectInfo(itemId)
                .setPayType(payType)
                .build();
        sendPacket(req, "api/v1/pay/getPayOrderInfo",
                new StringSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        getView().onGetPayInfo(CommonUtils.converterJson2Pb(s, RosebarLogin.UserGetPayOrderInfoAns.class));
                    }

                    @Override
                    protected void handleNetError(NetError e) {
                        getView().showError(e);
                    }
                }
        );
    }

    /**
     * Fetches mTargetId's broadcast list and sends the ids already held locally; an empty list
     * adds none. isRefresh is not sent but is handed back with the answer to onLoadBroadcast.
     */
    public void getBroadcast(int mTargetId, List<Integer> localBroadcastIds, boolean isRefresh) {
        RosebarBroadcast.GetIndividualBroadcastListInfoReq req =
                RosebarBroadcast.GetIndividualBroadcastListInfoReq.newBuilder()
                        .setUid(mTargetId)
                        .addAllLocalBroadcastIds(localBroadcastIds)
                        .build();
        sendPacket(req, "api/v1/broadcast/getIndividualBroadcast",
                new StringSubscriber<String>() {
                    @Override
                    public void onNext(String s) {

                        getView().onLoadBroadcast(CommonUtils.converterJson2Pb(s, RosebarBroadcast.GetIndividualBroadcastListInfoAns.class), isRefresh);
                    }

                    @Override
                    protected void handleNetError(NetError error) {
                        getView().showError(error);
                    }
                });
    }

    /**
     * Parameters come in the order operateType then blackId, the reverse of operationUserFollow.
     * No waiting dialog is shown, and dealBlackList receives only the answer, not the id.
     */
    public void operationUserBlack(final int operateType, final int blackId) {
        RosebarLogin.GetMyBlackListUserInfoReq req = RosebarLogin.GetMyBlackListUserInfoReq.newBuilder()
                .setOperateType(operateType)
                .setBeOperatedUid(blackId)
                .build();
        sendPacket(req, "api/v1/user/getMyBlackListUserInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String s) {
                getView().dealBlackList(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyBlackListUserInfoAns.class));
            }
        });
    }

    /**
     * Loads the evaluations of mTargetId with no waiting dialog; the decoded answer goes to
     * dealUserEvaluation.
     */
    public void getUserEvaluation(int mTargetId) {
        RosebarLogin.UserGetEvaluationInfoReq req = RosebarLogin.UserGetEvaluationInfoReq.newBuilder()
                .setUid(mTargetId)
                .build();
        sendPacket(req, "api/v1/user/getEvaluationInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String s) {
                getView().dealUserEvaluation(CommonUtils.converterJson2Pb(s, RosebarLogin.UserGetEvaluationInfoAns.class));
            }
        });
    }

    /**
     * Loads the evaluation entry for mTargetId; the decoded answer goes to dealEvaluationEntry.
     */
    public void getEvaluateEntry(int mTargetId) {
        RosebarLogin.UserGetEvaluationEntryReq req = RosebarLogin.UserGetEvaluationEntryReq.newBuilder()
                .setUid(mTargetId)
                .build();
        sendPacket(req, "api/v1/user/getEvaluateEntry", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError netError) {
                getView().showError(netError);
            }

            @Override
            public void onNext(String s) {
                getView().dealEvaluationEntry(CommonUtils.converterJson2Pb(s, RosebarLogin.UserGetEvaluationEntryAns.class));
            }
        });
    }

    /**
     * Submits evaluations and photo urls for mTargetId. Both lists are copied into the request in
     * their given order, and an empty list adds nothing.
     */
    public void evaluateUser(int mTargetId, List<RosebarCommon.EvaluationInfo> evaluations, List<String> photoUrls) {
        RosebarLogin.UserEvaluateUserReq req = RosebarLogin.UserEvaluateUserReq.newBuilder()
                .setUid(mTargetId)
                .addAllEvaluationInfos(evaluations)
                .addAllPhotoUrls(photoUrls)
                .build();
        sendPacket(req, "api/v1/user/evaluateUser ", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getView().showError(e);
            }

            @Override
            public void onNext(String s) {
                getView().dealEvaluateUser(CommonUtils.converterJson2Pb(s, RosebarLogin.UserEvaluateUserAns.class));
            }
        });
    }

    /**
     * The share type is fixed at 1, and friendId is sent as its decimal text, so 42 becomes "42".
     * shareChannel is both sent and passed back to dealGetShareInfo.
     */
    public void getShareInfo(int shareChannel, int friendId) {
        RosebarLogin.UserShareInfoReq req = RosebarLogin.UserShareInfoReq.newBuilder()
                .setShareType(1)
                .setObjectInfo(friendId + "")
                .setShareChannel(shareChannel)
                .build();
        sendPacket(req, "api/v1/user/shareInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getView().showError(e);
            }

            @Override
            public void onNext(String s) {
                getView().dealGetShareInfo(CommonUtils.converterJson2Pb(s, RosebarLogin.UserShareInfoAns.class), shareChannel);
            }
        });
    }
}
