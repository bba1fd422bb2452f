/*
 * Adapts ViewItem entries, each with text, an optional text color and an optional left drawable,
 * to rows of a caller-supplied layout that must contain a TextView with id popup_text. getView
 * inflates that layout once per new row and records the TextView's original colors and compound
 * drawables in an ItemHolder stored as the view tag. On every bind it either applies the item's
 * values or restores those originals. The list may be null, and the adapter then reports no rows.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydevan.yingzi.R;

import java.util.List;

public class BroadcastOperateAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then returns 0 and getItem returns null.
     */
    private List<ViewItem> dataItems;
    @LayoutRes
    private int layoutId;

    public BroadcastOperateAdapter(Context context,@LayoutRes int layoutId) {
        // Starts with no list, so the adapter stays empty until setmDataItems is called.
        this(context, layoutId,null);
    }

    public BroadcastOperateAdapter(Context context, @LayoutRes int layoutId, List<ViewItem> dataItems) {
        this.context = context;
        this.layoutId = layoutId;
        this.dataItems = dataItems;
    }

    /**
     * Swaps the list reference only; it does not call notifyDataSetChanged itself.
     */
    public void setmDataItems(List<ViewItem> dataItems) {
        this.dataItems = dataItems;
    }

    @Override
    public int getCount() {
        return dataItems == null ? 0 : dataItems.size();
    }

    @Override
    public ViewItem getItem(int position) {
        return dataItems == null ? null : dataItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id follows the slot, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            itemHolder = new ItemHolder();
            itemHolder.popupText = (TextView) convertView.findViewById(R.id.popup_text);
            // The originals are captured from the freshly inflated TextView before any item
            // changes it, so later restores return to the layout's own values.
            itemHolder.defaultTextColor = itemHolder.popupText.getTextColors();
            itemHolder.defaultDrawables = itemHolder.popupText.getCompoundDrawables();
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        ViewItem viewItem = getItem(position);
        // A null or empty text is shown as an empty string.
        itemHolder.popupText.setText(TextUtils.isEmpty(viewItem.text)?"":viewItem.text);
        // Zero restores the layout's own color, so a recycled row does not keep the color of the
        // row it last showed.
        if (viewItem.textColor != 0) {//设置字体颜色
            itemHolder.popupText.setTextColor(viewItem.textColor);
        } else {
            itemHolder.popupText.setTextColor(itemHolder.defaultTextColor);
        }
        // Zero restores the layout's own drawables, in the same way for recycled rows.
        if (viewItem.drawableRes != 0) {//设置图像
            // Places the resource on the left side only; the zeros leave top, right and bottom
            // empty.
            itemHolder.popupText.setCompoundDrawablesWithIntrinsicBounds(viewItem.drawableRes,0,0,0);
        } else {
            Drawable[] d = itemHolder.defaultDrawables;
            // getCompoundDrawables returns the drawables in left, top, right, bottom order,
            // matching these parameters.
            itemHolder.popupText.setCompoundDrawables(d[0], d[1], d[2], d[3]);
        }
        return convertView;
    }

    /**
     * Holds the content of one row; a textColor or drawableRes of 0 means keep the layout's
     * default. textColor is a color value, not a resource id, because it goes straight to
     * setTextColor.
     */
    public static class ViewItem {
        String text;
        int textColor;
        @DrawableRes
        int drawableRes;

        /**
         * The argument order is text, drawable, color, which differs from the field order.
         */
        public ViewItem(String text, @DrawableRes int drawableRes, int textColor) {
            this.text = text;
            this.textColor = textColor;
            this.drawableRes = drawableRes;
        }
    }

    /**
     * Created once per inflated row and kept in that row's tag.
     */
    class ItemHolder {
        TextView popupText;
        ColorStateList defaultTextColor;
        Drawable[] defaultDrawables;
    }
}
