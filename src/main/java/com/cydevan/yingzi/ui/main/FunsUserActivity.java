/*
 * Shows a paged list of users who like the current user. Pull-to-refresh and load-more both go
 * through the presenter's getUserLike and come back in dealLikeUser. mReceiveIds holds the uid of
 * every user shown so far and is sent with each load-more request, while a refresh sends an empty
 * list and resets the adapter and the ids. Follow and blacklist actions from item buttons start a
 * full refresh once the server confirms them.
 */
package com.cydevan.yingzi.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.UserInfoAdapter;
import com.cydevan.yingzi.base.view.BaseRecyclerViewActivity;
import com.cydevan.yingzi.present.main.FunsUserPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FunsUserActivity extends BaseRecyclerViewActivity<FunsUserPresent> {

    private UserInfoAdapter mAdapter;
    /**
     * Grows in the order users are added and is cleared only by a successful refresh.
     */
    private List<Integer> mReceiveIds = new ArrayList<>();

    @Override
    public void onRefresh() {
        getP().getUserLike(new ArrayList<Integer>(), true);
    }

    @Override
    public void onLoadMore() {
        getP().getUserLike(mReceiveIds, false);
    }

    @Override
    public void initAdapter() {
        // Empty view that the content layout shows when a load leaves the adapter with no items.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, mLinearlayout, false);
        TextView empty = (TextView) emptyView.findViewById(R.id.empty_notice);
        mContentLayout.emptyView(emptyView);
        empty.setText("暂无数据");
        mAdapter = new UserInfoAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // Initial load, the same request as a pull-to-refresh.
        getP().getUserLike(new ArrayList<Integer>(), true);

        mAdapter.setRecItemClick(new RecyclerItemCallback<RosebarCommon.UserListInfo, UserInfoAdapter.UserInfoHolder>() {
            @Override
            public void onItemClick(int position, RosebarCommon.UserListInfo model, int tag, UserInfoAdapter.UserInfoHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Tag 1 toggles following, sending 2 when the user is not yet followed (flag 0)
                // and 3 otherwise. Tag 3 blacklists with operation 2, and tag 2 opens the profile.
                if (tag == 1) {
                    getP().operationUserFollow(model.getUserDetailInfo().getUserInfo().getUid(),
                            model.getUserDetailInfo().getIsMyFollowedUser() == 0 ? 2 : 3);
                } else if (tag == 3) {
                    getP().operationUserBlack(2, model.getUserDetailInfo().getUserInfo().getUid());
                } else if (tag == 2) {
                    CommonUtils.jumpToUser(context, model.getUserDetailInfo().getUserInfo());
                }
            }
        });

    }

    @Override
    public FunsUserPresent newP() {
        return new FunsUserPresent();
    }

    @Override
    public String getBarTitle() {
        return "喜欢我的";
    }

    public void dealLikeUser(RosebarLogin.GetMyFollowedUserInfoAns getFollowAns, boolean isRefresh) {
        // Both spinners stop before the null check, so a failed request never leaves the list
        // stuck loading.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        if (getFollowAns == null) return;
        if (getFollowAns.getResultCode() == 0) {

            if (isRefresh) {
                mAdapter.clearData();
                mReceiveIds.clear();
            }
            mAdapter.addData(getFollowAns.getUserInfosList());
            for (RosebarCommon.UserListInfo ids : getFollowAns.getUserInfosList()) {
                mReceiveIds.add(ids.getUserDetailInfo().getUserInfo().getUid());
            }

            // Checked after adding, so an empty load-more page keeps the existing content visible.
            if (mAdapter.getItemCount() == 0) {
                mContentLayout.showEmpty();
            } else {
                mContentLayout.showContent();
            }
        } else {
            getvDelegate().toastShort(getFollowAns.getResultString());
        }
    }

    public void dealOperationUserFollow(RosebarLogin.GetMyFollowedUserInfoAns getFollowAns, int followType, int pos) {
        if (getFollowAns == null) return;
        if (getFollowAns.getResultCode() == 0) {
            // Reloads the whole list instead of changing one row, so followType and pos are not
            // read.
            mRefreshLayout.autoRefresh();
        } else {
            getvDelegate().toastShort(getFollowAns.getResultString());
        }
    }

    public void dealBlackList(RosebarLogin.GetMyBlackListUserInfoAns blackListUserInfoAns) {
        if (blackListUserInfoAns == null) return;
        if (blackListUserInfoAns.getResultCode() == 0) {
            mRefreshLayout.autoRefresh();
        } else {
            getvDelegate().toastShort(blackListUserInfoAns.getResultString());
        }
    }
}
