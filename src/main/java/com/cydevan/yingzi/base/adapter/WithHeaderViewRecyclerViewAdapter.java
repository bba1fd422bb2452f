/*
 * Puts a list of header views ahead of the data rows. Adapter positions below the header count are
 * headers, and every later position is shifted back by that count before subclasses see it.
 * Subclasses supply the row types, create the row holders and bind them, while header rows get
 * VIEW_TYPE_HEADER. Headers span the full width under GridLayoutManager and
 * StaggeredGridLayoutManager. Each header change calls notifyDataSetChanged.
 */
package com.cydevan.yingzi.base.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.cydevan.yingzi.base.view.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头布局的适配器
 */

public abstract class WithHeaderViewRecyclerViewAdapter<T> extends ScrollNotDownloadImageRecycleViewAdapter<T> {

    /**
     * Row types returned by getItemType must differ from this value, or those rows are handled as
     * headers.
     */
    public static final int VIEW_TYPE_HEADER = 1000;
    public static final int VIEW_TYPE_ITEM = 1001;
    public List<View> mHeaderViews;

    public WithHeaderViewRecyclerViewAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
        mHeaderViews = new ArrayList<>();
    }

    @Override
    public int getItemCount() {

        // Counts headers plus rows; for example, 2 headers and 5 items gives 7.
        int itemCount = 0;
        if (adapterItems != null) {
            itemCount += adapterItems.size();
        }
        if (mHeaderViews != null) {
            itemCount += mHeaderViews.size();
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 2 headers, position 3 is row 1, so getItemType(1) decides its type.
        if (position < mHeaderViews.size()) {
            return VIEW_TYPE_HEADER;
        } else {
            return getItemType(getRealPosition(position));
        }

    }

    public void addHeaderView(View v) {
        // Full width with wrapped height, so the header stretches across the RecyclerView.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderViews.add(v);
        notifyDataSetChanged();
    }

    /**
     * Replaces all existing headers with this single view.
     */
    public void setHeaderViews(View v) {
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderViews.clear();
        mHeaderViews.add(v);
        notifyDataSetChanged();
    }

    public void clearHeaderView() {
        mHeaderViews.clear();
        notifyDataSetChanged();
    }

    /**
     * Negative for header positions; for example, position 0 with 2 headers gives -2, which is why
     * only the row branch uses this value.
     */
    public int getRealPosition(int position) {
        return position - mHeaderViews.size();
    }

    public abstract int getItemType(int position);

    public abstract RecyclerView.ViewHolder initItemViewHolder(ViewGroup parent, int type);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, int type);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int realPostion = getRealPosition(position);
        // The type is taken from the adapter position, not from the shifted row position.
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_HEADER) {
            new BaseRecyclerViewHolder(mHeaderViews.get(position));
        } else {
            bindItemViewHolder(holder, realPostion, type);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new BaseRecyclerViewHolder(mHeaderViews.get(0));
        } else {
            return initItemViewHolder(parent, viewType);
        }
    }

    public boolean isHeader(int pos) {
        // Used by both span rules below to make header positions full width.
        return getItemViewType(pos) == VIEW_TYPE_HEADER;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The layout manager must already be set when the adapter is attached, or this span rule
        // is never installed.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, with a span count of 3, a header takes all 3 spans and each row
                    // takes 1.
                    return (isHeader(position)) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

        // These layout params are present only under StaggeredGridLayoutManager; setFullSpan makes
        // a header cover every column.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(isHeader(holder.getLayoutPosition()));
        }
    }

}
