/*
 * Loads the extended profile item list and the filtered home-page user list for the filter screen.
 * Both methods send a protobuf request through sendPacket and deliver the decoded answer to the
 * activity. The user-list request carries the device's longitude and latitude from LocationManager
 * as strings. When RoseBarApplication.IS_BAD_ONLINE is set, the answer is rebuilt entry by entry
 * so that some users' online-state text is overwritten before the view sees it.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.cache.LocationManager;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.FilterUserActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.Calendar;
import java.util.List;

public class FilterUserPresent extends BaseActivityPresent<FilterUserActivity> {
    public void getExtendInfo() {
        sendPacket(RosebarLogin.UserGetExtentInfoItemListReq.newBuilder().build(), "api/v1/login/getExtentInfoItemList", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(String s) {
                getV().dealExtendInfo(CommonUtils.converterJson2Pb(s, RosebarLogin.UserGetExtentInfoItemListAns.class));
            }
        });
    }

    public void getHomePageUser(List<RosebarLogin.UserFilterInfo> list, List<Integer> localUid, final boolean isRefresh) {
        // Coordinates are appended to an empty string so they travel as string fields. localUid
        // lists users already loaded, and isRefresh is handed back unchanged with the result.
        sendPacket(RosebarLogin.GetHomePageUserListReq.newBuilder().addAllLocalUid(localUid).setLongitude(LocationManager.getInstance(getV()).getLongitude() + "").setLatitude(LocationManager.getInstance(getV()).getLatitude() + "").addAllUserFilterInfos(list).build(), "api/v1/user/getHomePageUserList", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError error) {
                // showError is wrapped so that an exception thrown by the view is printed instead
                // of escaping the callback.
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
                    // each list entry is replaced by its index.
                    RosebarLogin.GetHomePageUserListAns.Builder builder = pb.toBuilder();
                    List<RosebarCommon.UserListInfo> list = pb.getUserListInfoList();
                    for (int i = 0; i < list.size(); i++) {
                        RosebarCommon.UserListInfo.Builder builderInfo = list.get(i).toBuilder();
                        // Shows about half of the users as online, alternating by uid and day of month
                        if (RoseBarApplication.IS_BAD_ONLINE) {
                            long uid = builderInfo.getUserDetailInfo().getUserInfo().getUid();
                            Calendar c = Calendar.getInstance();
                            int date = c.get(Calendar.DATE);
                            // The parity of uid plus day of month picks the users. For example,
                            // uid 7 on the 10th gives 17, which is odd, so the text is set. Uid 8
                            // on the same day gives 18 and keeps the server's value. The chosen
                            // half flips each day.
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
}
