/*
 * Shows one album photo and, on confirm, asks the presenter to add or change it. initContainerView
 * reads the operation type, the PhotoInfo and the PhotoModel from the intent and picks where the
 * image comes from. Tapping the photo opens PhotoSelectorActivity for a single picture, and the
 * picture it returns replaces photo. On confirm, a local photo is uploaded first on
 * ThreadPoolManager and its URL goes through uploadOk; with no local photo, the existing PhotoInfo
 * is sent again with only its photo type updated. The presenter's answer comes back in
 * dealOperationPhotoInfo, which posts a refresh event and closes the screen on result code 0.
 */
package com.cydevan.yingzi.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.CommonEvent;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.bumptech.glide.request.RequestOptions;
import com.yalantis.ucrop.util.GlideApp;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.photo.OperationUserPhotoInfoPresent;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadImageTask;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.photoselector.ui.PhotoSelectorActivity;
import com.cydevan.yingzi.ui.utils.ZoomTransform;
import com.cydevan.yingzi.upload.UploadFileCallback;

import java.util.List;

public class OperationUserPhotoInfoActivity extends BaseActivity<OperationUserPhotoInfoPresent> {
    /**
     * Local picture to upload, taken from the intent or from the selector result. While it is
     * non-null, confirm uploads it first instead of sending mSelectInfo as it is.
     */
    private PhotoModel photo;
    @BindView(R.id.photo_info)
    ImageView mPhotoInfo;
    @BindView(R.id.photo_is_burn_after_read)
    CheckBox mPhotoIsBurnAfterRead;
    @BindView(R.id.confirm)
    Button mConfirm;

    @BindView(R.id.layout_operation)
    RelativeLayout mLayoutOperation;


    /**
     * Album entry being edited. It is null when adding, and uploadOk then builds a new one from
     * scratch.
     */
    private RosebarCommon.PhotoInfo mSelectInfo;
    /**
     * 1.添加 2.删除 3.修改
     */
    private int mOperationType;
    /**
     * Built in initHandler. Its handleMessage ignores messages once the activity is finishing.
     */
    private Handler uiHandler;

    /**
     * The waiting dialog is dismissed before the null check, so it also closes on a null answer.
     * The result string is toasted on success and on failure. On code 0, TAG_USER_IMAGE_REFRESH is
     * posted before finish so that bus listeners can reload the album.
     */
    public void dealOperationPhotoInfo(RosebarLogin.UserOperateAlbumPhotoAns userOperateAlbumPhotoAns) {
        dismissDialog();
        if (userOperateAlbumPhotoAns == null) {
            return;
        }
        if (userOperateAlbumPhotoAns.getResultCode() == 0) {
            CommonEvent commonEvent = new CommonEvent(EventTag.TAG_USER_IMAGE_REFRESH);
            BusProvider.getBus().post(commonEvent);
            finish();
        }
        getvDelegate().toastShort(userOperateAlbumPhotoAns.getResultString());
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        initHandler();
        // Defaults to 1, so an intent without this extra is handled as adding.
        mOperationType = getIntent().getIntExtra("operation_type", 1);
        mSelectInfo = (RosebarCommon.PhotoInfo) getIntent().getSerializableExtra("photo_info");
        photo = (PhotoModel) getIntent().getSerializableExtra("photo_model");
        // Adding needs a local PhotoModel, and every other type needs an existing PhotoInfo. If
        // the needed one is missing, setup stops here and the image and checkbox keep their layout
        // defaults.
        if (mOperationType == 1 && photo == null) {
            return;
        }
        if (mOperationType != 1 && mSelectInfo == null) {
            return;
        }
        // Types 1 and 6 show the local file through Glide with ZoomTransform. Every other type
        // loads the remote photo URL.
        if (mOperationType == 1 || mOperationType == 6) {
            GlideApp.with(context).load(photo.getOriginalPath()).apply(new RequestOptions().transform(new ZoomTransform(context))).into(mPhotoInfo);
        } else {
            ImageLoadManager.getInstant().loadBitmap(context, mSelectInfo.getPhotoUrl(), mPhotoInfo);
        }

        // The checkbox starts checked only for photo type 2, so a newly added photo always starts
        // unchecked.
        if (mSelectInfo != null && mSelectInfo.getPhotoType() == 2) {
            mPhotoIsBurnAfterRead.setChecked(true);
        } else {
            mPhotoIsBurnAfterRead.setChecked(false);
        }

        // Visibility follows the global IS_SHOW_BURN flag. onMessageEvent applies it again on
        // TAG_GET_FUNCTIONAL_OPEN, so a change to the flag after the screen opens still shows up
        // here.
        mPhotoIsBurnAfterRead.setVisibility(RoseBarApplication.IS_SHOW_BURN ? View.VISIBLE : View.GONE);
    }

    @Override
    public OperationUserPhotoInfoPresent newP() {
        return new OperationUserPhotoInfoPresent();
    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        if (event.getTag() == EventTag.TAG_GET_FUNCTIONAL_OPEN) {
            mPhotoIsBurnAfterRead.setVisibility(RoseBarApplication.IS_SHOW_BURN ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean useEventBus() {
        // Returning true subscribes the activity to bus events, which is how onMessageEvent
        // receives them.
        return true;
    }

    @OnClick({R.id.confirm, R.id.layout_operation, R.id.photo_info})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm) { // 完成
            // With a local photo, the server request is delayed until the upload callback supplies
            // a URL and calls uploadOk.
            if (photo != null) {
                ThreadPoolManager.getInstance().executeThread(new UploadImageTask(photo.getOriginalPath(), context, new UploadFileCallback() {
                    @Override
                    public void onUploadOk(String url, String resUuid) {
                        uploadOk(url);
                    }

                    @Override
                    public void onUploadFail(int errorCode, String errorInfo) {
                        // The failure callback switches to the UI thread before it touches the
                        // dialog or shows a toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                getvDelegate().toastShort("上传图片失败");
                            }
                        });
                    }
                }));
                // The dialog is shown after the task is queued. Either upload callback or
                // dealOperationPhotoInfo closes it.
                showWaitingDialog();
            } else {
                showWaitingDialog();
                // With no new photo, only the photo type changes: checked gives 2 and unchecked
                // gives 1. The rebuilt PhotoInfo replaces mSelectInfo before it is sent.
                mSelectInfo = mSelectInfo.toBuilder().setPhotoType(mPhotoIsBurnAfterRead.isChecked() ? 2 : 1).build();
                getP().operationUserPhotoInfo(mSelectInfo, mOperationType);
            }

        } else if (id == R.id.photo_info) {
            Intent intent = new Intent(context,
                    PhotoSelectorActivity.class);
            intent.putExtra("photo_count", 1);
            // Request code 2007 is the one matched in onActivityResult, and photo_count 1 limits
            // the selection to one picture.
            startActivityForResult(intent, 2007);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed selection leaves the current photo and the preview unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        } else {
            switch (requestCode) {
                case 2007: {
                    if (data != null && data.getExtras() != null) {
                        List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                        if (photos != null && !photos.isEmpty()) {
                            // Only the first picture is kept. From then on photo is non-null, so
                            // confirm uploads it even when the operation is a modify.
                            photo = photos.get(0);
                            ImageLoadManager.getInstant().loadBitmap(context, photo.getOriginalPath(), mPhotoInfo);
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected int getActivityType() {
        return 3;
    }

    @Override
    public String getBarTitle() {
        return "";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_operation_photo_info;
    }

    protected void initHandler() {
        // Message 35 and message 2004 each dismiss the dialog and show a failure toast. Message
        // 3666 carries a URL string in obj and continues through uploadOk, just like the upload
        // callback.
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
                } else if (what == 3666) {
                    String imgUrl = (String) msg.obj;
                    uploadOk(imgUrl);
                } else if (what == 2004) {
                    dismissDialog();
                    getvDelegate().toastShort("处理图片失败");
                }
            }
        };
    }

    /**
     * Copies the PhotoInfo (a new one for type 1) and replaces only the URL and the photo type,
     * then sends it with the operation type from the intent.
     */
    private void uploadOk(String imgUrl) {
        // Example: adding with the box checked yields a fresh PhotoInfo that holds the uploaded
        // URL and type 2. When editing, every other field of mSelectInfo is carried over by
        // toBuilder.
        mSelectInfo = (mSelectInfo == null ? RosebarCommon.PhotoInfo.newBuilder() : mSelectInfo.toBuilder()).setPhotoUrl(imgUrl).setPhotoType(mPhotoIsBurnAfterRead.isChecked() ? 2 : 1).build();
        getP().operationUserPhotoInfo(mSelectInfo, mOperationType);
    }
}
