/*
 * Generic list adapter that keeps its items in one ArrayList; update() refills that list in place
 * and getItems() hands out the same list, so callers share the data the adapter displays.
 */
package com.cydevan.yingzi.ui.photoselector.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MBaseAdapter<T> extends BaseAdapter {
    protected Context context;

    protected ArrayList<T> items;

    public MBaseAdapter(Context context, ArrayList<T> items) {
        this.context = context;

        // A null list becomes an empty one, so getCount and update never work on null.
        if (items == null) {
            this.items = new ArrayList<T>();
        } else {
            this.items = items;
        }

    }

    @Override
    public int getCount() {
        if (null != items) {
            return items.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public void update(List<T> items) {
        if (null == items) {
            return;
        }

        // Clearing and copying keeps the same list object, and the list given to the constructor
        // is refilled too; a null argument is ignored rather than emptying the adapter.
        this.items.clear();
        for (T t : items) {
            this.items.add(t);
        }

        this.notifyDataSetChanged();
    }

    public ArrayList<T> getItems() {
        return this.items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

}
