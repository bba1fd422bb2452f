/*
 * Reads the location from the launching intent in initContainerView and writes its name and
 * address into the views bound by annotation. The map view is made visible and loaded only for a
 * non-empty map url, so a message without one shows text alone. The screen uses no presenter, and
 * it takes its layout and fixed title from the two getters.
 */
package com.cydevan.yingzi.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.photo.ImageLoadManager;

/**
 * Shows the position of a location message (the "gps_msg_info" extra): its name, its address
 * and, when the message carries one, its map picture.
 */
public class PreviewLocationActivity extends BaseActivity {
    @BindView(R.id.position_name)
    TextView mPositionName;
    @BindView(R.id.position_detail)
    TextView mPositionDetail;
    @BindView(R.id.position_map)
    ImageView mPositionMap;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        AoelailiaoMessage.GpsMsgInfo gpsMsgInfo = (AoelailiaoMessage.GpsMsgInfo) getIntent().getSerializableExtra("gps_msg_info");
        // Without a location there is nothing to show, so the screen closes instead of showing
        // empty fields.
        if (gpsMsgInfo == null) {
            finish();
            return;
        }
        mPositionName.setText(gpsMsgInfo.getPositionName());
        mPositionDetail.setText(gpsMsgInfo.getPositionDetail());
        if (!TextUtils.isEmpty(gpsMsgInfo.getMapUrl())) {
            mPositionMap.setVisibility(View.VISIBLE);
            ImageLoadManager.getInstant().loadBitmap(context, gpsMsgInfo.getMapUrl(), mPositionMap);
        }
    }

    @Override
    public Object newP() {
        // No presenter: the screen only displays what the intent carried.
        return null;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_preview_location;
    }

    @Override
    public String getBarTitle() {
        return "位置信息";
    }
}
