/*
 * Builds a vertical block holding a grid of fixed-width icon cells, with as many columns as fit
 * the width. Each setFollowInfo call refills the grid's adapter from the given list of users.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cydevan.yingzi.adapter.BroadcastFollowIconAdapter;
import com.telvivio.rosebar.protobuf.RosebarCommon;

import java.util.List;

/**
 * The users who liked a broadcast: a heart, then their round icons in rows
 * (BroadcastFollowIconAdapter); tapping an icon opens that user.
 */
public class BroadcastFollowView extends LinearLayout {
    /**
     * Sizes are in dp and are converted with the screen density in the constructor.
     */
    private static final int ICON_DP = 30;
    private static final int SPACING_DP = 6;

    private final BroadcastFollowIconAdapter adapter;

    public BroadcastFollowView(Context context) {
        this(context, null);
    }

    public BroadcastFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int spacing = (int) (SPACING_DP * density);
        setPadding(spacing * 2, spacing, spacing * 2, spacing);
        NoScrollGridView grid = new NoScrollGridView(context);
        // Columns are ICON_DP wide with NO_STRETCH, so spare width is not spread over the columns.
        grid.setColumnWidth((int) (ICON_DP * density));
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setStretchMode(GridView.NO_STRETCH);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        adapter = new BroadcastFollowIconAdapter(context);
        grid.setAdapter(adapter);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFollowInfo(List<RosebarCommon.UserInfo> users) {
        // Clearing first replaces the shown users instead of appending to them.
        adapter.clearItem();
        adapter.addItems(users);
        // addItems tells the grid only when there is something to add.
        adapter.notifyDataSetChanged();
    }
}
