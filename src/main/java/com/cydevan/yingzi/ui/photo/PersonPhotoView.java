/*
 * Full-size page for one album photo inside PersonPhotoActivity's pager. The constructor inflates
 * the item layout and binds its views. The owner must call setPresent before initData, because the
 * checkbox listeners set in initData send their requests through that presenter. initData loads
 * the image into a zoomable PhotoView and sets the burn-after-read and microcode checkboxes from
 * the PhotoInfo. Toggling either checkbox rebuilds the stored PhotoInfo and sends it as operation
 * 3.
 */
package com.cydevan.yingzi.ui.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.github.chrisbanes.photoview.PhotoView;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.photo.PersonPhotoPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;

/**
 * 展现用户的大图片
 */
public class PersonPhotoView extends RelativeLayout {
    @BindView(R.id.photo_info)
    PhotoView mPhotoInfo;
    @BindView(R.id.photo_is_burn_after_read)
    CheckBox mPhotoIsBurnAfterRead;
    @BindView(R.id.photo_is_microcode)
    CheckBox mPhotoIsMicrocode;

    @BindView(R.id.layout_operation)
    RelativeLayout mLayoutOperation;
    @BindView(R.id.video_show_state)
    ImageView mVideoShowState;


    /**
     * Set through setPresent. Both checkbox listeners call it.
     */
    private PersonPhotoPresent present;
    /**
     * Each checkbox toggle replaces this entry, so later toggles build on the earlier changes
     * rather than on the original entry.
     */
    private RosebarCommon.PhotoInfo photoInfo;

    public PersonPhotoView(Context context) {
        this(context, null);
    }

    public PersonPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonPhotoView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_operation_photo, this);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.layout_operation})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm) { // 完成
            if (photoInfo != null) {
                present.operationUserPhotoInfo(photoInfo, 2);
            }
        }
    }

    public void setPresent(PersonPhotoPresent present) {
        this.present = present;
    }


    public void initData(RosebarCommon.PhotoInfo photoInfo) {
        this.photoInfo = photoInfo;

        ImageLoadManager.getInstant().loadBitmapIntoScaleView(getContext(), photoInfo.getPhotoUrl(), mPhotoInfo);

        mPhotoIsBurnAfterRead.setVisibility(View.VISIBLE);
        mVideoShowState.setVisibility(View.GONE);

        // Type 1 leaves the box unchecked and type 2 checks it. Type 3 hides the box and shows a
        // video marker, and tapping the image then plays the video URL. Any other type leaves the
        // box visible in whatever state it is already in.
        if (photoInfo.getPhotoType() == 1) {
            mPhotoIsBurnAfterRead.setChecked(false);
        } else if (photoInfo.getPhotoType() == 2) {
            mPhotoIsBurnAfterRead.setChecked(true);
        } else if (photoInfo.getPhotoType() == 3) {
            mPhotoIsBurnAfterRead.setVisibility(View.GONE);
            mVideoShowState.setVisibility(View.VISIBLE);
            mPhotoInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.playVideo(getContext(), PersonPhotoView.this.photoInfo.getVedioUrl());
                }
            });
        }


        // The listener is attached after setChecked above, so setting the initial state sends no
        // request; only a user toggle does.
        mPhotoIsBurnAfterRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PersonPhotoView.this.photoInfo = PersonPhotoView.this.photoInfo.toBuilder().setPhotoType(mPhotoIsBurnAfterRead.isChecked() ? 2 : 1).build();
                present.operationUserPhotoInfo(PersonPhotoView.this.photoInfo, 3);
            }
        });

        // Reads the auth label of the logged-in user held in UserCache, so a logged-in user must
        // be cached before a page is built.
        long userAuthLabel = UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel();
        if (userAuthLabel == 5) {
            mPhotoIsMicrocode.setVisibility(View.VISIBLE);
        } else {
            mPhotoIsMicrocode.setVisibility(View.GONE);
        }

        mPhotoIsMicrocode.setVisibility(View.GONE);
        // As with the burn box, the checked state is set before the listener is attached, so only
        // a user toggle sends microcode value 0 or 1.
        mPhotoIsMicrocode.setChecked(photoInfo.getMicrocodePhoto() == 1);
        mPhotoIsMicrocode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PersonPhotoView.this.photoInfo = PersonPhotoView.this.photoInfo.toBuilder().setMicrocodePhoto(mPhotoIsMicrocode.isChecked() ? 1 : 0).build();
                present.operationUserPhotoInfo(PersonPhotoView.this.photoInfo, 3);
            }
        });

        // The final visibility of the burn box follows IS_SHOW_BURN and overrides the choice made
        // above from the photo type.
        mPhotoIsBurnAfterRead.setVisibility(RoseBarApplication.IS_SHOW_BURN ? View.VISIBLE : View.GONE);
    }
}
