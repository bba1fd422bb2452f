/*
 * Shows a full-width province/city picker at the bottom of the screen, fed from CityCache, that
 * returns up to maxSelect CityModel entries to OnCitySelectListener. cityAdapter's type records
 * whether the main list shows provinces (1) or one province's cities (2). The list-item callback,
 * the back button and the chip callback read and change that type together with selectAdapter,
 * whose data source is the current selection. One setMaxSelect overload must run before use, since
 * it sets the limit and fills the province list.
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
import com.cydevan.yingzi.adapter.CityAdapter;
import com.cydevan.yingzi.adapter.SelectCityAdapter;
import com.cydevan.yingzi.cache.CityCache;
import com.cydevan.yingzi.model.CityModel;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CitySelectDialog extends Dialog{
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

    private CityAdapter cityAdapter;
    private SelectCityAdapter selectAdapter;

    /**
     * Built at the end of initView with empty code and provinceCode, which is how the item
     * callback recognises it. resetProvince may put it first in the province list and may rename
     * it; a rename stays on this single shared instance.
     */
    private CityModel unlimitedModel;
    private Context context;
    private OnCityCancelListener cancelListener;
    private OnCitySelectListener listener;
    /**
     * Stays 0 until setMaxSelect is called. With 0, every city tap falls into the over-limit
     * branch, because a selection size of 0 already reaches the limit.
     */
    private int maxSelect;
    private boolean showNearby = false;
    private boolean needAll = true;//默认需要不限区域
    private String nearbyName;

    public CitySelectDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        initView(context);
    }

    public CitySelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected CitySelectDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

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
        cityAdapter = new CityAdapter(context);
        mCityContent.setLayoutManager(new LinearLayoutManager(context));
        mCityContent.setAdapter(cityAdapter);
        cityAdapter.setType(1);
        cityAdapter.setRecItemClick(new RecyclerItemCallback<CityModel, CityAdapter.CityHolder>() {
            @Override
            public void onItemClick(int position, CityModel model, int tag, CityAdapter.CityHolder holder) {
                // An empty provinceCode marks a province-level row. An empty code as well marks
                // unlimitedModel.
                if (TextUtils.isEmpty(model.getProvinceCode())) {
                    if (TextUtils.isEmpty(model.getCode())) {
                        // The special row replaces the whole selection and clears list
                        // highlighting without leaving the province list.
                        selectAdapter.clearData();
                        cityAdapter.setSelectCity(new ArrayList<CityModel>());
                        selectAdapter.addElement(model);
                    } else {
                        // For a real province, switches to type 2 and loads its cities from the
                        // cache, with the province name shown on the back button.
                        cityAdapter.setType(2);
                        mSelectBack.setText(model.getName());
                        cityAdapter.clearData();
                        cityAdapter.addData(CityCache.getInstance().getCities(model.getCode()));
                        mCityContent.smoothScrollToPosition(0);
                    }
                } else {
                    // City rows toggle: an unselected city is added and a selected one is removed.
                    if (!CommonUtils.isCitySelect(selectAdapter.getDataSource(), model, 2)) {
                        // With a limit of 1, the old pick is dropped first so that the size check
                        // below passes. For example, with one city chosen the list is cleared to
                        // 0, 0 < 1, and the new city is added.
                        if (maxSelect == 1) {
                            selectAdapter.clearData();
                        }
                        // For larger limits, a full selection blocks further adds and shows a
                        // toast; for example, maxSelect 3 with 3 chips already present.
                        if (selectAdapter.getDataSource().size() >= maxSelect) {
                            CommonUtils.showToast(context, "选择区域超过范围");
                        } else {
                            selectAdapter.removeAll();
                            selectAdapter.addElement(model);
                            cityAdapter.setSelectCity(selectAdapter.getDataSource());
                            // Scrolls the chip row to its end so that the new chip is visible.
                            mCitySelect.smoothScrollToPosition(selectAdapter.getDataSource().size());
                        }
                    } else {
                        selectAdapter.removeElement(model);
                        cityAdapter.setSelectCity(selectAdapter.getDataSource());
                    }
                }
            }
        });
        mSelectBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the province list, back dismisses the dialog and then notifies
                // cancelListener. In a city list, it returns to the provinces.
                if (cityAdapter.getType() == 1) {
                    dismiss();
                    if (cancelListener != null) {
                        cancelListener.onCityCanceled();
                    }
                } else {
                    cityAdapter.setType(1);
                    resetProvince();
                    mSelectBack.setText("取消");
                }
            }
        });
        selectAdapter = new SelectCityAdapter(context);
        mCitySelect.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mCitySelect.setAdapter(selectAdapter);
        selectAdapter.setRecItemClick(new RecyclerItemCallback<CityModel, SelectCityAdapter.SelectCityHolder>() {
            @Override
            public void onItemClick(int position, CityModel model, int tag, SelectCityAdapter.SelectCityHolder holder) {
                // Tapping a chip removes it and brings the main list's highlighting in line with
                // the chips that remain.
                selectAdapter.removeElement(model);
                cityAdapter.setSelectCity(selectAdapter.getDataSource());
            }
        });
        mSelectConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs at least one chip. With none, it does nothing and the dialog stays
                // open.
                if (selectAdapter.getDataSource() == null || selectAdapter.getDataSource().isEmpty()) {
                    return;
                }
                if (listener != null) {
                    listener.onCitySelect(selectAdapter.getDataSource());
                }
                dismiss();
            }
        });
        unlimitedModel = new CityModel();
        unlimitedModel.setCode("");
        unlimitedModel.setProvinceCode("");
        unlimitedModel.setName("不限区域");
    }

    /**
     * Read only in resetProvince, so a change takes effect at the next setMaxSelect or
     * resetProvince call.
     */
    public void setNeedAll(boolean needAll) {
        this.needAll = needAll;
    }

    /**
     * The overloads differ only in showNearby and nearbyName. The shorter ones leave nearbyName as
     * it was.
     */
    public void setMaxSelect(int maxSelect, String title) {
        setMaxSelect(maxSelect, title,false);
    }

    public void setMaxSelect(int maxSelect, String title, boolean showNearby) {
        this.maxSelect = maxSelect;
        mSelectTitle.setText(title);
        this.showNearby = showNearby;
        resetProvince();
    }

    public void setMaxSelect(int maxSelect, String title, boolean showNearby,String nearbyName) {
        this.maxSelect = maxSelect;
        mSelectTitle.setText(title);
        this.showNearby = showNearby;
        this.nearbyName = nearbyName;
        resetProvince();
    }

    /**
     * Rebuilds the province list. The special row comes first when maxSelect > 1 and needAll is
     * set, else when showNearby is set, and is absent otherwise. For example, maxSelect 3 with
     * needAll keeps its current name, while maxSelect 1 with showNearby and no nearbyName renames
     * it to the literal in the first inner branch.
     */
    public void resetProvince() {
        cityAdapter.clearData();
        if (maxSelect > 1 && needAll) {
            cityAdapter.addElement(unlimitedModel);
        } else if(showNearby) {
            if (TextUtils.isEmpty(nearbyName)) {
                unlimitedModel.setName("附近");
            } else {
                unlimitedModel.setName(nearbyName);
            }
            cityAdapter.addElement(unlimitedModel);
        }
        cityAdapter.addData(CityCache.getInstance().getProvince());
    }

    /**
     * Preloads the chips, for example from an earlier choice. The main list's highlighting is not
     * changed here.
     */
    public void setSelectCity(List<CityModel> cities) {
        selectAdapter.clearData();
        selectAdapter.addData(cities);
    }

    public void setListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    public void setCityCancelListener(OnCityCancelListener listener) {
        this.cancelListener = listener;
    }

    public interface OnCitySelectListener {
        void onCitySelect(List<CityModel> cities);
    }

    public interface OnCityCancelListener {
        void onCityCanceled();
    }
}
