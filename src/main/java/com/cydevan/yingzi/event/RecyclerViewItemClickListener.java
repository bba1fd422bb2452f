package com.cydevan.yingzi.event;

import android.view.View;

/**
 * A click on a list row or on one of its parts; viewType tells which part (each adapter names its
 * own).
 */
public interface RecyclerViewItemClickListener<T> {
    void onItemClick(View view, int position, T item, int viewType);
}
