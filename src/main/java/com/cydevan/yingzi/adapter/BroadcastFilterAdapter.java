/*
 * Shows a list of filter labels, one string per row. The checked row's text is drawn in the normal
 * text color and every other row in white. Row taps go to the item-click callback with tag 0. The
 * highlight moves only when setCheckedPosition is called.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class BroadcastFilterAdapter extends SimpleRecAdapter<String, BroadcastFilterAdapter.FilterHolder> {

    /**
     * Starts at 0, so the first row is highlighted until setCheckedPosition is called.
     */
    private int checkedPosition;

    public BroadcastFilterAdapter(Context context) {
        super(context);
    }

    /**
     * Moving the check from row 0 to row 3 rebinds rows 0 and 3. If the old and new positions
     * match, that one row is notified twice.
     */
    public void setCheckedPosition(int checkedPosition) {
        int previousPosition = this.checkedPosition;
        this.checkedPosition = checkedPosition;
        // Both the previously and the newly checked rows are redrawn here.
        notifyItemChanged(previousPosition);
        notifyItemChanged(checkedPosition);
    }

    @Override
    public FilterHolder newViewHolder(View view) {
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, final int position) {
        holder.mFloatText.setText(data.get(position));
        if (position == checkedPosition) {
            holder.mFloatText.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
        } else {
            holder.mFloatText.setTextColor(CommonUtils.getColor(context, R.color.white));
        }
        // A tap does not change checkedPosition. The callback must call setCheckedPosition for the
        // highlight to follow.
        holder.mFloatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered callback, taps are ignored.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, data.get(position), 0, holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_broadcast_fload_item;
    }

    /**
     * Its field stays package-visible so the binding class can set and clear it.
     */
    public class FilterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_float_item)
        TextView mFloatText;

        FilterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
