/*
 * Shows one filtered, paged list of home-page users for a HomePageFragment tab. Each request
 * builds its filters from this tab's filterType plus the parent's chosen city and online state,
 * and sends a list of uids as paging state. Replies come back through the deal methods, which
 * update the adapter and the content layout. Item clicks run the follow, open-profile or blacklist
 * action chosen by the click tag. A city-refresh event scrolls to the top and auto-refreshes.
 * setType and setParent must be called before initAdapter, because initAdapter issues the first
 * request.
 */
package com.cydevan.yingzi.ui.main.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.UserInfoAdapter;
import com.cydevan.yingzi.base.view.BaseReclerViewFragment;
import com.cydevan.yingzi.model.CityModel;
import com.cydevan.yingzi.present.main.HomePageDetailPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePageDetailFragment extends BaseReclerViewFragment<HomePageDetailPresent> {
    private UserInfoAdapter adapter;
    /**
     * Uids of every loaded row, in load order. They are sent with load-more requests and cleared
     * only when a first-page reply succeeds.
     */
    private List<Integer> userIds = new ArrayList<>();
    private int filterType;
    private HomePageFragment parentFragment;

    /**
     * 过滤类型
     */
    public void setType(int type) {
        this.filterType = type;
    }

    public void setParent(HomePageFragment parent) {
        this.parentFragment = parent;
    }

    @Override
    public void initAdapter() {
        adapter = new UserInfoAdapter(context);
        mRecyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, null, false);
        ((TextView) emptyView.findViewById(R.id.empty_notice)).setText("没有数据");
        mContentLayout.emptyView(emptyView);
        getP().getHomePageUser(buildFilters(), userIds, true);
        adapter.setRecItemClick(new RecyclerItemCallback<RosebarCommon.UserListInfo, UserInfoAdapter.UserInfoHolder>() {
            @Override
            public void onItemClick(int position, RosebarCommon.UserListInfo model, int tag, UserInfoAdapter.UserInfoHolder holder) {
                super.onItemClick(position, model, tag, holder);
                if (tag == 1) {
                    // Tag 1 toggles follow: action 2 is sent when the user is not yet followed
                    // (flag 0), otherwise 3. dealOperationUserFollow later picks its toast from
                    // that same value.
                    getP().operationUserFollow(model.getUserDetailInfo().getUserInfo().getUid(), model.getUserDetailInfo().getIsMyFollowedUser() == 0 ? 2 : 3);
                } else if (tag == 2) {
                    CommonUtils.jumpToUser(context, model.getUserDetailInfo().getUserInfo());
                }else if(tag == 3){
                    // Tag 3 sends action 2 to the blacklist call; on success dealBlackList removes
                    // that uid from the adapter.
                    getP().operationUserBlack(2,model.getUserDetailInfo().getUserInfo().getUid());
                }
            }
        });
    }

    private List<RosebarLogin.UserFilterInfo> buildFilters(){
        List<RosebarLogin.UserFilterInfo> list = new ArrayList<>();
        // The tab's own filter always comes first. With a parent set, a type-0 city filter
        // follows, using an empty description when no city is chosen, and type 36 is added only
        // when the online state is 1. For example, filterType 5 with a chosen city and online
        // state 1 yields three entries.
        list.add(RosebarLogin.UserFilterInfo.newBuilder().setFilterType(filterType).build());
        if (parentFragment != null) {
            CityModel cityModel = parentFragment.getChooseCity();
            if (cityModel != null) {
                list.add(RosebarLogin.UserFilterInfo.newBuilder().setFilterType(0).setFilterDesc(cityModel.getCode()).build());
            }else{
                list.add(RosebarLogin.UserFilterInfo.newBuilder().setFilterType(0).setFilterDesc("").build());
            }
            if(parentFragment.getOnLineState() == 1){
                list.add(RosebarLogin.UserFilterInfo.newBuilder().setFilterType(36).build());
            }
        }
        return list;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public HomePageDetailPresent newP() {
        return new HomePageDetailPresent();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // An empty list is sent instead of userIds so that the refresh asks for the first page.
        // userIds itself is reset only when the reply arrives.
        ArrayList<Integer> temps = new ArrayList<>();
        getP().getHomePageUser(buildFilters(), temps, true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        super.onLoadmore(refreshLayout);
        getP().getHomePageUser(buildFilters(),userIds,false);
    }

    public void dealHomePageInfo(RosebarLogin.GetHomePageUserListAns ans,boolean isFirst){
        // Spinners stop before the null check, so neither a refresh nor a load-more keeps spinning
        // after a failed call.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        if(ans == null){
            return;
        }
        if(ans.getResultCode() == 0){
            if(isFirst){
                adapter.clearData();
                userIds.clear();
            }
            for(RosebarCommon.UserListInfo model : ans.getUserListInfoList()){
                userIds.add(model.getUserDetailInfo().getUserInfo().getUid());
            }
            adapter.addData(ans.getUserListInfoList());
            // The empty view depends on the adapter's total count, so an empty load-more page
            // leaves earlier rows visible.
            if (adapter.getItemCount() == 0) {
                mContentLayout.showEmpty();
            } else {
                mContentLayout.showContent();
            }
        }else{
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    public void dealOperationUserFollow(RosebarLogin.GetMyFollowedUserInfoAns ans, int uid, int followType){
        if(ans == null){
            return;
        }
        if(ans.getResultCode() == 0){
            // followType is the action that was sent: 2 reports a new like, and any other value is
            // reported as cancelled.
            adapter.updateUserFollowStatus(uid,followType);
            if(followType == 2){
                getvDelegate().toastShort("已喜欢");
            }else{
                getvDelegate().toastShort("已取消");
            }
        }else{
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        if(event.getTag() == EventTag.TAG_CITY_REFRESH){
            refresh();
        }
    }

    public void refresh(){
        // Skips the refresh when the views are not set yet, for example when the event arrives
        // before initialization.
        if(mRecyclerView != null && mRefreshLayout != null){
            mRecyclerView.smoothScrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }
    }

    public void dealBlackList(RosebarLogin.GetMyBlackListUserInfoAns ans,int uid){
        if(ans == null){
            return;
        }
        if(ans.getResultCode() == 0){
            adapter.removeUser(uid);
        }else{
            getvDelegate().toastShort(ans.getResultString());
        }
    }
}
