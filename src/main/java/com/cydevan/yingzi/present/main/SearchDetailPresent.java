/*
 * Presenter for the search-detail fragment that loads a page of home-page users and lets the
 * viewer follow or block one of them. Each method builds a protobuf request and sends it to an API
 * path with sendPacket, along with a StringSubscriber. Its onNext turns the reply JSON into the
 * matching answer message with CommonUtils.converterJson2Pb and passes that to the fragment. Its
 * handleNetError passes the error to the fragment's showError. Only the user-list call rewrites
 * the answer before delivering it and catches parse failures; the follow and block calls pass the
 * parsed answer straight through, together with the uid they were given.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.base.present.BaseFragmentPresent;
import com.cydevan.yingzi.cache.LocationManager;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.fragment.SearchDetailFragment;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.Calendar;
import java.util.List;

public class SearchDetailPresent extends BaseFragmentPresent<SearchDetailFragment> {
    /**
     * Sends the uids the fragment already holds, the filters and the current position; isRefresh
     * is not sent but is carried through to dealHomePageInfo, so the fragment can tell a reload
     * from a further page.
     */
    public void getHomePageUser(List<RosebarLogin.UserFilterInfo> filterInfos,
                                List<Integer> localUids, boolean isRefresh) {
        sendPacket(RosebarLogin.GetHomePageUserListReq.newBuilder()
                .addAllLocalUid(localUids)
                .setLongitude(LocationManager.getInstance(getV().getContext()).getLongitude() + "")
                .setLatitude(LocationManager.getInstance(getV().getContext()).getLatitude() + "")
                .addAllUserFilterInfos(filterInfos)
                .build(),
                "api/v1/user/getHomePageUserList", new StringSubscriber<String>() {
                    @Override
                    protected void handleNetError(NetError e) {
                        // The fragment may be detached by the time a failure arrives, so an
                        // exception thrown by showError is printed rather than passed up.
                        try {
                            getV().showError(e);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            RosebarLogin.GetHomePageUserListAns ans1 = CommonUtils.converterJson2Pb(s, RosebarLogin.GetHomePageUserListAns.class);
                            // Protobuf messages cannot be changed in place, so edits go into this
                            // builder, which starts as a copy of the parsed answer.
                            RosebarLogin.GetHomePageUserListAns.Builder builder = ans1.toBuilder();

                            List<RosebarCommon.UserListInfo> infos = ans1.getUserListInfoList();
                            // Every entry is rebuilt and written back at the same index i, so the
                            // order and size of the list match the reply even when an entry is
                            // left unchanged.
                            for (int i = 0; i < infos.size(); i++) {
                                RosebarCommon.UserListInfo info = infos.get(i);
                                RosebarCommon.UserListInfo.Builder builder1 = info.toBuilder();
                                // With IS_BAD_ONLINE set, users whose uid plus day of month is odd are shown as online
                                if (RoseBarApplication.IS_BAD_ONLINE) {
                                    int uid = info.getUserDetailInfo().getUserInfo().getUid();
                                    Calendar cal = Calendar.getInstance();
                                    int day = cal.get(Calendar.DAY_OF_MONTH);
                                    if ((uid + day) % 2 != 0) {
                                        builder1.setUserDetailInfo(builder1.getUserDetailInfoBuilder().setOnlineStateDesc("当前在线"));
                                    }
                                }
                                builder.setUserListInfo(i, builder1.build());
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
     * Follows or unfollows by operateType; uid and operateType are both echoed to
     * dealOperationUserFollow so the fragment can match the answer to the user and action it asked
     * about.
     */
    public void operationUserFollow(final int uid, int operateType) {
        sendPacket(RosebarLogin.GetMyFollowedUserInfoReq.newBuilder()
                .setOperateType(operateType)
                .setBeOperatedUid(uid)
                .build(), "api/v1/user/getMyFollowedUserInfo", new StringSubscriber<String>() {
            @Override
            public void onNext(String s) {
                getV().dealOperationUserFollow(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyFollowedUserInfoAns.class), uid, operateType);
            }

            @Override
            protected void handleNetError(NetError e) {
                getV().showError(e);
            }
        });
    }


    /**
     * Same request shape for the block list, but only uid is echoed back to dealBlackList;
     * operateType goes to the server only.
     */
    public void operationUserBlack(int operateType, final int uid) {
        sendPacket(RosebarLogin.GetMyBlackListUserInfoReq.newBuilder()
                .setOperateType(operateType)
                .setBeOperatedUid(uid)
                .build(), "api/v1/user/getMyBlackListUserInfo", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getV().showError(e);
            }

            @Override
            public void onNext(String s) {
                getV().dealBlackList(CommonUtils.converterJson2Pb(s, RosebarLogin.GetMyBlackListUserInfoAns.class), uid);
            }
        });
    }

}
