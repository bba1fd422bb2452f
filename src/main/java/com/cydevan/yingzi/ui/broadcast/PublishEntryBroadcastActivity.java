/*
 * Screen for composing and publishing an appointment broadcast. The user fills in city, date,
 * time, theme, expected objects, description and media, and checkCando enables the publish button
 * only once every required field is set. publishBroadcast uploads each selected media item on the
 * thread pool and collects the results by position; after the last upload it builds the content
 * message, and sendBroadcast hands it to the presenter. onSendResult handles the server answer,
 * and some message codes open a payment flow: showChoosePayType, then onGetPayInfo, then an
 * external or direct payment whose outcome arrives through uiHandler or bus events. The theme and
 * expected-user options are requested from the presenter and filled in by dealExtentInfoItem.
 */
package com.cydevan.yingzi.ui.broadcast;

import android.app.Activity;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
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
import com.cydevan.yingzi.present.broadcast.PublishEntryBroadcastPresent;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadImageTask;
import com.cydevan.yingzi.thread.UploadVideoThread;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.GsonUtils;
import com.cydevan.yingzi.upload.UploadFileCallback;
import com.cydevan.yingzi.utils.PayUtil;
import com.cydevan.yingzi.utils.UploadUtils;
import com.cydevan.yingzi.widget.ItemSwitchView;
import com.cydevan.yingzi.widget.StringSelectDialog;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Shares selection and upload state with the base class (mSelectData, mSelectTime, mModels,
 * mAdapter, mPhoto, mPhoneCount, uiHandler), and talks to the server through the presenter created
 * in newP.
 */
public class PublishEntryBroadcastActivity extends BasePublishBroadcastActivity<PublishEntryBroadcastPresent> {


    @BindView(R.id.appointment_city)
    TextView mAppointmentCity;
    @BindView(R.id.appointment_date)
    TextView mAppointmentDate;
    @BindView(R.id.appointment_time)
    TextView mAppointmentTime;
    @BindView(R.id.dynamic_svip)
    RadioButton mDynamicSvip;
    @BindView(R.id.dynamic_sex_hide)
    ItemSwitchView mDynamicSexHide;
    @BindView(R.id.dynamic_discuss)
    ItemSwitchView mDynamicDiscuss;
    @BindView(R.id.publish_broadcast)
    Button mPublishBroadcast;
    @BindView(R.id.dynamic_visible)
    RadioGroup mDynamicVisible;
    @BindView(R.id.public_notice)
    TextView mPublicNotice;
    @BindView(R.id.appointment_image)
    RecyclerView mAppointmentImage;
    @BindView(R.id.appointment_theme_text)
    TextView mAppointmentThemeText;
    @BindView(R.id.appointment_theme)
    EmojiconEditText mAppointmentTheme;
    @BindView(R.id.appointment_expect_user)
    TextView mAppointmentExpectUser;
    @BindView(R.id.appointment_descrip)
    EmojiconEditText mAppointmentDescrip;
    @BindView(R.id.appointment_all)
    RadioButton mAppointmentAll;
    @BindView(R.id.appointment_vip)
    RadioButton mAppointmentVip;
    @BindView(R.id.super_layout)
    LinearLayout mSuperSurportLayout;

    /**
     * Last pay order received in onGetPayInfo; the later pay-result queries from uiHandler and
     * from bus event 1011 reuse it.
     */
    private RosebarCommon.PayOrderInfo info;
    /**
     * Set only by showChoosePayType; every queryPayResult2 call reads its item type, so those
     * paths need that method to have run first.
     */
    PayParamsEntity mPayParamsEntity;
    /**
     * Theme options shown in the theme dialog; dealExtentInfoItem fills the list by clearing it
     * and refilling it from the server answer.
     */
    private ArrayList<String> mThemeItems = new ArrayList<>();
    /**
     * Expected-object options for the second dialog, filled the same way as mThemeItems.
     */
    private ArrayList<String> mExpectUsers = new ArrayList<>();
    private StringSelectDialog mThemeSelectDialog;
    private StringSelectDialog mExpectUserSelectDialog;
    /**
     * Current theme picks, passed back to the dialog as its preselection; publishBroadcast
     * replaces the contents with the single theme text.
     */
    private List<String> mSelectThemes = new ArrayList<>();
    /**
     * Current expected-object picks; they are sent both as a list and as a comma-joined string.
     */
    private List<String> mSelectExpectUsers = new ArrayList<>();

    /**
     * Theme chosen on an earlier screen and passed in the "broadcast_theme_type" extra; when
     * present it pre-fills the theme field.
     */
    private RosebarBroadcast.TUserThemeObject model;
    @Override
    public void onSendResult(RosebarBroadcast.UserPublishNewBroadcastAns result) {
        dismissDialog();
        if (result == null) {
            return;
        }
        if (result.getResultCode() == 0) {
            if (result.getMessageCode() == 40401) {
                showPayOrVIPDialog(result.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int index, Object data) {
                        // The cast relies on the dialog delivering a PayParamsEntity as its data
                        // object.
                        PayParamsEntity payParamsEntity = (PayParamsEntity) data;
                        showChoosePayType(payParamsEntity);
                    }

                });
            } else if (result.getMessageCode() == 40402) {
                showAuthenticationOrPayDialog(result.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int index, Object data) {
                        PayParamsEntity payParamsEntity = (PayParamsEntity) data;
                        showChoosePayType(payParamsEntity);
                    }

                });
            } else if (result.getMessageCode() == 0) {
                CommonEvent commonEvent = new CommonEvent(EventTag.TAG_SEND_BROADCAST);
                BusProvider.getBus().post(commonEvent);
                finish();
            }
        }
        getvDelegate().toastShort(result.getResultString());
    }

    /**
     * Keeps the entity so later result queries can read its item type, then asks the presenter for
     * pay info; the answer comes back in onGetPayInfo.
     */
    public void showChoosePayType(PayParamsEntity payParamsEntity) {
        mPayParamsEntity = payParamsEntity;
        getP().getPayInfo(payParamsEntity.getItem_type(), payParamsEntity.getObject_info(), 4);
    }


    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        int tag = event.getTag();
        if (tag == 1010) {
            if (!isShowing) {
                return;
            }
            int code = (int) event.get("result_code");
            String message = (String) event.get("result_string");
            String order_id = (String) event.get("pay_order_no");
            if (code == 0) {
                getvDelegate().toastShort("支付成功");
                publishBroadcast();
            } else {
                getvDelegate().toastShort(message);
            }

        } else if (tag == 1011) {
            getP().queryPayResult2(info,mPayParamsEntity.getItem_type());
        }
    }

    @Override
    protected void updateDataSelect() {
        mAppointmentDate.setText(mSelectData);
        mAppointmentTime.setText("");
        mSelectTime = "";
        checkCando();
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        //选择主题主题后进来的
        model = (RosebarBroadcast.TUserThemeObject) getIntent().getSerializableExtra("broadcast_theme_type");
        if(model!=null){
             mAppointmentTheme.setText(model.getContent());
        }
        // The theme field starts out non-focusable, so a tap reaches onClick and opens the theme
        // dialog instead of the keyboard; it becomes editable only through the "其它" path.
        mAppointmentTheme.setFocusable(false);
        mAppointmentTheme.setFocusableInTouchMode(false);
        mAppointmentTheme.setHint("点击选择");
        mAdapter = new PublishBroadcastImageAdapter(this);
        mAppointmentImage.setAdapter(mAdapter);
        // The media grid shows three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mAppointmentImage.setLayoutManager(layoutManager);
        List<LocalMedia> list = new ArrayList<>();
        initImageData(list);
        // The extra visibility options appear only for auth label 5 or VIP level 3. Within that
        // group, sex 1 also shows the dynamic_svip radio and relabels the VIP radio; everyone else
        // has that radio hidden.
        if (UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel() == 5 ||
                UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() == 3) {
            mSuperSurportLayout.setVisibility(View.VISIBLE);
            if (UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 1) {
                mDynamicSvip.setText("仅女神可见");
                mDynamicSvip.setVisibility(View.VISIBLE);
                mAppointmentVip.setText("认证和女神可见 ");
            } else {//女神不显示末端的那个单选框
                mDynamicSvip.setVisibility(View.GONE);
            }
        } else {
            mSuperSurportLayout.setVisibility(View.GONE);
        }

        //主题文字输入监听
        mAppointmentTheme.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each theme edit re-checks the publish button, which covers free-text themes
                // typed after choosing "其它".
                checkCando();
            }
        });
        mAdapter.setRecItemClick(new RecyclerItemCallback<LocalMedia, PublishBroadcastImageAdapter.BroadcastImageHolder>() {
            @Override
            public void onItemClick(int position, LocalMedia model, int tag, PublishBroadcastImageAdapter.BroadcastImageHolder holder) {

                // Opens the picker with request code 2007, which onActivityResult matches, and
                // passes the adapter's current media as the existing selection.
                CommonUtils.takePicture(PublishEntryBroadcastActivity.this, 2007, 8, true, false, mAdapter.getBroadcastImage());

            }
        });
        mAppointmentDescrip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Description edits also re-run the required-field check.
                checkCando();
            }
        });
        getP().getEditFilterInfo();
        // On ACTION_MOVE the parent is told not to intercept, so the multi-line description
        // scrolls its own text instead of the outer container. Returning false leaves normal
        // EditText handling in place.
        mAppointmentDescrip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    mAppointmentDescrip.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * Publishing is allowed only when all six hold: theme text, date, time, a non-empty city list,
     * a non-empty adapter data source and expected-object text. For example, with everything set
     * but the time, the button stays disabled.
     */
    private void checkCando() {
        if (!TextUtils.isEmpty(mAppointmentTheme.getText()) && !TextUtils.isEmpty(mSelectData)
                && !TextUtils.isEmpty(mSelectTime) && null != mModels && !mModels.isEmpty()
                && !mAdapter.getDataSource().isEmpty()&&!TextUtils.isEmpty(mAppointmentExpectUser.getText())) {
            mPublishBroadcast.setEnabled(true);
        } else {
            mPublishBroadcast.setEnabled(false);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 2007) {
            if (null != data && data.getExtras() != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && !selectList.isEmpty()) {
                    initImageData(selectList);
                    checkCando();
                }
            }
        }
    }

    @Override
    protected void updateTimeSelect() {
        mAppointmentTime.setText(mSelectTime);
        checkCando();
    }

    @Override
    protected void updateCitySelect() {
        mAppointmentCity.setText(mModels.get(0).getName());
        checkCando();
    }

    @Override
    protected void initHandler() {
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                if (isFinishing()) {
                    return;
                }
                if (what == 35) {
                    dismissDialog();
                    getvDelegate().toastShort("上传图片失败");
                } else if (what == 2004) {
                    dismissDialog();
                    getvDelegate().toastShort("处理图片失败");
                } else if (msg.what == 1001) {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getvDelegate().toastShort("支付成功");
                        // After the local success status, the server is still queried for the
                        // stored order before anything else happens.
                        getP().queryPayResult2(info,mPayParamsEntity.getItem_type());
                    } else {
                        getvDelegate().toastShort("支付失败");
                    }
                }
            }
        };
    }

    @Override
    public void onGetPayInfo(final RosebarLogin.UserGetPayOrderInfoAns result) {
        dismissDialog();
        if (result == null) {
            return;
        }
        if (result.getResultCode() == 0) {
            info = result.getPayOrderInfo();
            if (info.getPayType() == 1) {
                CommonUtils.sendAliPayInfo(PublishEntryBroadcastActivity.this, info.getAlipayPayInfo(), uiHandler);
            } else if (info.getPayType() == 2) {
                PayReq req = new PayReq();
                String ext = info.getWeixinPayInfo();
                // The WeChat order details arrive as a JSON string; if parsing yields null, the
                // flow stops with a toast before any request is built.
                WxPayInfo wxPayInfo = GsonUtils.getObj(ext, WxPayInfo.class);
                if (wxPayInfo == null) {
                    getvDelegate().toastShort("错误的微信支付信息");
                    return;
                }
                PayUtil.getWXPayReq(req, wxPayInfo);
                CommonUtils.sendWeixinPayInfo(PublishEntryBroadcastActivity.this, req);
            }else if(info.getPayType() == 4){
                getP().queryPayResult2(info,mPayParamsEntity.getItem_type());
            }
        }else if (result.getResultCode() == 4000) {
            CommonUtils.showCoinNotEnough(context);
        } else {
            getvDelegate().toastShort(result.getResultString());
        }
    }



    @Override
    public PublishEntryBroadcastPresent newP() {
        return new PublishEntryBroadcastPresent();
    }

    /**
     * One handler for all clickable fields. Clicks on the theme and expected-object fields rebuild
     * their dialogs on every open.
     */
    @OnClick({R.id.appointment_city, R.id.appointment_date, R.id.appointment_time, R.id.publish_broadcast, R.id.appointment_theme, R.id.appointment_expect_user})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.appointment_city) {
            showCitySelect();

        } else if (i == R.id.appointment_date) {
            showDataPicker();
        } else if (i == R.id.appointment_time) {
            // A time can only be picked once a date is shown, which matches updateDataSelect
            // clearing the time on each new date.
            if (TextUtils.isEmpty(mAppointmentDate.getText().toString())) {
                getvDelegate().toastShort("请先选择约会日期");
            } else {
                showDataTime();
            }
        } else if (i == R.id.publish_broadcast) {
           // isImageLegal from the base class decides whether the mix of media may be published;
           // when it refuses, the toast says video and images cannot be published together.
           if(!isImageLegal()){
               getvDelegate().toastShort("不能同时发布视频和图片");
           }else {
               publishBroadcast();
           }
        }else if (R.id.appointment_theme == i) {
            // The dialog gets a fresh copy of the options, so it never works on mThemeItems
            // itself.
            List<String> selects = new ArrayList<>();
            if (mThemeItems != null) {
                selects.addAll(mThemeItems);
            }
            mThemeSelectDialog = new StringSelectDialog(this);
            mThemeSelectDialog.setData(1, "约会主题", selects, mSelectThemes);
            mThemeSelectDialog.setListener(new StringSelectDialog.OnStringSelectListener() {
                @Override
                public void onStringSelect(List<String> list) {
                    // The returned list becomes the selection as is, so the next dialog shows it
                    // as preselected.
                    mSelectThemes = list;
                    if (mSelectThemes != null) {
                        StringBuffer sb = new StringBuffer();
                        // Joins the picks with commas; for example, picks "A" and "B" become
                        // "A,B".
                        for (int i = 0; i < list.size(); i++) {
                            if (i != 0) {
                                sb.append(",");
                            }
                            sb.append(list.get(i));
                        }
                        // When the only pick is "其它", the field turns into free text. The
                        // selection is cleared, the click listener is removed so taps no longer
                        // open the dialog, the field becomes focusable and empty, and after 100 ms
                        // it takes focus and the soft keyboard is shown.
                        String st = "其它";
                        if(st.equals(sb.toString())){
                            mSelectThemes.clear();
                            mAppointmentTheme.setHint("请填写");
                            mAppointmentTheme.setOnClickListener(null);
                            mAppointmentTheme.setFocusable(true);
                            mAppointmentTheme.setFocusableInTouchMode(true);
                            mAppointmentTheme.setText("");
                            mAppointmentTheme.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mAppointmentTheme.requestFocus();
                                    InputMethodManager inputManager =
                                            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.showSoftInput(mAppointmentTheme, 0);
                                }
                            },100);

                        }else {
                            // For any other selection, the comma-joined text becomes the theme
                            // shown and later sent.
                            mAppointmentTheme.setText(sb);
                        }
                        checkCando();
                    }
                }
            });
            mThemeSelectDialog.show();
        } else if (R.id.appointment_expect_user == i) {
            List<String> selects = new ArrayList<>();
            if (mExpectUsers != null) {
                selects.addAll(mExpectUsers);
            }
            mExpectUserSelectDialog = new StringSelectDialog(this);
            // The same dialog class is used with a different first argument and title, and the
            // current expected picks are passed in as the preselection.
            mExpectUserSelectDialog.setData(4, "期望对象", selects, mSelectExpectUsers);
            mExpectUserSelectDialog.setListener(new StringSelectDialog.OnStringSelectListener() {
                @Override
                public void onStringSelect(List<String> list) {
                    mSelectExpectUsers = list;
                    if (mSelectExpectUsers != null) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < list.size(); i++) {
                            if (i != 0) {
                                sb.append(",");
                            }
                            sb.append(list.get(i));
                        }
                        // The joined picks go into the expected-object field, which checkCando
                        // requires to be non-empty.
                        mAppointmentExpectUser.setText(sb);
                        checkCando();
                    }
                }
            });
            mExpectUserSelectDialog.show();
        }
    }


    /**
     * 上传图片
     */
    private void publishBroadcast() {
        showWaitingDialog();
        mPhoneCount = mAdapter.getBroadcastImage().size();
        mPhoto = new RosebarBroadcast.BroadcastImageInfo[mPhoneCount];
        mSelectThemes.clear();
        String content = mAppointmentTheme.getText().toString();
        mSelectThemes.add(content);
        if (mPhoneCount == 0) {
            RosebarBroadcast.BroadcastContentInfo msg = RosebarBroadcast.BroadcastContentInfo.newBuilder()
                    .setBroadcastType(2)
                    .setBroadcastCity(mModels.get(0).getCode())
                    .setBroadcastTime(mSelectData+mSelectTime)
                    .addAllBroadcastTheme(mSelectThemes)
                    .addAllBroadcastObject(mSelectExpectUsers)
                    .setBroadcastDesc(mAppointmentDescrip.getText().toString())
                    .build();
            sendBroadcast(msg);
        } else {
            for (int i = 0; i < mAdapter.getBroadcastImage().size(); i++) {
                LocalMedia media = mAdapter.getBroadcastImage().get(i);
                // A per-iteration copy of the index, so each callback writes to its own slot in
                // mPhoto.
                int position=i;
                if (media.getPictureType().startsWith("video")) {
                    ThreadPoolManager.getInstance().executeThread(new Runnable() {
                        @Override
                        public void run() {
                            UploadUtils.uploadVideo(context, media.getPath(), new UploadVideoThread.UploadVideoCallback() {
                                @Override
                                public void onUploadSuccess(String thumbnails, String url) {
                                    // An empty URL returns before the count is lowered, so this
                                    // publish attempt never reaches the send step.
                                    if(TextUtils.isEmpty(url)){
                                        getvDelegate().toastShort("上传图片失败");
                                        return;
                                    }
                                    // Video and image callbacks all lock the activity, so the
                                    // decrement, the slot write and the zero check happen as one
                                    // step across threads.
                                    synchronized (PublishEntryBroadcastActivity.this) {
                                        mPhoneCount--;
                                        // Videos are stored as image type 1, with the thumbnail as
                                        // the image URL plus the video URL.
                                        RosebarBroadcast.BroadcastImageInfo photoInfo=RosebarBroadcast.BroadcastImageInfo.newBuilder()
                                                .setImageType(1)
                                                .setImageUrl(thumbnails)
                                                .setVedioUrl(url)
                                                .build();
                                        mPhoto[position] = photoInfo;
                                        if (mPhoneCount == 0) {
                                            // Only the callback that brings the count to zero
                                            // closes the dialog and builds the full message, with
                                            // the media list taken from mPhoto.
                                            dismissDialog();
                                            RosebarBroadcast.BroadcastContentInfo msg = RosebarBroadcast.BroadcastContentInfo.newBuilder()
                                                    .setBroadcastType(2)
                                                    .setBroadcastCity(mModels.get(0).getCode())
                                                    .setBroadcastTime(mSelectData+mSelectTime)
                                                    .addAllBroadcastTheme(mSelectThemes)
                                                    .addAllBroadcastObject(mSelectExpectUsers)
                                                    .setBroadcastDesc(mAppointmentDescrip.getText().toString())
                                                    .addAllBroadcastImageInfos(Arrays.asList(mPhoto))
                                                    .build();
                                            sendBroadcast(msg);
                                        }
                                    }
                                }

                                @Override
                                public void onUploadFail(final String errMsg) {
                                    // Failures are moved to the UI thread to close the dialog and
                                    // toast. The count is not lowered, so no send follows for this
                                    // attempt.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissDialog();
                                            getvDelegate().toastShort(errMsg);
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else {
                    ThreadPoolManager.getInstance().executeThread(new UploadImageTask(media.getPath(), context, new UploadFileCallback() {
                        @Override
                        public void onUploadOk(String url, String ext) {
                            if (TextUtils.isEmpty(url)) {
                                getvDelegate().toastShort("上传图片失败");
                                return;
                            }
                            synchronized (PublishEntryBroadcastActivity.this) {
                                mPhoneCount--;
                                // Images are stored as image type 0 with only the uploaded URL.
                                RosebarBroadcast.BroadcastImageInfo photoInfo = RosebarBroadcast.BroadcastImageInfo.newBuilder()
                                        .setImageType(0)
                                        .setImageUrl(url)
                                        .build();
                                mPhoto[position] = photoInfo;
                                if (mPhoneCount == 0) {
                                    dismissDialog();
                                    // Same message as the video branch, with the same six fields
                                    // and the full media list, so a mix of videos and images
                                    // yields one message.
                                    RosebarBroadcast.BroadcastContentInfo msg = RosebarBroadcast.BroadcastContentInfo.newBuilder()
                                            .setBroadcastType(2)
                                            .setBroadcastCity(mModels.get(0).getCode())
                                            .setBroadcastTime(mSelectData+mSelectTime)
                                            .addAllBroadcastTheme(mSelectThemes)
                                            .addAllBroadcastObject(mSelectExpectUsers)
                                            .setBroadcastDesc(mAppointmentDescrip.getText().toString())
                                            .addAllBroadcastImageInfos(Arrays.asList(mPhoto))
                                            .build();
                                    sendBroadcast(msg);
                                }
                            }
                        }

                        @Override
                        public void onUploadFail(int code, final String msg) {
                            // Same failure handling as for video: dialog closed and the message
                            // toasted on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    getvDelegate().toastShort(msg);
                                }
                            });
                        }
                    }));
                }
            }
        }
    }

    private void sendBroadcast(RosebarBroadcast.BroadcastContentInfo msg) {
        // Maps the checked visibility radio to a permission value: dynamic_svip gives 3,
        // appointment_vip 2, appointment_all 1, and no check 0. For both switches, state 4 selects
        // one value and any other state the other; they are inverted between the two fields
        // (hidden 1 against 2, comments 2 against 1).
        int type;
        int checkRadioId = mDynamicVisible.getCheckedRadioButtonId();
        if (checkRadioId == R.id.dynamic_svip) {
            type = 3;
        } else if (checkRadioId == R.id.appointment_vip) {
            type = 2;
        } else if (checkRadioId == R.id.appointment_all) {
            type = 1;
        } else {
            type = 0;
        }
        RosebarBroadcast.BroadcastInfo broadcastInfo = RosebarBroadcast.BroadcastInfo.newBuilder()
                .setBroadcastContentInfo(msg)
                .setPermission(type)
                .setSameSexHidden(mDynamicSexHide.getState() == 4 ? 1 : 2)
                .setCommentState(mDynamicDiscuss.getState() == 4 ? 2 : 1)
                .setThemes(mAppointmentTheme.getText().toString())
                .setObjects(CommonUtils.listToString(mSelectExpectUsers, ","))
                .build();
        getP().sendBroadcast(broadcastInfo, 1);
    }

    @Override
    protected void initNotice() {
        if (UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 1) {
            mPublicNotice.setText("会员男士免费，否则需支付金币100个");
        } else {
            mPublicNotice.setText("已认证女士免费，否则需支付金币50个");
        }
    }

    /**
     * Parses the JSON answer into the protobuf type, and a failed parse closes the screen. On
     * result code 0 both option lists are cleared before refilling, so repeated answers do not add
     * duplicates; any other code is toasted and the previous options are kept.
     */
    public void dealExtentInfoItem(String xml) {
        RosebarLogin.UserGetExtentInfoItemListAns userGetExtentInfoItemListAns = CommonUtils.converterJson2Pb(xml, RosebarLogin.UserGetExtentInfoItemListAns.class);
        if (userGetExtentInfoItemListAns != null) {
            if (userGetExtentInfoItemListAns.getResultCode() == 0) {
                mExpectUsers.clear();
                mExpectUsers.addAll(userGetExtentInfoItemListAns.getExpectObjectList());
                mThemeItems.clear();
                mThemeItems.addAll(userGetExtentInfoItemListAns.getDateProgramList());
            } else {
                getvDelegate().toastShort(userGetExtentInfoItemListAns.getResultString());
            }
        } else {
            finish();
        }
    }
    @Override
    public String getBarTitle() {
        return "发布约会";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_appointment_issue;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
