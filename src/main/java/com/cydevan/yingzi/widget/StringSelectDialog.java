/*
 * Lets the user pick strings in a dialog pinned to the bottom of the screen, keeping two lists in
 * step: the vertical list of all items and a horizontal row of chips for the picks. Each tap on
 * either list changes the picks held by selectAdapter, then hands them to stringAdapter so it can
 * mark the picked rows. setData must come before the user taps, since it sets maxSelect, the title
 * and both lists. Confirm hands the picks to the listener set with setListener.
 */
package com.cydevan.yingzi.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.SelectStringAdapter;
import com.cydevan.yingzi.adapter.StringAdapter;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog that picks up to maxSelect strings from a list. The picks show as chips above the
 * list (a tap on a chip drops it); a tap on a picked row drops it too. With maxSelect 1 a tap
 * replaces the pick. Confirm hands a new list of the picks to the listener.
 */
public class StringSelectDialog extends Dialog {
    private TextView mSelectTitle;
    private StringAdapter stringAdapter;
    private SelectStringAdapter selectAdapter;
    /**
     * Set only by setData; while it is still 0, every new pick is refused with the toast.
     */
    private int maxSelect;
    private OnStringSelectListener listener;

    public StringSelectDialog(Context context) {
        super(context, R.style.bottom_dialog);
        initView(context);
    }

    private void initView(final Context context) {
        // Inflated with no parent, so the root's own layout size is dropped and the window
        // attributes below size the dialog instead.
        View content = LayoutInflater.from(context).inflate(R.layout.layout_position_select, null);
        setContentView(content);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width and only as tall as the content, and with gravity BOTTOM it sits as a
        // sheet along the bottom edge.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);

        mSelectTitle = content.findViewById(R.id.select_title);
        final RecyclerView selectList = content.findViewById(R.id.city_select);
        RecyclerView contentList = content.findViewById(R.id.city_content);

        stringAdapter = new StringAdapter(context);
        contentList.setLayoutManager(new LinearLayoutManager(context));
        contentList.setAdapter(stringAdapter);
        stringAdapter.setRecItemClick(new RecyclerItemCallback<String, StringAdapter.CityHolder>() {
            @Override
            public void onItemClick(int position, String model, int tag, StringAdapter.CityHolder holder) {
                List<String> selected = selectAdapter.getDataSource();
                if (selected.contains(model)) {
                    selectAdapter.removeElement(model);
                } else {
                    // A single pick is swapped: clearing the old one first lets the size check
                    // below pass, so the new one is added.
                    if (maxSelect == 1) {
                        selectAdapter.clearData();
                    }
                    // With maxSelect 3, a fourth new pick shows the toast and changes nothing.
                    if (selected.size() >= maxSelect) {
                        CommonUtils.showToast(context, "最多选择" + maxSelect + "项");
                    } else {
                        selectAdapter.addElement(model);
                        // Scrolls the chip row toward its end so the new chip comes into view.
                        selectList.smoothScrollToPosition(selected.size());
                    }
                }
                // Runs after every tap, whether the pick was added, dropped or refused, so the
                // marks on the list follow the picks.
                stringAdapter.setSelectCity(selected);
            }
        });

        selectAdapter = new SelectStringAdapter(context);
        selectList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        selectList.setAdapter(selectAdapter);
        selectAdapter.setRecItemClick(new RecyclerItemCallback<String, SelectStringAdapter.SelectCityHolder>() {
            @Override
            public void onItemClick(int position, String model, int tag, SelectStringAdapter.SelectCityHolder holder) {
                // Dropping a chip must also unmark its row in the full list.
                selectAdapter.removeElement(model);
                stringAdapter.setSelectCity(selectAdapter.getDataSource());
            }
        });

        content.findViewById(R.id.select_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.findViewById(R.id.select_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs at least one pick.
                if (selectAdapter.getDataSource().isEmpty()) {
                    return;
                }
                if (listener != null) {
                    // A copy, so later changes to the chips do not reach the list the listener
                    // keeps.
                    listener.onStringSelect(new ArrayList<>(selectAdapter.getDataSource()));
                }
                dismiss();
            }
        });
    }

    /**
     * Shows title over items, with selected (copied; may be null) picked already.
     */
    public void setData(int maxSelect, String title, List<String> items, List<String> selected) {
        this.maxSelect = maxSelect;
        mSelectTitle.setText(title);
        stringAdapter.setData(items);
        selectAdapter.setData(selected);
        // The marks are read back from selectAdapter after it has taken selected, so the list and
        // the chips start out agreeing.
        stringAdapter.setSelectCity(selectAdapter.getDataSource());
    }

    public void setListener(OnStringSelectListener listener) {
        this.listener = listener;
    }

    public interface OnStringSelectListener {
        void onStringSelect(List<String> strings);
    }
}
