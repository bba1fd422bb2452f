/*
 * Lists CityModel entries as tappable city names in a RecyclerView. A tap on the name label passes
 * the row's position, its city and tag 2 to the item-click listener. removeAll drops a leading
 * entry that has no province code.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.model.CityModel;

public class SelectCityAdapter extends SimpleRecAdapter<CityModel, SelectCityAdapter.SelectCityHolder> {
	public SelectCityAdapter(Context context) {
		super(context);
	}

	public static class SelectCityHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.select_city)
		TextView mSelectCity;
		SelectCityHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public SelectCityHolder newViewHolder(View view) {
		return new SelectCityHolder(view);
	}

	@Override
	public void onBindViewHolder(final SelectCityHolder holder, final int position) {
		final CityModel city = data.get(position);
		holder.mSelectCity.setText(city.getName());
		// The listener sits on the label, not on the whole item view, so only taps on the text are
		// reported.
		holder.mSelectCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getRecItemClick() != null) {
					getRecItemClick().onItemClick(position,city,2,holder);
				}
			}
		});
	}

	/**
	 * Despite its name, this removes at most one element: the first one, and only if its province
	 * code is null or empty. An empty list is left unchanged.
	 */
	public void removeAll(){
		if (!data.isEmpty()) {
			if (TextUtils.isEmpty(data.get(0).getProvinceCode())){
				removeElement(data.get(0));
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_select_city;
	}
}
