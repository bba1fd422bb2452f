package com.cydevan.yingzi.event;

/**
 * A long press on a list row.
 */
public interface RecyclerViewLongClickListener<T> {
    void onLongClickListener(T item, int position);
}
