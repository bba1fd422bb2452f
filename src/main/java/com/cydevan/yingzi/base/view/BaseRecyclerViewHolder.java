/*
 * View holder that keeps its item view in convertView and stores itself as that view's tag, so
 * code holding only the view can recover the holder with getTag.
 */
package com.cydevan.yingzi.base.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    public View convertView;
    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
        convertView.setTag(this);
    }
}
