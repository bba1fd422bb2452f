package com.cydevan.yingzi.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing around the items of a list or grid, in pixels. Items are laid out in spanCount columns
 * (1 for a plain list, the row length for a row of items): left is the space between two
 * columns and right the space at both outer edges, shared out so that all columns keep the same
 * width. top and bottom go above and below every item. The first headerCount items get none.
 * orientation is the list's (LinearLayout.HORIZONTAL or VERTICAL); the spacing is the same
 * either way.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int columnSpace;
    private final int edgeSpace;
    private final int top;
    private final int bottom;
    private final int spanCount;
    private final int headerCount;

    public SpacesItemDecoration(int left, int top, int right, int bottom, int orientation, int spanCount) {
        this(left, top, right, bottom, orientation, spanCount, 0);
    }

    public SpacesItemDecoration(int left, int top, int right, int bottom, int orientation, int spanCount, int headerCount) {
        this.columnSpace = left;
        this.edgeSpace = right;
        this.top = top;
        this.bottom = bottom;
        this.spanCount = Math.max(1, spanCount);
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % spanCount;
        // Each column gives up the same share of the row's spacing; column c starts after the
        // edge plus c gaps, less what the columns before it gave up.
        float share = (2f * edgeSpace + (spanCount - 1) * columnSpace) / spanCount;
        float left = edgeSpace + column * (columnSpace - share);
        outRect.left = Math.round(left);
        outRect.right = Math.round(share - left);
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
