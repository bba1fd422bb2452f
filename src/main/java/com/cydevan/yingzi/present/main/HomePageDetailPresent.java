/*
 * Drives a home-page list fragment: loads users matching filters near the device's location, and
 * follows or blacklists a single user. Every request goes out through sendPacket, and its answer
 * is decoded and handed to the fragment. The user-list answer is rebuilt entry by entry. When
 * RoseBarApplication.IS_BAD_ONLINE is set, some users' online-state text is overwritten before
 * display. The follow and blacklist replies are returned together with the uid they concern, so
 * the fragment can update the matching row.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.base.present.BaseFragmentPresent;
import com.cydevan.yingzi.cache.LocationManager;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.fragment.HomePageDetailFragment;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.Calendar;
import java.util.List;

public class HomePageDetailPresent extends BaseFragmentPresent<HomePageDetailFragment> {

    public void getHomePageUser(List<RosebarLogin.UserFilterInfo> list, List<Integer> localUid, final boolean isRefresh) {
        // Longitude and latitude are read from LocationManager through the fragment's Context when
        // the call is made, then sent as strings. localUid lists users already shown so the server
        // can return the next page.
        sendPacket(RosebarLogin.GetHomePageUserListReq.newBuilder().addAllLocalUid(localUid).setLongitude(LocationManager.getInstance(getV().getContext()).getLongitude() + "").setLatitude(LocationManager.getInstance(getV().getContext()).getLatitude() + "").addAllUserFilterInfos(list).build(), "api/v1/user/getHomePageUserList", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                // An exception thrown by the fragment while showing the error is only printed, so
                // it does not escape the subscriber.
                try {
                    getV().showError(error);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(String s) {
                try {
                    RosebarLogin.GetHomePageUserListAns pb = CommonUtils.converterJson2Pb(s, RosebarLogin.GetHomePageUserListAns.class);
                    // Protobuf messages are immutable, so the answer is copied into a builder and
                    // each UserListInfo is replaced at its own index.
                    RosebarLogin.GetHomePageUserListAns.Builder builder = pb.toBuilder();
                    List<RosebarCommon.UserListInfo> list = pb.getUserListInfoList();
                    for (int i = 0; i < list.size(); i++) {
                        RosebarCommon.UserListInfo.Builder builderInfo = list.get(i).toBuilder();
                        // Shows about half of the users as online, alternating by uid and day of month
                        if (RoseBarApplication.IS_BAD_ONLINE) {
                            long uid = builderInfo.getUserDetailInfo().getUserInfo().getUid();
                            Calendar c = Calendar.getInstance();
                            int date = c.get(Calendar.DATE);
                            // The parity of uid plus day of month selects the users. For example,
                            // uid 12 on the 5th gives 17, which is odd, so the text is set. Uid 13
                            // that day gives 18 and keeps the server's value, and the selection
                            // swaps the next day.
                            if ((uid + date) % 2 != 0) {
                                RosebarCommon.UserDetailInfo.Builder detailBuilder = builderInfo.getUserDetailInfoBuilder();
                                detailBuilder.setOnlineStateDesc("当前在线");
                                builderInfo.setUserDetailInfo(detailBuilder);
                            }
                        }
                        builder.setUserListInfo(i, builderInfo.build());
                    }

                    getV().dealHomePageInfo(builder.build(), isRefresh);
                } catch (Exception e) {
                    e.printStackTrace();
                    handleNetError(new NetError(e, NetError.ParseError));
                }
            }
        });
    }

    /**
     * The final parameters are captured by the callback so the fragment learns which user and
     * which action the reply belongs to.
     */
    public void operationUserFollow(final int beOperatedUid, final int operateType) {
        sendPacket(RosebarLogin.GetMyFollowedUserInfoReq.newBuilder().setOperateType(operateType).setBeOperatedUid(beOperatedUid).build(), "api/v1/user/getMyFollowedUserInfo", new StringSubscriber<String>() {
            @Override
            public void onNext(String s) {
                getV().dealOperationUserFollow(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyFollowedUserInfoAns.class), beOperatedUid, operateType);
            }

            @Override
            protected void handleNetError(NetError error) {
                getV().showError(error);
            }
        });
    }

    /**
     * uid is final so it can be passed back with the answer to dealBlackList for the affected
     * user.
     */
    public void operationUserBlack(int type, final int uid) {
        sendPacket(RosebarLogin.GetMyBlackListUserInfoReq.newBuilder().setOperateType(type).setBeOperatedUid(uid).build(), "api/v1/user/getMyBlackListUserInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(String s) {
                getV().dealBlackList(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyBlackListUserInfoAns.class), uid);
            }
        });
    }
}
