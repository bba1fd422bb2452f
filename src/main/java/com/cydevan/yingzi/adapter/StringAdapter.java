/*
 * Shows a list of strings as tappable rows and colours each row by whether its text appears in a
 * separately supplied selection list. setSelectCity replaces that list and redraws every row.
 * onBindViewHolder checks membership for each row and forwards taps to the item-click listener
 * with tag 2.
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

import java.util.ArrayList;
import java.util.List;

public class StringAdapter extends SimpleRecAdapter<String, StringAdapter.CityHolder>{

    /**
     * Starts empty so that contains in onBindViewHolder works before setSelectCity is ever called.
     */
    private List<String> mSelectCity = new ArrayList<>();

    public StringAdapter(Context context) {
        super(context);

    }

    @Override
    public CityHolder newViewHolder(View view) {
        return new CityHolder(view);
    }

    @Override
    public void onBindViewHolder(final CityHolder holder, final int position) {
        final String item = data.get(position);
        // List.contains compares with String.equals. For example, with selection [A], row A gets
        // normal_text_color and row B gets gray_c7.
        if (mSelectCity.contains(item)) {
            holder.mCityName.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
        } else {
            holder.mCityName.setTextColor(CommonUtils.getColor(context, R.color.gray_c7));
        }
        holder.mCityName.setText(item);
        // The listener captures position and item as they were at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, 2, holder);
                }
            }
        });
    }

    /**
     * Keeps the caller's list reference rather than copying it. A null argument becomes an empty
     * list, so every row then shows gray_c7.
     */
    public void setSelectCity(List<String> selectCity) {
        mSelectCity = selectCity;
        if (mSelectCity == null) {
            mSelectCity = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_city;
    }

    public static class CityHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.city_name)
        TextView mCityName;

        CityHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
