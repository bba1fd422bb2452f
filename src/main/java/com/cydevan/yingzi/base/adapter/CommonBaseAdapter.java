/*
 * A list adapter base that keeps its rows in an ArrayList, uses each row's position as its id, and
 * leaves building row views to subclasses.
 */
package com.cydevan.yingzi.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    public List<T> adapterItems;

    public CommonBaseAdapter(Context context) {
        this.context = context;
        this.adapterItems = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        if (adapterItems != null) {
            return adapterItems.size();
        }
        return 0;
    }

    @Override
    public T getItem(int position) {
        // A position outside 0..size-1 returns null instead of throwing; for example, position 3
        // on a list of 3 gives null.
        if (adapterItems != null && position > -1 && position < adapterItems.size()) {
            return adapterItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void addItems(List<T> list) {
        // A null or empty list is ignored, with no refresh sent.
        if (list == null || list.isEmpty()) {
            return;
        }
        adapterItems.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Unlike addItems, this sends no notifyDataSetChanged, so the view keeps its old rows until
     * some later notify.
     */
    public void clearItem() {
        adapterItems.clear();
    }
}
