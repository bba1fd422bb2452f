/*
 * Paged list of users matching one filter type inside a parent SearchResultFragment. Each load
 * builds a filter list from the parent's filters, city and online state plus this fragment's
 * filterType, then calls getHomePageUser. A refresh passes an empty id list; load-more passes the
 * ids already shown. Results return through dealHomePageInfo, and follow and blacklist results
 * return with the row position through dealOperationUserFollow and dealBlackList. A
 * TAG_CITY_REFRESH bus event scrolls to the top and refreshes again.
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
import com.cydevan.yingzi.present.main.SearchDetailPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailFragment extends BaseReclerViewFragment<SearchDetailPresent> {
    private UserInfoAdapter userAdapter;
    /**
     * Uids of every user shown since the last refresh: cleared on refresh, extended with each
     * page, and sent with load-more requests.
     */
    private List<Integer> selectedUserIds =new ArrayList<>();
    private int filterType;
    /**
     * May be null, in which case only this fragment's own filterType is sent.
     */
    private SearchResultFragment parentFragment;

    /**
     * Must be set before the first load, because buildFilterInfos reads filterType.
     */
    public void setType(int type) {
        this.filterType = type;
    }

    public void setParent(SearchResultFragment fragment) {
        this.parentFragment = fragment;
    }
    @Override
    public void initAdapter() {
        userAdapter=new UserInfoAdapter(context);
        mRecyclerView.setAdapter(userAdapter);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty,null,false);
        TextView textView=view.findViewById(R.id.empty_notice);
        textView.setText("没有数据");
        mContentLayout.emptyView(view);
        // The first page is requested at once through the same onRefresh path a pull would use.
        onRefresh(mRefreshLayout);
        userAdapter.setRecItemClick(new RecyclerItemCallback<RosebarCommon.UserListInfo, UserInfoAdapter.UserInfoHolder>() {
            @Override
            public void onItemClick(int position, RosebarCommon.UserListInfo model, int tag, UserInfoAdapter.UserInfoHolder holder) {
                super.onItemClick(position, model, tag, holder);
                if(tag==1){
                    // Follow toggles on isMyFollowedUser: 0 sends 2 and anything else sends 3, and
                    // dealOperationUserFollow later shows "已喜欢" for 2.
                    getP().operationUserFollow(model.getUserDetailInfo().getUserInfo().getUid(),model.getUserDetailInfo().getIsMyFollowedUser()==0? 2:3);
                }else if(tag==2){
                    CommonUtils.jumpToUser(context,model.getUserDetailInfo().getUserInfo());

                }else if(tag==3){
                    getP().operationUserBlack(2,model.getUserDetailInfo().getUserInfo().getUid());
                }
            }
        });
    }

    /**
     * Example: the parent returns [A], a city with code c is chosen, the online state is 1 and
     * filterType is 3, giving [A, {0, c}, {36}, {3}]. With no city, the type 0 entry has an empty
     * description. Without a parent list, only {3} is sent.
     */
    private List<RosebarLogin.UserFilterInfo> buildFilterInfos() {
        ArrayList<RosebarLogin.UserFilterInfo> filterInfos;
        if (null != parentFragment && null != parentFragment.getFilterInfos()) {
            filterInfos = parentFragment.getFilterInfos();
            CityModel chooseCity = parentFragment.getChooseCity();
            if (null != chooseCity) {
                filterInfos.add(RosebarLogin.UserFilterInfo.newBuilder().setFilterType(0).setFilterDesc(chooseCity.getCode()).build());
            } else {
                filterInfos.add(RosebarLogin.UserFilterInfo.newBuilder().setFilterType(0).setFilterDesc("").build());//所有地区
            }
            if (parentFragment.getOnLineState() == 1) {
                filterInfos.add(RosebarLogin.UserFilterInfo.newBuilder().setFilterType(36).build());
            }
        } else {
            filterInfos = new ArrayList<>();
        }
        filterInfos.add(RosebarLogin.UserFilterInfo.newBuilder().setFilterType(filterType).build());
        return filterInfos;
    }

    @Override
    public SearchDetailPresent newP() {
        return new SearchDetailPresent();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // An empty id list is passed so a refresh starts from the first page.
        getP().getHomePageUser(buildFilterInfos(),new ArrayList<>(),true);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        super.onLoadmore(refreshlayout);
        getP().getHomePageUser(buildFilterInfos(),selectedUserIds,false);
    }

    public void dealHomePageInfo(RosebarLogin.GetHomePageUserListAns ans,boolean isRefresh){
        // Both indicators are stopped whichever one was running, and before the null check, so
        // neither keeps spinning on a null answer.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        if(ans==null){
            return;
        }
        if(ans.getResultCode()==0){
            // A refresh drops the old rows and ids before the new page is added; load-more only
            // appends.
            if(isRefresh){
                userAdapter.clearData();
                selectedUserIds.clear();
            }
            for (RosebarCommon.UserListInfo info:ans.getUserListInfoList()){
                selectedUserIds.add(info.getUserDetailInfo().getUserInfo().getUid());
            }
            userAdapter.addData(ans.getUserListInfoList());
            if(userAdapter.getItemCount()==0){
                mContentLayout.showEmpty();
            }else {
                mContentLayout.showContent();
            }
        }else{
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    public void dealOperationUserFollow(RosebarLogin.GetMyFollowedUserInfoAns ans,int position,int followType){
        if(ans==null){
            return;
        }
        if(ans.getResultCode()==0){
            // The row at the position the presenter passed back is updated only when the server
            // accepted the change.
            userAdapter.updateUserFollowStatus(position,followType);
            if(followType ==2){
                getvDelegate().toastShort("已喜欢");
            }else{
                getvDelegate().toastShort("已取消");
            }
        }else{
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        if(event.getTag()==EventTag.TAG_CITY_REFRESH){
            refresh();
        }
    }

    public void refresh() {
        // The guard covers calls from the parent or from events that arrive before the views
        // exist.
        if(mRecyclerView!=null&&mRefreshLayout!=null){
            mRecyclerView.smoothScrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }
    }

    public void dealBlackList(RosebarLogin.GetMyBlackListUserInfoAns ans,int position) {
        if(ans==null){
            return;
        }
        if(ans.getResultCode()==0){
            // The row is removed only after the server confirms the blacklist operation.
            userAdapter.removeUser(position);
        }else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }
}
