/*
 * Shows a paged list of wallet balance exchange records. The first load and each refresh request
 * cursor 0, while load-more requests with mMinId, the smallest flow id seen so far. The presenter
 * hands each answer to dealGetBalanceExchangeList, which clears or appends the data and recomputes
 * the cursor.
 */
package com.cydevan.yingzi.ui.main;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.adapter.ExchangeInfoAdapter;
import com.cydevan.yingzi.base.view.BaseRecyclerViewActivity;
import com.cydevan.yingzi.present.ExchangeInfoPresent;

public class ExchangeInfoActivity extends BaseRecyclerViewActivity<ExchangeInfoPresent> {

    private ExchangeInfoAdapter mAdapter;
    /**
     * Cursor for the next page: the lowest flowId among the loaded records.
     */
    private int mMinId;

    private int mPageIndex = 0;
    @Override
    public void onRefresh() {
        getP().getBalanceExchangeList(0, true);
    }

    @Override
    public void onLoadMore() {
        getP().getBalanceExchangeList(mMinId, false);
    }

    @Override
    public void initAdapter() {
        mAdapter = new ExchangeInfoAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        getP().getBalanceExchangeList(0, true);
    }

    @Override
    public ExchangeInfoPresent newP() {
        return new ExchangeInfoPresent();
    }

    @Override
    public String getBarTitle() {
        return "收益明细";
    }

 public void dealGetBalanceExchangeList(RosebarWallet.GetIMWalletBalanceExchangeListAns getIMWalletBalanceExchangeListAns, boolean isRefresh){
        if (getIMWalletBalanceExchangeListAns == null) {
            return;
        }
     // Both indicators are stopped before the result code is checked, so a failed answer still
     // ends the spinner; a null answer returns before this point.
     mRefreshLayout.finishRefresh();
     mRefreshLayout.finishLoadmore();
        if (getIMWalletBalanceExchangeListAns.getResultCode() == 0){
            if (isRefresh){
                mAdapter.clearData();
                // MAX_VALUE lets the scan below adopt the first page's smallest id. For example,
                // flow ids 105, 103 and 101 leave mMinId at 101, which the next load-more sends.
                mMinId = Integer.MAX_VALUE;
                mPageIndex = 0;
            }
            ++mPageIndex;
            mAdapter.addData(getIMWalletBalanceExchangeListAns.getImWalletBalanceExchangeInfosList());

            // remember the smallest flow id for loading the next page
            for (RosebarWallet.IMWalletBalanceExchangeInfo imWalletBalanceExchangeInfo :
                    getIMWalletBalanceExchangeListAns.getImWalletBalanceExchangeInfosList()) {
                if (mMinId > imWalletBalanceExchangeInfo.getFlowId())
                mMinId = imWalletBalanceExchangeInfo.getFlowId();


            }
        }else {
            getvDelegate().toastShort(getIMWalletBalanceExchangeListAns.getResultString());
        }
    }
}
