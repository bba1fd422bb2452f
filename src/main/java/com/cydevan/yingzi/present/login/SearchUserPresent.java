/*
 * Loads the filtered, location-aware user list for the search screen and sends follow and
 * blacklist operations for a single user. Each request goes through the inherited sendPacket with
 * a StringSubscriber. The JSON reply is converted to the matching RosebarLogin answer and handed
 * to a SearchUserActivity callback, and network errors go to showError. Entries of the list reply
 * are rebuilt one by one before display, and loadMore, uid and operateType are captured by the
 * callbacks so the view gets them back with the reply.
 */
package com.cydevan.yingzi.present.login;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.cache.LocationManager;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.SearchUserActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.Calendar;
import java.util.List;

public class SearchUserPresent extends BaseActivityPresent<SearchUserActivity> {


    public SearchUserPresent() {
    }

    /**
     * ids are sent as localUid alongside the filters. Longitude and latitude are read from
     * LocationManager and turned into strings by concatenating with an empty string.
     */
    public void getHomePageUser(List<RosebarLogin.UserFilterInfo> filterInfos, List<Integer> ids, boolean loadMore) {
        RosebarLogin.GetHomePageUserListReq req = RosebarLogin.GetHomePageUserListReq.newBuilder()
                .addAllLocalUid(ids)
                .setLongitude(LocationManager.getInstance(getView()).getLongitude() + "")
                .setLatitude(LocationManager.getInstance(getView()).getLatitude() + "")
                .addAllUserFilterInfos(
                        filterInfos).build();
        sendPacket(req,"api/v1/user/getHomePageUserList", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                // A failure inside showError is caught and printed instead of propagating out of
                // the subscriber.
                try {
                    getView().showError(e);
                }  catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNext(String s) {
                try {
                    RosebarLogin.GetHomePageUserListAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.GetHomePageUserListAns.class);
                    // Protobuf messages are immutable, so the answer is copied into a builder;
                    // individual entries can then be replaced by index while the list is walked.
                    RosebarLogin.GetHomePageUserListAns.Builder ansBuilder = ans.toBuilder();
                    List<RosebarCommon.UserListInfo> userListInfoList = ans.getUserListInfoList();
                    for (int i = 0; i < userListInfoList.size(); i++) {
                        RosebarCommon.UserListInfo info = userListInfoList.get(i);
                        RosebarCommon.UserListInfo.Builder builder = info.toBuilder();
                        // When RoseBarApplication.IS_BAD_ONLINE is set, an entry is changed only
                        // if its uid plus today's day of month is odd. For uid 10 on the 3rd, 10 +
                        // 3 = 13 is odd, so its online-state text is replaced with a fixed string.
                        // On the 4th, 10 + 4 = 14 is even, so the entry stays as received; the
                        // chosen entries therefore alternate from day to day.
                        if (RoseBarApplication.IS_BAD_ONLINE) {
                            if ((builder.getUserDetailInfo().getUserInfo().getUid() + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) % 2 != 0) {
                                RosebarCommon.UserDetailInfo.Builder userDetailBuilder = builder.getUserDetailInfoBuilder();
                                builder.setUserDetailInfo(userDetailBuilder.setOnlineStateDesc("当前在线"));
                            }
                        }
                        // Every entry is written back at its own index, changed or not, so the
                        // order and count match the server reply.
                        ansBuilder.setUserListInfo(i, builder.build());

                    }
                    getView().dealHomePageInfo(ansBuilder.build(), loadMore);

                } catch (Exception e) {

                    // If parsing or rebuilding fails, the exception is only printed, and the view
                    // gets neither data nor an error callback.
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * uid and operateType are returned with the parsed answer so the view can tell which user and
     * which operation the reply refers to.
     */
    public void operationUserFollow(int uid, int operateType) {
        RosebarLogin.GetMyFollowedUserInfoReq req = RosebarLogin.GetMyFollowedUserInfoReq.newBuilder().setOperateType(operateType).setBeOperatedUid(uid).build();
        sendPacket(req,"api/v1/user/getMyFollowedUserInfo", new StringSubscriber<String>() {

            @Override
            public void onNext(String s) {
                getView().dealOperationUserFollow(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyFollowedUserInfoAns.class), uid, operateType);
            }

            @Override
            protected void handleNetError(NetError e) {
                getView().showError(e);
            }
        });
    }

    /**
     * Parameters come as operation type then uid, the reverse of operationUserFollow, and
     * dealBlackList receives only the parsed answer without either value.
     */
    public void operationUserBlack(int operationType, int uid) {
        RosebarLogin.GetMyBlackListUserInfoReq req = RosebarLogin.GetMyBlackListUserInfoReq.newBuilder().setOperateType(operationType).setBeOperatedUid(uid).build();
        sendPacket(req,"api/v1/user/getMyBlackListUserInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getView().showError(e);
            }

            @Override
            public void onNext(String s) {
                getView().dealBlackList(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyBlackListUserInfoAns.class));
            }
        });
    }


}
