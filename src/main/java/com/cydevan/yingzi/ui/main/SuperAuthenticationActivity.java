/*
 * Runs a screen where the user records up to three verification videos (face, half body, whole
 * body), each next to a server-supplied example, and submits them for review. On start the
 * presenter is asked for status and examples, and onGetSuperAuthenticationExample fills the
 * status, cue words, example infos and any earlier user uploads. Slot clicks start capture through
 * CommonUtils.takeVideo with a per-slot request code, and onActivityResult stores the returned
 * local path and shows a thumbnail. Confirm hands paths and example infos to
 * UploadSuperAuthenticationThread on the thread pool; success goes to the presenter and its answer
 * ends in onUploadSuperAuthenticationVideo. The shared mAuthenticationStatus decides whether
 * recording asks first, whether submit is allowed and whether back asks for confirmation.
 */
package com.cydevan.yingzi.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cjt2325.cameralibrary.entity.TakeCamera;
import com.yalantis.ucrop.util.GlideApp;
import com.cydevan.yingzi.config.StartActivityCode;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.main.SurperAuthenticationPresent;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadSuperAuthenticationThread;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.widget.UIAlertDialog;
import com.cydevan.yingzi.widget.radius.RadiusFrameLayout;
import com.cydevan.yingzi.widget.radius.RadiusRelativeLayout;

import java.io.File;
import java.util.List;

/**
 * The activity is bound to SurperAuthenticationPresent through the BaseActivity type parameter,
 * and getP() returns the instance built in newP.
 */
public class SuperAuthenticationActivity extends BaseActivity<SurperAuthenticationPresent> {


    @BindView(R.id.add_face_example_image)
    ImageView mAddFaceExampleImage;
    @BindView(R.id.add_face_video)
    ImageView mAddFaceVideo;
    @BindView(R.id.add_face_example_layout)
    RadiusFrameLayout mAddFaceExampleLayout;
    @BindView(R.id.add_face_myself_image)
    ImageView mAddFaceMyselfImage;
    @BindView(R.id.add_face_myself_layout)
    RadiusFrameLayout mAddFaceMyselfLayout;

    @BindView(R.id.add_half_body_example_image)
    ImageView mAddHalfBodyExampleImage;
    @BindView(R.id.add_half_body_video)
    ImageView mAddHalfBodyVideo;
    @BindView(R.id.add_half_body_example_layout)
    RadiusFrameLayout mAddHalfBodyExampleLayout;
    @BindView(R.id.add_half_body_myself_image)
    ImageView mAddHalfBodyMyselfImage;
    @BindView(R.id.add_half_body_myself_layout)
    RadiusFrameLayout mAddHalfBodyMyselfLayout;

    @BindView(R.id.add_whole_body_example_image)
    ImageView mAddWholeBodyExampleImage;
    @BindView(R.id.add_whole_body_video)
    ImageView mAddWholeBodyVideo;
    @BindView(R.id.add_whole_body_example_layout)
    RadiusFrameLayout mAddWholeBodyExampleLayout;
    @BindView(R.id.add_whole_body_myself_image)
    ImageView mAddWholeBodyMyselfImage;
    @BindView(R.id.add_whole_body_myself_layout)
    RadiusFrameLayout mAddWholeBodyMyselfLayout;

    @BindView(R.id.authentication_state_icon)
    ImageView mAuthenticationStateIcon;
    @BindView(R.id.authentication_state)
    TextView mAuthenticationState;
    @BindView(R.id.authentication_state_layout)
    RadiusRelativeLayout mAuthenticationStateLayout;
    @BindView(R.id.authentication_notice)
    TextView mAuthenticationNotice;
    @BindView(R.id.authentication_confirm)
    Button mAuthenticationConfirm;

    /**
     * Holds the server status from getAuthStatus, and stays 0 until the answer arrives. Values 0
     * and 1 are handled alike as "may record and submit", 2 shows the pending label, 3 shows the
     * failure reason and 4 the passed state. Re-recording the face video sets it to 1.
     */
    private int mAuthenticationStatus;

    /**
     * 拍摄的视频路径
     */
    private String mFacePath;
    /**
     * Like mFacePath, this holds either a local capture path from onActivityResult or the user's
     * earlier upload URL from the server answer, and either one is passed to playVideo.
     */
    private String mHalfBodyPath;
    private String mWholeBodyPath;

    /**
     * These hold the server example per type (1 face, 2 half body, 3 whole body). When the server
     * sent none, a click builds a placeholder that carries only the type, so a typed info exists
     * to hand to the upload thread.
     */
    private RosebarLogin.SuperAuthExampleInfo mFaceExample;
    private RosebarLogin.SuperAuthExampleInfo mHalfBodyExample;
    private RosebarLogin.SuperAuthExampleInfo mWholeBodyExample;

    /**
     * Holds the cue words from the server answer, which are passed to every capture screen; before
     * the answer arrives the value is null.
     */
    private String mTips;

    @Override
    public String getBarTitle() {
        return "女神认证";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_super_authentication;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // The notice text is prepared but hidden at once, so it does not show on this screen
        // unless something later makes it visible.
        mAuthenticationNotice.setText(Html.fromHtml("认证成功后，你的昵称旁边会带有<font color='#F3C22E'>【女神】</font>标识"));
        mAuthenticationNotice.setVisibility(View.GONE);

        // Starts loading status and examples; until onGetSuperAuthenticationExample runs, the
        // status is 0 and the examples are null, so clicks still work with placeholders.
        getP().getSuperAuthenticationExample();
    }

    @OnClick({R.id.add_face_video, R.id.add_face_example_layout, R.id.add_face_myself_layout, R.id.add_half_body_video, R.id.add_half_body_example_layout, R.id.add_half_body_myself_layout, R.id.add_whole_body_video, R.id.add_whole_body_example_layout,
            R.id.add_whole_body_myself_layout, R.id.authentication_confirm})
    public void onClick(View view) {
        // All bound views share this one handler, which dispatches on the view id.
        int id = view.getId();
        if (id == R.id.add_face_video) {
            if (mFaceExample == null) {
                mFaceExample = RosebarLogin.SuperAuthExampleInfo.newBuilder().setType(1).build();
            }
            // With status 0 or 1 capture starts at once; in statuses 2, 3 and 4 the user must
            // first confirm re-recording. Only the face slot asks, while the half and whole body
            // slots always record immediately.
            if (mAuthenticationStatus == 1 || mAuthenticationStatus == 0) {
                CommonUtils.takeVideo(context, StartActivityCode.AUTHENTICATION_FACE_VIDEO, mTips);
            } else {
                new UIAlertDialog.DividerIOSBuilder(context)
                        .setMessage("是否重新录制视频")
                        .setMessageTextColorResource(R.color.gray_c5)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog, so status and paths stay as they
                            // were.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        }).setNegativeButtonTextColorResource(R.color.gray_c7)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CommonUtils.takeVideo(context, StartActivityCode.AUTHENTICATION_FACE_VIDEO, mTips);

                            }
                        }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f).show();


            }

        } else if (id == R.id.add_face_example_layout) {
            // There is nothing to play when no example arrived or its URL is empty, so the click
            // is ignored.
            if (mFaceExample == null || TextUtils.isEmpty(mFaceExample.getExampleUrl())) {
                return;
            }
            CommonUtils.playVideo(context, mFaceExample.getExampleUrl());
        } else if (id == R.id.add_face_myself_layout) {
            // The "myself" face area records rather than plays, unlike the half and whole body
            // "myself" areas, which play the stored video.
            if (mFaceExample == null) {
                mFaceExample = RosebarLogin.SuperAuthExampleInfo.newBuilder().setType(1).build();
            }

            if (mAuthenticationStatus == 1 || mAuthenticationStatus == 0) {
                CommonUtils.takeVideo(context, StartActivityCode.AUTHENTICATION_FACE_VIDEO, mTips);
            } else {
                new UIAlertDialog.DividerIOSBuilder(context)
                        .setMessage("是否重新录制视频")
                        .setMessageTextColorResource(R.color.gray_c5)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {



                            }
                        }).setNegativeButtonTextColorResource(R.color.gray_c7)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CommonUtils.takeVideo(context, StartActivityCode.AUTHENTICATION_FACE_VIDEO, mTips);

                            }
                        }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f).show();


            }

        } else if (id == R.id.add_half_body_video) {
            if (mHalfBodyExample == null) {
                mHalfBodyExample = RosebarLogin.SuperAuthExampleInfo.newBuilder().setType(2).build();
            }

            CommonUtils.takeVideo(context, StartActivityCode.AUTHENTICATION_HALF_BODY_VIDEO, mTips);
        } else if (id == R.id.add_half_body_example_layout) {
            if (mHalfBodyExample == null || TextUtils.isEmpty(mHalfBodyExample.getExampleUrl())) {
                return;
            }
            CommonUtils.playVideo(context, mHalfBodyExample.getExampleUrl());
        } else if (id == R.id.add_half_body_myself_layout) {
            // Plays the user's own half body video, whether it is a local file or the server URL;
            // with nothing recorded the click does nothing.
            if (TextUtils.isEmpty(mHalfBodyPath)) {
                return;
            }
            CommonUtils.playVideo(context, mHalfBodyPath);
        } else if (id == R.id.add_whole_body_video) {
            if (mWholeBodyExample == null) {
                mWholeBodyExample = RosebarLogin.SuperAuthExampleInfo.newBuilder().setType(3).build();
            }

            CommonUtils.takeVideo(context, StartActivityCode.AUTHENTICATION_WHOLE_BODY_VIDEO, mTips);
        } else if (id == R.id.add_whole_body_example_layout) {
            if (mWholeBodyExample == null || TextUtils.isEmpty(mWholeBodyExample.getExampleUrl())) {
                return;
            }
            CommonUtils.playVideo(context, mWholeBodyExample.getExampleUrl());
        } else if (id == R.id.add_whole_body_myself_layout) {
            if (TextUtils.isEmpty(mWholeBodyPath)) {
                return;
            }
            CommonUtils.playVideo(context, mWholeBodyPath);
        } else if (id == R.id.authentication_confirm) {
            // Submitting is allowed only in statuses 0, 1 and 3, so a tap in 2 (pending) or 4
            // (passed) is ignored. Re-recording the face moves 2 or 4 to 1, which unlocks this
            // check.
            if (mAuthenticationStatus == 1 || mAuthenticationStatus == 0 || mAuthenticationStatus == 3) {
                // Only the face video is required; the half and whole body paths and examples may
                // still be null when passed to the thread.
                if (!TextUtils.isEmpty(mFacePath)) {
                    // The waiting dialog stays up until either the failure callback or
                    // onUploadSuperAuthenticationVideo dismisses it.
                    showWaitingDialog();
                    ThreadPoolManager.getInstance().executeThread(new UploadSuperAuthenticationThread(context, mFacePath, mHalfBodyPath, mWholeBodyPath, mFaceExample, mHalfBodyExample,
                            mWholeBodyExample, new UploadSuperAuthenticationThread.UploadSuperAuthenticationListener() {
                        @Override
                        public void onUploadSuccess(List<RosebarLogin.SuperAuthExampleInfo> videoUrls) {
                            // The uploaded infos go to the presenter, and the dialog is closed
                            // later, when the submit answer reaches
                            // onUploadSuperAuthenticationVideo.
                            getP().uploadSuperAuthenticationVideo(videoUrls);
                        }

                        @Override
                        public void onUploadFail(final String message) {
                            // Dismissing the dialog and showing a toast touch views, so this hop
                            // to the UI thread covers a callback delivered on the pool thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    getvDelegate().toastShort(message);
                                }
                            });
                        }
                    }));
                } else {
                    getvDelegate().toastShort("请上传审核的视频");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed capture leaves every path and thumbnail unchanged.
        if (RESULT_OK != resultCode) {
            return;
        }

        if (requestCode == StartActivityCode.AUTHENTICATION_FACE_VIDEO) {
            // The capture screen returns a TakeCamera parcelable under "camera_data"; the same
            // extraction is repeated for each slot.
            TakeCamera resultData = data.getParcelableExtra("camera_data");
            String videoPath = resultData.getVideoPath();
            mFacePath = videoPath;

            // The thumbnail is loaded from the local file, which replaces any server photo shown
            // earlier for this slot.
            GlideApp.with(context).load(Uri.fromFile(new File(mFacePath))).into(mAddFaceMyselfImage);

            // Re-recording the face after a server status of 2, 3 or 4 relabels the button and
            // sets status 1. For example, status 4 followed by a new face video gives status 1, so
            // confirm now submits and back now asks before leaving.
            if (mAuthenticationStatus != 1 && mAuthenticationStatus != 0) {
                mAuthenticationConfirm.setText("重新提交");
                mAuthenticationStatus = 1;
            }
        } else if (requestCode == StartActivityCode.AUTHENTICATION_HALF_BODY_VIDEO) {
            TakeCamera resultData = data.getParcelableExtra("camera_data");
            String videoPath = resultData.getVideoPath();
            mHalfBodyPath = videoPath;

            GlideApp.with(context).load(Uri.fromFile(new File(mHalfBodyPath))).into(mAddHalfBodyMyselfImage);
        } else if (requestCode == StartActivityCode.AUTHENTICATION_WHOLE_BODY_VIDEO) {
            TakeCamera resultData = data.getParcelableExtra("camera_data");
            String videoPath = resultData.getVideoPath();
            mWholeBodyPath = videoPath;

            GlideApp.with(context).load(Uri.fromFile(new File(mWholeBodyPath))).into(mAddWholeBodyMyselfImage);
        }

    }

    /**
     * A null answer leaves the screen in its initial state, with status 0 and button texts from
     * the layout.
     */
    public void onGetSuperAuthenticationExample(RosebarLogin.GetSuperAuthStatusAns superAuthStatusAns) {
        if (superAuthStatusAns == null) {
            return;
        }

        mAuthenticationStatus = superAuthStatusAns.getAuthStatus();
        // Statuses 0 and 1 hide the state banner; 3 and 4 show it with a fail or success icon and
        // text, and 3 adds the server's reason. Any other value changes no view but is still
        // stored.
        if (mAuthenticationStatus == 1 || mAuthenticationStatus == 0) {
            mAuthenticationStateLayout.setVisibility(View.GONE);
            mAuthenticationConfirm.setText("上传女神视频");
        } else if (mAuthenticationStatus == 2) {
            //待审核
            mAuthenticationStateLayout.setVisibility(View.GONE);
            mAuthenticationConfirm.setText("认证审核中");
        } else if (mAuthenticationStatus == 3) {
            mAuthenticationStateLayout.setVisibility(View.VISIBLE);
            mAuthenticationState.setText("认证失败: " + superAuthStatusAns.getAuthFailReason());
            mAuthenticationState.setTextColor(CommonUtils.getColor(context, R.color.auth_fail_tips));
            mAuthenticationStateIcon.setImageResource(R.drawable.authentication_state_fail);
            mAuthenticationConfirm.setText("重新视频认证");
        } else if (mAuthenticationStatus == 4) {
            mAuthenticationStateLayout.setVisibility(View.VISIBLE);
            mAuthenticationState.setText("你已通过认证");
            mAuthenticationStateIcon.setImageResource(R.drawable.authentication_state_success);
            mAuthenticationConfirm.setText("你已通过认证");
        }

        mTips = superAuthStatusAns.getCueWords();

        // Entries are matched by type 1, 2 or 3, and any other type is skipped. If a type appears
        // twice, the later entry wins. Each match replaces the placeholder or earlier example for
        // that slot.
        List<RosebarLogin.SuperAuthExampleInfo> superAuthExampleList = superAuthStatusAns.getSuperAuthExampleList();
        for (RosebarLogin.SuperAuthExampleInfo superAuthExampleInfo : superAuthExampleList) {
            if (superAuthExampleInfo.getType() == 1) {
                mFaceExample = superAuthExampleInfo;
                ImageLoadManager.getInstant().loadBitmap(context, superAuthExampleInfo.getSuperAuthExamplePhoto(), mAddFaceExampleImage);
                // An earlier upload shows its photo URL and stores its upload URL as the slot
                // path. This lets confirm pass the face check and lets playback work without
                // recording again.
                if (!TextUtils.isEmpty(superAuthExampleInfo.getUserUploadUrl())) {
                    ImageLoadManager.getInstant().loadBitmap(context, superAuthExampleInfo.getUserPhotoUrl(), mAddFaceMyselfImage);
                    mFacePath = superAuthExampleInfo.getUserUploadUrl();
                }
            } else if (superAuthExampleInfo.getType() == 2) {
                mHalfBodyExample = superAuthExampleInfo;
                ImageLoadManager.getInstant().loadBitmap(context, superAuthExampleInfo.getSuperAuthExamplePhoto(), mAddHalfBodyExampleImage);

                if (!TextUtils.isEmpty(superAuthExampleInfo.getUserUploadUrl())) {
                    ImageLoadManager.getInstant().loadBitmap(context, superAuthExampleInfo.getUserPhotoUrl(), mAddHalfBodyMyselfImage);
                    mHalfBodyPath = superAuthExampleInfo.getUserUploadUrl();
                }
            } else if (superAuthExampleInfo.getType() == 3) {
                mWholeBodyExample = superAuthExampleInfo;
                ImageLoadManager.getInstant().loadBitmap(context, superAuthExampleInfo.getSuperAuthExamplePhoto(), mAddWholeBodyExampleImage);

                if (!TextUtils.isEmpty(superAuthExampleInfo.getUserUploadUrl())) {
                    ImageLoadManager.getInstant().loadBitmap(context, superAuthExampleInfo.getUserPhotoUrl(), mAddWholeBodyMyselfImage);
                    mWholeBodyPath = superAuthExampleInfo.getUserUploadUrl();
                }
            }

        }


    }

    public void onUploadSuperAuthenticationVideo(RosebarLogin.UploadSuperAuthAns uploadSuperAuthAns) {
        // The dialog is dismissed first, so a null answer still clears the waiting state.
        dismissDialog();
        if (uploadSuperAuthAns == null) {
            return;
        }

        // Result code 0 closes the screen, but the result string is toasted in every non-null
        // case, on success as well.
        if (uploadSuperAuthAns.getResultCode() == 0) {
            finish();
        }

        getvDelegate().toastShort(uploadSuperAuthAns.getResultString());
    }


    @Override
    public void onBackPressed() {
        // In statuses 0 and 1 leaving asks for confirmation, since recorded videos are not kept.
        // In every other status the screen finishes at once.
        if (mAuthenticationStatus == 1 || mAuthenticationStatus == 0) {

            new UIAlertDialog.DividerIOSBuilder(SuperAuthenticationActivity.this)
                    .setTitle("提示")
                    .setMessage("你确定退出女神流程，退出之后已经录的视频不保存？")
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButtonTextColorResource(R.color.gray_c7)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f).show();


        } else {
            finish();
        }
    }

    @Override
    public SurperAuthenticationPresent newP() {
        return new SurperAuthenticationPresent();
    }
}
