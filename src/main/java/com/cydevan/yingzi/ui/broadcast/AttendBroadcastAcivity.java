/*
 * Shows the sign-up entries of one broadcast passed in through the "broadcast_info" intent extra.
 * initAdapter first fills the list from that passed copy and asks the presenter to fetch the
 * broadcast again. The presenter then calls onGetResult, which replaces the list and switches
 * between the empty view and the content. Pull-to-refresh and load-more are switched off, and
 * their callbacks do nothing.
 */
package com.cydevan.yingzi.ui.broadcast;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.AttendBroadcastAdapter;
import com.cydevan.yingzi.base.view.BaseRecyclerViewActivity;
import com.cydevan.yingzi.present.broadcast.AttendBroadcastPresent;

public class AttendBroadcastAcivity extends BaseRecyclerViewActivity<AttendBroadcastPresent> {

    private AttendBroadcastAdapter mAdapter;
    private RosebarBroadcast.BroadcastInfo mBroadcastInfo;

    @Override
    public String getBarTitle() {
        return "查看报名";
    }

    @Override
    public AttendBroadcastPresent newP() {
        return new AttendBroadcastPresent();
    }

    @Override
    public void initAdapter() {
        // The inflater gets mContentLayout only for layout params (attach is false). The view is
        // then handed over as the empty view that onGetResult shows when no entries come back.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty,mContentLayout,false);
        TextView textView = (TextView) view.findViewById(R.id.empty_notice);
        textView.setText("没有报名");
        mContentLayout.emptyView(view);
        // The extra must be present. Without it mBroadcastInfo is null and getApplyInfosList below
        // throws.
        mBroadcastInfo = (RosebarBroadcast.BroadcastInfo) getIntent().getSerializableExtra("broadcast_info");
        mAdapter = new AttendBroadcastAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(false);
        // The passed-in entries appear at once, so the list is not blank while the presenter's
        // request runs. onGetResult later clears and replaces them.
        mAdapter.addData(mBroadcastInfo.getApplyInfosList());
        getP().getBroadcast(mBroadcastInfo);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * A null answer is ignored. Result code 0 reloads the list from the returned broadcast. Any
     * other code keeps the current list and toasts the server's result string.
     */
    public void onGetResult(RosebarBroadcast.UserPublishNewBroadcastAns ans){
        if(ans == null){
            return;
        }else if(ans.getResultCode() == 0){
            mAdapter.clearData();
            mAdapter.addData(ans.getBroadcastInfo().getApplyInfosList());
            if(mAdapter.getItemCount() == 0){
                mContentLayout.showEmpty();
            }else{
                mContentLayout.showContent();
            }
        }else{
            getvDelegate().toastShort(ans.getResultString());
        }
    }
}
