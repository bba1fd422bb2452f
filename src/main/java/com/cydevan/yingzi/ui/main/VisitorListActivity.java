/*
 * Shows the logged-in user's visitors with refresh, paging, follow toggling and blacklisting.
 * initAdapter sets up the empty view, adapter and divider and requests the first page. onRefresh
 * and onLoadMore ask the presenter for pages, passing lastTotle as a paging cursor, and the
 * presenter's answers come back through the deal methods, which update the adapter, the cursor and
 * the content state.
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
import com.cydevan.yingzi.present.main.VisitorListPresent;

public class VisitorListActivity extends BaseRecyclerViewActivity<VisitorListPresent> {
    private VisitorListAdapter mAdapter;

    @Override
    public void initAdapter() {
        // Stored so that refresh and load-more reuse the same user id.
        uId = UserCache.getInstance().getLoginUserId();

        View emptyView =  LayoutInflater.from(context).inflate(R.layout.layout_empty,mLinearlayout,false);
        TextView emptyNotice = (TextView)emptyView.findViewById(R.id.empty_notice);

        mContentLayout.emptyView(emptyView);
        emptyNotice.setText("暂无数据");

        mAdapter = new VisitorListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        DividerItemDecoration decor = new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        decor.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));

        mRecyclerView.addItemDecoration(decor);

        // The initial request passes true so any existing rows are cleared before the first page
        // is added.
        getP().getVisitorList(uId, lastTotle, true);

        mAdapter.setRecItemClick(new RecyclerItemCallback<RosebarLogin.RedBurnUserInfo, UserInfoAdapter.UserInfoHolder>() {

            @Override
            public void onItemClick(int position, RosebarLogin.RedBurnUserInfo model, int tag, UserInfoAdapter.UserInfoHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Tag 1 toggles follow, sending operation 2 when the user is not followed (flag 0)
                // and 3 otherwise; tag 3 sends a blacklist request with code 2.
                if(tag == 1){//follow
                    getP().operationUserFollow(model.getUserDetailInfo().getUserInfo().getUid(), model.getUserDetailInfo().getIsMyFollowedUser() == 0 ? 2 : 3);
                }else if(tag == 3){
                    getP().operationUserBlack(2,model.getUserDetailInfo().getUserInfo().getUid());

                }
            }
        });
    }

    @Override
    public VisitorListPresent newP() {
        return new VisitorListPresent();
    }

    public void dealVisitorList(RosebarLogin.GetVisitoerUserDetailsAns answer, boolean clearData){
        // Both indicators are stopped before the null check so a failed request never leaves a
        // spinner running.
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        if(answer == null){
            return;
        }

        if(answer.getResultCode() == 0){
            // A refresh replaces the rows, while a load-more appends to them.
            if(clearData){
                mAdapter.clearData();
            }

            mAdapter.addData(answer.getUserInfoList());
            if(mAdapter.getItemCount() == 0){
                mContentLayout.showEmpty();
            }else{
                // The cursor is taken from the adapter after appending, so the next onLoadMore
                // continues from the last row shown.
                lastTotle = mAdapter.getLastTotle();
                mContentLayout.showContent();
            }
        }else{
            getvDelegate().toastShort(answer.getResultString());
        }
    }

    public void dealOperationUserFollow(RosebarLogin.GetMyFollowedUserInfoAns answer, int position, int operationCode){
        if(answer == null){
            return;
        }

        if(answer.getResultCode() == 0){
            // Updates only the row at the given position, using the same operation code that was
            // sent.
            mAdapter.updateUserFollowStatus(position, operationCode);
        }else{
            getvDelegate().toastShort(answer.getResultString());
        }
    }

    public void dealBlackList(RosebarLogin.GetMyBlackListUserInfoAns answer, int position){
        if(answer == null){
            return;
        }

        if(answer.getResultCode() == 0){
            // A successful blacklist triggers a full refresh, which resets the cursor and reloads
            // the list from the start.
            mRefreshLayout.autoRefresh();
        }else{
            getvDelegate().toastShort(answer.getResultString());
        }
    }

    private int uId;
    @Override
    public void onRefresh() {
        // An empty cursor makes the presenter return the first page again.
        lastTotle = "";
        getP().getVisitorList(uId, lastTotle, true);
    }

    String lastTotle = "";

    @Override
    public void onLoadMore() {
        getP().getVisitorList(uId, lastTotle, false);
    }

    @Override
    public String getBarTitle() {
        return "历史访客";
    }
}
