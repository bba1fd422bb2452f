/*
 * Keeps one latitude and longitude pair from the AMap location client behind a single shared
 * instance. The constructor asks for one high-accuracy fix and registers itself as the listener,
 * and onLocationChanged stores only fixes without an error. Until such a fix arrives, each getter
 * call reads the SDK's last known location, and returns 0.0 if there is none.
 */
package com.cydevan.yingzi.cache;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * The device's last known location, from the AMap location SDK. The first getInstance asks for
 * one fix; until it comes, the SDK's last known location (or 0, 0) is used.
 */
public class LocationManager implements AMapLocationListener {
    private static LocationManager instance;

    private final AMapLocationClient locationClient;
    private double latitude;
    private double longitude;
    private boolean hasFix;

    private LocationManager(Context context) {
        // The application context keeps the shared instance from holding on to an activity.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Only one fix is requested, so later movement is not tracked.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    public static synchronized LocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManager(context);
        }
        return instance;
    }

    @Override
    public synchronized void onLocationChanged(AMapLocation location) {
        // A failed fix leaves the stored values and hasFix unchanged.
        if (location != null && location.getErrorCode() == 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            hasFix = true;
        }
    }

    public synchronized double getLatitude() {
        // Before the first good fix, every call asks the SDK again for its last known location.
        if (!hasFix) {
            useLastKnownLocation();
        }
        return latitude;
    }

    public synchronized double getLongitude() {
        if (!hasFix) {
            useLastKnownLocation();
        }
        return longitude;
    }

    private void useLastKnownLocation() {
        AMapLocation last = locationClient.getLastKnownLocation();
        if (last != null && last.getErrorCode() == 0) {
            latitude = last.getLatitude();
            longitude = last.getLongitude();
        }
    }
}
