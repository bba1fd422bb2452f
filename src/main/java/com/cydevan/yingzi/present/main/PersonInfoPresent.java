/*
 * Fetches and changes the logged-in user's own profile data for PersonInfoFragment: album read
 * status, album photos, logout, evaluation info, share content, invite code, profile details and
 * photo order. Each request method builds a protobuf request, hands it with an endpoint path to
 * the inherited sendPacket, and supplies a StringSubscriber whose onNext turns the JSON reply into
 * the matching answer type through CommonUtils.converterJson2Pb and passes it to one view
 * callback. Failures go through handleNetError to the view's showError. The evaluation and share
 * requests read the user id from UserCache, so they depend on a logged-in user being cached.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.luck.picture.lib.entity.LocalMedia;
import com.cydevan.yingzi.base.present.BaseFragmentPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.fragment.PersonInfoFragment;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.List;

/**
 * describe：我的个人信息的Present层
 */

public class PersonInfoPresent extends BaseFragmentPresent<PersonInfoFragment> {
    /**
     * Delegates to the inherited loadUserDetailInfo, passing null.
     */
    public void loadUserInfo() {
        loadUserDetailInfo(null);
    }

    /**
     * describe：重置相册未浏览状态
     */
    public void resetAlbumReadedStatus() {
        // The request carries no fields, so the endpoint path alone names the operation; the
        // answer goes to dealResetAlbumReadedStatus without being checked here.
        RosebarLogin.UserResetAlbumReadedStatusReq req = RosebarLogin.UserResetAlbumReadedStatusReq.newBuilder().build();
        sendPacket(req, "api/v1/user/resetAlbumReadedStatus", new StringSubscriber<String>() {

            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarLogin.UserResetAlbumReadedStatusAns ans = CommonUtils.converterJson2Pb(json,
                        RosebarLogin.UserResetAlbumReadedStatusAns.class);
                getView().dealResetAlbumReadedStatus(ans);
            }
        });
    }


    /**
     * describe：操作用户相册照片
     */
    public void operationUserPhotoInfo(RosebarCommon.PhotoInfo type, int flag, List<LocalMedia> medias) {
        // flag becomes the request's operate type and type the photo it acts on; medias is never
        // sent, it is only captured by the callback and handed to dealOperationPhotoInfo together
        // with the answer.
        RosebarLogin.UserOperateAlbumPhotoReq req =
                RosebarLogin.UserOperateAlbumPhotoReq.newBuilder().setOperateType(flag).setPhotoInfo(type).build();

        sendPacket(req, "api/v1/user/operateAlbumPhoto", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarLogin.UserOperateAlbumPhotoAns ans =
                        CommonUtils.converterJson2Pb(json, RosebarLogin.UserOperateAlbumPhotoAns.class);
                getView().dealOperationPhotoInfo(ans, medias);
            }
        });
    }

    public void logout() {
        // The waiting dialog is shown before the request, and nothing in this method dismisses it,
        // on success or on failure.
        getView().showWaitingDialog();
        RosebarLogin.LogOutReq req =
                RosebarLogin.LogOutReq.newBuilder().build();
        sendPacket(req, "api/v1/login/loginOut", new StringSubscriber<String>() {

            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarLogin.LogOutAns ans =
                        CommonUtils.converterJson2Pb(json, RosebarLogin.LogOutAns.class);
                getView().logoutResult(ans);
            }
        });
    }


    /**
     * 获取用户评价信息
     */
    public void getUserEvaluation() {
        // Asks for the evaluation info of the logged-in user, whose id is read from UserCache at
        // call time.
        RosebarLogin.UserGetEvaluationInfoReq req =
                RosebarLogin.UserGetEvaluationInfoReq.newBuilder().setUid(UserCache.getInstance().getLoginUserId()).build();
        sendPacket(req, "api/v1/user/getEvaluationInfo", new StringSubscriber<String>() {

            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarLogin.UserGetEvaluationInfoAns ans =
                        CommonUtils.converterJson2Pb(json, RosebarLogin.UserGetEvaluationInfoAns.class);
                getView().dealUserEvaluation(ans);
            }
        });
    }

    /**
     * 获取分享内容
     *
     * @param channel 分享渠道
     */
    public void getShareInfo(int channel) {
        // Share type is fixed at 1 and the object info is the logged-in user's id made into a
        // string by concatenation, so id 42 becomes "42"; channel is both sent and captured, so
        // dealGetShareInfo receives the channel the answer belongs to.
        RosebarLogin.UserShareInfoReq req =
            RosebarLogin.UserShareInfoReq.newBuilder().setShareType(1).setObjectInfo(UserCache.getInstance().getLoginUserId() + "").setShareChannel(channel).build();
        sendPacket(req, "api/v1/user/shareInfo", new StringSubscriber<String>() {

            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarLogin.UserShareInfoAns ans =
                    CommonUtils.converterJson2Pb(json, RosebarLogin.UserShareInfoAns.class);
                getView().dealGetShareInfo(ans, channel);
            }
        });
    }

    /**
     * 获取邀请码
     */
    public void applyInviteCode() {
        // As in logout, the waiting dialog is shown here and is not dismissed by this method.
        getView().showWaitingDialog();
        RosebarLogin.UserApplyInviteCodeReq req =
            RosebarLogin.UserApplyInviteCodeReq.newBuilder().build();
        sendPacket(req, "api/v1/login/applyInviteCode", new StringSubscriber<String>() {

            @Override
            protected void handleNetError(NetError error) {
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarLogin.UserApplyInviteCodeAns ans =
                    CommonUtils.converterJson2Pb(json, RosebarLogin.UserApplyInviteCodeAns.class);
                getView().dealInviteCode(ans);
            }
        });
    }

    /**
     * 修改用户个人信息
     */
    public void updateUserInfo(RosebarCommon.UserDetailInfo userDetailInfo) {
        // The try block covers building and dispatching the request; a null userDetailInfo, which
        // the generated protobuf setter rejects with an exception, is printed and swallowed, so
        // the view gets no callback in that case.
        try {
            RosebarLogin.UserUpdateMyUserInfoReq req =
                RosebarLogin.UserUpdateMyUserInfoReq.newBuilder().setUserDetailInfo(userDetailInfo).build();
            sendPacket(req, "api/v1/user/updateMyUserDetailInfo", new StringSubscriber<String>() {

                @Override
                protected void handleNetError(NetError error) {
                    // Unlike most error handlers in this class, this one calls dismissDialog
                    // before showError.
                    getView().dismissDialog();
                    getView().showError(error);
                }

                @Override
                public void onNext(String json) {
                    RosebarLogin.UserUpdateMyUserInfoAns ans =
                        CommonUtils.converterJson2Pb(json, RosebarLogin.UserUpdateMyUserInfoAns.class);
                    getView().updateUserInfo(ans);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改照片顺序
     */
    public void setPhotoOrder(List<String> photoId) {
        // Ids are added in list order, and that order is the new album order; an empty list sends
        // an empty order.
        RosebarLogin.SetPhotoAlbumOrderReq req =
            RosebarLogin.SetPhotoAlbumOrderReq.newBuilder().addAllPhotoId(photoId).build();
        sendPacket(req, "api/v1/user/setPhotoAlbumOrder", new StringSubscriber<String>() {

            @Override
            protected void handleNetError(NetError error) {
                // Dismisses the dialog before reporting the error, as updateUserInfo does.
                getView().dismissDialog();
                getView().showError(error);
            }

            @Override
            public void onNext(String json) {
                RosebarLogin.SetPhotoAlbumOrderAns ans =
                    CommonUtils.converterJson2Pb(json, RosebarLogin.SetPhotoAlbumOrderAns.class);
                getView().setPhotoOrder(ans);
            }
        });
    }
}
