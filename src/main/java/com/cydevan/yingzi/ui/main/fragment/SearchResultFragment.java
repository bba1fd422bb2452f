/*
 * Hosts a two-page ViewPager of SearchDetailFragment lists under a tab strip, along with an online
 * toggle, a city picker and a banner that opens location settings. initData builds the pager
 * adapter and picks the tab set from the cached login user's sex. It then starts a single AMap
 * location attempt behind the coarse-location permission, watches GPS provider changes and creates
 * the city dialog. The online toggle and a city pick both post TAG_CITY_REFRESH on the event bus.
 * Each child page receives this fragment through setParent, and getOnLineState and getChooseCity
 * expose the toggle and city state. onDestroy releases the GPS receiver and the location client
 * that initData created.
 */
package com.cydevan.yingzi.ui.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.cydevan.yingzi.config.StartActivityCode;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.adapter.ViewPagerFragmentAdapter;
import com.cydevan.yingzi.base.view.BaseFragment;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.model.CityModel;
import com.cydevan.yingzi.present.main.SearchResultPresent;
import com.cydevan.yingzi.receiver.GpsReceiver;
import com.cydevan.yingzi.ui.main.FilterUserActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.view.DrawPagerIndicator;
import com.cydevan.yingzi.widget.CitySelectDialog;

import io.reactivex.functions.Consumer;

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
 * Implements AMapLocationListener itself so initLocation can register this instance directly on
 * the location client.
 */
public class SearchResultFragment
    extends BaseFragment<SearchResultPresent>
    implements AMapLocationListener {

    public ArrayList<RosebarLogin.UserFilterInfo> getFilterInfos() {
        return filterInfos;
    }

    public void setFilterInfos(ArrayList<RosebarLogin.UserFilterInfo> filterInfos) {
        this.filterInfos = filterInfos;
    }

    /**
     * Stored only for callers of getFilterInfos and setFilterInfos; nothing in this class reads or
     * fills it, so it stays null until set from outside.
     */
    private ArrayList<RosebarLogin.UserFilterInfo> filterInfos;
    @BindView(R.id.home_page_tab)
    MagicIndicator mHomePageTab;
    @BindView(R.id.container)
    ViewPager mContainer;
    @BindView(R.id.search_sex)
    ImageView mSearchSex;
    @BindView(R.id.filter_search)
    ImageView mFilterSearch;
    @BindView(R.id.search_online)
    TextView mOnlineState;
    @BindView(R.id.home_title)
    TextView mHomeTitle;
    @BindView(R.id.local_open_state)
    TextView mLocalOpenState;
    @BindView(R.id.funs_layout)
    RelativeLayout funs_layout;
    /**
     * Created in initData before any tab setup; setupGoddessTabs and setupVipTabs dereference it,
     * so running them before initData would throw NullPointerException.
     */
    ViewPagerFragmentAdapter pagerAdapter;
    /**
     * Page list handed to pagerAdapter.setFragment; each tab setup method appends two entries to
     * it.
     */
    private ArrayList<ViewPagerFragmentAdapter.ViewpageFragment> fragments = new ArrayList<>();
    /**
     * Only 0 and 1 are ever assigned, by toggleOnline; it starts at 0.
     */
    private int onlineState = 0;
    /**
     * Set to 2 by setupGoddessTabs and to 1 by setupVipTabs.
     */
    private int searchMode;
    private AMapLocationClient locationClient;
    private GpsReceiver gpsReceiver;
    /**
     * Null until the user picks a city in citySelectDialog.
     */
    private CityModel chooseCity;
    protected CitySelectDialog citySelectDialog;

    public int getOnLineState() {
        return onlineState;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The filter button and funs_layout start hidden.
        mFilterSearch.setVisibility(View.GONE);
        funs_layout.setVisibility(View.GONE);
        // Uses the child fragment manager, so the pages are children of this fragment rather than
        // of the activity.
        pagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(),context);
        mContainer.setAdapter(pagerAdapter);
        // The settings banner shows only while the location service is off; the GPS receiver and
        // requestLocation update it afterwards.
        mLocalOpenState.setVisibility(CommonUtils.isLocServiceEnable(context) ? View.GONE : View.VISIBLE);
        // Keeps up to three pages on each side of the current one, so with two tabs neither page
        // is destroyed when the user swipes.
        mContainer.setOffscreenPageLimit(3);
        // Must run after the adapter is attached because it builds the tabs; if no login user is
        // cached, no tabs are built here.
        getUserInfo(UserCache.getInstance().getLoginUserInfo());
        initLocation();
        registerGpsReceiver();
        initCitySelect();
        // The online toggle is hidden when RoseBarApplication.IS_BAD_ONLINE is true.
        mOnlineState.setVisibility(RoseBarApplication.IS_BAD_ONLINE ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds the tab strip from pagerAdapter each time the tab set changes. Titles are read from
     * the adapter by position, so setFragment must run first. ViewPagerHelper.bind forwards the
     * pager's scroll and selection events, so the indicator follows swipes.
     */
    private void setupNavigator() {
        final CommonNavigator navigator = new CommonNavigator(context);
        // With adjust mode off, each title keeps its own width (its text plus 30dp on each side)
        // instead of the titles sharing the strip's width evenly.
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter == null ? 0 : pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int position) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(pagerAdapter.getPageTitle(position));
                titleView.setNormalColor(CommonUtils.getColor(context, R.color.gray_c6));
                titleView.setSelectedColor(CommonUtils.getColor(context, R.color.white));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                titleView.setPadding(
                    CommonUtils.dip2px(
                        30,
                        context
                    ),
                    0,
                    CommonUtils.dip2px(
                        30,
                        context
                    ),
                    0
                );
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title jumps to its page; the selected color then follows
                        // through the pager binding.
                        mContainer.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                DrawPagerIndicator indicator = new DrawPagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                // The X offset equals the 30dp side padding given to each title.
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
     * Flips onlineState between 0 and 1 and restyles the button: state 1 gets the normal text
     * color and slider background, state 0 the gray pair. Either way it posts TAG_CITY_REFRESH so
     * bus subscribers can react to the new state.
     */
    private void toggleOnline() {
        if (onlineState == 0) {
            onlineState = 1;
            mOnlineState.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
            mOnlineState.setBackgroundResource(R.drawable.shape_slider_normal);
        } else {
            onlineState = 0;
            mOnlineState.setTextColor(CommonUtils.getColor(context, R.color.gray_c5));
            mOnlineState.setBackgroundResource(R.drawable.shape_slider_gray);
        }
        CommonEvent event = new CommonEvent(EventTag.TAG_CITY_REFRESH);
        BusProvider.getBus().post(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public SearchResultPresent newP() {
        return new SearchResultPresent();
    }

    /**
     * Public entry to rebuild the tabs for a user; a null info changes nothing.
     */
    public void getUserInfo(RosebarCommon.UserDetailInfo info) {
        updateSexTabs(info);
    }

    @OnClick({R.id.search_sex, R.id.filter_search, R.id.search_online,R.id.home_title,R.id.local_open_state})
    public void onClick(View view) {
        int id = view.getId();
        // search_sex carries the white_back icon and closes the hosting activity.
        if (R.id.search_sex == id) {
            getActivity().finish();
        } else if (R.id.filter_search == id) {
            startActivity(new Intent(context, FilterUserActivity.class));
        } else if (id == R.id.search_online) {
            toggleOnline();
        }else if(id == R.id.home_title){
            // citySelectDialog is created in initData, so this branch relies on initData having
            // run.
            citySelectDialog.show();
        }else if(id == R.id.local_open_state){
            // The result comes back to onActivityResult under LOCATION_SETTING, which retries
            // requestLocation.
            startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),StartActivityCode.LOCATION_SETTING);
        }
    }

    /**
     * Sex 1 selects the goddess pages with search types 1 and 4; any other value selects the VIP
     * pages with types 11 and 12. An unset protobuf user info reads as sex 0 and so also gets the
     * VIP pages. A null info leaves the current tabs as they are.
     */
    private void updateSexTabs(RosebarCommon.UserDetailInfo info) {
        if (info == null) {
            return;
        }
        if (info.getUserInfo().getSex() == 1) {
            setupGoddessTabs();
        } else {
            setupVipTabs();
        }
    }

    /**
     * Builds one SearchDetailFragment per title, pairing the first title with type 1 and the
     * second with type 4, each pointed back at this fragment through setParent. It then hands the
     * list to the adapter, selects page 0 and rebuilds the navigator so the strip matches the new
     * pages.
     */
    private void setupGoddessTabs() {
        mSearchSex.setBackgroundResource(R.drawable.white_back);
        mSearchSex.setVisibility(View.VISIBLE);
        searchMode = 2;
        pagerAdapter.clean();
        String[] strings = new String[] {"附近", "女神"};
        int[] searchTypes = new int[] {1,4};
        for (int i = 0; i < strings.length; i++) {
            ViewPagerFragmentAdapter.ViewpageFragment fragmentData = new ViewPagerFragmentAdapter.ViewpageFragment();
            SearchDetailFragment mFragment = new SearchDetailFragment();
            mFragment.setType(searchTypes[i]);
            mFragment.setParent(this);
            fragmentData.fragment = mFragment;
            fragmentData.title = strings[i];
            fragments.add(fragmentData);
        }
        pagerAdapter.setFragment(fragments);
        mContainer.setCurrentItem(0);
        setupNavigator();
    }

    /**
     * Same steps as setupGoddessTabs, but with searchMode 1 and search types 11 and 12.
     */
    private void setupVipTabs() {
        mSearchSex.setBackgroundResource(R.drawable.white_back);
        mSearchSex.setVisibility(View.VISIBLE);
        searchMode = 1;
        pagerAdapter.clean();
        String[] strings = new String[] {"附近", "VIP"};
        int[] searchTypes = new int[] {11,12};
        for (int i = 0; i < strings.length; i++) {
            ViewPagerFragmentAdapter.ViewpageFragment fragmentData = new ViewPagerFragmentAdapter.ViewpageFragment();
            SearchDetailFragment mFragment = new SearchDetailFragment();
            mFragment.setType(searchTypes[i]);
            mFragment.setParent(this);
            fragmentData.fragment = mFragment;
            fragmentData.title = strings[i];
            fragments.add(fragmentData);
        }
        pagerAdapter.setFragment(fragments);
        mContainer.setCurrentItem(0);
        setupNavigator();
    }

    /**
     * The dialog allows one selection. Only the first city of a non-empty result is kept; a null
     * or empty result leaves the previous choice and the title unchanged.
     */
    private void initCitySelect() {
        citySelectDialog = new CitySelectDialog(context);
        citySelectDialog.setListener(new CitySelectDialog.OnCitySelectListener() {
            @Override
            public void onCitySelect(List<CityModel> selectCity) {
                if (selectCity == null || selectCity.isEmpty()) {
                    return;
                }
                chooseCity = selectCity.get(0);
                updateHomeTitle();
            }
        });

        citySelectDialog.setMaxSelect(1,"选择地区",true);

    }

    /**
     * Returns the picked city, or null if none has been picked yet; both branches return the
     * field's current value.
     */
    public CityModel getChooseCity() {
        if (chooseCity == null) {
            return null;
        } else {
            return chooseCity;
        }
    }

    /**
     * With no city the title shows the default label and nothing is posted. With a city it shows
     * the city name and posts TAG_CITY_REFRESH. The dialog listener calls this only after setting
     * a non-null city, so from there the event is always posted.
     */
    private void updateHomeTitle() {
        if (chooseCity == null) {
            mHomeTitle.setText("附近");
        } else {
            mHomeTitle.setText(chooseCity.getName());
            CommonEvent event = new CommonEvent(EventTag.TAG_CITY_REFRESH);
            BusProvider.getBus().post(event);
        }
    }



    /**
     * Sets up the client in high-accuracy mode with a 2000 ms interval, registers this fragment as
     * the listener, then starts it through requestLocation's permission check. Because
     * onLocationChanged stops the client after the first non-null result, each start gives one
     * result rather than one every 2 s.
     */
    @SuppressLint("CheckResult")
    public void initLocation() {
        locationClient = new AMapLocationClient(getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        locationClient.setLocationListener(SearchResultFragment.this);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(2000);
        locationClient.setLocationOption(option);
        requestLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A non-zero error code shows a toast and logs the code and info; a successful fix is not
        // stored by this method.
        if (null != aMapLocation) {
            //解析定位结果
            if (aMapLocation.getErrorCode() != 0) {
                //定位失败
                getvDelegate().toastShort("定位失败");
                XLog.e(
                    "AmapError",
                    "location Error, ErrCode:"
                        + aMapLocation.getErrorCode()
                        + ", errInfo:"
                        + aMapLocation.getErrorInfo()
                );
            }
            // Stopping after any non-null result, whether success or error, makes each
            // startLocation a single attempt; a new attempt begins only through requestLocation.
            locationClient.stopLocation();
        }
    }

    /**
     * Listens for PROVIDERS_CHANGED and toggles the settings banner: state true hides it and false
     * shows it. The receiver is kept in gpsReceiver so onDestroy can unregister it from the same
     * context.
     */
    private void registerGpsReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.location.PROVIDERS_CHANGED");
        GpsReceiver mReceiver = new GpsReceiver();
        gpsReceiver = mReceiver;
        context.registerReceiver(mReceiver, filter);
        mReceiver.setGpsStateChangedListener(new GpsReceiver.OnGpsStateChangedListener() {
            @Override
            public void gpsStateChanged(boolean state) {
                mLocalOpenState.setVisibility(state ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // resultCode is ignored; returning from the settings screen always retries
        // requestLocation.
        if(requestCode == StartActivityCode.LOCATION_SETTING){
            requestLocation();
        }
    }

    /**
     * Frees the receiver and the location client before super.onDestroy. Both fields are nulled,
     * so a second call skips both blocks.
     */
    @Override
    public void onDestroy() {
        if (gpsReceiver != null) {
            context.unregisterReceiver(gpsReceiver);
            gpsReceiver = null;
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * When coarse location is already granted, this starts the client, hides the banner and
     * rebuilds the tabs from the cached login user. Otherwise it asks through RxPermissions: a
     * grant starts the client and hides the banner without rebuilding the tabs, and a denial shows
     * the banner. Only ACCESS_COARSE_LOCATION is checked.
     */
    private void requestLocation(){
        if (getRxPermissions().isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            locationClient.startLocation();
            mLocalOpenState.setVisibility(View.GONE);
            XLog.d("location->定位已授权");
            updateSexTabs(UserCache.getInstance().getLoginUserInfo());
        } else {
            getRxPermissions().request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    if(aBoolean){
                        locationClient.startLocation();
                        mLocalOpenState.setVisibility(View.GONE);
                        XLog.d("location->定位弹框后已授权");
                    }else{
                        XLog.d("location->定位未授权");
                        mLocalOpenState.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
