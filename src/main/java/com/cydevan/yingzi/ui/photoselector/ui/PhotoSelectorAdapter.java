/*
 * Renders a photo grid where each cell is a square sized from the width given to the constructor.
 * Position 0 becomes a camera tile when its item has no usable original path; every other position
 * becomes a PhotoItem showing that model's image and check state. The click, check and camera
 * listeners passed to the constructor are attached to the views in getView. Check state lives on
 * the shared PhotoModel objects, and setData rewrites those flags before refreshing. setItemWidth
 * must run before any getView call because it builds the layout params, which the public
 * constructor does.
 */
package com.cydevan.yingzi.ui.photoselector.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.photoselector.util.CommonUtils;

import java.util.ArrayList;

public class PhotoSelectorAdapter extends MBaseAdapter<PhotoModel> {
    /**
     * Number of grid columns, used only to split the width in setItemWidth.
     */
    private int columnCount = 3;
    private int itemSize;
    private AbsListView.LayoutParams layoutParams;
    /**
     * Default limit handed to every PhotoItem until setSelectCount changes it.
     */
    private int selectCount = 2;
    private PhotoItem.onItemClickListener clickListener;
    private PhotoItem.onPhotoItemCheckedListener checkedListener;
    private View.OnClickListener cameraClickListener;

    private PhotoSelectorAdapter(Context context, ArrayList<PhotoModel> list) {
        super(context, list);
    }

    public PhotoSelectorAdapter(Context context, ArrayList<PhotoModel> list, int width,
                                PhotoItem.onPhotoItemCheckedListener listener, PhotoItem.onItemClickListener clickListener, View.OnClickListener cameraClick) {
        this(context, list);
        setItemWidth(width);
        this.checkedListener = listener;
        this.clickListener = clickListener;
        this.cameraClickListener = cameraClick;
    }

    public void setItemWidth(int width) {
        // Subtracts the gaps between columns, then divides by the column count using integer
        // division. With width 1080 and a spacing of 10 px this is (1080 - 10 * 2) / 3 = 353.
        itemSize = (width - context.getResources()
                .getDimensionPixelSize(R.dimen.sticky_item_horizontalSpacing)
                * (columnCount - 1))
                / columnCount;
        layoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PhotoItem photoItem = null;
        // The camera tile only replaces position 0, and only when isNull holds for its path: null,
        // blank, or the literal "null".
        if (position == 0 && CommonUtils.isNull(items.get(position).getOriginalPath())) {
            // A recycled view may be a PhotoItem from another row, so it is reused only when it is
            // already an ImageView.
            if (convertView == null || !(convertView instanceof ImageView)) {
                convertView = (ImageView) LayoutInflater.from(context).inflate(
                        R.layout.view_camera, null);
                convertView.setLayoutParams(layoutParams);
            }
            convertView.setOnClickListener(cameraClickListener);
        } else {
            // A recycled camera tile cannot show a photo, so a new PhotoItem is built unless the
            // view is already one.
            if (convertView == null || !(convertView instanceof PhotoItem)) {
                photoItem = new PhotoItem(context, checkedListener);
                photoItem.setLayoutParams(layoutParams);
                convertView = photoItem;
            } else {
                photoItem = (PhotoItem) convertView;
            }
            // A reused PhotoItem may still hold another row's image, limit and check state, so all
            // of them are reset here.
            photoItem.setSelectCount(selectCount);
            photoItem.setImageDrawable(items.get(position));

            photoItem.setSelected(items.get(position).isChecked());
            photoItem.setOnClickListener(clickListener, position);
        }

        return convertView;
    }

    /**
     * Clears every check flag, then sets it on each adapter item whose original path equals that
     * of any passed item. Passed items that match nothing have no effect. The cost is one
     * comparison per pair of items.
     */
    public void setData(ArrayList<PhotoModel> items) {
        //首先默认都是false
        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).setChecked(false);
        }

        //在去设置选中的状态
        for (int i = 0; i < this.items.size(); i++) {
            for (PhotoModel item : items) {
                if (item.getOriginalPath().equals(this.items.get(i).getOriginalPath())) {
                    this.items.get(i).setChecked(true);
                }
            }
        }


        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list field, so changes to it change what the grid shows.
     */
    public ArrayList<PhotoModel> getData() {
        return items;
    }
}
