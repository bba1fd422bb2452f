/*
 * Shows a full-screen, transparent popup holding a list of named operations. The caller passes
 * OperationItem entries, and the inner adapter binds each name to a row. On a row tap it runs that
 * item's listener and then closes the window. Taps on the content view around the list also close
 * it. Rows are built through SimpleListAdapter's hooks: newViewHolder and convert forward to
 * createHolder and bindItem, which subclasses can override.
 */
package com.cydevan.yingzi.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;

import com.cydevan.yingzi.R;

import java.util.List;

public class OperationListPopupWindow extends PopupWindow {

    private View contentView;
    private ListView listView = null;

    /**
     * Either field may be left unset. A missing listener just makes the row close the window.
     */
    public static class OperationItem {
        public OperationItem() {
        }

        public String mItemName;
        public View.OnClickListener mOnClickListener;
    }

    @SuppressLint("InflateParams")
    public OperationListPopupWindow(Activity context, List<OperationItem> operationItems) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's own layout params are not applied; the window's
        // size is set explicitly below.
        contentView = inflater.inflate(
                R.layout.recent_contact_popupwindow, null);
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A fully transparent background, so only the layout's own drawing shows over the screen.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);

        listView = (ListView) contentView.findViewById(R.id.recent_contact_operation_list);
        RecentContactOperationAdapter adapter = new RecentContactOperationAdapter(context, operationItems);
        listView.setAdapter(adapter);

        // Fires for taps on the root view that no child handles, that is, the area outside the
        // rows.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public class RecentContactOperationAdapter extends SimpleListAdapter {

        private LayoutInflater inflater;

        private RecentContactOperationAdapter(Context context, List<OperationItem> operationItems) {
            super(context);
            inflater = LayoutInflater.from(context);
            // The caller's list is assigned directly, not copied.
            this.data = operationItems;
        }

        @Override
        protected Object newViewHolder(View convertView) {
            return createHolder(convertView);
        }

        @Override
        protected void convert(Object holder, Object item, int position) {
            bindItem((OperationHolder) holder, (OperationItem) item, position);
        }

        protected OperationHolder createHolder(View convertView) {
            return new OperationHolder(convertView);
        }

        /**
         * Every binding sets a fresh click listener on the row, so recycled rows always act for
         * the item now shown.
         */
        protected void bindItem(OperationHolder holder, final OperationItem item, int position) {
            holder.content.setText(item.mItemName);
            holder.convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (item.mOnClickListener != null) {
                        item.mOnClickListener.onClick(v);
                    }
                    // Dismiss comes after the item's listener, so the listener runs while the
                    // window is still showing.
                    dismiss();
                }
            });
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_recent_contact_operation;
        }

        public class OperationHolder {
            public View convertView;
            public TextView content;

            OperationHolder(View view) {
                convertView = view;
                content = (TextView) view.findViewById(R.id.item_recent_contact_operation_text);
            }
        }
    }
}
