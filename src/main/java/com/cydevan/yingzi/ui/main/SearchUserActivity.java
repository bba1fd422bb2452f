/*
 * Shows a paged list of users that match search filters, and lets the user follow a listed user,
 * open their page or call operationUserBlack on them. The filters come from a serialized
 * "filter_info" intent extra, which starts a load at once. If that extra is absent or empty, a
 * search header is shown instead and its typed text becomes a single filter. onRefresh and
 * onLoadMore send the filters to the object from getP(). The deal* methods take the answers,
 * update the adapter and track the uids already received, which go out with each load-more
 * request.
 */
package com.cydevan.yingzi.ui.main;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.UserInfoAdapter;
import com.cydevan.yingzi.base.view.BaseRecyclerViewActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.present.login.SearchUserPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchUserActivity extends BaseRecyclerViewActivity<SearchUserPresent> {
    private UserInfoAdapter mAdapter;

    private ViewHolder mViewHolder;

    /**
     * Null or empty means the search header is in use; otherwise getUserFilterInfos returns this
     * list unchanged.
     */
    private ArrayList<RosebarLogin.UserFilterInfo> mUserFilterInfos;

    /**
     * Uids of every user added since the last refresh, in adapter order; a refresh clears the
     * list, and onLoadMore sends it.
     */
    private List<Integer> mReceiveIds = new ArrayList<>();

    @Override
    public void onRefresh() {
        // A refresh sends an empty id list and true, so dealHomePageInfo clears the adapter and
        // mReceiveIds before adding the results.
        getP().getHomePageUser(getUserFilterInfos(), new ArrayList<>(), true);
    }

    @Override
    public void onLoadMore() {
        getP().getHomePageUser(getUserFilterInfos(), mReceiveIds, false);
    }

    @Override
    public void initAdapter() {
        mAdapter = new UserInfoAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setRecItemClick(new RecyclerItemCallback<RosebarCommon.UserListInfo, UserInfoAdapter.UserInfoHolder>() {
            @Override
            public void onItemClick(int position, RosebarCommon.UserListInfo model, int tag, UserInfoAdapter.UserInfoHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // For tag 1, a user whose getIsMyFollowedUser() is 0 sends 2 and any other value
                // sends 3; for example, 0 yields operationUserFollow(uid, 2).
                if (tag == 1) {
                    int follow = model.getUserDetailInfo().getIsMyFollowedUser() == 0 ? 2 : 3;
                    getP().operationUserFollow(model.getUserDetailInfo().getUserInfo().getUid(), follow);

                } else if (tag == 2) {
                    // Tag 2 opens the user's page; tag 3 calls operationUserBlack with 2 and the
                    // uid; any other tag does nothing after the super call.
                    CommonUtils.jumpToUser(context, model.getUserDetailInfo().getUserInfo());
                } else if (tag == 3) {
                    getP().operationUserBlack(2, model.getUserDetailInfo().getUserInfo().getUid());
                }
            }
        });
        // 如果带过来的数据不为空则直接搜索
        mUserFilterInfos = (ArrayList<RosebarLogin.UserFilterInfo>) getIntent().getSerializableExtra("filter_info");
        // With no usable extra, the toolbar's contents are replaced by the search header. The
        // non-null mViewHolder then makes getUserFilterInfos read the typed text.
        if (mUserFilterInfos == null || mUserFilterInfos.isEmpty()) {
            mToolbar.removeAllViews();
            View headerView = LayoutInflater.from(context).inflate(R.layout.layout_search_header, mToolbar);
            mViewHolder = new ViewHolder(headerView);
            mViewHolder.mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchUserActivity.this.finish();
                }
            });

            // The hint uses 男 when the logged-in user's sex value is 2, and 女 for any other value.
            String sex = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2 ? "男" : "女";
            mViewHolder.mSearchContent.setHint("输入" + sex + "士昵称/职业进行搜索");
            mViewHolder.mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search action is consumed: it hides the keyboard, scrolls to the
                    // top and starts the refresh layout's refresh. Other actions return false and
                    // keep their default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        CommonUtils.hideInputMethod(SearchUserActivity.this);
                        mRecyclerView.smoothScrollToPosition(0);
                        mRefreshLayout.autoRefresh();
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // When filters were supplied, the first page loads at once as a refresh, with no
            // header shown.
            getP().getHomePageUser(getUserFilterInfos(), new ArrayList<>(), true);
        }
    }

    public ArrayList<RosebarLogin.UserFilterInfo> getUserFilterInfos() {
        // Without a header, the intent's list is returned as is. Otherwise each call builds a new
        // one-element list with filter type 21 and the current text, so an empty box still sends
        // one filter whose description is empty.
        if (mViewHolder == null) return mUserFilterInfos;
        ArrayList<RosebarLogin.UserFilterInfo> filterInfos = new ArrayList<>();
        filterInfos.add(RosebarLogin.UserFilterInfo.newBuilder()
                .setFilterType(21)
                .setFilterDesc(mViewHolder.mSearchContent.getText().toString()).build());
        return filterInfos;
    }

    @Override
    public SearchUserPresent newP() {
        return new SearchUserPresent();
    }

    public void dealHomePageInfo(RosebarLogin.GetHomePageUserListAns ans, boolean isRefresh) {
        // Both loading indicators stop before any check, so a null answer or an error code still
        // ends the loading state.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        if (ans == null) return;
        // Result code 0 adds the users; any other code shows the answer's result string as a toast
        // and leaves the list unchanged.
        if (ans.getResultCode() == 0) {
            if (isRefresh) {
                mAdapter.clearData();
                mReceiveIds.clear();
            }
            // Uids are recorded in the same order the items are appended, so mReceiveIds stays in
            // step with the adapter across load-more pages.
            for (RosebarCommon.UserListInfo info : ans.getUserListInfoList()) {
                mReceiveIds.add(info.getUserDetailInfo().getUserInfo().getUid());
            }
            mAdapter.addData(ans.getUserListInfoList());
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    public void dealOperationUserFollow(RosebarLogin.GetMyFollowedUserInfoAns ans, int position, int status) {
        if (ans == null) return;
        if (ans.getResultCode() == 0) {
            // The follow state at position changes to status only when the answer's result code is
            // 0.
            mAdapter.updateUserFollowStatus(position, status);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    public void dealBlackList(RosebarLogin.GetMyBlackListUserInfoAns ans) {
        if (ans == null) return;
        // Success changes nothing on screen here; only a non-zero result code is shown as a toast.
        if (ans.getResultCode() != 0) {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public String getBarTitle() {
        return "条件搜索";
    }

    /**
     * Holds the search header's views; ButterKnife.bind fills mBack and mSearchContent from the
     * inflated header view.
     */
    static class ViewHolder {
        @BindView(R.id.back)
        TextView mBack;

        @BindView(R.id.search_content)
        EditText mSearchContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
