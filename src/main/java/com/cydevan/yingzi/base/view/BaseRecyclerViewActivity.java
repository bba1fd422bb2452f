/*
 * Base activity for a pull-to-refresh list that adapts the refresh library's callbacks to the
 * BaseRefreshRecyclerView contract. initContainerView sets a vertical layout manager, registers
 * this activity for both gestures and then calls initAdapter. Pull gestures are forwarded to the
 * no-argument onRefresh and onLoadMore, which subclasses must supply. stopRefresh and showError
 * both end the refresh and load-more animations.
 */
package com.cydevan.yingzi.base.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydevan.yingzi.R;

public abstract class BaseRecyclerViewActivity<P extends IPresent> extends BaseActivity<P> implements OnLoadmoreListener, OnRefreshListener, BaseRefreshRecyclerView<P> {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.contentLayout)
    public XStateController mContentLayout;

    protected LinearLayoutManager mLinearLayoutManager;

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        initAdapter();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The library's onLoadmore differs in case from the interface's onLoadMore, and this
        // bridge connects the two.
        onLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // This calls the no-argument overload, not itself, so there is no recursion.
        onRefresh();
    }

    @Override
    public void stopRefresh() {
        // Both animations are stopped, so callers need not track which gesture started the
        // request.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
        }
    }
}
