/*
 * Lists CityModel entries in a RecyclerView, showing selected entries in the normal text color and
 * the rest in gray. CommonUtils.isCitySelect decides selection from the list given to
 * setSelectCity and the type given to setType, so both should be set before rows are bound. Taps
 * go to the item-click listener with the city and tag SHOW_TYPE_CITY.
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
import com.cydevan.yingzi.model.CityModel;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends SimpleRecAdapter<CityModel, CityAdapter.CityHolder> {
    /**
     * These are values meant for setType; the adapter itself only passes the chosen one on to
     * isCitySelect.
     */
    public static final int SHOW_TYPE_PROVINCE = 1;
    public static final int SHOW_TYPE_CITY = 2;

    /**
     * Starts as an empty list rather than null.
     */
    private List<CityModel> mSelectCity = new ArrayList<>();
    private int mType;

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    public CityHolder newViewHolder(View view) {
        return new CityHolder(view);
    }

    @Override
    public void onBindViewHolder(final CityHolder holder, final int position) {
        final CityModel cityModel = data.get(position);

        // Both branches set a color, so a recycled holder never keeps the color of its previous
        // city.
        if (CommonUtils.isCitySelect(mSelectCity, cityModel, mType)) {
            holder.mCityName.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
        } else {
            holder.mCityName.setTextColor(CommonUtils.getColor(context, R.color.gray_c7));
        }
        holder.mCityName.setText(cityModel.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    // The tag is always SHOW_TYPE_CITY, whatever mType holds.
                    getRecItemClick().onItemClick(position, cityModel, SHOW_TYPE_CITY, holder);
                }
            }
        });
    }

    public void setSelectCity(List<CityModel> selectCity) {
        // Redraws all rows, because the selected color of any row may have changed.
        mSelectCity = selectCity;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        // Does not redraw; rows bound earlier keep colors computed with the old type until the
        // next refresh.
        mType = type;
    }

    public int getType() {
        return mType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_city;
    }

    public static class CityHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.city_name)
        TextView mCityName;

        CityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
