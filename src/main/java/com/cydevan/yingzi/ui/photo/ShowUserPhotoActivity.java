/*
 * Shows a swipeable pager of a user's photos and handles paying the red packet amount set on a
 * photo. The photos, start index, uid and origin type come from the intent, and each page is a
 * UserPhotoView given this activity's presenter and handler. A payment starts in payRedPacketInfo,
 * and the presenter answers in onGetPayInfo, which branches on pay type. The outcome arrives as
 * handler message 1001 or as bus event 1010 or 1011. Paid photo ids collect in mPayIds, and
 * readPhoto posts the updated album on the bus.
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

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.CommonEvent;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.model.PayResult;
import com.cydevan.yingzi.model.WxPayInfo;
import com.cydevan.yingzi.present.photo.ShowUserPhotoPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.GsonUtils;
import com.cydevan.yingzi.utils.PayUtil;
import com.cydevan.yingzi.widget.UserPhotoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShowUserPhotoActivity extends BaseActivity<ShowUserPhotoPresent> implements ViewPager.OnPageChangeListener {


    /**
     * setUserPhoto receives true whenever type is any other value, including the default 0 used
     * when the extra is absent.
     */
    public static final int USER_PHOTO = 0x1;

    @Override
    public String getBarTitle() {
        return "";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_show_user_photo;
    }

    private List<RosebarCommon.PhotoInfo>  mPhotoInfos;
    /**
     * Ids of photos paid while this screen is open; isPhotoPay reads them, and a successful 1010
     * event adds to them.
     */
    private List<String>                   mPayIds      = new ArrayList<>();
    private int                            mCurrentIndex = 0;
    private int                            mUid;
    private int                            type;


    /**
     * The last order returned by onGetPayInfo; the handler and the 1011 event reuse it for the
     * result query.
     */
    private RosebarCommon.PayOrderInfo info;
    /**
     * The photo being paid for, set in payRedPacketInfo and added to mPayIds on success.
     */
    private String mPhotoId;
    @BindView(R.id.pic_list_viewpager)
    ViewPager mPicListViewpager;


    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // The handler must exist before the adapter is attached, because each page receives it in
        // instantiateItem.
        initHandler();
        mPhotoInfos = (List<RosebarCommon.PhotoInfo>) getIntent().getSerializableExtra("user_photo");
        mCurrentIndex = getIntent().getIntExtra("current_index", 0);
        mUid = getIntent().getIntExtra("uid",0);
        type = getIntent().getIntExtra("from_type",0);
        // Without a photo list the screen closes before the adapter, whose getCount reads the
        // list, is attached.
        if (mPhotoInfos==null){
            finish();
            return;
        }
        mPicListViewpager.setAdapter(mPagerAdapter);
        // The pager keeps the current page and at most one neighbour on each side as children; the
        // payment refresh loop reaches only those.
        mPicListViewpager.setOffscreenPageLimit(1);
        mPicListViewpager.setCurrentItem(mCurrentIndex);
        mPicListViewpager.addOnPageChangeListener(this);
        updateIndex();
    }


    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mPhotoInfos.size();
        }

        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final UserPhotoView photoActivity = new UserPhotoView(context);

            // With an empty list the returned page is never added to the container.
            if (mPhotoInfos.size() == 0) {
                return photoActivity;
            }

            final RosebarCommon.PhotoInfo photoInfo = mPhotoInfos.get(position);
            photoActivity.setPresent(getP());
            photoActivity.initData(photoInfo);
            photoActivity.setUserPhoto(type != USER_PHOTO);
            photoActivity.setUiHandler(uiHandler);
            container.addView(photoActivity, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            return photoActivity;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, so pages are matched by identity.
            return view == object;
        }
    };


    private Handler uiHandler;


    protected void initHandler() {
        // Created without a Looper argument, so it runs on the thread that calls
        // initContainerView.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Ignores results that arrive after the activity has begun finishing.
                if (isFinishing())
                    return;

                switch (msg.what) {
                case 1001: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getvDelegate().toastShort("支付成功");
                        // A success status still starts a presenter query with the stored order
                        // and 1004.
                        getP().queryPayResult2(info,1004);
                    } else {
                        getvDelegate().toastShort("支付失败");
                    }
                    break;
                }
                }
            }
        };
    }



    /**
     * Linear scan; true only for a photo whose id was recorded after a successful 1010 event on
     * this screen.
     */
    public boolean isPhotoPay(RosebarCommon.PhotoInfo photoInfo) {
        for (String id : mPayIds) {
            if (id.equals(photoInfo.getPhotoId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Replaces each entry with photoInfo's id by photoInfo at the same position, keeping the list
     * order. It then posts the whole list as an AlbumInfo under TAG_BURN_AFTER_READ.
     */
    public void readPhoto(RosebarCommon.PhotoInfo photoInfo) {
        for (int i=0;i<mPhotoInfos.size();i++){
            if (mPhotoInfos.get(i).getPhotoId().equals(photoInfo.getPhotoId())){
                mPhotoInfos.remove(i);
                mPhotoInfos.add(i,photoInfo);
                mPagerAdapter.notifyDataSetChanged();
            }
        }

        CommonEvent event = new CommonEvent(EventTag.TAG_BURN_AFTER_READ);
        RosebarCommon.AlbumInfo albumInfo = RosebarCommon.AlbumInfo.newBuilder().addAllAlbumPhotoInfos(mPhotoInfos).build();
        event.put("album_info",albumInfo);
        BusProvider.getBus().post(event);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        mCurrentIndex = i;
        updateIndex();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void updateIndex() {
        if (!mPhotoInfos.isEmpty()) {
            // Keeps the title within 1..size: for 3 photos, index 4 gives 4 % 3 = 1 and title 2/3,
            // and -1 gives -1 + 3 = 2 and title 3/3.
            int index = (mCurrentIndex) % mPhotoInfos.size();
            if (index < 0) {
                index = index + mPhotoInfos.size();
            }

            mHeaderView.setTitle((index + 1) + "/" + mPhotoInfos.size());
        }
    }

    @Override
    public ShowUserPhotoPresent newP() {
        return new ShowUserPhotoPresent();
    }

    public void payRedPacketInfo(RosebarCommon.PhotoInfo photoInfo){
        mPhotoId = photoInfo.getPhotoId();
        // Requests an order with 1004, the photo id, 4, the shown user's uid and the photo's
        // amount; the answer arrives in onGetPayInfo.
        getP().getPayInfo(1004, photoInfo.getPhotoId(), 4, mUid,photoInfo.getPhotoRedpacketAmount());
    }

    public void onGetPayInfo(RosebarLogin.UserGetPayOrderInfoAns answer) {
        dismissDialog();

        if (answer == null) {
            return;
        }

        if (answer.getResultCode() == 0) {
           info = answer.getPayOrderInfo();
            // Type 1 passes the order's pay string and uiHandler, so its outcome comes back as
            // message 1001. Type 2 builds a PayReq from the order's JSON. Type 4 goes straight to
            // the result query, and other types do nothing.
            if (info.getPayType() == 1) {
                // 支付宝支付
                CommonUtils.sendAliPayInfo(this, info.getAlipayPayInfo(),uiHandler);
            } else if (info.getPayType() == 2) {
                // 微信支付
                PayReq payReq = new PayReq();
                WxPayInfo payInfo = (WxPayInfo) GsonUtils.getObj(info.getWeixinPayInfo(), WxPayInfo.class);
                if (payInfo == null) {
                    getvDelegate().toastShort("错误的微信支付信息");
                    return;
                }
                PayUtil.getWXPayReq(payReq, payInfo);
                CommonUtils.sendWeixinPayInfo(this, payReq);
            } else if (info.getPayType()==4){
                getP().queryPayResult2(info, 1004);
            }
        } else if (answer.getResultCode() == 4000) {
            CommonUtils.showCoinNotEnough(context, answer.getResultString());
        } else {
            getvDelegate().toastShort(answer.getResultString());
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        final int tag = event.getTag();
        if (tag == 1010) {
            // Results are ignored while isShowing is false.
            if (!isShowing) {
                return;
            }
            final int resultCode = (int) event.get("result_code");
            final String resultString = (String) event.get("result_string");
            final String payOrderNo = (String) event.get("pay_order_no");
            if (resultCode == 0) {
                getvDelegate().toastShort("支付成功");
                // Records the paid photo, then calls refresh() on each attached UserPhotoView
                // page.
                mPayIds.add(mPhotoId);
                for (int i=0;i<mPicListViewpager.getChildCount();i++){
                    View view = mPicListViewpager.getChildAt(i);
                    if (view instanceof UserPhotoView){
                        ((UserPhotoView) view).refresh();
                    }
                }
            } else {
                getvDelegate().toastShort(resultString);
            }
        }else if (tag== 1011){
            // Tag 1011 runs the result query again for the stored order.
            getP().queryPayResult2(info, 1004);
        }
    }


    @Override
    protected int getActivityType() {
        return 3;
    }

}
