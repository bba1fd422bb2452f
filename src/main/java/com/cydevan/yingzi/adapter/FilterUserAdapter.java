/*
 * Supplies tag views for a FlowLayout from a list of strings: for each position it inflates
 * item_filter_user and sets that item's text into its filter_item_name view.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cydevan.yingzi.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class FilterUserAdapter extends TagAdapter<String> {

    Context context ;

    public FilterUserAdapter(Context context, List datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflates with no parent, so a fresh view is built for every tag.
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_user, null);
        TextView filterItemName = (TextView) view.findViewById(R.id.filter_item_name);
        filterItemName.setText(getItem(position));
        return view;
    }
}
