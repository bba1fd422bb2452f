/*
 * Shows the blocked users as a paged list and lets the user unblock them. Refresh and the first
 * load send an empty uid list and replace the rows; load more sends mReceiveIds, the uids shown so
 * far. The presenter answers through dealBlackList and dealOperationBlackList, which keep the
 * adapter and mReceiveIds in step and switch between the empty view and the content.
 */
package com.cydevan.yingzi.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.BlackListAdapter;
import com.cydevan.yingzi.base.view.BaseRecyclerViewActivity;
import com.cydevan.yingzi.present.main.BlackListPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the users the current user has blocked. Cancel on a row takes that user off the
 * list (operate type 3).
 */
public class BlackListActivity extends BaseRecyclerViewActivity<BlackListPresent> {

    private BlackListAdapter mAdapter;
    /**
     * Uids of all rows received so far, sent on load more; refresh sends an empty list.
     */
    private List<Integer> mReceiveIds = new ArrayList<>();

    @Override
    public void onRefresh() {
        // loadMore false makes dealBlackList clear the rows and mReceiveIds before adding the
        // page.
        getP().getBlackList(new ArrayList<Integer>(), false);
    }

    @Override
    public void onLoadMore() {
        getP().getBlackList(mReceiveIds, true);
    }

    @Override
    public void initAdapter() {
        // Inflated with mLinearlayout for its layout params but not attached; mContentLayout shows
        // it when the list is empty.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, mLinearlayout, false);
        TextView empty = (TextView) emptyView.findViewById(R.id.empty_notice);
        mContentLayout.emptyView(emptyView);
        empty.setText("暂无黑名单用户");
        mAdapter = new BlackListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setRecItemClick(new RecyclerItemCallback<RosebarCommon.UserInfo, BlackListAdapter.BlackInfoHolder>() {
            @Override
            public void onItemClick(int position, RosebarCommon.UserInfo model, int tag, BlackListAdapter.BlackInfoHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Tag 1 is the cancel button of the row.
                if (tag == 1) {
                    // The answer comes back to dealOperationBlackList together with this model,
                    // which is the row that is then removed.
                    getP().operationBlackUser(3, model);
                }
            }
        });

        // The first page loads during setup the same way a refresh does.
        getP().getBlackList(new ArrayList<Integer>(), false);
    }

    public void dealBlackList(RosebarLogin.GetMyBlackListUserInfoAns ans, boolean loadMore) {
        // stopRefresh runs before any return, so the spinner stops on a null or failed answer too.
        stopRefresh();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            // Rows and uids are cleared together, so mReceiveIds always matches what the adapter
            // shows.
            if (!loadMore) {
                mAdapter.clearData();
                mReceiveIds.clear();
            }
            mAdapter.addData(ans.getUserInfosList());
            for (RosebarCommon.UserInfo info : ans.getUserInfosList()) {
                mReceiveIds.add(info.getUid());
            }
            // Example: a refresh that returns no users leaves 0 items and shows the empty view.
            if (mAdapter.getItemCount() == 0) {
                mContentLayout.showEmpty();
            } else {
                mContentLayout.showContent();
            }
        } else {
            // On an error the rows shown so far stay unchanged.
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    public void dealOperationBlackList(RosebarLogin.GetMyBlackListUserInfoAns ans, RosebarCommon.UserInfo userInfo) {
        // The dialog is closed before any return, so a null answer still dismisses it.
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            // The row of that user goes, and so does its uid, so load more does not skip a page.
            mAdapter.removeElement(userInfo);
            // Integer.valueOf makes this remove(Object), the uid, and not remove(int), which would
            // remove by index.
            mReceiveIds.remove(Integer.valueOf(userInfo.getUid()));
            if (mAdapter.getItemCount() == 0) {
                mContentLayout.showEmpty();
            }
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public BlackListPresent newP() {
        return new BlackListPresent();
    }

    @Override
    public String getBarTitle() {
        return "黑名单";
    }
}
