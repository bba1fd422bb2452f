/*
 * Shows a full-width dialog at the bottom of the screen in which the user picks a bust value in
 * two steps: a first-level entry from `provinces`, then a second-level entry from `cities`. The
 * chosen pair appears as a chip in a horizontal list. The list-item callback, the back button and
 * the chip callback all read and change `level`, `selectedProvince` and `selectedCity`. Confirm
 * passes the pair to the listener only when both are non-empty. setData must be called after
 * construction, because initView leaves the main list empty and the title unset.
 */
package com.cydevan.yingzi.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.SelectStringAdapter;
import com.cydevan.yingzi.adapter.StringAdapter;

import java.util.ArrayList;
import java.util.List;

public class BustSelectDialog extends Dialog {
    public static final int BUST_TYPE_NUMBER = 1;   //数字
    public static final int BUST_TYPE_CUP = 2;      //罩杯

    @BindView(R.id.select_title)
    TextView mSelectTitle;
    @BindView(R.id.select_back)
    TextView mSelectBack;
    @BindView(R.id.select_confirm)
    TextView mSelectConfirm;
    @BindView(R.id.city_content)
    RecyclerView mCityContent;
    @BindView(R.id.city_select)
    RecyclerView mCitySelect;

    private StringAdapter stringAdapter;
    private SelectStringAdapter selectAdapter;

    private Context context;
    private int level = 1;          //1：选择第一级列表，2：选择第二级列表
    /**
     * Both hold the current choice, and confirm needs both to be non-empty. Setting selectedCity
     * to "" is how the other handlers block confirmation until a new second-level pick.
     */
    private String selectedProvince;
    private String selectedCity;

    /**
     * Stored by setData. provinces is reloaded each time the dialog returns to the first level,
     * and cities each time a first-level entry other than 保密 is tapped.
     */
    private List<String> provinces;
    private List<String> cities;

    private OnBustSelectListener listener;

    public BustSelectDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        initView(context);
    }

    public BustSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected BustSelectDialog(@NonNull Context context, boolean cancelable,
                               @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Runs from every constructor. It inflates the selection layout, binds views, sizes the window
     * to full width at the bottom, and wires all click handlers before setData is called.
     */
    private void initView(Context context) {
        this.context = context;
        View content = LayoutInflater.from(context).inflate(R.layout.layout_position_select, null);
        ButterKnife.bind(this, content);
        setContentView(content);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        stringAdapter = new StringAdapter(context);
        mCityContent.setLayoutManager(new LinearLayoutManager(context));
        mCityContent.setAdapter(stringAdapter);
        stringAdapter.setRecItemClick(new RecyclerItemCallback<String, StringAdapter.CityHolder>() {
            @Override
            public void onItemClick(int position, String model, int tag, StringAdapter.CityHolder holder) {
                // First-level tap. The 保密 entry is a complete choice by itself, so it becomes the
                // whole selection and the list stays at level 1. Any other entry switches the list
                // to the second level.
                if (level == 1) {
                    if ("保密".equals(model)) {
                        // selectAdapter is assigned further down in initView, but this callback
                        // only runs on a tap, which comes after initView has finished.
                        selectAdapter.clearData();
                        // An empty list clears any highlighted second-level item.
                        stringAdapter.setSelectCity(new ArrayList<String>());
                        selectAdapter.addElement(model);
                        selectedCity = "保密";
                    } else {
                        level = 2;
                        // The back button shows the chosen first-level name, so the user can see
                        // which entry the second-level list belongs to.
                        mSelectBack.setText(model);
                        stringAdapter.clearData();
                        stringAdapter.addData(cities);
                        mCityContent.smoothScrollToPosition(0);
                        // Cleared so that confirm stays blocked until a second-level item is
                        // tapped.
                        selectedCity = "";
                    }
                    selectedProvince = model;
                } else {
                    // Second-level tap. Only one pair is kept, so the chip list is replaced by the
                    // first-level text joined to the tapped text; for example "A" and "B" give the
                    // chip "AB".
                    selectAdapter.clearData();
                    selectAdapter.addElement(selectedProvince + model);
                    ArrayList<String> cities = new ArrayList<>();
                    cities.add(model);
                    selectedCity = model;
                    // Highlights just the tapped item in the main list.
                    stringAdapter.setSelectCity(cities);
                    mCitySelect.smoothScrollToPosition(selectAdapter.getDataSource().size());
                }
            }
        });
        mSelectBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At level 1 back acts as cancel. At level 2 it returns to the first-level list
                // and puts back the cancel label.
                if (level == 1) {
                    dismiss();
                } else {
                    resetCities();
                    mSelectBack.setText("取消");
                }
            }
        });
        selectAdapter = new SelectStringAdapter(context);
        mCitySelect.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mCitySelect.setAdapter(selectAdapter);
        selectAdapter.setRecItemClick(new RecyclerItemCallback<String, SelectStringAdapter.SelectCityHolder>() {
            @Override
            public void onItemClick(int position, String model, int tag, SelectStringAdapter.SelectCityHolder holder) {
                // Tapping a chip removes it and clears selectedCity, so confirm does nothing until
                // a new choice; selectedProvince keeps its old value.
                selectAdapter.removeElement(model);
                selectedCity = "";
                // Brings the main list's highlighting in line with the chips that remain.
                stringAdapter.setSelectCity(selectAdapter.getDataSource());
            }
        });
        mSelectConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(selectedProvince) || TextUtils.isEmpty(selectedCity)) {
                    return;
                }
                if (listener != null) {
                    listener.onBustSelect(selectedProvince, selectedCity);
                }
                dismiss();
            }
        });
    }

    /**
     * Returns to level 1 with the stored provinces and clears selectedCity. The chip list and
     * selectedProvince are not touched here.
     */
    private void resetCities() {
        level = 1;
        stringAdapter.clearData();
        stringAdapter.addData(provinces);
        selectedCity = "";
    }

    /**
     * Sets the title and both lists, then shows the first level. Call this before the dialog is
     * shown.
     */
    public void setData(List<String> provinces, List<String> cities) {
        mSelectTitle.setText("胸围");
        this.provinces = provinces;
        this.cities = cities;
        resetCities();
    }

    public void setListener(OnBustSelectListener listener) {
        this.listener = listener;
    }

    public interface OnBustSelectListener {
        public void onBustSelect(String province, String city);
    }
}
