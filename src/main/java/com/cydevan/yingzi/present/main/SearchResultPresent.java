/*
 * Presenter for the search-result fragment that asks the server for the logged-in user's details
 * and then hands that user to the fragment, closing the waiting dialog first; failures go to the
 * fragment's showError.
 */
package com.cydevan.yingzi.present.main;

import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.base.present.BaseFragmentPresent;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.main.fragment.SearchResultFragment;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class SearchResultPresent extends BaseFragmentPresent<SearchResultFragment> {
    /**
     * loadUserDetailInfo is inherited from the base presenter; the parsed reply is only tested
     * here, and the fragment receives the user from UserCache, so it depends on that cache holding
     * the login user.
     */
    public void loadUserInfo() {
        loadUserDetailInfo(new StringSubscriber<String>() {

            @Override
            protected void handleNetError(NetError e) {
                getV().showError(e);
            }

            @Override
            public void onNext(String s) {
                // The dialog is closed before parsing, so it goes away on every reply that reaches
                // onNext.
                getV().dismissDialog();
                RosebarLogin.UserGetMyUserDetailInfoAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UserGetMyUserDetailInfoAns.class);
                if (ans.getUserDetailInfo() != null) {
                    getV().getUserInfo(UserCache.getInstance().getLoginUserInfo());
                }
            }
        });
    }


}
