package com.cydevan.yingzi.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;

import cn.droidlover.xdroidmvp.event.CommonEvent;

import com.chenenyu.router.annotation.Route;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.ViewPagerFragmentAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.LocalCache;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.present.main.MainPresent;
import com.cydevan.yingzi.ui.login.EditUserInfoActivity;
import com.cydevan.yingzi.ui.login.LoginAuthActivity;
import com.cydevan.yingzi.ui.main.fragment.BroadcastFragment;
import com.cydevan.yingzi.ui.main.fragment.HomePageFragment;
import com.cydevan.yingzi.ui.main.fragment.PersonInfoFragment;
import com.cydevan.yingzi.ui.main.fragment.UserMessageFragment;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.PatternHelper;
import com.cydevan.yingzi.widget.NaviTabButton;
import com.cydevan.yingzi.widget.NoScrollViewPager;
import com.cydevan.yingzi.widget.UIAlertDialog;
import com.cydevan.yingzi.widget.window.FloatView;

import java.util.ArrayList;

@Route("imyingzi://platformapi/main")
public class MainActivity extends BaseActivity<MainPresent> {
    @BindView(R.id.main_activity_container)
    NoScrollViewPager mMainActivityContainer;
    @BindViews({R.id.tabbutton_firstPage, R.id.tabbutton_secendPage, R.id.tabbutton_thirdPage, R.id.tabbutton_myPage})
    NaviTabButton[] mNaviTabButtons;
    ViewPagerFragmentAdapter adapter;
    ArrayList<ViewPagerFragmentAdapter.ViewpageFragment> fragments = new ArrayList<>();
    FloatView floatView;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // initButton must run before initFragment, because initFragment ends with
        // setFragmentIndicator(0), which selects mNaviTabButtons[0].
        initButton();
        initFragment();
        mBaseTitleLayout.setVisibility(View.GONE);
        // Needs the tab buttons bound, since it writes the badge on mNaviTabButtons[2].
        initNotify();
        checkCertification();
        getP().getFunctionalOpen();
        if (UserCache.getInstance().isNeedShowDialog()) {
            ((UIAlertDialog.DividerIOSBuilder) new UIAlertDialog.DividerIOSBuilder(context)
                    .setTitle("提示")
                    .setMessage("补全个人资料可获赠100金币")
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("知道了", (dialog, which) -> {
                    })
                    .setNegativeButtonTextColorResource(R.color.gray_c7))
                    .setPositiveButton("去补全", (dialog, which) -> {
                        Intent intent = new Intent(context, EditUserInfoActivity.class);
                        intent.putExtra("from_type", 1);
                        startActivity(intent);
                    })
                    .setPositiveButtonTextColorResource(R.color.normal_text_color)
                    .create()
                    .setDimAmount(0.6f)
                    .show();
        }
        //悬浮窗
        getWindow().getDecorView().post(() -> {
            // Created in a runnable posted to the decor view, so it runs after this setup returns.
            // setFragmentIndicator(0) already ran while floatView was null, so the icon is shown
            // here instead.
            floatView = new FloatView(context, R.drawable.ic_home_float);
            floatView.setOnFloatViewIconClickListener(() -> {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("web_url", "https://www.app.example/activity?uid="
                        + UserCache.getInstance().getLoginUserId()
                        + "&token=" + UserCache.getInstance().getUserToken());
                context.startActivity(intent);
            });
            floatView.show();
        });

        // The SDK's own popup is off, so the only prompt the user sees is the dialog built in the
        // listener below.
        XiaomiUpdateAgent.setUpdateAutoPopup(false);
        XiaomiUpdateAgent.setUpdateListener((status, updateInfo) -> {
            switch (status) {
                // Only status 0 shows a dialog. Every other status is ignored.
                case 0:
                    ((UIAlertDialog.DividerIOSBuilder) new UIAlertDialog.DividerIOSBuilder(context)
                            .setTitle("提示")
                            .setMessage("发现新版本:" + updateInfo.versionName + ",请及时更新")
                            .setMessageTextColorResource(R.color.gray_c5)
                            .setNegativeButton("取消", (dialog, which) -> {
                            })
                            .setNegativeButtonTextColorResource(R.color.gray_c7))
                            .setPositiveButton("更新", (dialog, which) -> {
                                XiaomiUpdateAgent.arrange();
                            })
                            .setPositiveButtonTextColorResource(R.color.normal_text_color)
                            .create()
                            .setDimAmount(0.6f)
                            .show();
                    break;
            }
        });
        // The popup flag and the listener are set first so that they apply to this check.
        XiaomiUpdateAgent.update(this);//自动更新，数据结果在回调中得到。
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs again on every new intent, so the certification dialog can reappear without the
        // activity being recreated.
        checkCertification();
    }

    private void showLock() {
        PatternHelper helper = new PatternHelper();
        if (!helper.isSetPattern()) {
            return;
        }
        if (!CommonUtils.isForeground(this, CheckPatternLockerActivity.class.getName())) {
            Intent it = new Intent(this, CheckPatternLockerActivity.class);
            startActivity(it);
        }
    }

    private void initButton() {
        mNaviTabButtons[0].setSelectDefaultImg(R.drawable.tab_shouye_press);
        mNaviTabButtons[0].setUnselectDefaultImg(R.drawable.tab_shouye_nor);
        mNaviTabButtons[0].setSelectedColor(CommonUtils.getColor(this, R.color.white));
        mNaviTabButtons[0].setTitle("首页");
        mNaviTabButtons[1].setSelectDefaultImg(R.drawable.tab_second_press);
        mNaviTabButtons[1].setUnselectDefaultImg(R.drawable.tab_second_nor);
        mNaviTabButtons[1].setSelectedColor(CommonUtils.getColor(this, R.color.white));
        mNaviTabButtons[1].setTitle("约会");
        mNaviTabButtons[2].setSelectDefaultImg(R.drawable.tab_third_press);
        mNaviTabButtons[2].setUnselectDefaultImg(R.drawable.tab_third_nor);
        mNaviTabButtons[2].setSelectedColor(CommonUtils.getColor(this, R.color.white));
        mNaviTabButtons[2].setTitle("消息");
        mNaviTabButtons[3].setSelectDefaultImg(R.drawable.tab_my_press);
        mNaviTabButtons[3].setUnselectDefaultImg(R.drawable.tab_my_nor);
        mNaviTabButtons[3].setSelectedColor(CommonUtils.getColor(this, R.color.white));
        mNaviTabButtons[3].setTitle("我的");
        for (int i = 0; i < mNaviTabButtons.length; i++) {
            mNaviTabButtons[i].setIndex(i);
            mNaviTabButtons[i].setUnselectedColor(CommonUtils.getColor(this, R.color.gray_c6));
        }
    }

    private void initFragment() {
        fragments.clear();
        ViewPagerFragmentAdapter.ViewpageFragment homePageFragment = new ViewPagerFragmentAdapter.ViewpageFragment();
        homePageFragment.title = "首页";
        homePageFragment.fragment = new HomePageFragment();
        fragments.add(homePageFragment);


        ViewPagerFragmentAdapter.ViewpageFragment broadCast = new ViewPagerFragmentAdapter.ViewpageFragment();
        broadCast.title = "约会";
        broadCast.fragment = new BroadcastFragment();
        fragments.add(broadCast);

        ViewPagerFragmentAdapter.ViewpageFragment maazineFragment = new ViewPagerFragmentAdapter.ViewpageFragment();
        maazineFragment.title = "消息";
        maazineFragment.fragment = new UserMessageFragment();
        fragments.add(maazineFragment);

        ViewPagerFragmentAdapter.ViewpageFragment inviteFragment = new ViewPagerFragmentAdapter.ViewpageFragment();
        inviteFragment.title = "我的";
        inviteFragment.fragment = new PersonInfoFragment();
        fragments.add(inviteFragment);
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), this);
        adapter.setFragment(fragments);
        mMainActivityContainer.setAdapter(adapter);
        // 10 is more than the 3 neighbours any of the four pages can have, so all fragments stay
        // created and keep their state across tab switches.
        mMainActivityContainer.setOffscreenPageLimit(10);
        // Swiping is disabled. Pages change only through setFragmentIndicator.
        mMainActivityContainer.setNoScroll(true);
        setFragmentIndicator(0);

    }

    @Override
    public MainPresent newP() {
        return new MainPresent();
    }

    public void setFragmentToTop(int position) {
        if (adapter != null && position <= adapter.getCount()) {
            return;
        }
    }

    /**
     * which must be 0..3. A pager failure is caught and logged, but an out-of-range index still
     * throws at the tab selection below. The float icon is visible only on the first tab.
     */
    public void setFragmentIndicator(int which) {
        try {
            if (floatView != null) {
                if (which == 0) {
                    floatView.show();
                } else {
                    floatView.dismiss();
                }
            }
            mMainActivityContainer.setCurrentItem(which, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The binding sets this array to null on unbind, so a late call stops here instead of
        // throwing.
        if (mNaviTabButtons == null || mNaviTabButtons.length == 0) {
            return;
        }
        // All four buttons are cleared before one is selected, so exactly one tab shows as
        // selected.
        mNaviTabButtons[0].setSelectedButton(false);
        mNaviTabButtons[1].setSelectedButton(false);
        mNaviTabButtons[2].setSelectedButton(false);
        mNaviTabButtons[3].setSelectedButton(false);
        mNaviTabButtons[which].setSelectedButton(true);
    }

    /**
     * Opens the launcher instead of calling super, so this activity is not finished and its tabs
     * keep their state.
     */
    @Override
    public void onBackPressed() {
        //主界面不finish，置于后台
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        switch (event.getTag()) {
            case EventTag.TAG_REFRESH_CONTACT:
            case EventTag.TAG_RECEIVE_MESSAGE:
            case EventTag.TAG_SYSTEM_MESSAGE_UPDATE:
                initNotify();
                break;
            case EventTag.TAG_MAIN_JUMP:
                // The cast unboxes the value, so a missing "choose_index" throws. The value must
                // be a valid tab index, 0..3.
                int index = (int) event.get("choose_index");
                setFragmentIndicator(index);
                break;
            case EventTag.TAG_SYSTEM_MESSAGE_NOTIFY:
                // Unboxed the same way, so "system_message_class_id" must be present.
                int classId = (int) event.get("system_message_class_id");
                getP().getNoticeClassMsgList(classId);
                ((MainPresent) getP()).loadUserDetailInfo(null);
                break;
        }
    }

    @Override
    public String getBarTitle() {
        return "";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_main;
    }

    //认证提示
    private void checkCertification() {
        // The accessor chain assumes the login info, user info and auth label info are all
        // non-null.
        if (UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2
                && UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel() == 1) {
            ((UIAlertDialog.DividerIOSBuilder) new UIAlertDialog.DividerIOSBuilder(context)
                    .setMessage("你还是未认证状态，开启认证状态更能吸引男士哦")
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButtonTextColorResource(R.color.gray_c7))
                    .setPositiveButton("开启认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, AuthenticationActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setPositiveButtonTextColorResource(R.color.normal_text_color)
                    .create()
                    .setDimAmount(0.6f)
                    .show();
        }
    }

    public void initNotify() {
        // The badge shows local and server counts combined, e.g. 3 local plus 2 server gives 5.
        int unreadCount = MessageCache.getInstant().getUnreadCnt() + MessageCache.getInstant().getServerUnreadCnt();
        mNaviTabButtons[2].setUnreadNotify(unreadCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so LoginAuthActivity is started each time this screen returns
        // to the foreground while the stored state equals 1.
        if (CommonUtils.equal(LocalCache.getInstance().getShowAuthState(), 1)) {
            startActivity(new Intent(this, LoginAuthActivity.class));
        }
    }
}
