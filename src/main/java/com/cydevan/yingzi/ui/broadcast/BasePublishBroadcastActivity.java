/*
 * Shared base for the broadcast-publishing screens: it holds the chosen city, date, time-of-day
 * slot and picked media, and leaves display and sending to subclasses. onCreate runs the
 * initHandler and initNotice hooks and builds a one-choice city dialog whose result goes into
 * mModels before updateCitySelect. The date picker writes mSelectData, and the time sheet's
 * listener reads it to check that the chosen slot still lies in the future before updateTime sets
 * mSelectTime. Subclasses supply mAdapter, which initImageData and isImageLegal work on, and they
 * receive presenter answers through onSendResult and onGetPayInfo.
 */
package com.cydevan.yingzi.ui.broadcast;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.luck.picture.lib.entity.LocalMedia;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.PublishBroadcastImageAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.model.CityModel;
import com.cydevan.yingzi.widget.BasisDialog;
import com.cydevan.yingzi.widget.CitySelectDialog;
import com.cydevan.yingzi.widget.sheet.UIActionSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class BasePublishBroadcastActivity<T extends XPresent> extends BaseActivity<T> {

    protected int mPhoneCount;
    /**
     * Set by showDataPicker to year, month+1 and day joined by dashes without zero padding, or to
     * the "时间不限" label. The time sheet expects the date picker to have set this first.
     */
    protected String mSelectData;
    protected String mSelectTime;

    protected PublishBroadcastImageAdapter mAdapter;
    protected RosebarBroadcast.BroadcastImageInfo[] mPhoto;

    protected Handler uiHandler;

    /**
     * Today's date, taken each time showDataPicker opens and used as the dialog's initial
     * selection.
     */
    int mYear;
    int mMonth;
    int mDay;

    protected CitySelectDialog mCitySelectDialog;
    protected List<CityModel> mModels;
    /**
     * Slot labels whose index is also the position handled in mListener, so their order must match
     * its hour branches.
     */
    protected String[] mTimeInfo = {"上午", "中午", "下午", "晚上", "通宵","一整天"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
        mCitySelectDialog = new CitySelectDialog(this);
        mCitySelectDialog.setListener(new CitySelectDialog.OnCitySelectListener() {
            @Override
            public void onCitySelect(List<CityModel> models) {
                // A null or empty selection keeps the previous mModels and skips updateCitySelect.
                if (models == null || models.isEmpty()) {
                    return;
                } else {
                    mModels = models;
                    updateCitySelect();
                }
            }
        });
        mCitySelectDialog.setMaxSelect(1, "选择区域");
        initNotice();
    }

    /**
     * Keeps only entries with a non-empty path. When fewer than 8 remain it appends one blank
     * LocalMedia as a placeholder, so 3 images give 4 items and 8 images give 8.
     */
    protected void initImageData(List<LocalMedia> medias) {
        List<LocalMedia> data = new ArrayList<>();
        for (LocalMedia media : medias) {
            if (!TextUtils.isEmpty(media.getPath())) {
                data.add(media);
            }
        }
        if (data.size() < 8) {
            data.add(new LocalMedia());
        }
        mAdapter.clearData();
        mAdapter.addData(data);
    }

    protected void showDataPicker() {
        Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog dialog = new DatePickerDialog(this,
                R.style.dialog_date, null, mYear, mMonth, mDay);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The values are read straight from the picker. Its month is zero-based, hence the
                // +1 below, so the third month is written as 3.
                DatePicker datePicker = dialog.getDatePicker();
                int year = datePicker.getYear();
                int month = datePicker.getMonth();
                int day = datePicker.getDayOfMonth();
                StringBuffer sb = new StringBuffer();
                sb.append(year);
                sb.append("-");
                sb.append(month + 1);
                sb.append("-");
                sb.append(day);
                mSelectData = sb.toString();
                updateDataSelect();
            }
        });
        // The minimum date blocks past days, and subtracting one second keeps today itself
        // selectable.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }

        });
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "时间不限", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores a fixed label instead of a date. mListener tests for this exact text to
                // skip its date check.
                mSelectData = "时间不限";
                updateDataSelect();
            }
        });
        dialog.setTitle("");
        dialog.show();
    }

    protected void showDataTime() {
        UIActionSheetDialog.ListSheetBuilder builder = new UIActionSheetDialog.ListSheetBuilder(context)
                .addItems(mTimeInfo).setItemsTextColorResource(R.color.gray_c5).setTitle("请选择约会时间").setTitleTextSize(18);
        builder.setTitleTextColorResource(R.color.gray_c5).setOnItemClickListener(mListener).create().setDimAmount(0.6f).show();
    }

    public void updateTime(int select) {
        mSelectTime = mTimeInfo[select];
        updateTimeSelect();
    }

    /**
     * With "时间不限" stored, any slot is accepted. Otherwise the listener builds the slot's cut-off
     * hour on the picked day and accepts the slot only if now is still before that moment.
     */
    private UIActionSheetDialog.OnItemClickListener mListener = new UIActionSheetDialog.OnItemClickListener() {
        @Override
        public void onClick(BasisDialog dialog, View view, int position) {
            if (TextUtils.equals("时间不限", mSelectData)) {
                updateTime(position);
            } else {
                Calendar calendar = Calendar.getInstance();
                try {
                    // A parse failure is only logged, which leaves calendar at the current time,
                    // so the cut-off is built on today.
                    calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(mSelectData));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Positions 0 to 3 set the cut-off to 11, 14, 18 and 22 o'clock on the picked day;
                // position 4 uses 08:00 and position 5 midnight of the next day. For example, slot
                // 2 chosen at 17:30 on the picked day passes, but at 18:10 it shows the toast.
                if (position == 0) {
                    calendar.set(Calendar.HOUR_OF_DAY,11);
                } else if (position == 1) {
                    calendar.set(Calendar.HOUR_OF_DAY,14);
                } else if (position == 2) {
                    calendar.set(Calendar.HOUR_OF_DAY,18);
                } else if (position == 3) {
                    calendar.set(Calendar.HOUR_OF_DAY,22);
                } else if (position == 4) {
                    calendar.add(Calendar.DAY_OF_MONTH,1);
                    calendar.set(Calendar.HOUR_OF_DAY,8);
                } else if (position == 5) {
                    calendar.add(Calendar.DAY_OF_MONTH,1);
                    calendar.set(Calendar.HOUR_OF_DAY,0);
                }else{
                    calendar.add(Calendar.DAY_OF_MONTH,1);
                    calendar.set(Calendar.HOUR_OF_DAY,0);
                }
                // Zeroing the minutes and smaller fields puts the cut-off exactly on the hour.
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                Calendar now = Calendar.getInstance();
                if (now.before(calendar)) {
                    updateTime(position);
                } else {
                    getvDelegate().toastShort("你所选的时间段已早于当前时间段，请重新选择！");
                }
            }
        }
    };

    public abstract void onSendResult(RosebarBroadcast.UserPublishNewBroadcastAns ans);

    public abstract void onGetPayInfo(RosebarLogin.UserGetPayOrderInfoAns ans);

    protected abstract void updateCitySelect();

    protected abstract void updateDataSelect();

    protected abstract void updateTimeSelect();

    protected abstract void initHandler();

    protected abstract void initNotice();

    protected void showCitySelect() {
        mCitySelectDialog.show();
    }

    /**
     * Scans all adapter entries for a video type. If one is found, more than one item from
     * getBroadcastImage makes the set illegal, so a video must stand alone; without a video, any
     * count passes.
     */
    protected boolean isImageLegal() {
        boolean isVideo = false;
        for (LocalMedia media : mAdapter.getDataSource()) {
            if (media.getPictureType().startsWith("video")) {
                isVideo = true;
                break;
            }
        }
        if (isVideo) {
            if (mAdapter.getBroadcastImage().size() > 1) {
                return false;
            }
        }
        return true;
    }
}
