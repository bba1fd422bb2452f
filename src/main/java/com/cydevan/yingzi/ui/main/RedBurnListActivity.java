/*
 * Shows the list of users who read the current user's burn-after-reading content, paged by the
 * lastTotle cursor, and lets the viewer follow, unfollow or blacklist someone from a row.
 * initAdapter sets up the empty view, adapter and divider, reads the login user id and requests
 * the first page. onRefresh and onLoadMore request again through the presenter. The answers arrive
 * in the deal methods, which update the adapter or toast the server's message.
 */
package com.cydevan.yingzi.ui.main;

import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.UserInfoAdapter;
import com.cydevan.yingzi.adapter.VisitorListAdapter;
import com.cydevan.yingzi.base.view.BaseRecyclerViewActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.present.main.RedBurnListPresent;

/**
 * 阅读过我人的列表
 */

public class RedBurnListActivity extends BaseRecyclerViewActivity<RedBurnListPresent> {

    /**
     * Paging cursor: empty means start from the top; after each non-empty page it is replaced by
     * the adapter's getLastTotle value.
     */
    String lastTotle = "";
    private VisitorListAdapter mAdapter;
    /**
     * Login user id, set in initAdapter; onRefresh and onLoadMore rely on it having been set there
     * first.
     */
    private int uId;

    @Override
    public void onRefresh() {
        // Resetting the cursor together with isRefresh true makes the answer replace the list
        // instead of appending to it.
        lastTotle = "";
        getP().getRedBurnList(uId, lastTotle, true);
    }

    @Override
    public void onLoadMore() {
        // The stored cursor with isRefresh false asks for the page after the last loaded row,
        // which is then appended.
        getP().getRedBurnList(uId, lastTotle, false);
    }

    @Override
    public void initAdapter() {
        uId = UserCache.getInstance().getLoginUserId();
        // Inflated with attachToRoot false so the content layout can own the view as its empty
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty, mLinearlayout, false);
        TextView mEmptyNotice = (TextView)view.findViewById(R.id.empty_notice);
        mContentLayout.emptyView(view);

        mEmptyNotice.setText("暂无数据");

        mAdapter = new VisitorListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        mRecyclerView.addItemDecoration(divider);

        // First load, run once the adapter exists so the answer has somewhere to go.
        getP().getRedBurnList(uId, lastTotle, true);
        mAdapter.setRecItemClick(new RecyclerItemCallback<RosebarLogin.RedBurnUserInfo, UserInfoAdapter.UserInfoHolder>() {
            @Override
            public void onItemClick(int position, RosebarLogin.RedBurnUserInfo model, int tag, UserInfoAdapter.UserInfoHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // tag tells which part of the row was tapped: 1 is the follow button, 3 is the
                // blacklist action; other tags do nothing here.
                if (tag == 1) {
                    // 未关注则关注(2)，已关注则取消关注(3)
                    getP().operationUserFollow(model.getUserDetailInfo().getUserInfo().getUid(),
                            model.getUserDetailInfo().getIsMyFollowedUser() == 0 ? 2 : 3);
                } else if (tag == 3) {
                    // The request is sent with operation code 2 and the row's user id.
                    getP().operationUserBlack(2, model.getUserDetailInfo().getUserInfo().getUid());
                }
            }
        });


    }

    @Override
    public RedBurnListPresent newP() {
        return new RedBurnListPresent();
    }

    public void dealRedBurnUserList(RosebarLogin.GetVisitoerUserDetailsAns ans, boolean isRefresh) {
        // Both indicators are stopped before the null check, so a failed request still ends the
        // spinner.
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            if (isRefresh) {
                mAdapter.clearData();
            }
            mAdapter.addData(ans.getUserInfoList());
            // Checked after adding, so an empty refresh shows the empty view, while an empty later
            // page leaves the existing rows and the cursor as they were.
            if (mAdapter.getItemCount() == 0) {
                mContentLayout.showEmpty();
            } else {
                lastTotle = mAdapter.getLastTotle();
                mContentLayout.showContent();
            }
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    /**
     * On success, the row at pos is updated with type, the follow operation that was requested.
     */
    public void dealOperationUserFollow(RosebarLogin.GetMyFollowedUserInfoAns ans, int pos, int type) {
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            mAdapter.updateUserFollowStatus(pos, type);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    /**
     * Nothing changes locally on success; only a non-zero result code is reported, as a toast.
     */
    public void dealBlackList(RosebarLogin.GetMyBlackListUserInfoAns ans) {
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() != 0) {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public String getBarTitle() {
        return "阅焚人列表";
    }

}
