/*
 * Shows a membership purchase screen: a pager of RechargeVipFragment pages with a tab indicator.
 * The "activity_open_state" extra chooses which pages appear: 0 shows the SVIP and VIP pages with
 * tabs, 1 shows only VIP, 2 shows only SVIP, and -1 picks 0 or 1 from the cached user's VIP level.
 * initContainerView reads the extras, creates the adapter, fills the page list through
 * initFragment, then attaches the indicator and a page listener that refreshes the tips banner.
 * Pages can also push tips through refreshTips. A bus event tagged 1010 carries a result code; on
 * success the screen opens EditUserInfoActivity or reloads user info, posts TAG_UPGRADE_SVIP_OK
 * after 200 ms, and finishes.
 */
package com.cydevan.yingzi.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.CommonEvent;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.chenenyu.router.annotation.Route;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.MessageFragmentAdapter;
import com.cydevan.yingzi.adapter.ViewPagerFragmentAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.present.login.OpenVipPresent;
import com.cydevan.yingzi.ui.main.fragment.RechargeVipFragment;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * The router opens this activity through the route string given in the annotation.
 */
@Route("imyingzi://platformapi/openVIP")
public class OpenVipActivity extends BaseActivity<OpenVipPresent> {
    private CommonNavigator commonNavigator;
    private MessageFragmentAdapter mAdapter;
    @BindView(R.id.svip_enter)
    TextView mSvipEnter;
    /**
     * Page-set selector read from the intent. After initContainerView it holds 0, 1 or 2 for the
     * extra values the code handles, and refreshTips reads it again later.
     */
    private int openState;
    @BindView(R.id.message_tab)
    MagicIndicator mMessageTab;
    @BindView(R.id.message_view_pager)
    ViewPager mMessageViewPager;
    @BindView(R.id.vip_tips)
    TextView mVipTips;
    @BindView(R.id.vip_tips_layout)
    RelativeLayout mVipTipsLayout;
    /**
     * Pages in display order; an index in this list is the pager position that onPageSelected
     * receives.
     */
    ArrayList<ViewPagerFragmentAdapter.ViewpageFragment> fragments = new ArrayList<>();
    /**
     * Origin code from "activity_open_from", default 0. It is passed to every page and to any
     * nested SVIP screen, and the value 1 sends a successful result to EditUserInfoActivity.
     */
    private int mFrom;

    @Override
    public OpenVipPresent newP() {
        return new OpenVipPresent();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, which simply finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        int event_tag = event.getTag();
        if (event_tag == 1010) {
            // If isShowing is false, this instance ignores the event, for example a screen left
            // underneath a nested SVIP screen.
            if (!isShowing) {
                return;
            }
            // result_code is unboxed straight to int, so a 1010 event must always carry it. A code
            // of 0 counts as success; any other code shows result_string.
            int resultCode = (int) event.get("result_code");
            String resultString = (String) event.get("result_string");
            String payOrderNo = (String) event.get("pay_order_no");
            if (resultCode == 0) {
                getvDelegate().toastShort("支付成功");
                // When opened with "activity_open_from" = 1, success continues to
                // EditUserInfoActivity with sex = 1. Any other origin asks the presenter to reload
                // the user's details instead.
                if (mFrom == 1) {
                    Intent intent = new Intent(this, EditUserInfoActivity.class);
                    intent.putExtra("sex", 1);
                    startActivity(intent);

                } else {
                    ((OpenVipPresent) getP()).loadUserDetailInfo(null);

                }
                // The Handler posts on the calling thread's looper 200 ms later. finish() below
                // does not cancel it, and the runnable only posts to the bus without touching this
                // activity's views.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        CommonEvent event = new CommonEvent(EventTag.TAG_UPGRADE_SVIP_OK);
                        BusProvider.getBus().post(event);
                    }

                }, 200);

                finish();
            } else {
                getvDelegate().toastShort(resultString);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super.onBackPressed().
        finish();
    }

    @Override
    public String getBarTitle() {
        return "开通会员";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_open_vip;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // mFrom is read before initFragment runs, because every page is built with it.
        mFrom = getIntent().getIntExtra("activity_open_from", 0);
        // The adapter must exist before initFragment, which hands it the finished page list.
        mAdapter = new MessageFragmentAdapter(getSupportFragmentManager(), context);
        mMessageViewPager.setAdapter(mAdapter);
        openState = getIntent().getIntExtra("activity_open_state", 1);
        // The -1 state is resolved from the cached login user. If isVip is 3, openState becomes 0
        // and both pages show; any other level gives 1 and only the VIP page.
        if (openState == -1) {
            if (UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() == 3) {
                openState = 0;
            } else {
                openState = 1;
            }
        }
        // The tab row is only useful when two pages exist, so states 1 and 2 hide it.
        if (openState != 0) {
            mMessageTab.setVisibility(View.GONE);
        }
        if (openState == 2) {
            mHeaderView.setTitle("会员中心");
        } else {
            mHeaderView.setTitle("会员中心");
        }
        // Pages are filled before the navigator is built, so its getCount sees the final page
        // count.
        initFragment();
        commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns 0 while the adapter is null, so the navigator builds no titles.
                return mAdapter == null ? 0 : mAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int position) {
                BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);

                // Normal and selected colours are the same, so only the drawn indicator shows
                // which tab is active.
                titleView.setText(mAdapter.getPageTitle(position));
                titleView.setNormalColor(CommonUtils.getColor(context, R.color.gray_c5));
                titleView.setSelectedColor(CommonUtils.getColor(context, R.color.gray_c5));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the final parameter captured per title, so each title jumps
                        // to its own page.
                        mMessageViewPager.setCurrentItem(position);

                    }
                });
                badgeTitleView.setInnerPagerTitleView(titleView);
                // Badges are not cleared on selection.
                badgeTitleView.setAutoCancelBadge(false);
                return badgeTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                DrawPagerIndicator indicator = new DrawPagerIndicator(context);
                // Sizes are given in dp and converted to pixels: a 3 dp line, a 50 dp horizontal
                // offset and a 3 dp corner radius.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setXOffset(UIUtil.dip2px(context, 50));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        mMessageTab.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager swipes and scrolling.
        ViewPagerHelper.bind(mMessageTab, mMessageViewPager);
        // TAG_OPEN_VIP is posted every time this screen initializes its view.
        CommonEvent event = new CommonEvent(EventTag.TAG_OPEN_VIP);
        BusProvider.getBus().post(event);

        mMessageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The cast holds because initFragment only ever adds RechargeVipFragment pages.
                // The banner then shows the selected page's member text.
                RechargeVipFragment fragment = (RechargeVipFragment) fragments.get(i).fragment;
                refreshTips(fragment.getMemberInformation());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    public void refreshTips(String tips) {
        // Null or empty tips hide the whole banner. Otherwise the banner shows the text, and the
        // SVIP entry is shown only for openState 1 when the cached isVip is not 3.
        if (!TextUtils.isEmpty(tips)) {
            mVipTips.setText(tips);
            mVipTipsLayout.setVisibility(View.VISIBLE);
            if (openState == 0 || openState == 2
                    || UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() == 3) {
                mSvipEnter.setVisibility(View.GONE);
            } else {
                mSvipEnter.setVisibility(View.VISIBLE);
            }
        } else {
            mVipTipsLayout.setVisibility(View.GONE);
        }
    }


    private void initFragment() {
        // Cleared first, so a repeated call does not leave duplicate pages.
        fragments.clear();
        String[] titles = {
                "SVIP会员特权",
                "VIP会员特权",

        };
        ViewPagerFragmentAdapter.ViewpageFragment svipPage = new ViewPagerFragmentAdapter.ViewpageFragment();
        // Both pages are built every time, with second argument 2 for SVIP and 1 for VIP. Each
        // gets refreshTips as its tips callback, even if it is not added below.
        svipPage.fragment = new RechargeVipFragment().setData(mFrom, 2).setTips(this::refreshTips);
        svipPage.title = titles[0];

        ViewPagerFragmentAdapter.ViewpageFragment vipPage = new ViewPagerFragmentAdapter.ViewpageFragment();
        vipPage.fragment = new RechargeVipFragment().setData(mFrom, 1).setTips(this::refreshTips);
        vipPage.title = titles[1];
        // An openState other than 0, 1 or 2 adds no page and leaves the pager empty.
        if (openState == 0) {
            fragments.add(svipPage);
            fragments.add(vipPage);
        } else if (openState == 1) {
            fragments.add(vipPage);
        } else if (openState == 2) {
            fragments.add(svipPage);
        }
        mAdapter.setFragment(fragments);
    }

    /**
     * The progress dialog is dismissed first in every case. A null answer returns silently, and a
     * non-zero result code shows the server's result string. A zero code takes no further action
     * here.
     */
    public void onGetPayInfo(RosebarLogin.UserGetPayOrderInfoAns ans) {
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() != 0) {
            getvDelegate().toastShort(ans.getResultString());
            return;
        }

    }




    @OnClick({R.id.svip_enter})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.svip_enter) {
            // Opens a second instance limited to the SVIP page with the same origin; this instance
            // stays in the back stack beneath it.
            Intent intent = new Intent(this, OpenVipActivity.class);
            intent.putExtra("activity_open_state", 2);
            intent.putExtra("activity_open_from", mFrom);
            startActivity(intent);
        }
    }
}
