/*
 * Finds the phone's position once and offers a list of named places from that fix to send.
 * initContainerView sets up the send button, a single-choice list and a one-shot high-accuracy
 * AMap client, which it starts at once or after the coarse-location permission is granted.
 * onLocationChanged turns a successful fix into deduplicated rows with the first one checked.
 * sendPosition returns the checked row and the fix's coordinates to the caller. The client is
 * stopped and released in onDestroy.
 */
package com.cydevan.yingzi.ui.message;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.NearbyListAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.model.MapNearbyInfo;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Picks a position to send: AMap locates the phone once, and the places of that fix (its
 * address, point of interest, area and street) are listed; the checked one goes back as a
 * GpsMsgInfo under "gps_msg_info", with "latitude" and "longitude", and RESULT_OK (the caller
 * asks with request code 2011).
 */
public class LocationActivity extends BaseActivity implements AMapLocationListener {
    /**
     * Request code for the coarse-location permission; the grant and deny callbacks act only on
     * this code.
     */
    private static final int REQ_CODE_LOCATION_PERMISSION = 2011;

    @BindView(R.id.location_notice)
    TextView mLocationNotice;
    @BindView(R.id.location_list)
    ListView mLocationList;

    private AMapLocationClient locationClient;
    private List<MapNearbyInfo> mNearbyInfos = new ArrayList<>();
    private NearbyListAdapter mAdapter;
    /**
     * Set only by a fix with error code 0, right before the rows are built, so whenever a row is
     * checked this is non-null by the time sendPosition reads it.
     */
    private AMapLocation mLocation;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        TextView send = mHeaderView.setRightText("发送");
        send.setTextColor(CommonUtils.getColor(this, R.color.normal_text_color));
        mHeaderView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPosition();
            }
        });
        mLocationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaves only the clicked index checked and all others unchecked; before a fix
                // there is no adapter and no row to click.
                for (int i = 0; i < mNearbyInfos.size(); i++) {
                    mNearbyInfos.get(i).setChecked(i == position);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode: the client reports a single fix, so the list is normally built once.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            locationClient.startLocation();
        } else {
            // If the user allows it, location starts later in onActivityPermissionsGranted.
            EasyPermissions.requestPermissions(this, "需要获取你的位置", REQ_CODE_LOCATION_PERMISSION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void onActivityPermissionsGranted(int requestCode, List perms) {
        if (requestCode == REQ_CODE_LOCATION_PERMISSION) {
            // Starts the fix that initContainerView held back while the permission was missing.
            locationClient.startLocation();
        }
    }

    @Override
    public void onActivityPermissionsDenied(int requestCode, List perms) {
        if (requestCode == REQ_CODE_LOCATION_PERMISSION) {
            mLocationNotice.setText("你拒绝了定位权限，无法获取位置");
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        // A non-zero code means the fix failed; the notice shows AMap's error text and any earlier
        // rows stay as they were.
        if (location.getErrorCode() != 0) {
            mLocationNotice.setText("定位失败：" + location.getErrorInfo());
            return;
        }
        mLocation = location;
        mLocationNotice.setText(location.getAddress());
        // The first row is the whole address; the others are the named places of the fix.
        mNearbyInfos.clear();
        addPlace(location.getAddress(), location.getAddress());
        addPlace(location.getPoiName(), location.getAddress());
        addPlace(location.getAoiName(), location.getAddress());
        // The street row's name is the street plus its number, with district and street as its
        // detail; for street "Main" and number "12" the name is "Main12".
        addPlace(location.getStreet() + location.getStreetNum(), location.getDistrict() + location.getStreet());
        // Rows skipped as empty or duplicate can leave fewer than four, and this guard covers a
        // fix with no usable names at all.
        if (!mNearbyInfos.isEmpty()) {
            mNearbyInfos.get(0).setChecked(true);
        }
        // A new adapter per fix replaces the old list contents rather than appending to them.
        mAdapter = new NearbyListAdapter(this);
        mAdapter.addData(mNearbyInfos);
        mLocationList.setAdapter(mAdapter);
    }

    private void addPlace(String name, String address) {
        // Null or empty names are skipped, and a name already listed is not added again, so a POI
        // name equal to the address yields only one row.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        for (MapNearbyInfo info : mNearbyInfos) {
            if (info.getName().equals(name)) {
                return;
            }
        }
        mNearbyInfos.add(new MapNearbyInfo(name, address, false));
    }

    private void sendPosition() {
        // Only the first checked row is sent; with no rows, as before a fix arrives, the loop
        // falls through to the toast.
        for (MapNearbyInfo info : mNearbyInfos) {
            if (info.getChecked()) {
                AoelailiaoMessage.GpsMsgInfo gpsMsgInfo = AoelailiaoMessage.GpsMsgInfo.newBuilder()
                        .setPositionName(info.getName())
                        .setPositionDetail(info.getAddress())
                        .build();
                Intent intent = new Intent();
                intent.putExtra("gps_msg_info", gpsMsgInfo);
                // The coordinates come from the fix itself, so every row is sent with the same
                // latitude and longitude.
                intent.putExtra("latitude", mLocation.getLatitude());
                intent.putExtra("longitude", mLocation.getLongitude());
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
        }
        getvDelegate().toastShort("还没有获取到位置");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            // Stops any pending fix and then releases the client; the null check covers the case
            // where it was never created.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    @Override
    public Object newP() {
        // No presenter is used; this screen talks to the AMap client directly.
        return null;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    public String getBarTitle() {
        return "位置";
    }
}
