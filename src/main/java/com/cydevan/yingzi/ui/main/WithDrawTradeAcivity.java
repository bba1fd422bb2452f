/*
 * Shows a paged list of withdrawal records. Setup and pull-to-refresh ask the presenter for the
 * first page with cursor 0. Load-more sends the smallest flow id seen so far. The presenter hands
 * each reply to dealGetWithDrawTrade, which stops both spinners, appends the rows and updates that
 * cursor.
 */
package com.cydevan.yingzi.ui.main;

import android.support.v7.widget.DividerItemDecoration;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.WithDrawTradeInfoAdapter;
import com.cydevan.yingzi.base.view.BaseRecyclerViewActivity;
import com.cydevan.yingzi.present.main.WithDrawTradePresent;

public class WithDrawTradeAcivity extends BaseRecyclerViewActivity<WithDrawTradePresent> {
    WithDrawTradeInfoAdapter mAdapter;
    /**
     * Smallest flow id among the loaded rows, used as the paging cursor. It is reset to
     * Integer.MAX_VALUE on a first page so that any real id lowers it.
     */
    private int mMinId;

    @Override
    public void onRefresh() {
        getP().getWithDrawTrade(0, true);
    }

    @Override
    public void onLoadMore() {
        getP().getWithDrawTrade(mMinId, false);
    }

    @Override
    public void initAdapter() {
        mAdapter = new WithDrawTradeInfoAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        mRecyclerView.addItemDecoration(itemDecoration);
        getP().getWithDrawTrade(0, true);
    }

    @Override
    public WithDrawTradePresent newP() {
        return new WithDrawTradePresent();
    }

    public void dealGetWithDrawTrade(RosebarWallet.UserGetWithDrawListInfoAns ans, boolean isFirst) {
        // Both spinners stop before the null check, so a failed request never leaves the layout
        // stuck loading.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            if (isFirst) {
                mMinId = Integer.MAX_VALUE;
                mAdapter.clearData();
            }
            mAdapter.addData(ans.getWithDrawInfosList());
            // For example, ids 40, 35, 37 on a first page leave mMinId at 35, and the next
            // onLoadMore sends 35.
            for (int i = 0; i < ans.getWithDrawInfosCount(); i++) {
                if (mMinId > ans.getWithDrawInfos(i).getFlowId()) {
                    mMinId = ans.getWithDrawInfos(i).getFlowId();
                }
            }

        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public String getBarTitle() {
        return "提现明细";
    }
}
