/*
 * Builds a two-page message screen. initData creates the pager adapter on the child fragment
 * manager and fills it with a recent-chats page and a notices page. It then builds a tab strip
 * whose titles come from that adapter. Tab clicks move the pager, and ViewPagerHelper ties the
 * strip's selection and indicator to the pager's scrolling. The adapter must be set and filled
 * before the navigator is built, because the navigator reads its count and titles.
 */
package com.cydevan.yingzi.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.MessageFragmentAdapter;
import com.cydevan.yingzi.adapter.ViewPagerFragmentAdapter;
import com.cydevan.yingzi.base.view.BaseFragment;
import com.cydevan.yingzi.present.message.UserMessagePresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.view.DrawPagerIndicator;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The messages tab of MainActivity: two pages, the recent chats (RecentContactFragment) and the
 * system notices (ServerMessageFragment), under a tab strip.
 */
public class UserMessageFragment extends BaseFragment<UserMessagePresent> {
    @BindView(R.id.message_tab)
    MagicIndicator mMessageTab;
    @BindView(R.id.message_view_pager)
    ViewPager mMessageViewPager;
    /**
     * Created in initData; the tab navigator reads page count and titles from it, so it must hold
     * the pages before initTabNavigator runs.
     */
    private MessageFragmentAdapter mAdapter;
    /**
     * Title and fragment pairs handed to the adapter; cleared in initFragment so a repeat call
     * leaves two entries, not four.
     */
    private ArrayList<ViewPagerFragmentAdapter.ViewpageFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_message;
    }

    @Override
    public UserMessagePresent newP() {
        return new UserMessagePresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The pages are children of this fragment, so they live in its own fragment manager.
        mAdapter = new MessageFragmentAdapter(getChildFragmentManager(), context);
        mMessageViewPager.setAdapter(mAdapter);
        // Order matters: the pages go into the adapter before the navigator asks it for count and
        // titles, so the strip is built for both pages.
        initFragment();
        initTabNavigator();
    }

    private void initFragment() {
        fragments.clear();
        ViewPagerFragmentAdapter.ViewpageFragment recentContact = new ViewPagerFragmentAdapter.ViewpageFragment();
        recentContact.title = "消息";
        recentContact.fragment = new RecentContactFragment();
        fragments.add(recentContact);

        ViewPagerFragmentAdapter.ViewpageFragment serverMessage = new ViewPagerFragmentAdapter.ViewpageFragment();
        serverMessage.title = "通知";
        serverMessage.fragment = new ServerMessageFragment();
        fragments.add(serverMessage);
        // Index 0 is the recent-chats page and 1 the notices page; the tab positions follow this
        // order.
        mAdapter.setFragment(fragments);
        mMessageViewPager.setCurrentItem(0);
    }

    private void initTabNavigator() {
        CommonNavigator navigator = new CommonNavigator(context);
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null guard for a call before initData has created the adapter; in that case the
                // strip has no tabs.
                return mAdapter == null ? 0 : mAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(mAdapter.getPageTitle(position));
                titleView.setNormalColor(CommonUtils.getColor(context, R.color.gray_c6));
                titleView.setSelectedColor(CommonUtils.getColor(context, R.color.gray_c5));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final so this listener can capture it; a click jumps the
                        // pager to the matching page, and the bound helper then moves the
                        // indicator.
                        mMessageViewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                DrawPagerIndicator indicator = new DrawPagerIndicator(context);
                // A 3dp bar with 3dp rounded corners and a 50dp x offset, each converted to pixels
                // for the screen density; while sliding, its start accelerates and its end
                // decelerates with factor 2.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setXOffset(UIUtil.dip2px(context, 50));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        mMessageTab.setNavigator(navigator);
        // This forwards the pager's scroll and selection events to the strip, so the indicator
        // follows swipes as well as tab clicks.
        ViewPagerHelper.bind(mMessageTab, mMessageViewPager);
    }
}
