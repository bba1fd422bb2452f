/*
 * Pages through a user's album photos at full screen and lets the user delete the photo being
 * shown. initContainerView takes the PhotoInfo list and the start index from the intent. It sets
 * up a delete button in the header and a ViewPager whose adapter builds one PersonPhotoView per
 * entry, each holding the presenter. mCurrentIndex follows the selected page and drives both the
 * header counter and the delete request. When a delete succeeds, dealOperationPhotoInfo removes
 * the entry, refreshes the pager, closes the screen once the list is empty, and asks the presenter
 * to reload the user details.
 */
package com.cydevan.yingzi.ui.photo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.log.XLog;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.model.PayResult;
import com.cydevan.yingzi.present.photo.PersonPhotoPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PersonPhotoActivity extends BaseActivity<PersonPhotoPresent> implements ViewPager.OnPageChangeListener {

    public static final int USER_PHOTO = 1;
    /**
     * The list backing the adapter, so getCount follows it directly. Successful deletes remove
     * entries from it in place.
     */
    private List<RosebarCommon.PhotoInfo> mPhotoInfos;
    private TextView mDeleteBtn;
    private RosebarCommon.PayOrderInfo info;
    private List<String> mPayIds = new ArrayList<>();
    @BindView(R.id.pic_list_viewpager)
    ViewPager mPicListViewpager;
    /**
     * getItemPosition returns POSITION_NONE so that notifyDataSetChanged rebuilds every page.
     * Without it, the page of a removed photo would stay at its old position.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return mPhotoInfos.size();
        }

        @Override
        @SuppressLint("InflateParams")
        public View instantiateItem(ViewGroup view, final int position) {
            PersonPhotoView itemView = new PersonPhotoView(context);
            // With an empty list, the view is returned without being added to the container.
            if (mPhotoInfos.size() == 0) {
                return itemView;
            }
            RosebarCommon.PhotoInfo photoInfo = mPhotoInfos.get(position);
            // Each page gets the presenter so that its checkboxes can send modify requests
            // themselves.
            itemView.setPresent(getP());
            itemView.initData(photoInfo);
            view.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };
    private int mCurrentIndex = 0;
    private Handler uiHandler;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        initHandler();

        mPhotoInfos = (List<RosebarCommon.PhotoInfo>) getIntent().getSerializableExtra("user_photo");
        mCurrentIndex = getIntent().getIntExtra("current_index", 0);
        // Without a list there is nothing to show, so the screen closes at once.
        if (mPhotoInfos == null) {
            finish();
            return;
        }
        mDeleteBtn = mHeaderView.setRightText("删除");
        mDeleteBtn.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
        mDeleteBtn.setOnClickListener(view -> {
            // This check keeps a stale mCurrentIndex from indexing past a list that has shrunk.
            if (mPhotoInfos == null || mPhotoInfos.size() <= 0 || mCurrentIndex < 0 || mCurrentIndex >= mPhotoInfos.size()) {
                XLog.e("你已删除完所有照片");
                return;
            }

            // The button stays disabled until dealOperationPhotoInfo enables it again, which stops
            // a second delete of the same entry while one is pending.
            mDeleteBtn.setEnabled(false);
            getP().operationUserPhotoInfo(mPhotoInfos.get(mCurrentIndex), 2);
        });
        mPicListViewpager.setAdapter(mPagerAdapter);
        // Keeps one page on each side of the current page alive.
        mPicListViewpager.setOffscreenPageLimit(1);
        mPicListViewpager.setCurrentItem(mCurrentIndex);
        // The listener is added after setCurrentItem, so the starting index is shown by the
        // explicit updateIndex call instead.
        mPicListViewpager.addOnPageChangeListener(this);
        updateIndex();
    }

    protected void initHandler() {
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (isFinishing()) {
                    return;
                }

                // The result map in obj is wrapped in PayResult, and only its status string
                // decides which toast appears.
                if (msg.what == 1001) {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getvDelegate().toastShort("支付成功");
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        getvDelegate().toastShort("支付失败");
                    }
                }
            }
        };
    }

    @Override
    public PersonPhotoPresent newP() {
        return new PersonPhotoPresent();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        updateIndex();
    }

    /**
     * The title is a one-based position. For example, index 2 of 5 photos gives "3/5". The modulo
     * and the negative fix-up keep the value in range: -1 gives -1 % 5 = -1, plus 5 is 4, so the
     * title is "5/5".
     */
    private void updateIndex() {
        if (!mPhotoInfos.isEmpty()) {
            int index = mCurrentIndex % mPhotoInfos.size();
            if (index < 0) {
                index += mPhotoInfos.size();
            }
            index = index + 1;
            mHeaderView.setTitle(index + "/" + mPhotoInfos.size());
        }
    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        event.getTag();
    }

    /**
     * type is the operation that was requested and photoInfo the entry that was sent. remove
     * matches that entry by value, so it is taken out of the list even if the user has paged
     * elsewhere since.
     */
    public void dealOperationPhotoInfo(RosebarLogin.UserOperateAlbumPhotoAns userOperateAlbumPhotoAns, int type, RosebarCommon.PhotoInfo photoInfo) {
        dismissDialog();
        if (userOperateAlbumPhotoAns == null) {
            return;
        }
        if (userOperateAlbumPhotoAns.getResultCode() == 0) {
            if (type == 2) {
                mPhotoInfos.remove(photoInfo);
                mPagerAdapter.notifyDataSetChanged();
                updateIndex();
                mDeleteBtn.setEnabled(true);
            }
            if (mPhotoInfos.isEmpty()) {
                finish();
            }
            // On every successful answer, the presenter is asked to reload the user details with a
            // null argument.
            getP().loadUserDetailInfo(null);
        } else {
            // On failure the button is enabled again and the server's result string is shown.
            mDeleteBtn.setEnabled(true);
            getvDelegate().toastShort(userOperateAlbumPhotoAns.getResultString());
        }
    }

    @Override
    protected int getActivityType() {
        return 3;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public String getBarTitle() {
        return "";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_show_user_photo;
    }
}
