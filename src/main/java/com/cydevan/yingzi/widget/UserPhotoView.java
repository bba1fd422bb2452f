/*
 * Shows one photo and, depending on its PhotoInfo fields, lays a video play button, a red-packet
 * paywall, a burn-after-read overlay or an SVIP prompt over it. initData is the single render
 * path: it hides the overlays, loads the image, then takes at most one branch of an ordered
 * if/else chain. markPhotoDestroyed and refresh call it again to redraw. The burn-after-read flow
 * shares the longPressing flag across long-click, touch and Glide callbacks, and it starts through
 * the Handler from setUiHandler. setPresent must come before initData for any photo that needs a
 * red packet, because that check calls the presenter.
 */
package com.cydevan.yingzi.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarCommon.PhotoInfo;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.yalantis.ucrop.util.GlideApp;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.photo.ShowUserPhotoPresent;
import com.cydevan.yingzi.ui.login.OpenVipActivity;
import com.cydevan.yingzi.ui.main.AuthenticationActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class UserPhotoView extends RelativeLayout {

    @BindView(R.id.video_show_state)
    ImageView mVideoShowState;
    @BindView(R.id.user_photo_content)
    PhotoView mUserPhotoContent;
    @BindView(R.id.photo_burn_after_read_not_read)
    LinearLayout mPhotoBurnAfterReadNotRead;
    @BindView(R.id.red_packet_photo_count)
    TextView mRedPacketPhotoCount;
    @BindView(R.id.photo_red_packet_pay)
    Button mPhotoRedPacketPay;
    @BindView(R.id.photo_red_packet)
    RelativeLayout mPhotoRedPacket;
    @BindView(R.id.photo_burn_after_read_after_read_notice)
    TextView mPhotoBurnAfterReadAfterReadNotice;
    @BindView(R.id.photo_burn_after_read_after_read_operation)
    TextView mPhotoBurnAfterReadAfterReadOperation;
    @BindView(R.id.photo_burn_after_read_after_read)
    LinearLayout mPhotoBurnAfterReadAfterRead;
    @BindView(R.id.user_photo_layout)
    RelativeLayout mUserPhotoLayout;
    @BindView(R.id.burn_after_read_count_down)
    TasksCompletedView mBurnAfterReadCountDown;
    @BindView(R.id.photo_to_svip)
    Button mPhotoToSvip;
    @BindView(R.id.photo_microcode)
    LinearLayout mPhotoRedMicroCode;
    /**
     * True from a long press on the unread burn overlay until a release on that overlay; the
     * posted start, the Glide ready callback and both release handlers check it.
     */
    private boolean longPressing;
    /**
     * Defaults to true; when false, the upgrade and authentication prompts in the read burn state
     * stay hidden.
     */
    private boolean userPhoto = true;
    /**
     * Photo last rendered; refresh and the video click read it.
     */
    private PhotoInfo photoInfo;


    private ShowUserPhotoPresent showPhotoPresent;

    public UserPhotoView(Context context) {
        this(context, null);
    }

    public UserPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_user_photo, this);
        ButterKnife.bind(this);
    }

    /**
     * Hides the countdown and the overlay layouts so each re-render starts clean. The video button
     * is reset separately in initData, and the burn notice texts are set in each branch.
     */
    private void resetViews() {
        mBurnAfterReadCountDown.setVisibility(GONE);
        mPhotoBurnAfterReadNotRead.setVisibility(GONE);
        mPhotoBurnAfterReadAfterRead.setVisibility(GONE);
        mPhotoRedPacket.setVisibility(GONE);
        mPhotoRedMicroCode.setVisibility(GONE);


    }

    public void setUserPhoto(boolean userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setPresent(ShowUserPhotoPresent showPhotoPresent) {
        this.showPhotoPresent = showPhotoPresent;
    }

    public void initData(final PhotoInfo photoInfo) {
        // The context is cast to Activity, so this view must live in one. Once that activity is
        // destroyed, the call returns before storing photoInfo or touching any view.
        if (((Activity) getContext()).isDestroyed()) {
            return;
        }
        this.photoInfo = photoInfo;

        resetViews();

        // Every branch starts from the plain photo URL; only the paid red-packet branch and the
        // burn start load the CommonUtils.getPhotoUrl variant.
        ImageLoadManager.getInstant().loadBitmapIntoScaleView(getContext(), photoInfo.getPhotoUrl(), mUserPhotoContent);

        mVideoShowState.setVisibility(GONE);
        // Type 3 only adds the play button, and the chain below still runs, so a video can also
        // get another overlay.
        if (photoInfo.getPhotoType() == 3) {
            //视频内容
            mVideoShowState.setVisibility(VISIBLE);
            // Reads the field rather than the parameter, so the click plays the video of the most
            // recently rendered photo.
            mVideoShowState.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.playVideo(getContext(), UserPhotoView.this.photoInfo.getVedioUrl());
                }
            });
        }
        // Branch order decides precedence: a read burn photo comes first, then an unpaid red
        // packet, a paid non-burn red packet, an unread burn photo, and finally a microcode photo.
        // For example, a type 2 photo that is not destroyed and needs an unpaid red packet shows
        // the paywall. Once isPhotoPay returns true, the third test fails on type 2, and the
        // unread burn overlay appears.
        if (photoInfo.getPhotoType() == 2 && photoInfo.getPhotoIsDestoryed() == 1) {
            //阅后即焚已读显示布局
            mPhotoBurnAfterReadAfterRead.setVisibility(VISIBLE);

            //显示升级或认证提示
            RosebarCommon.UserDetailInfo loginUserInfo = UserCache.getInstance().getLoginUserInfo();
            if (loginUserInfo.getUserInfo().getSex() == 1) {

                // Hides the prompts when isVip is 3, when isVip is 1 and the photo is not
                // microcode, or when userPhoto is false. Traced cases: isVip 1 with microcode 1
                // shows the SVIP prompt, and isVip 0 with microcode 0 shows the member upgrade
                // prompt.
                if (loginUserInfo.getUserAuthLabelInfo().getIsVip() == 3 || (!(photoInfo.getMicrocodePhoto() == 1 || loginUserInfo.getUserAuthLabelInfo().getIsVip() != 1)) || !userPhoto) {
                    mPhotoBurnAfterReadAfterReadNotice.setVisibility(GONE);
                    mPhotoBurnAfterReadAfterReadOperation.setVisibility(GONE);
                } else {

                    if (photoInfo.getMicrocodePhoto() == 1) {
                        mPhotoBurnAfterReadAfterReadNotice.setVisibility(VISIBLE);
                        mPhotoBurnAfterReadAfterReadOperation.setVisibility(VISIBLE);


                        mPhotoBurnAfterReadAfterReadNotice.setText("她已对该照片设置微码保护(仅对SVIP显示原图)");
                        mPhotoBurnAfterReadAfterReadOperation.setText("开通SVIP");
                        mPhotoBurnAfterReadAfterReadOperation.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The hosting activity is finished right after the SVIP flow
                                // starts, so going back does not return to this photo.
                                CommonUtils.jumpToOpenSVip(getContext());
                                ((Activity)getContext()).finish();
                            }
                        });
                    } else {
                        mPhotoBurnAfterReadAfterReadNotice.setVisibility(VISIBLE);
                        mPhotoBurnAfterReadAfterReadOperation.setVisibility(VISIBLE);

                        mPhotoBurnAfterReadAfterReadNotice.setText("(成为会员后可延长查看时间达6秒)");
                        mPhotoBurnAfterReadAfterReadOperation.setText("升级会员");
                        mPhotoBurnAfterReadAfterReadOperation.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getContext(), OpenVipActivity.class);
                                getContext().startActivity(intent);
                            }
                        });
                    }
                }

            } else {
                // For a login user whose sex is not 1, only authLabel 1 on a user photo shows the
                // authentication prompt.
                if (loginUserInfo.getUserAuthLabelInfo().getAuthLabel() == 1 && userPhoto) {
                    mPhotoBurnAfterReadAfterReadNotice.setVisibility(VISIBLE);
                    mPhotoBurnAfterReadAfterReadOperation.setVisibility(VISIBLE);

                    mPhotoBurnAfterReadAfterReadNotice.setText("(认证后可延长查看时间达6秒)");
                    mPhotoBurnAfterReadAfterReadOperation.setText("马上认证");
                    mPhotoBurnAfterReadAfterReadOperation.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), AuthenticationActivity.class);
                            getContext().startActivity(intent);
                        }
                    });
                } else {
                    mPhotoBurnAfterReadAfterReadNotice.setVisibility(GONE);
                    mPhotoBurnAfterReadAfterReadOperation.setVisibility(GONE);
                }
            }


        } else if (photoInfo.getPhotoNeedRedpacket() == 1 && !(showPhotoPresent.isPhotoPay(photoInfo))) {
            //加载前布局
            mPhotoRedPacket.setVisibility(VISIBLE);
            // The empty-string concatenation passes a String, because TextView.setText(int) would
            // treat the amount as a resource id.
            mRedPacketPhotoCount.setText("" + photoInfo.getPhotoRedpacketAmount());
            // Payment is only handed to the presenter; this view changes only when initData or
            // refresh runs again.
            mPhotoRedPacketPay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPhotoPresent.payRedPacketPhoto(photoInfo);
                }
            });
        } else if (photoInfo.getPhotoNeedRedpacket() == 1 && (showPhotoPresent.isPhotoPay(photoInfo)) && photoInfo.getPhotoType() != 2) {
            //加载红包已支付图片
            ImageLoadManager.getInstant().loadBitmapIntoScaleView(getContext(), CommonUtils.getPhotoUrl(photoInfo.getPhotoUrl()), mUserPhotoContent);
        } else if (photoInfo.getPhotoType() == 2) {
            //阅后即焚图片

            mPhotoBurnAfterReadNotRead.setVisibility(VISIBLE);
            // A long press sets longPressing and posts the start with zero delay on uiHandler. The
            // runnable checks the flag again, so a release handled before it runs cancels the
            // start. Without a Handler from setUiHandler, the flag is set but nothing starts.
            // Returning false leaves the event unconsumed.
            mPhotoBurnAfterReadNotRead.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Further long clicks during the same press are ignored.
                    if (longPressing) return false;

                    longPressing = true;

                    if (uiHandler != null) {
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (longPressing) {
                                    startBurnAfterRead(photoInfo);
                                }
                            }
                        }, 0);
                    }
                    return false;
                }
            });
            // A release on the overlay destroys the photo only if a long press was under way, then
            // clears the flag. Returning false keeps the view's own touch handling, which
            // long-click detection depends on.
            mPhotoBurnAfterReadNotRead.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    LogUtil.i("222222222222222222222");
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (longPressing)
                            markPhotoDestroyed(photoInfo);
                        longPressing = false;

                    }
                    return false;
                }
            });
            // Handles a release over the photo itself the same way as the overlay handler, but
            // leaves longPressing unchanged.
            mUserPhotoContent.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    LogUtil.i("11111111111111111111");
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (longPressing)
                            markPhotoDestroyed(photoInfo);
                    }
                    return false;
                }
            });

        } else if (photoInfo.getMicrocodePhoto() == 1) {

            // Shows the SVIP prompt unless the login user's sex is 2 or isVip is 3.
            RosebarCommon.UserDetailInfo loginUserInfo = UserCache.getInstance().getLoginUserInfo();
            if (loginUserInfo.getUserInfo().getSex() != 2 && loginUserInfo.getUserAuthLabelInfo().getIsVip() != 3) {
                mPhotoRedMicroCode.setVisibility(VISIBLE);
                mPhotoToSvip.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.jumpToOpenSVip(getContext());
                        ((Activity)getContext()).finish();
                    }
                });
            } else {
                mPhotoRedMicroCode.setVisibility(GONE);
            }
        }
    }

    /**
     * Hides the unread overlay and loads the getPhotoUrl variant through Glide. Both listener
     * methods return false, so Glide still completes the request itself and places the drawable in
     * mUserPhotoContent.
     */
    private void startBurnAfterRead(final PhotoInfo photoInfo) {
        mPhotoBurnAfterReadNotRead.setVisibility(GONE);
        GlideApp.with(getContext()).load(CommonUtils.getPhotoUrl(photoInfo.getPhotoUrl())).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                // Skips the countdown if the press ended while loading. Otherwise it reports a
                // copy marked destroyed to the presenter, leaving the captured photoInfo
                // unchanged, and counts down for getPhotoDestoryedShowtime before destroying the
                // photo locally.
                if (longPressing) {
                    mBurnAfterReadCountDown.setVisibility(VISIBLE);
                    PhotoInfo photoInfo1 = photoInfo.toBuilder().setPhotoIsDestoryed(1).build();
                    showPhotoPresent.readPhoto(photoInfo1);

                    mBurnAfterReadCountDown.setAddCountDownListener(new TasksCompletedView.OnCountDownFinishListener() {
                        @Override
                        public void countDownFinished() {
                            markPhotoDestroyed(photoInfo);
                        }
                    });
                    mBurnAfterReadCountDown.setCountdownTime(photoInfo.getPhotoDestoryedShowtime());
                    mBurnAfterReadCountDown.startCountDown();
                }
                return false;
            }
        }).into(mUserPhotoContent);
    }

    /**
     * Clears the countdown listener first so a later finish cannot run this again. It then
     * re-renders a copy with the destroyed flag set to 1, which sends initData into the read burn
     * branch and hides the countdown through resetViews.
     */
    private void markPhotoDestroyed(PhotoInfo photoInfo) {
        mBurnAfterReadCountDown.setAddCountDownListener(null);
        PhotoInfo photoInfo1 = photoInfo.toBuilder().setPhotoIsDestoryed(1).build();
        initData(photoInfo1);
    }


    /**
     * Handler that posts the burn start; it must be set before the user long-presses an unread
     * burn photo.
     */
    public void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    private Handler uiHandler;

    /**
     * Re-renders the stored photo so a changed presenter answer, such as from isPhotoPay, picks
     * its branch again; an earlier initData must have stored a photo.
     */
    public void refresh() {
        initData(photoInfo);
    }
}
