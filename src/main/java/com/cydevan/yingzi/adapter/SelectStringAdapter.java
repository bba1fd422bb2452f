/*
 * Shows a list of plain strings as tappable rows, reusing the city-picker item layout. A tap on
 * the label sends the position, the string and tag 2 to the item-click listener, if one is set.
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

public class SelectStringAdapter extends SimpleRecAdapter<String, SelectStringAdapter.SelectCityHolder> {
	public SelectStringAdapter(Context context) {
		super(context);
	}

	@Override
	public SelectCityHolder newViewHolder(View view) {
		return new SelectCityHolder(view);
	}

	@Override
	public void onBindViewHolder(final SelectCityHolder holder, final int position) {
		// The string is shown as it is; no formatting or lookup happens.
		final String city = data.get(position);
		holder.mSelectCity.setText(city);
		holder.mSelectCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getRecItemClick() != null) {
					getRecItemClick().onItemClick(position,city,2,holder);
				}
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_select_city;
	}

	/**
	 * Holds only the label view; its name is shared with the city adapter because both use
	 * item_select_city.
	 */
	public static class SelectCityHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.select_city)
		TextView mSelectCity;
		SelectCityHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
