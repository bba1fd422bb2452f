/*
 * Shows a refreshable, paged list of users loaded through LikeUserPresent. initAdapter sets up the
 * empty view and the adapter and requests the first page. onRefresh and onLoadMore request later
 * pages, and dealLikeUser fills the adapter from each answer. Row taps start follow, blacklist or
 * profile actions, and a successful follow or blacklist answer reloads the whole list.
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
import com.cydevan.yingzi.present.main.LikeUserPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class LikeUserActivity extends BaseRecyclerViewActivity<LikeUserPresent> {
    private UserInfoAdapter mAdapter;
    /**
     * Uids of the users loaded since the last successful refresh, in load order; the whole list is
     * sent with each load-more request.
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
        // Inflated with the list layout as the parent for layout params but not attached;
        // mContentLayout shows it when the list is empty.
        View emptyView = LayoutInflater.from(this.context).inflate(R.layout.layout_empty, this.mLinearlayout, false);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_notice);
        this.mContentLayout.emptyView(emptyView);
        emptyText.setText("暂无数据");

        mAdapter = new UserInfoAdapter(this);
        this.mRecyclerView.setAdapter(this.mAdapter);
        getP().getUserLike(new ArrayList<Integer>(), true);
        mAdapter.setRecItemClick(new RecyclerItemCallback<RosebarCommon.UserListInfo, UserInfoAdapter.UserInfoHolder>() {
            @Override
            public void onItemClick(int position, RosebarCommon.UserListInfo model, int tag, UserInfoAdapter.UserInfoHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // tag 1: follow / unfollow, 3: blacklist, 2: open the user's page
                if (tag == 1) {
                    // Toggles the follow state. If isMyFollowedUser is 0 the operation sent is 2,
                    // and any other value sends 3.
                    getP().operationUserFollow(model.getUserDetailInfo().getUserInfo().getUid(), model.getUserDetailInfo().getIsMyFollowedUser() == 0 ? 2 : 3);
                } else if (tag == 3) {
                    getP().operationUserBlack(2, model.getUserDetailInfo().getUserInfo().getUid());
                } else if (tag == 2) {
                    CommonUtils.jumpToUser(context, model.getUserDetailInfo().getUserInfo());
                }
            }
        });
    }

    public void dealLikeUser(RosebarLogin.GetMyFollowedUserInfoAns ans, boolean refresh) {
        // Both indicators are stopped first so they end even when the answer is null or failed.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();

        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            if (refresh) {
                mAdapter.clearData();
                mReceiveIds.clear();
            }
            mAdapter.addData(ans.getUserInfosList());
            // Uids are appended in the same order as the adapter rows. Duplicates returned by the
            // server are kept in both.
            for (RosebarCommon.UserListInfo info : ans.getUserInfosList()) {
                mReceiveIds.add(info.getUserDetailInfo().getUserInfo().getUid());
            }
            // Checks the adapter's total count, so an empty load-more page after earlier data
            // still shows the content.
            if (mAdapter.getItemCount() == 0) {
                mContentLayout.showEmpty();
            } else {
                mContentLayout.showContent();
            }
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public LikeUserPresent newP() {
        return new LikeUserPresent();
    }

    /**
     * position and type are not used. On success the full list is reloaded through autoRefresh
     * rather than updating a single row.
     */
    public void dealOperationUserFollow(RosebarLogin.GetMyFollowedUserInfoAns ans, int position, int type) {
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            mRefreshLayout.autoRefresh();
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    public void dealBlackList(RosebarLogin.GetMyBlackListUserInfoAns ans) {
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            mRefreshLayout.autoRefresh();
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public String getBarTitle() {
        return "我喜欢的";
    }
}
