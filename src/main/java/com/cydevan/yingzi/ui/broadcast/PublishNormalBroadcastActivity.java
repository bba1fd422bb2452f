/*
 * Lets the user write a broadcast with optional images or one video, uploads the media, and sends
 * the assembled broadcast through the presenter. Publishing either sends text-only content at once
 * or starts one upload per chosen item on a thread pool. Each successful upload fills its own slot
 * in the shared mPhoto array and lowers the shared mPhoneCount, and the callback that brings the
 * count to zero calls sendBroadcast. The server answer arrives in onSendResult, where a payment
 * request leads through showChoosePayType, getPayInfo and onGetPayInfo to a pay result via
 * uiHandler or the event bus, and a successful pay result reruns publishBroadcast.
 */
package com.cydevan.yingzi.ui.broadcast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.event.DialogNoticeClickListener;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.PublishBroadcastImageAdapter;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.model.PayParamsEntity;
import com.cydevan.yingzi.model.PayResult;
import com.cydevan.yingzi.model.WxPayInfo;
import com.cydevan.yingzi.present.broadcast.BasePublishBroadcastPresent;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadImageTask;
import com.cydevan.yingzi.thread.UploadVideoThread;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.GsonUtils;
import com.cydevan.yingzi.upload.UploadFileCallback;
import com.cydevan.yingzi.utils.PayUtil;
import com.cydevan.yingzi.utils.UploadUtils;
import com.cydevan.yingzi.widget.ItemSwitchView;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 功能：发布普通广播
 */
public class PublishNormalBroadcastActivity extends BasePublishBroadcastActivity<BasePublishBroadcastPresent>{



    @BindView(R.id.dynamic_content)
    EmojiconEditText mDynamicContent;
    @BindView(R.id.dynamic_image)
    RecyclerView mDynamicImage;
    @BindView(R.id.dynamic_discuss)
    ItemSwitchView mDynamicDiscuss;
    @BindView(R.id.dynamic_sex_hide)
    ItemSwitchView mDynamicSexHide;
    @BindView(R.id.dynamic_svip)
    RadioButton mDynamicSvip;
    @BindView(R.id.appointment_vip)
    RadioButton mAppointmentVip;
    @BindView(R.id.appointment_all)
    RadioButton mAppointmentAll;
    @BindView(R.id.dynamic_visible)
    RadioGroup mDynamicVisible;
    @BindView(R.id.publish_broadcast)
    Button mPublishBroadcast;
    @BindView(R.id.public_notice)
    TextView mPublicNotice;
    @BindView(R.id.super_layout)
    LinearLayout mSuperSurporLayout;

    /**
     * Payment order from the last successful getPayInfo answer; queryPayResult2 reads it later in
     * the handler, in the type 4 branch and on TAG_WX_PAY_OK.
     */
    private RosebarCommon.PayOrderInfo info;
    /**
     * Set only by showChoosePayType, so it stays null until a pay dialog has been answered; its
     * item type is passed with info to queryPayResult2.
     */
    PayParamsEntity mPayParamsEntity;

    /**
     * Rejects the publish when isImageLegal fails, whose message says video and images cannot be
     * sent together, before any upload starts.
     */
    @OnClick(R.id.publish_broadcast)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.publish_broadcast:
                if(!isImageLegal()){
                    getvDelegate().toastShort("不能同时发布视频和图片");
                    return;
                }
                publishBroadcast();
                break;
        }
    }


    private void publishBroadcast(){
        showWaitingDialog();
        // Pending-upload counter, e.g. three chosen images start it at 3 and the third successful
        // callback brings it to 0 and triggers the send.
        mPhoneCount=mAdapter.getBroadcastImage().size();
        // One slot per chosen item; each upload writes at its own index, so the broadcast keeps
        // the adapter order whichever upload finishes first.
        mPhoto=new RosebarBroadcast.BroadcastImageInfo[mPhoneCount];
        // With no media nothing is uploaded, so the content is sent directly and the waiting
        // dialog is dismissed later in onSendResult.
        if(mPhoneCount==0){
            RosebarBroadcast.BroadcastContentInfo broadcastContentInfo= RosebarBroadcast.BroadcastContentInfo.newBuilder()
                    .setBroadcastType(1)
                    .setBroadcastDesc(mDynamicContent.getText().toString())
                    .build();
            sendBroadcast(broadcastContentInfo);
        }else {
            for (int i = 0; i < mAdapter.getBroadcastImage().size(); i++) {
                final LocalMedia media=mAdapter.getBroadcastImage().get(i);
                // Final copy of the loop index, so each callback knows which mPhoto slot it owns.
                final int index = i;
                // A picture type starting with "video" selects the video upload; every other type
                // goes through UploadImageTask.
                if (media.getPictureType().startsWith("video")) {
                    ThreadPoolManager.getInstance().executeThread(new Runnable() {
                        @Override
                        public void run() {
                            UploadUtils.uploadVideo(context, media.getPath(), new UploadVideoThread.UploadVideoCallback() {
                                @Override
                                public void onUploadSuccess(String imageUrl,String videoUrl) {
                                    // An empty video URL is treated as a failure; the counter is
                                    // left unchanged and no slot is written.
                                    if(TextUtils.isEmpty(videoUrl)){
                                        getvDelegate().toastShort("上传图片失败");
                                    }else{
                                        // The lock on the activity makes the decrement, slot write
                                        // and zero check one step, so only one callback can see
                                        // the count reach zero even when callbacks for different
                                        // items come from different threads.
                                        synchronized (PublishNormalBroadcastActivity.this) {
                                            mPhoneCount--;
                                            // Video entries use image type 1 and carry both the
                                            // returned image URL and the video URL.
                                            RosebarBroadcast.BroadcastImageInfo broadcastImageInfo= RosebarBroadcast.BroadcastImageInfo.newBuilder()
                                                    .setImageType(1)
                                                    .setImageUrl(imageUrl)
                                                    .setVedioUrl(videoUrl)
                                                    .build();
                                            mPhoto[index]=broadcastImageInfo;
                                            if(mPhoneCount==0) {
                                                dismissDialog();
                                                RosebarBroadcast.BroadcastContentInfo contentInfo = RosebarBroadcast.BroadcastContentInfo.newBuilder()
                                                        .setBroadcastType(1)
                                                        .setBroadcastDesc(mDynamicContent.getText().toString())
                                                        .addAllBroadcastImageInfos(Arrays.asList(mPhoto))
                                                        .build();
                                                sendBroadcast(contentInfo);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onUploadFail(final String message) {
                                    // Posted to the UI thread because the upload callback can run
                                    // on a pool thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissDialog();
                                            getvDelegate().toastShort(message);
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else {
                    // Image entries are built below with image type 0 and only the image URL.
                    ThreadPoolManager.getInstance().executeThread(new UploadImageTask(media.getPath(),context,new UploadFileCallback() {
                        @Override
                        public void onUploadOk(String imageUrl,String videoUrl) {
                            // An empty image URL counts as a failure, so this item never lowers
                            // the counter.
                            if(TextUtils.isEmpty(imageUrl)){
                                getvDelegate().toastShort("上传图片失败");
                            }else{
                                synchronized (PublishNormalBroadcastActivity.this) {
                                    mPhoneCount--;
                                    RosebarBroadcast.BroadcastImageInfo broadcastImageInfo= RosebarBroadcast.BroadcastImageInfo.newBuilder()
                                            .setImageType(0)
                                            .setImageUrl(imageUrl)
                                            .build();
                                    mPhoto[index]=broadcastImageInfo;
                                    if(mPhoneCount==0) {
                                        dismissDialog();
                                        RosebarBroadcast.BroadcastContentInfo contentInfo = RosebarBroadcast.BroadcastContentInfo.newBuilder()
                                                .setBroadcastType(1)
                                                .setBroadcastDesc(mDynamicContent.getText().toString())
                                                .addAllBroadcastImageInfos(Arrays.asList(mPhoto))
                                                .build();
                                        sendBroadcast(contentInfo);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onUploadFail(int status,final String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    getvDelegate().toastShort(message);
                                }
                            });
                        }
                    }));
                }
            }
        }
    }

    /**
     * Maps the checked visibility button to permission 3, 2 or 1, and leaves 0 when no button is
     * checked; the two switches become flags, sex-hide state 4 giving 1 (else 2) and discuss state
     * 4 giving 2 (else 1).
     */
    private void sendBroadcast(RosebarBroadcast.BroadcastContentInfo broadcastInfo){
        int permission=0;
        int visibleId=mDynamicVisible.getCheckedRadioButtonId();
        switch (visibleId){
            case R.id.dynamic_svip:
                permission=3;
                break;
            case R.id.appointment_vip:
                permission=2;
                break;
            case R.id.appointment_all:
                permission=1;
                break;
        }
        RosebarBroadcast.BroadcastInfo broadcastInfo1= RosebarBroadcast.BroadcastInfo.newBuilder()
                .setBroadcastContentInfo(broadcastInfo)
                .setPermission(permission)
                .setSameSexHidden(mDynamicSexHide.getState()== 4?1:2)
                        .setCommentState(mDynamicDiscuss.getState()==4?2:1)
                        .build();
        // The server answer returns through onSendResult.
        getP().sendBroadcast(broadcastInfo1,4);
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // The adapter must exist before initImageData and checkCando, which both read it.
        mAdapter=new PublishBroadcastImageAdapter(this);
        mDynamicImage.setAdapter(mAdapter);
        // Four-column grid whose own vertical scrolling is turned off.
        mDynamicImage.setLayoutManager(new GridLayoutManager(this,4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The extra visibility layout is shown when the auth label is 5 or the VIP value is 3;
        // inside it, sex 1 shows and relabels the first option, otherwise that option is hidden.
        if(UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel()==5||
                UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip()==3){
            mSuperSurporLayout.setVisibility(View.VISIBLE);
            if(UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex()==1){
                mDynamicSvip.setText("仅女神可见");
                mDynamicSvip.setVisibility(View.VISIBLE);
                mAppointmentVip.setText("认证和女神可见 ");
            }else{

                mDynamicSvip.setVisibility(View.GONE);
            }

        }else{
            mSuperSurporLayout.setVisibility(View.GONE);
        }
        // Starts with an empty selection, which leaves the publish button state to checkCando.
        initImageData(new ArrayList<LocalMedia>());
        // Tapping any item opens the picker with request code 2007, at most 8 items and the
        // current selection; the choice returns through onActivityResult.
        mAdapter.setRecItemClick(new RecyclerItemCallback<LocalMedia, PublishBroadcastImageAdapter.BroadcastImageHolder>() {
            @Override
            public void onItemClick(int position, LocalMedia model, int tag, PublishBroadcastImageAdapter.BroadcastImageHolder holder) {
                CommonUtils.takePicture(PublishNormalBroadcastActivity.this, 2007, 8, true,false,mAdapter.getBroadcastImage());
            }
        });
        mDynamicContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the publish button after every edit.
                checkCando();
            }
        });
        mDynamicContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While a finger moves inside the text field, the parent is told not to intercept,
                // so the field scrolls its own text; returning false still lets the field handle
                // the event.
                if ((motionEvent.getAction() == MotionEvent.ACTION_MOVE) ) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * Blanks are stripped before the emptiness test, e.g. a text of only spaces with no media
     * disables the button.
     */
    private void checkCando(){
        if(TextUtils.isEmpty(CommonUtils.replaceBlank(mDynamicContent.getText().toString())) && mAdapter.getBroadcastImage().size()==0){
            mPublishBroadcast.setEnabled(false);
        }else{
            mPublishBroadcast.setEnabled(true);
        }
    }

    @Override
    public String getBarTitle() {
        return "发布动态";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_dynamic_issue;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void initHandler() {
        // Message codes 35 and 2004 report upload and image-processing failures; 1001 carries the
        // result map posted by CommonUtils.sendAliPayInfo.
        uiHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int errorCode= msg.what;
                // Skips all UI work once the activity is finishing.
                if(isFinishing()){
                    return;
                }
                if(errorCode== 35){
                    dismissDialog();
                    getvDelegate().toastShort("上传图片失败");
                }else if(errorCode== 2004){
                    dismissDialog();
                    getvDelegate().toastShort("处理图片失败");
                }else if(msg.what == 1001){
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getvDelegate().toastShort("支付成功");
                        // Confirms the payment with the server using the stored order and item
                        // type.
                        getP().queryPayResult2(info,mPayParamsEntity.getItem_type());
                    } else {
                        getvDelegate().toastShort("支付失败");

                    }
                }
            }
        };
    }

    @Override
    public BasePublishBroadcastPresent newP() {
        return new BasePublishBroadcastPresent();
    }



    @Override
    public void onGetPayInfo(RosebarLogin.UserGetPayOrderInfoAns result) {
        dismissDialog();
        if(result==null){
            return;
        }
        if(result.getResultCode()== 0){
            info= result.getPayOrderInfo();

            if(info.getPayType()== 1){
                CommonUtils.sendAliPayInfo(PublishNormalBroadcastActivity.this,info.getAlipayPayInfo(),uiHandler);
            }else if(info.getPayType()==2){
                PayReq payReq=new PayReq();
                // A null parse result stops the payment with an error toast.
                WxPayInfo wxPayInfo=GsonUtils.getObj(info.getWeixinPayInfo(),WxPayInfo.class);
                if(wxPayInfo==null){
                    getvDelegate().toastShort("错误的微信支付信息");
                    return;
                }
                PayUtil.getWXPayReq(payReq,wxPayInfo);
                CommonUtils.sendWeixinPayInfo(PublishNormalBroadcastActivity.this,payReq);
            }else if(info.getPayType()==4){

                getP().queryPayResult2(info,mPayParamsEntity.getItem_type());
            }
        }else if(result.getResultCode()== 4000){
            CommonUtils.showCoinNotEnough(context);
        }else{
            getvDelegate().toastShort(result.getResultString());
        }
    }

    @Override
    protected void initNotice() {
        // The notice text depends only on whether the user's sex value is 1.
        if(UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex()==1){
            mPublicNotice.setText("会员男士免费，否则需支付金币100个");
        }else{
            mPublicNotice.setText("已认证女士免费，否则需支付金币50个");
        }
    }

    /**
     * City changes re-check the publish button; the date and time hooks below do nothing on this
     * screen.
     */
    @Override
    protected void updateCitySelect() {
        checkCando();
    }

    @Override
    protected void updateDataSelect() {

    }

    @Override
    protected void updateTimeSelect() {

    }

    /**
     * Only request 2007 is handled; a missing intent or an empty pick returns early and keeps the
     * previous selection, otherwise the picked list replaces it and the button state is
     * re-checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if(Activity.RESULT_OK!=resultCode){
            return;
        }
        switch (requestCode){
            case 2007:
                if(data==null||data.getExtras()==null){
                    return;
                }
                List<LocalMedia> photos=PictureSelector.obtainMultipleResult(data);
                if(photos==null||photos.isEmpty()){
                    return;
                }
                initImageData(photos);
                checkCando();
                break;
        }

    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        switch (event.getTag()) {
            case EventTag.TAG_PAY_RESULT:
                if (!isShowing) {
                    return;
                }
                int resultCode = (int) event.get("result_code");
                String resultString = (String) event.get("result_string");
                String payOrderNo = (String) event.get("pay_order_no");
                if (resultCode == 0) {
                    getvDelegate().toastShort("支付成功");
                    publishBroadcast();
                } else {
                    getvDelegate().toastShort(resultString);
                }
                break;
            case EventTag.TAG_WX_PAY_OK:
                // Payment-success events trigger a server-side confirmation with the stored order
                // info.
                getP().queryPayResult2(info,mPayParamsEntity.getItem_type());
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendResult(RosebarBroadcast.UserPublishNewBroadcastAns baseMessageEventEntry) {
        dismissDialog();
        if(baseMessageEventEntry==null){
            return;
        }
        if(baseMessageEventEntry.getResultCode()== 0){
            if(baseMessageEventEntry.getMessageCode()==40401){
                showPayOrVIPDialog(baseMessageEventEntry.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int which, Object object) {
                        PayParamsEntity payParamsEntity= (PayParamsEntity) object;
                        showChoosePayType(payParamsEntity);
                    }
                });
            }else if(baseMessageEventEntry.getMessageCode()==40402){
                showAuthenticationOrPayDialog(baseMessageEventEntry.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int which, Object object) {
                        PayParamsEntity payParamsEntity= (PayParamsEntity) object;
                        showChoosePayType(payParamsEntity);
                    }
                });
            } else if(baseMessageEventEntry.getMessageCode()==0){
                CommonEvent event=new CommonEvent(EventTag.TAG_SEND_BROADCAST);
                BusProvider.getBus().post(event);
                finish();
            }
        }
        // Runs for every non-null answer, including after finish has been called.
        getvDelegate().toastShort(baseMessageEventEntry.getResultString());
    }

    /**
     * Stores the entity before requesting the order, so later queryPayResult2 calls can read its
     * item type; the answer arrives in onGetPayInfo.
     */
    public void showChoosePayType(PayParamsEntity payParamsEntity){
        mPayParamsEntity=payParamsEntity;
        getP().getPayInfo(payParamsEntity.getItem_type(),payParamsEntity.getObject_info(),4);
    }
}
