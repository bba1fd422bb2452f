/*
 * A RecyclerView adapter base that holds its rows in a list and tracks whether the RecyclerView is
 * scrolling. It rebinds all rows when scrolling stops, and shows an empty-state view when it has
 * nothing to display. It also carries an optional row click listener and host activity for
 * subclasses to use. Scroll events are passed on to an optional outside listener after the adapter
 * updates its own flag. needShowEmptyView decides between the list and the empty view from
 * getItemCount, so a subclass that overrides that count also changes when the empty view appears.
 */
package com.cydevan.yingzi.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.event.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class ScrollNotDownloadImageRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean isScrolling;
    public List<T> adapterItems;
    protected RecyclerViewItemClickListener<T> mListener;
    protected BaseActivity mActivity;

    // 设置点击事件
    public void setListener(RecyclerViewItemClickListener<T> listener) {
        mListener = listener;
    }

    protected Context mContext;

    public boolean isScrolling() {
        return isScrolling;
    }

    public void setScrollListener(RecyclerView.OnScrollListener listener) {
        scrollListener = listener;
    }

    private RecyclerView.OnScrollListener scrollListener;

    public ScrollNotDownloadImageRecycleViewAdapter(RecyclerView recyclerView, Context context) {

        mContext = context;
        // addOnScrollListener adds this listener alongside any others already on the RecyclerView,
        // so registering it replaces nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                }
            }

            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                // The flag is updated before forwarding, so the outside listener already sees the
                // new isScrolling value.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    // When the view becomes idle, every row is rebound, now with isScrolling
                    // false.
                    ScrollNotDownloadImageRecycleViewAdapter.this.notifyDataSetChanged();
                } else {
                    isScrolling = true;
                }
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }
        });
        adapterItems = new ArrayList<>();
    }

    @Override
    public int getItemCount() {

        if (adapterItems != null) {
            return adapterItems.size();
        }

        return 0;
    }

    public void addItems(List<T> list) {
        // This runs before the empty check, so even an empty add refreshes the empty view. With 0
        // rows and an empty list passed in, the empty view is shown and the method returns without
        // any notify.
        needShowEmptyView();
        if (list == null || list.isEmpty()) {
            return;
        }
        adapterItems.addAll(list);
        needShowEmptyView();
        notifyDataSetChanged();
    }


    public void clearItem() {
        // The empty view is not toggled here; call needShowEmptyView afterwards if it should
        // appear.
        adapterItems.clear();
        notifyDataSetChanged();
    }

    private View mRecyclerView;
    private View mEmptyView;

    /**
     * recyclerView is the view to hide when there are no rows; it is separate from the
     * RecyclerView passed to the constructor.
     */
    public void setEmptyView(View recyclerView, View emptyView) {
        this.mRecyclerView = recyclerView;
        this.mEmptyView = emptyView;
    }

    public void needShowEmptyView() {

        // Does nothing until setEmptyView has supplied an empty view.
        if (mEmptyView == null) {
            return;
        }
        if (getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void setActivity(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

}
