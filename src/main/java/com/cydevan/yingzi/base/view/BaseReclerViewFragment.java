/*
 * Base fragment for a pull-to-refresh list. It inflates the shared list layout, sets a vertical
 * LinearLayoutManager, registers itself for refresh and load-more events, and leaves adapter setup
 * to subclasses through initAdapter.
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

public abstract class BaseReclerViewFragment<P extends IPresent> extends BaseFragment<P> implements OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.contentLayout)
    public XStateController mContentLayout;

    protected LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initAdapter runs last, after the layout manager and both listeners are in place, so a
        // subclass can attach its adapter straight away.
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        initAdapter();
    }

    /**
     * Both gesture callbacks do nothing here unless a subclass overrides them.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
        // The null check covers calls made after the views are unbound. Both spinners are stopped
        // because the error may end either a refresh or a load-more.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
        }
    }

    public abstract void initAdapter();

}
