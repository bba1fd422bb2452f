/*
 * A list adapter that makes itself the AbsListView's scroll listener so it can record whether the
 * list is moving. When scrolling stops it rebinds every visible row. Subclasses can read
 * isScrolling while binding to know if the list is in motion. An outside scroll listener is
 * chained in through setOnAdapterScrollListener, because an AbsListView holds only one scroll
 * listener.
 */
package com.cydevan.yingzi.base.adapter;

import android.content.Context;
import android.widget.AbsListView;

public abstract class ScrollNotDownloadImageAdapter<T> extends CommonBaseAdapter<T> implements AbsListView.OnScrollListener {

    protected AbsListView listView;
    private boolean scrolling;

    public boolean isScrolling() {
        return scrolling;
    }

    private AbsListView.OnScrollListener externalScrollListener;

    public void setOnAdapterScrollListener(AbsListView.OnScrollListener listener) {
        this.externalScrollListener = listener;
    }

    public ScrollNotDownloadImageAdapter(AbsListView listView, Context context) {
        super(context);
        this.listView = listView;
        // This replaces any scroll listener already set on the list view, which is why the outside
        // listener is forwarded instead.
        this.listView.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (externalScrollListener != null) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The outside listener is called before the scrolling flag changes, so during this call it
        // still sees the previous isScrolling value.
        if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.scrolling = false;
            // When the list goes idle, rows are rebound, and now isScrolling reports false.
            ScrollNotDownloadImageAdapter.this.notifyDataSetChanged();
        } else {
            this.scrolling = true;
        }
    }

}
