/*
 * Runs the home screen's tabbed user lists and the controls above them. initData creates the pager
 * adapter, asks the presenter for the login user and the followers list, starts AMap location,
 * listens for GPS provider changes and prepares the city picker. The tab set is rebuilt by
 * showFemaleFragments or showMaleFragments: each fills the shared adapter with two
 * HomePageDetailFragment pages, hands each page this fragment through setParent, and re-creates
 * the MagicIndicator navigator so the titles match. getOnLineState, getChooseCity and
 * getLocationCity expose the filter state. Toggling online status and choosing a city both post
 * TAG_CITY_REFRESH on the event bus.
 */
package com.cydevan.yingzi.ui.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.log.XLog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.yanzhenjie.permission.AndPermission;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.adapter.ViewPagerFragmentAdapter;
import com.cydevan.yingzi.base.view.BaseFragment;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.model.CityModel;
import com.cydevan.yingzi.present.main.HomePagePresent;
import com.cydevan.yingzi.receiver.GpsReceiver;
import com.cydevan.yingzi.ui.main.FilterUserActivity;
import com.cydevan.yingzi.ui.main.FunsUserActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.view.DrawPagerIndicator;
import com.cydevan.yingzi.widget.CitySelectDialog;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 首页-附近
 */
public class HomePageFragment extends BaseFragment<HomePagePresent> implements AMapLocationListener {
    /**
     * Request code for the system location settings screen; onActivityResult matches it to check
     * the permission again when the user comes back.
     */
    private static final int REQ_CODE_GPS_PERMISSION = 2019;

    /**
     * Returns 0 or 1 as flipped by toggleOnlineState from the search_online button; the flag
     * starts at 0.
     */
    public int getOnLineState() {
        return onLineState;
    }

    @BindView(R.id.home_page_tab)
    MagicIndicator mHomePageTab;
    @BindView(R.id.container)
    ViewPager mContainer;
    @BindView(R.id.search_sex)
    ImageView mSearchSex;
    @BindView(R.id.filter_search)
    ImageView mFilterSearch;
    ViewPagerFragmentAdapter pagerAdapter;
    /**
     * Page list handed to pagerAdapter.setFragment; both tab builders append their two pages to
     * it.
     */
    private ArrayList<ViewPagerFragmentAdapter.ViewpageFragment> fragments = new ArrayList<>();
    /**
     * Stays 0 until a tab set is built, then becomes 1 after showMaleFragments and 2 after
     * showFemaleFragments; the sex button and dealFunsUser branch on it.
     */
    private int searchSex;
    @BindView(R.id.search_online)
    TextView mOnlineState;
    @BindView(R.id.home_title)
    TextView mHomeTitle;
    @BindView(R.id.local_open_state)
    TextView mLocalOpenState;
    protected CitySelectDialog citySelectDialog;
    /**
     * Holds the picker's last non-empty choice; only element 0 is ever read.
     */
    private List<CityModel> cities;
    private CityModel locationCity;
    public CityModel getLocationCity() {
        return locationCity;
    }
    private int onLineState = 0;

    private AMapLocationClient locationClient;
    private GpsReceiver gpsReceiver;
    @BindView(R.id.first_funs)
    ImageView mFirstFuns;
    @BindView(R.id.second_funs)
    ImageView mSecondFuns;
    @BindView(R.id.third_funs)
    ImageView mThirdFuns;
    @BindView(R.id.more_funs)
    ImageView mMoreFuns;
    @BindView(R.id.funs_layout)
    RelativeLayout mFunsLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public HomePagePresent newP() {
        return new HomePagePresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter must exist before initLocation runs, because requestLocationPermission may
        // call handleUserInfo at once, and that fills pagerAdapter.
        pagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), context);
        mContainer.setAdapter(pagerAdapter);

        //坏网络状态
        mOnlineState.setVisibility(RoseBarApplication.IS_BAD_ONLINE?View.GONE:View.VISIBLE);
        // The banner prompting to enable location shows only while the location service is off;
        // the GPS receiver and requestLocationPermission update it later.
        mLocalOpenState.setVisibility(CommonUtils.isLocServiceEnable(context) ? View.GONE : View.VISIBLE);

        // A limit of 3 keeps both pages of either two-tab set alive, so switching tabs does not
        // recreate them.
        mContainer.setOffscreenPageLimit(3);
        getP().loadUserInfo();
        initLocation();
        registerGpsReceiver();
        initCitySelectDialog();
        getP().getFunsList();
    }

    /**
     * Must run after every tab rebuild: a fresh CommonNavigator reads the adapter's current count
     * and titles, and ViewPagerHelper.bind links page scrolling to the indicator. Adjust mode is
     * off, so the titles keep their padded natural width instead of splitting the bar evenly.
     */
    private void initTabNavigator(){
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 rather than failing if the adapter has not been created yet.
                return pagerAdapter==null?0:pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(pagerAdapter.getPageTitle(i));
                titleView.setNormalColor(CommonUtils.getColor(context, R.color.gray_c6));
                titleView.setSelectedColor(CommonUtils.getColor(context, R.color.white));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // The 30dp side padding equals the 30dp xOffset given to the indicator below.
                titleView.setPadding(CommonUtils.dip2px(30, context),0,CommonUtils.dip2px(30, context),0);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects its page; the bound pager then moves the
                        // indicator.
                        mContainer.setCurrentItem(i);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                DrawPagerIndicator indicator = new DrawPagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setXOffset(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        mHomePageTab.setNavigator(navigator);
        ViewPagerHelper.bind(mHomePageTab, mContainer);
    }


    /**
     * Flips 0 to 1 with the normal_text_color tint, or 1 to 0 with the position_first tint, then
     * posts TAG_CITY_REFRESH on the bus.
     */
    private void toggleOnlineState(){
        if (onLineState == 0) {
            onLineState = 1;
            mOnlineState.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
        } else {
            onLineState = 0;
            mOnlineState.setTextColor(CommonUtils.getColor(context, R.color.position_first));
        }

        CommonEvent event = new CommonEvent(EventTag.TAG_CITY_REFRESH);
        BusProvider.getBus().post(event);
    }

    /**
     * The dialog is built once and reused by each home_title click. Its listener ignores null or
     * empty selections, so once cities is set it always holds at least one city.
     */
    private void initCitySelectDialog(){
        citySelectDialog = new CitySelectDialog(context);
        citySelectDialog.setListener(new CitySelectDialog.OnCitySelectListener() {
            @Override
            public void onCitySelect(List<CityModel> value) {
                if(value==null || value.isEmpty()){
                    return;
                }
                // Copies the list so later changes to the one the dialog passed in do not alter
                // the chosen city.
                cities = new ArrayList<>(value);
                updateHomeTitle();
            }
        });
        citySelectDialog.setMaxSelect(1,"选择地区",true);
    }

    /**
     * With no choice, the title resets to the default label and no event is posted; otherwise it
     * shows the first city's name and posts TAG_CITY_REFRESH.
     */
    private void updateHomeTitle(){
        if(cities==null || cities.isEmpty()){
            mHomeTitle.setText("附近");
        }else {
            mHomeTitle.setText(cities.get(0).getName());
            CommonEvent event = new CommonEvent(EventTag.TAG_CITY_REFRESH);
            BusProvider.getBus().post(event);
        }
    }

    /**
     * Passes user detail to handleUserInfo, which rebuilds the tabs.
     */
    public void getUserInfo(RosebarCommon.UserDetailInfo info) {
        handleUserInfo(info);
    }

    /**
     * One handler for six views, chosen by view id. The sex button alternates the lists: with
     * searchSex at 0 or 2 it builds the male set and searchSex becomes 1; with 1 it builds the
     * female set and searchSex becomes 2.
     */
    @OnClick({R.id.search_sex, R.id.search_online, R.id.filter_search,R.id.home_title
    ,R.id.local_open_state, R.id.funs_layout})
    public void onClick(View view) {
        int id = view.getId();

        if (R.id.search_sex == id) {
            if (searchSex == 1) {
                showFemaleFragments();
            }else {
                showMaleFragments();
            }
        } else if(R.id.filter_search == id){
            startActivity(new Intent(context, FilterUserActivity.class));
        }else if (id==R.id.search_online){
            toggleOnlineState();
        }else if(id==R.id.home_title){
            citySelectDialog.show();
        }else if(id==R.id.local_open_state){
            // Opens the system location settings; the return arrives in onActivityResult under
            // REQ_CODE_GPS_PERMISSION.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQ_CODE_GPS_PERMISSION);
        }else if(id==R.id.funs_layout){
            int isVip = UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip();
            int authLabel = UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel();

            // The followers screen opens when isVip is 1 or 3, or when authLabel is 5; otherwise a
            // toast is shown whose wording depends on whether sex == 1.
            if (isVip == 3 || isVip == 1 || authLabel == 5){
                startActivity(new Intent(context, FunsUserActivity.class));
            }else{
                int sex = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex();
                getvDelegate().toastShort("你不是" + (sex == 1 ? "会员" : "女神用户") + ",不能查看喜欢我的");
            }
        }
    }

    /**
     * Null input leaves the tabs unchanged. Sex 1 gets the female list set and any other value
     * gets the male set; for example, sex 2 leads to showMaleFragments and searchSex 1.
     */
    private void handleUserInfo(RosebarCommon.UserDetailInfo info){
        if (info == null) {
            return;
        }

        if (info.getUserInfo().getSex() == 1) {
            showFemaleFragments();
        } else {
            showMaleFragments();
        }
    }

    /**
     * Clears the adapter and adds two pages titled title[i] with types 1 and 4, sets searchSex to
     * 2, returns to page 0 and rebuilds the navigator so the tab titles match the new pages; title
     * and types must stay the same length.
     */
    private void showFemaleFragments() {
        mSearchSex.setBackgroundResource(R.drawable.icon_avatar_female);
        searchSex = 2;
        String title[] = new String[]{"附近", "女神"};
        int[] types = new int[]{1, 4};
        pagerAdapter.clean();
        for (int i = 0; i < title.length; i++) {
            ViewPagerFragmentAdapter.ViewpageFragment viewpageFragment = new ViewPagerFragmentAdapter.ViewpageFragment();
            HomePageDetailFragment fragment = new HomePageDetailFragment();
            fragment.setType(types[i]);
            fragment.setParent(HomePageFragment.this);
            viewpageFragment.fragment = fragment;
            viewpageFragment.title = title[i];
            fragments.add(viewpageFragment);
        }
        pagerAdapter.setFragment(fragments);
        mContainer.setCurrentItem(0);
        initTabNavigator();
    }

    /**
     * Same steps as showFemaleFragments, but with types 11 and 12 and searchSex set to 1.
     */
    private void showMaleFragments() {
        mSearchSex.setBackgroundResource(R.drawable.icon_avatar_male);
        searchSex = 1;
        String title[] = new String[]{"附近", "VIP"};
        int[] types = new int[]{11, 12};
        pagerAdapter.clean();
        for (int i = 0; i < title.length; i++) {
            ViewPagerFragmentAdapter.ViewpageFragment viewpageFragment = new ViewPagerFragmentAdapter.ViewpageFragment();
            HomePageDetailFragment fragment = new HomePageDetailFragment();
            fragment.setType(types[i]);
            fragment.setParent(HomePageFragment.this);
            viewpageFragment.fragment = fragment;
            viewpageFragment.title = title[i];
            fragments.add(viewpageFragment);
        }
        pagerAdapter.setFragment(fragments);
        mContainer.setCurrentItem(0);
        initTabNavigator();
    }

    /**
     * Returns null until the city dialog delivers a non-empty choice.
     */
    public CityModel getChooseCity(){
        if(cities==null || cities.isEmpty()){
            return null;
        }
        return cities.get(0);
    }

    /**
     * 位置相关
     */

    @SuppressLint("CheckResult")
    public void initLocation() {
        // This fragment is the listener, using high-accuracy mode with a 2000 ms interval, though
        // onLocationChanged stops the client after the first non-null result. The method ends by
        // checking the permission, which starts locating if it is granted.
        locationClient = new AMapLocationClient(getContext());
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2000);
        locationClient.setLocationOption(locationOption);
        requestLocationPermission();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Any non-null result, success or error, stops locating; a non-zero error code also shows
        // a toast and logs the code and info.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() != 0) {
               getvDelegate().toastShort("定位失败");
                XLog.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
            locationClient.stopLocation();
        }
    }
    /**
     * Listens for PROVIDERS_CHANGED_ACTION and shows or hides the location banner; the receiver is
     * kept in gpsReceiver so onDestroyView can unregister it.
     */
    private void registerGpsReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        GpsReceiver receiver = new GpsReceiver();
        gpsReceiver = receiver;
        context.registerReceiver(receiver, filter);
        receiver.setGpsStateChangedListener(new GpsReceiver.OnGpsStateChangedListener() {
            @Override
            public void gpsStateChanged(boolean isOpen) {
                mLocalOpenState.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Nulling after unregistering keeps a repeat onDestroyView from unregistering twice, which
        // would throw IllegalArgumentException.
        if (gpsReceiver != null) {
            context.unregisterReceiver(gpsReceiver);
            gpsReceiver = null;
        }
        if (locationClient != null) {
            // Stops updates before onDestroy releases the AMap client.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the return from the settings screen is handled: the permission is checked again,
        // which starts location if it is now granted.
        switch (requestCode) {
            case REQ_CODE_GPS_PERMISSION:
                requestLocationPermission();
                break;
        }
    }

    private void requestLocationPermission() {
        // If already granted, starts locating, hides the banner and rebuilds the tabs from the
        // cached login user. Otherwise asks at runtime, with the rationale callback continuing the
        // request straight away.
        if (getRxPermissions().isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            locationClient.startLocation();
            mLocalOpenState.setVisibility(View.GONE);
            XLog.d("location->定位已授权");
            handleUserInfo(UserCache.getInstance().getLoginUserInfo());
        } else {
            AndPermission.with(context)
                    .runtime()
                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .onGranted(permissions -> {
                        locationClient.startLocation();
                        mLocalOpenState.setVisibility(View.GONE);
                        XLog.d("location->定位弹框后已授权");
                    })
                    .onDenied(permissions -> {
                        // Offers the settings dialog only when the permission is permanently
                        // denied; a plain denial does nothing.
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            // 权限被永久拒绝时，提示去设置中授权
                            CommonUtils.showSettingDialog(context, permissions);
                        }
                    })
                    .rationale((context, permissions, executor) -> executor.execute())
                    .start();
        }
    }

    /**
     * A null answer or a non-zero result code leaves the followers area as it is. On 0 it shows
     * the layout and the first avatar: the female icon when searchSex is 2, and the male icon
     * otherwise, including 0 before any tab set exists.
     */
    public void dealFunsUser(RosebarLogin.GetMyFollowedUserInfoAns event) {
        if (event == null) return;

        if (event.getResultCode() == 0){
            mFunsLayout.setVisibility(View.VISIBLE);
            mFirstFuns.setVisibility(View.VISIBLE);
            if (searchSex == 2){
                mFirstFuns.setBackgroundResource(R.drawable.icon_avatar_female);
            }else{
                mFirstFuns.setBackgroundResource(R.drawable.icon_avatar_male);
            }
        }
    }
}
