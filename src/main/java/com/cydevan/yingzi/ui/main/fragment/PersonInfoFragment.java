/*
 * Shows the logged-in user's own profile page: header, counters, tags, album grid and a set of
 * menu rows, most of which open other activities. Profile data reaches the page in two ways, an
 * event-bus tag that makes it read UserCache or presenter callbacks that trigger a reload, and
 * both end in bindUserInfo, which stores the detail in the userDetailInfo field and fills the
 * views. Media picked under request 2007 are uploaded one item at a time. uploadSelectedMedia
 * removes the head of the list, uploads it on the thread pool and asks the presenter to add it to
 * the album, and dealOperationPhotoInfo then continues with the shortened list until it is empty,
 * after which the profile is reloaded. Dragging grid items reorders the adapter's list in place,
 * and when the drag ends the new photo id order is sent to the presenter. Several handlers read
 * userDetailInfo, so they depend on bindUserInfo having run at least once.
 */
package com.cydevan.yingzi.ui.main.fragment;

import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.adapter.UserImageAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.base.view.BaseFragment;
import com.cydevan.yingzi.cache.CityCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.model.BitmapUploadEntity;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.main.PersonInfoPresent;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadImageTask;
import com.cydevan.yingzi.thread.UploadVideoThread;
import com.cydevan.yingzi.ui.login.EditUserInfoActivity;
import com.cydevan.yingzi.ui.main.AuthenticationActivity;
import com.cydevan.yingzi.ui.main.BlackListActivity;
import com.cydevan.yingzi.ui.main.ChangePasswordActivity;
import com.cydevan.yingzi.ui.main.FunsUserActivity;
import com.cydevan.yingzi.ui.main.LikeUserActivity;
import com.cydevan.yingzi.ui.main.PicListShowActivity;
import com.cydevan.yingzi.ui.main.PrivacySettingActivity;
import com.cydevan.yingzi.ui.main.RedBurnListActivity;
import com.cydevan.yingzi.ui.main.SettingActivity;
import com.cydevan.yingzi.ui.main.SuperAuthenticationActivity;
import com.cydevan.yingzi.ui.main.UserBroadcastActivity;
import com.cydevan.yingzi.ui.main.VideoPlayerActivity;
import com.cydevan.yingzi.ui.main.VisitorListActivity;
import com.cydevan.yingzi.ui.main.WalletActivity;
import com.cydevan.yingzi.ui.photo.PersonPhotoActivity;
import com.cydevan.yingzi.ui.photo.RedPacketPhotoActivity;
import com.cydevan.yingzi.ui.photoselector.ui.PhotoSelectorActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.EvaluateInputUtil;
import com.cydevan.yingzi.upload.UploadFileCallback;
import com.cydevan.yingzi.utils.UploadUtils;
import com.cydevan.yingzi.widget.HeaderView;
import com.cydevan.yingzi.widget.SpacesItemDecoration;
import com.cydevan.yingzi.widget.UIAlertDialog;
import com.cydevan.yingzi.widget.radius.RadiusTextView;
import com.cydevan.yingzi.widget.sheet.UIActionSheetDialog;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implementing OnRefreshListener lets the pull-to-refresh layout call onRefresh, which asks the
 * PersonInfoPresent built in newP for fresh user info; the presenter answers through the public
 * deal and result methods below.
 */
public class PersonInfoFragment extends BaseFragment<PersonInfoPresent> implements OnRefreshListener {

    @BindView(R.id.user_header)
    HeaderView mUserHeader;
    @BindView(R.id.user_info_icon)
    ImageView mUserInfoIcon;
    /**
     * Not bound by ButterKnife; it is created in initData, refilled by bindUserInfo, and its
     * data-source list is reordered in place by dragHelper.onMove and read back in
     * dragHelper.clearView.
     */
    UserImageAdapter imageAdapter;
    @BindView(R.id.user_info_apply_invite_code)
    RelativeLayout mUserInfoApplyInviteCode;
    @BindView(R.id.user_info_open_vip)
    RadiusTextView mUserInfoOpenVip;
    @BindView(R.id.user_info_authentication)
    RadiusTextView mUserInfoAuthentication;
    @BindView(R.id.user_info_wallet)
    RadiusTextView mUserInfoWallet;
    @BindView(R.id.user_state)
    ImageView mUserState;
    @BindView(R.id.user_info_name)
    EmojiconTextView mUserInfoName;
    @BindView(R.id.user_info_status)
    ImageView mUserInfoStatus;
    @BindView(R.id.user_info_certification)
    TextView mUserInfoCertification;
    @BindView(R.id.user_info_status_des)
    TextView mUserInfoStatusDes;
    @BindView(R.id.user_info_city)
    TextView mUserInfoCity;
    @BindView(R.id.user_info_age)
    TextView mUserInfoAge;
    @BindView(R.id.user_info_constellation)
    TextView mUserInfoConstellation;
    @BindView(R.id.user_info_height)
    TextView mUserInfoHeight;
    @BindView(R.id.user_info_weight)
    TextView mUserInfoWeight;
    @BindView(R.id.user_info_profession)
    TextView mUserInfoProfession;
    @BindView(R.id.user_info_date_position)
    TextView mUserInfoDatePosition;
    @BindView(R.id.user_info_visit_account)
    LinearLayout mUserInfoVisitAccount;
    @BindView(R.id.user_info_visit_account_amount)
    TextView mUserInfoVisitAccountAmount;
    @BindView(R.id.user_info_evaluate_account)
    LinearLayout mUserInfoEvaluateAccount;
    @BindView(R.id.user_info_evaluate_account_amount)
    TextView mUserInfoEvaluateAccountAmount;
    @BindView(R.id.user_info_like_account)
    LinearLayout mUserInfoLikeAccount;
    @BindView(R.id.user_info_like_account_amount)
    TextView mUserInfoLikeAccountAmount;
    @BindView(R.id.user_info_fans)
    LinearLayout mUserInfoFans;
    @BindView(R.id.user_info_fans_amount)
    TextView mUserInfoFansAmount;
    @BindView(R.id.user_info_image)
    RecyclerView mUserInfoImage;
    @BindView(R.id.user_info_black_list)
    RelativeLayout mUserInfoBlackList;
    @BindView(R.id.user_info_burn_after_read)
    RelativeLayout mUserInfoBurnAfterRead;
    @BindView(R.id.user_info_share)
    RelativeLayout mUserInfoShare;
    @BindView(R.id.user_info_customer)
    RelativeLayout mUserInfoCustomer;
    @BindView(R.id.user_info_customer_connect)
    TextView mUserInfoCustomerConnect;
    @BindView(R.id.privacy)
    RelativeLayout mPrivacy;
    @BindView(R.id.setting)
    RelativeLayout mSetting;
    @BindView(R.id.user_info_tag_layout)
    LinearLayout mUserInfoTagLayout;
    @BindView(R.id.user_info_tag_layout_2)
    LinearLayout mUserInfoTagLayout2;
    @BindView(R.id.user_info_burn_after_read_count)
    TextView mUserInfoBurnAfterReadCount;
    @BindView(R.id.user_info_id)
    TextView mUserInfoId;
    @BindView(R.id.user_info_burn_after_read_recover)
    TextView mUserInfoBurnAfterReadRecover;
    @BindView(R.id.user_info_burn_after_read_title)
    TextView mUserInfoBurnAfterReadTitle;
    @BindView(R.id.app_version_code)
    TextView mAppVersionCode;
    @BindView(R.id.user_info_image_empty)
    LinearLayout mUserInfoImageEmpty;
    @BindView(R.id.user_info_add_red_packet_image)
    TextView mUserInfoAddRedPacketImage;
    @BindView(R.id.user_info_layout)
    RelativeLayout mUserInfoLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.user_info_add_image)
    TextView mUserInfoAddImage;
    @BindView(R.id.upload_photo)
    TextView mUploadPhoto;
    @BindView(R.id.user_info_add_image_notice)
    TextView mUserInfoAddImageNotice;
    @BindView(R.id.tv_share_code)
    TextView tv_share_code;
    @BindView(R.id.my_broadcast)
    RelativeLayout mMyBroadcast;
    @BindView(R.id.my_appointment)
    RelativeLayout mMyAppointment;
    /**
     * Set to the number of picked items before an upload chain starts; decremented once per
     * presenter reply in dealOperationPhotoInfo and once per upload failure, and the waiting
     * dialog is dismissed when it reaches zero.
     */
    private int uploadingCount;
    /**
     * Reset to 0 each time the photo selector or picture picker is opened from this page.
     */
    private int photoSelectIndex;
    /**
     * Created in initData and given the user in bindUserInfo, then used by dealUserEvaluation to
     * show the evaluations dialog, so initData must run before any bind.
     */
    private EvaluateInputUtil evaluateInputUtil;
    private String[] tabTitles;
    private View rootView;
    private Unbinder unbinder;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts empty so that, if the version lookup throws, the label still shows its prefix
        // with nothing after it instead of the method failing.
        String versionName = "";
        try {
            versionName = CommonUtils.getVersionName(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The prefix reads "current version"; the version name is appended as plain text.
        mAppVersionCode.setText("当前版本" + versionName);
        evaluateInputUtil = new EvaluateInputUtil(context);
        mUserHeader.setTitle("个人中心");
        mUserHeader.setTextColor(CommonUtils.getColor(context, R.color.gray_c5));
        // setRightText returns the right-hand text view, so this color applies to the "edit
        // profile" text only, separate from the title color set just above.
        mUserHeader.setRightText("编辑资料").setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
        mUserHeader.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditUserInfoActivity.class);
                // Passes from_type 1, the same extra and value used when the account removal
                // dialog opens ChangePasswordActivity.
                intent.putExtra("from_type", 1);
                startActivity(intent);
            }
        });
        // Only pull-to-refresh is used; the page shows one profile and has nothing to page
        // through.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(this);
        // autoRefresh fires the listener set on the line above, so onRefresh runs
        // getP().loadUserInfo() at startup; the listener must be registered first or the first
        // load would not happen.
        mRefreshLayout.autoRefresh();
        // Four columns, with vertical scrolling turned off so the grid lays out all its rows and
        // does not scroll on its own inside the refreshing page.
        mUserInfoImage.setLayoutManager(new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        imageAdapter = new UserImageAdapter(context);
        // The adapter is given the logged-in user's id, the same id shown as text on the next
        // line.
        imageAdapter.setUid(UserCache.getInstance().getLoginUserId());
        mUserInfoId.setText("" + UserCache.getInstance().getLoginUserId());
        mUserInfoImage.setAdapter(imageAdapter);
        // Screen width minus four 80dp cells; for example a 1080px screen at density 3 gives 1080
        // - 240 * 4 = 120px, and dividing by five gaps gives horizontalSpace 24px.
        int availableWidth = CommonUtils.getScreenWidth(context) - CommonUtils.dip2px(80, context) * 4;
        int horizontalSpace = availableWidth / 5;
        // Adds a decoration with 10dp as its second argument and 4, the same as the grid's column
        // count, as its last.
        mUserInfoImage.addItemDecoration(new SpacesItemDecoration(0, CommonUtils.dip2px(10, context), 0, 0, 0, 4));
        //选择图片
        imageAdapter.setRecItemClick(new RecyclerItemCallback<RosebarCommon.PhotoInfo, UserImageAdapter.ImageHolder>() {
            @Override
            public void onItemClick(int position, RosebarCommon.PhotoInfo model, int tag, UserImageAdapter.ImageHolder holder) {
                // An item with an empty photo URL opens the photo selector allowing up to 20 items
                // under request 2007; any item with a URL opens the full-size viewer at its own
                // position.
                if (TextUtils.isEmpty(model.getPhotoUrl())) {
                    Intent intent = new Intent(context, PhotoSelectorActivity.class);
                    intent.putExtra("photo_count", 20);
                    startActivityForResult(intent, 2007);
                    photoSelectIndex = 0;
                } else {
                    //查看大图
                    Intent intent = new Intent(context, PersonPhotoActivity.class);
                    // Reads the userDetailInfo field, so this works only after bindUserInfo has
                    // stored a detail; wrapping the album list in an ArrayList gives putExtra a
                    // Serializable value.
                    intent.putExtra("user_photo", new ArrayList(userDetailInfo.getAlbumInfo().getAlbumPhotoInfosList()));
                    intent.putExtra("current_index", position);
                    // The viewer also reports back under request 2007, so its result goes through
                    // the same branch of onActivityResult as the picker.
                    startActivityForResult(intent, 2007);
                }
            }
        });

        // dragHelper is a field initialized when the fragment is constructed, so it already exists
        // here; attaching it enables long-press dragging in the album grid.
        dragHelper.attachToRecyclerView(mUserInfoImage);

        // The burn-after-read row follows a global flag; the same check is repeated when the
        // TAG_GET_FUNCTIONAL_OPEN event arrives, so the row can appear or disappear after startup.
        mUserInfoBurnAfterRead.setVisibility(RoseBarApplication.IS_SHOW_BURN ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public boolean useEventBus() {
        // Returning true makes the base class register for events, which is how onMessageEvent
        // receives the profile-loaded and reload tags.
        return true;
    }

    @Override
    public PersonInfoPresent newP() {
        return new PersonInfoPresent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored for every
        // request code.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Request 2007 is shared by the selector, the full-size viewer, the picture picker and the
        // red-packet photo screen; all results are read with PictureSelector.obtainMultipleResult.
        if (requestCode == 2007) {
            if (data != null && data.getExtras() != null) {
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                if (medias == null || medias.isEmpty()) {
                    return;
                }
                // The counter is set to the full number of picked items before the chain starts,
                // so dealOperationPhotoInfo can tell when the last reply has arrived; for three
                // items it counts 3, 2, 1, 0.
                uploadingCount = medias.size();
                showWaitingDialog();
                // The list is passed by reference and shrinks by one item per round, because
                // uploadSelectedMedia removes its head each time.
                uploadSelectedMedia(medias);
            }
        } else if (requestCode == 2017) {
            if (data != null && data.getExtras() != null) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                if (localMedias == null || localMedias.isEmpty()) {
                    return;
                }
                // The upload runs on the shared thread pool; on success the presenter's update
                // answer arrives in updateUserInfo, which reloads the profile.
                ThreadPoolManager.getInstance().executeThread(new UploadImageTask(localMedias.get(0).getCutPath(), context, new UploadFileCallback() {
                    @Override
                    public void onUploadOk(String imagePath, String exifInfo) {
                        // An empty path counts as failure: the dialog is dismissed and a "head
                        // image upload failed" toast is shown without calling the presenter.
                        if (TextUtils.isEmpty(imagePath)) {
                            dismissDialog();
                            getvDelegate().toastShort("上传头像失败");
                            return;
                        }
                        // Protobuf messages are immutable, so the icon is replaced by copying the
                        // stored detail and its user info into builders and building a new
                        // message; the field itself changes only when the reload binds.
                        RosebarCommon.UserDetailInfo userDetailInfo1 = userDetailInfo.toBuilder().setUserInfo(userDetailInfo.getUserInfo().toBuilder().setIcon(imagePath)).build();
                        getP().updateUserInfo(userDetailInfo1);
                    }

                    @Override
                    public void onUploadFail(int error, String message) {
                        // The failure callback posts to the UI thread through runOnUiThread before
                        // showing the server's message and dismissing the dialog.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getvDelegate().toastShort(message);
                                dismissDialog();
                            }
                        });
                    }
                }));
            }
        } else if (requestCode == 2008) {
            if (data != null && data.getExtras() != null) {
                BitmapUploadEntity uploadEntity = (BitmapUploadEntity) data.getExtras().getSerializable("photos");
                if (uploadEntity == null) {
                    return;
                }
                String coverPath = uploadEntity.uploadUrl;
                // This local variable shadows the field, which is why the field is reached through
                // this; the field keeps the old detail until the reload binds.
                RosebarCommon.UserDetailInfo userDetailInfo = this.userDetailInfo.toBuilder().setUserInfo(this.userDetailInfo.getUserInfo().toBuilder().setIcon(coverPath)).build();
                getP().updateUserInfo(userDetailInfo);
            }
        }

    }

    /**
     * Handles one item per call. It removes the list's head, uploads it, and hands the remaining
     * list to the presenter so dealOperationPhotoInfo can call this method again; an empty list
     * just closes the dialog.
     */
    private void uploadSelectedMedia(List<LocalMedia> medias) {
        if (medias.isEmpty()) {
            dismissDialog();
            return;
        }
        // Removing index 0 consumes the head; for three picked items the list holds 2, then 1,
        // then 0 items after each removal, and an empty list in dealOperationPhotoInfo ends the
        // chain with a reload.
        LocalMedia media = medias.remove(0);
        // A picture type such as "video/mp4" sends the item down the video path; anything else is
        // uploaded as an image.
        if (media.getPictureType().startsWith("video")) {
            ThreadPoolManager.getInstance().executeThread(new Runnable() {
                @Override
                public void run() {
                    // UploadUtils.uploadVideo is started from inside a pool task and reports back
                    // with both a cover path and a video path.
                    UploadUtils.uploadVideo(context, media.getPath(), new UploadVideoThread.UploadVideoCallback() {
                        @Override
                        public void onUploadSuccess(String coverPath, String videoPath) {
                            // An empty video path shows an upload failure toast and stops the
                            // chain at this item.
                            if (TextUtils.isEmpty(videoPath)) {
                                getvDelegate().toastShort("上传图片失败");
                                return;
                            }
                            // Type 3 marks a video, and hasVideoInAlbum looks for it; the cover
                            // image goes in the photo URL and the video address in setVedioUrl,
                            // with no red packet required.
                            RosebarCommon.PhotoInfo photoInfo = RosebarCommon.PhotoInfo.newBuilder().setPhotoUrl(coverPath)
                                    .setPhotoType(3)
                                    .setPhotoNeedRedpacket(0)
                                    .setVedioUrl(videoPath).build();
                            // Operation 1 with the remaining list; the presenter's answer comes
                            // back through dealOperationPhotoInfo, which continues with the next
                            // item.
                            getP().operationUserPhotoInfo(photoInfo, 1, medias);
                        }

                        @Override
                        public void onUploadFail(String message) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failure decrements the counter and closes the dialog, and
                                    // the items still left in the list are not uploaded.
                                    uploadingCount--;
                                    getvDelegate().toastShort(message);
                                    dismissDialog();
                                }
                            });
                        }
                    });
                }
            });

        } else {
            // Images are uploaded from their original path, unlike the head image in request 2017,
            // which uses the crop path.
            ThreadPoolManager.getInstance().executeThread(new UploadImageTask(media.getPath(), context, new UploadFileCallback() {
                @Override
                public void onUploadOk(String imagePath, String exifInfo) {
                    if (TextUtils.isEmpty(imagePath)) {
                        dismissDialog();
                        getvDelegate().toastShort("上传图片失败");
                        return;
                    }
                    // Type 1 marks a still image; like the video branch, it is added with no red
                    // packet required.
                    RosebarCommon.PhotoInfo photoInfo = RosebarCommon.PhotoInfo.newBuilder().setPhotoUrl(imagePath)
                            .setPhotoType(1)
                            .setPhotoNeedRedpacket(0).build();
                    getP().operationUserPhotoInfo(photoInfo, 1, medias);
                }

                @Override
                public void onUploadFail(int error, String message) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadingCount--;
                            getvDelegate().toastShort(message);
                            dismissDialog();
                        }
                    });
                }
            }));

        }
    }

    /**
     * Presenter callback for the user detail request. The dialog is dismissed first so it closes
     * on every path, including a null answer; result code 0 binds the detail and any other code
     * shows the server's text.
     */
    public void getUserInfo(RosebarLogin.UserGetMyUserDetailInfoAns ans) {
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            bindUserInfo(ans.getUserDetailInfo());
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        // For this tag the data is read from UserCache rather than from the event, and the refresh
        // spinner is stopped because this event is the answer to onRefresh.
        if (event.getTag() == EventTag.TAG_GET_MY_USER_INFO) {
            dismissDialog();
            mRefreshLayout.finishRefresh();
            bindUserInfo(UserCache.getInstance().getLoginUserInfo());
        } else if (event.getTag() == EventTag.TAG_USER_IMAGE_REFRESH) {
            // Reloads through the presenter; the null argument is passed the same way at every
            // call site in this class.
            getP().loadUserDetailInfo(null);
        } else if (1021 == event.getTag()) {
            getP().loadUserDetailInfo(null);
        } else if (event.getTag() == EventTag.TAG_GET_MY_USER_INFO_ERROR) {
            // On a load error only the spinner is stopped; the views keep whatever was bound last.
            mRefreshLayout.finishRefresh();
        } else if (event.getTag() == EventTag.TAG_GET_FUNCTIONAL_OPEN) {
            mUserInfoBurnAfterRead.setVisibility(RoseBarApplication.IS_SHOW_BURN ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The most recently bound detail, null until the first bind; the item click, the red-packet
     * dialog and the 2017 and 2008 result branches read it.
     */
    private RosebarCommon.UserDetailInfo userDetailInfo;

    /**
     * Fills every view from one detail and stores it in the field first, so handlers that run
     * later see the same data that is shown on screen.
     */
    private void bindUserInfo(RosebarCommon.UserDetailInfo userDetailInfo) {
        this.userDetailInfo = userDetailInfo;
        RosebarCommon.UserInfo userInfo = userDetailInfo.getUserInfo();
        if (userInfo != null) {
            evaluateInputUtil.initUserInfo(userInfo);
            ImageLoadManager.getInstant().displayHeadImageView(context, mUserInfoIcon, userInfo.getIcon(), R.drawable.default_user);
            mUserInfoName.setText(userInfo.getNickname());
            // Sex 1 and all other values show the same three rows; they differ in the VIP button
            // label, the red-packet photo row, the share-code text and the empty-album hint.
            if (userInfo.getSex() == 1) {
                mUserInfoApplyInviteCode.setVisibility(View.VISIBLE);
                mUserInfoOpenVip.setVisibility(View.VISIBLE);
                mUserInfoOpenVip.setText("会员");
                mUserInfoAuthentication.setVisibility(View.VISIBLE);
                mUserInfoAddRedPacketImage.setVisibility(View.GONE);
                // MessageFormat groups digits, so an invitation count of 3 prints as 3 while 1234
                // prints as 1,234 inside the parentheses.
                tv_share_code.setText(MessageFormat.format("分享邀请码获赠会员（已邀请：{0}）", userDetailInfo.getInvitationNum()));
            } else {
                mUserInfoAddImageNotice.setText("有照片才能吸引男士哦");
                mUserInfoApplyInviteCode.setVisibility(View.VISIBLE);
                mUserInfoOpenVip.setVisibility(View.VISIBLE);
                mUserInfoOpenVip.setText("女神认证");
                mUserInfoAuthentication.setVisibility(View.VISIBLE);
                mUserInfoAddRedPacketImage.setVisibility(View.VISIBLE);
            }
            if (userDetailInfo.getUserAuthLabelInfo() != null) {
                mUserInfoStatus.setVisibility(View.VISIBLE);
                mUserInfoStatusDes.setVisibility(View.VISIBLE);
                // The helper returns a drawable id, or 0 when there is no label; with 0 both the
                // status icon and the state icon next to the head image are hidden.
                int imageResId = CommonUtils.getUserAuthOrVipLabel(userDetailInfo);
                if (imageResId == 0) {
                    mUserInfoStatus.setVisibility(View.GONE);
                    mUserState.setVisibility(View.GONE);
                } else {
                    mUserInfoStatus.setImageResource(imageResId);
                    mUserState.setVisibility(View.VISIBLE);
                    mUserState.setImageResource(imageResId);
                }
                mUserInfoStatusDes.setText(userDetailInfo.getUserAuthLabelInfo().getAuthLabelDesc());
            } else {
                mUserInfoStatus.setVisibility(View.GONE);
                mUserInfoStatusDes.setVisibility(View.GONE);
                mUserState.setVisibility(View.GONE);
            }

            // Zero and non-zero both end up as the count's decimal text; the same pattern repeats
            // for evaluations, follows and fans below.
            if (userDetailInfo.getTotalVisitorNum() == 0) {
                mUserInfoVisitAccountAmount.setText("0");
            } else {
                mUserInfoVisitAccountAmount.setText("" + userDetailInfo.getTotalVisitorNum());
            }
            if (userDetailInfo.getTotalEvaluateNum() == 0) {
                mUserInfoEvaluateAccountAmount.setText("0");
            } else {
                mUserInfoEvaluateAccountAmount.setText("" + userDetailInfo.getTotalEvaluateNum());
            }
            if (userDetailInfo.getTotalFollowedUserNum() == 0) {
                mUserInfoLikeAccountAmount.setText("0");
            } else {
                mUserInfoLikeAccountAmount.setText("" + userDetailInfo.getTotalFollowedUserNum());
            }
            if (userDetailInfo.getTotalFansUserNum() == 0) {
                mUserInfoFansAmount.setText("0");
            } else {
                mUserInfoFansAmount.setText("" + userDetailInfo.getTotalFansUserNum());
            }
            // Builds the date range text: the prefix followed by city names separated by "/". With
            // two city ids the text is the prefix plus "A/B"; with none it is the prefix alone,
            // and the slash is skipped after the last index.
            StringBuffer buffer = new StringBuffer();
            buffer.append("约会范围:");
            for (int i = 0; i < userDetailInfo.getUserExtentInfo().getPartyCitysCount(); i++) {
                buffer.append(CityCache.getInstance().getCityName(userDetailInfo.getUserExtentInfo().getPartyCitys(i)));
                if (i != userDetailInfo.getUserExtentInfo().getPartyCitysCount() - 1) {
                    buffer.append("/");
                }
            }
            mUserInfoDatePosition.setText(buffer);
        }

        // This block and those after it run outside the userInfo null check above, so they read
        // the user info and extent info directly.
        if (userDetailInfo.getUserInfo().getSex() == 1) {
            mUserInfoCertification.setVisibility(View.GONE);
        } else {
            // The certification badge shows only for non-sex-1 users whose auth label is 3 or 5
            // and whose first authentication photo has a non-empty upload URL, the same URL the
            // certification click plays.
            if (userDetailInfo.getUserAuthLabelInfo().getAuthLabel() == 3 || userDetailInfo.getUserAuthLabelInfo().getAuthLabel() == 5) {
                if (userDetailInfo.getAuthenticationPhotosCount() > 0 && !TextUtils.isEmpty(userDetailInfo.getAuthenticationPhotosList().get(0).getUserUploadUrl())) {
                    mUserInfoCertification.setVisibility(View.VISIBLE);
                } else {
                    mUserInfoCertification.setVisibility(View.GONE);
                }
            } else {
                mUserInfoCertification.setVisibility(View.GONE);
            }
        }
        // clearData before addData replaces the grid's contents, so repeated binds do not
        // duplicate photos; an empty or absent album hides the grid and shows the placeholder
        // instead.
        if (userDetailInfo.getAlbumInfo() != null && userDetailInfo.getAlbumInfo().getAlbumPhotoInfosCount() != 0) {
            mUserInfoImage.setVisibility(View.VISIBLE);
            mUserInfoImageEmpty.setVisibility(View.GONE);
            imageAdapter.clearData();
            imageAdapter.addData(userDetailInfo.getAlbumInfo().getAlbumPhotoInfosList());
        } else {
            mUserInfoImage.setVisibility(View.GONE);
            mUserInfoImageEmpty.setVisibility(View.VISIBLE);
        }

        // The sentence reports how many people have burned the user's photos, with the count
        // inserted as plain text.
        mUserInfoBurnAfterReadCount.setText("已有" + userDetailInfo.getTotalDestoryUserNum() + "个人焚毁了你的照片");
        if (TextUtils.isEmpty(userDetailInfo.getCity())) {
            mUserInfoCity.setVisibility(View.GONE);
        } else {
            mUserInfoCity.setVisibility(View.VISIBLE);
            mUserInfoCity.setText(CityCache.getInstance().getCityName(userDetailInfo.getCity()));
        }
        // Zero or negative age, height and weight hide their tag; positive values get a unit
        // suffix, for example 170 becomes "170cm".
        if (userDetailInfo.getUserExtentInfo().getAge() <= 0) {
            mUserInfoAge.setVisibility(View.GONE);
        } else {
            mUserInfoAge.setVisibility(View.VISIBLE);
            mUserInfoAge.setText(userDetailInfo.getUserExtentInfo().getAge() + "岁");
        }
        if (TextUtils.isEmpty(userDetailInfo.getUserExtentInfo().getConstellation())) {
            mUserInfoConstellation.setVisibility(View.GONE);
        } else {
            mUserInfoConstellation.setVisibility(View.VISIBLE);
            mUserInfoConstellation.setText(userDetailInfo.getUserExtentInfo().getConstellation());
        }
        if (userDetailInfo.getUserExtentInfo().getHeight() <= 0) {
            mUserInfoHeight.setVisibility(View.GONE);
        } else {
            mUserInfoHeight.setVisibility(View.VISIBLE);
            mUserInfoHeight.setText(userDetailInfo.getUserExtentInfo().getHeight() + "cm");
        }
        if (userDetailInfo.getUserExtentInfo().getWeight() <= 0) {
            mUserInfoWeight.setVisibility(View.GONE);
        } else {
            mUserInfoWeight.setVisibility(View.VISIBLE);
            mUserInfoWeight.setText(userDetailInfo.getUserExtentInfo().getWeight() + "kg");
        }
        if (TextUtils.isEmpty(userDetailInfo.getUserExtentInfo().getProfession())) {
            mUserInfoProfession.setVisibility(View.GONE);
        } else {
            mUserInfoProfession.setVisibility(View.VISIBLE);
            mUserInfoProfession.setText(userDetailInfo.getUserExtentInfo().getProfession());
        }

    }

    /**
     * On success the count text is set to zero locally without reloading the profile.
     */
    public void dealResetAlbumReadedStatus(RosebarLogin.UserResetAlbumReadedStatusAns ans) {
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            mUserInfoBurnAfterReadCount.setText("已有0个人焚毁了你的照片");
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    /**
     * On success CommonUtils.logout ends the session for the hosting activity; otherwise the
     * server's text is shown.
     */
    public void logoutResult(RosebarLogin.LogOutAns ans) {
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            CommonUtils.logout(getActivity());
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    /**
     * Called once for every photo operation the upload chain sends. The waiting dialog closes
     * when uploadingCount reaches zero or the chain stops; the upload failure paths decrement the
     * same counter.
     */
    public void dealOperationPhotoInfo(RosebarLogin.UserOperateAlbumPhotoAns response, List<LocalMedia> medias) {
        // The decrement runs before the null check, so a missing reply still counts toward closing
        // the dialog.
        uploadingCount--;
        if (uploadingCount == 0) {
            dismissDialog();
        }
        if (response == null) {
            dismissDialog();
            return;
        }
        // Success continues the chain with the next item, or reloads the profile once the list is
        // empty; a failure code stops the chain and shows the server's text.
        if (response.getResultCode() == 0) {
            if (medias.isEmpty()) {
                getP().loadUserDetailInfo(null);
            } else {
                uploadSelectedMedia(medias);
            }
        } else {
            dismissDialog();
            getvDelegate().toastShort(response.getResultString());
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The answer comes back as the TAG_GET_MY_USER_INFO or TAG_GET_MY_USER_INFO_ERROR event,
        // and both of them stop the spinner.
        getP().loadUserInfo();
    }

    /**
     * Evaluations are shown in the dialog built by evaluateInputUtil; no waiting dialog is
     * dismissed here.
     */
    public void dealUserEvaluation(RosebarLogin.UserGetEvaluationInfoAns ans) {
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            evaluateInputUtil.showUserDialog(ans.getEvaluationInfosList());
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void showError(NetError error) {
        // Both spinners are stopped so a failed request does not leave the refresh indicator
        // running; the null check covers a call made while the layout is not bound.
        super.showError(error);
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * type is the share sheet position plus one and is passed unchanged to CommonUtils.share.
     */
    public void dealGetShareInfo(RosebarLogin.UserShareInfoAns ans, int type) {
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            CommonUtils.share((BaseActivity) getActivity(), ans, type);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    /**
     * The success text tells the user the application will be reviewed and the code will arrive in
     * the message center.
     */
    public void dealInviteCode(RosebarLogin.UserApplyInviteCodeAns ans) {
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            getvDelegate().toastShort("我们将尽快处理你的申请。如果通过审核，你会在消息中心收到我们发放的邀请码");
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    /**
     * A successful profile update reloads the detail so the new icon appears through bindUserInfo.
     */
    public void updateUserInfo(RosebarLogin.UserUpdateMyUserInfoAns ans) {
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            getP().loadUserDetailInfo(null);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    /**
     * One handler serves every listed id; rl_destroy and user_info_add_image_icon have no bound
     * fields here and are matched by id only.
     */
    @OnClick({R.id.user_info_apply_invite_code, R.id.user_info_wallet, R.id.my_appointment, R.id.my_broadcast,
            R.id.upload_photo, R.id.user_info_add_image, R.id.user_info_add_image_icon, R.id.user_info_open_vip,
            R.id.user_info_add_red_packet_image, R.id.user_info_evaluate_account, R.id.user_info_like_account, R.id.user_info_fans, R.id.user_info_black_list,
            R.id.user_info_visit_account, R.id.user_info_burn_after_read_recover, R.id.user_info_authentication, R.id.user_info_share, R.id.setting
            , R.id.privacy, R.id.user_info_customer, R.id.user_info_burn_after_read, R.id.rl_destroy, R.id.user_info_certification, R.id.user_info_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_icon:
                ArrayList<String> data = new ArrayList<>();
                // The viewer gets a one-item list holding the head image from UserCache, not from
                // the userDetailInfo field.
                data.add(UserCache.getInstance().getLoginUserInfo().getUserInfo().getIcon());
                Intent intent = new Intent(context, PicListShowActivity.class);
                intent.putStringArrayListExtra("pic_md5", data);
                intent.putExtra("position", 0);
                context.startActivity(intent);
                break;
            case R.id.user_info_open_vip:
                // Sex 1 goes to the VIP purchase page; sex 2 is prompted for real-person
                // authentication while its auth label is 1, and goes to the super authentication
                // page otherwise; any other value does nothing.
                int sex = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex();
                if (sex == 1) {
                    CommonUtils.jumpToOpenVip(context);
                } else if (sex == 2) {
                    if (UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel() == 1) {
                        UIAlertDialog dialog = new UIAlertDialog.DividerIOSBuilder(context)
                                .setMessage("请先进行真人认证")
                                .setMessageTextColorResource(R.color.gray_c5)
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setNegativeButtonTextColorResource(R.color.gray_c7).setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CommonUtils.jumpToAuthentication(context);
                                    }
                                }).setPositiveButtonTextColorResource(R.color.normal_text_color).create()
                                .setDimAmount(0.6f);
                        dialog.show();
                    } else {
                        Intent intent1 = new Intent(context, SuperAuthenticationActivity.class);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.user_info_authentication:
                Intent intent4 = new Intent(context, AuthenticationActivity.class);
                startActivity(intent4);
                break;
            case R.id.user_info_wallet:
                Intent intent5 = new Intent(context, WalletActivity.class);
                startActivity(intent5);
                break;
            // Appointments and broadcasts open the same activity for the logged-in user, told
            // apart by operation_type 2 and 1.
            case R.id.my_appointment: // 预约
                Intent intent1 = new Intent(context, UserBroadcastActivity.class);
                intent1.putExtra("operation_type", 2);
                intent1.putExtra("uid", UserCache.getInstance().getLoginUserId());
                startActivity(intent1);
                break;
            case R.id.my_broadcast: // 广播
                Intent intent2 = new Intent(context, UserBroadcastActivity.class);
                intent2.putExtra("operation_type", 1);
                intent2.putExtra("uid", UserCache.getInstance().getLoginUserId());
                startActivity(intent2);
                break;
            case R.id.upload_photo:
            case R.id.user_info_add_image:
            case R.id.user_info_add_image_icon:
                photoSelectIndex = 0;
                // The picker limit is min(20 - current album size, 9): 15 photos allow 5, 5 photos
                // allow 9, and 20 allow 0. Videos may be picked only while the album holds no
                // video.
                CommonUtils.takePicture(this, 2007, Math.min(20 - UserCache.getInstance().getLoginUserInfo().getAlbumInfo().getAlbumPhotoInfosCount(), 9), !hasVideoInAlbum(), false);
                break;
            case R.id.user_info_add_red_packet_image:
                // The red-packet photo needs isVip 3 or 1 or auth label 5. Users without these who
                // have auth label 1 are sent to real-person authentication and the rest to goddess
                // authentication; qualified users see the rules dialog and then pick from their
                // album.
                if (UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() != 3 && UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() != 1 &&
                        UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel() != 5) {
                    if (UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel() == 1) {
                        UIAlertDialog dialog = new UIAlertDialog.DividerIOSBuilder(context)
                                .setMessage("请先进行真人认证")
                                .setMessageTextColorResource(R.color.gray_c5)
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setNegativeButtonTextColorResource(R.color.gray_c7).setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CommonUtils.jumpToAuthentication(context);
                                    }
                                }).setPositiveButtonTextColorResource(R.color.normal_text_color).create()
                                .setDimAmount(0.6f);
                        dialog.show();
                    } else {
                        UIAlertDialog dialog = new UIAlertDialog.DividerIOSBuilder(context)
                                .setMessage("请先进行女神认证")
                                .setMessageTextColorResource(R.color.gray_c5)
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setNegativeButtonTextColorResource(R.color.gray_c7).setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(context, SuperAuthenticationActivity.class);
                                        startActivity(intent);
                                    }
                                }).setPositiveButtonTextColorResource(R.color.normal_text_color).create()
                                .setDimAmount(0.6f);
                        dialog.show();
                    }
                } else {
                    UIAlertDialog dialog = new UIAlertDialog.DividerIOSBuilder(context)
                            .setTitle("提示")
                            .setMessage("最多可选择1张照片作为红包照片，用户必须向你发红包才能查看(红包金额10-9990金币)")
                            .setMessageTextColorResource(R.color.gray_c5)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setNegativeButtonTextColorResource(R.color.gray_c7).setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(context, RedPacketPhotoActivity.class);
                                    // Reads the userDetailInfo field, so it relies on a bind
                                    // having happened; the result comes back under request 2007.
                                    intent.putExtra("user_photo", new ArrayList(userDetailInfo.getAlbumInfo().getAlbumPhotoInfosList()));
                                    startActivityForResult(intent, 2007);
                                }
                            }).setPositiveButtonTextColorResource(R.color.normal_text_color).create()
                            .setDimAmount(0.6f);
                    dialog.show();
                }
                break;
            case R.id.user_info_evaluate_account:
                getP().getUserEvaluation();
                break;
            case R.id.user_info_like_account:
                Intent intent3 = new Intent(context, LikeUserActivity.class);
                startActivity(intent3);
                break;
            case R.id.user_info_fans:
                // The same membership gate as the red-packet photo; the refusal text says "member"
                // for sex 1 and "goddess user" for any other value.
                if (UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() != 3
                        && UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() != 1
                        && UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel() != 5) {
                    int sex1 = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex();
                    String message = "你不是" + (sex1 == 1 ? "会员" : "女神用户") + ",不能查看喜欢我的";
                    getvDelegate().toastShort(message);
                } else {
                    Intent intent12 = new Intent(context, FunsUserActivity.class);
                    startActivity(intent12);
                }
                break;
            case R.id.user_info_black_list:
                Intent intent6 = new Intent(context, BlackListActivity.class);
                startActivity(intent6);
                break;
            case R.id.user_info_visit_account:
                // The visitor list uses the same gate and message pattern as the fans list.
                if (UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() != 3
                        && UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() != 1
                        && UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel() != 5) {
                    int sex1 = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex();
                    String message = "你不是" + (sex1 == 1 ? "会员" : "女神用户") + ",不能查看历史访客";
                    getvDelegate().toastShort(message);
                } else {
                    Intent intent7 = new Intent(context, VisitorListActivity.class);
                    startActivity(intent7);
                }
                break;
            case R.id.user_info_burn_after_read:
                // The burn reader list is gated the same way as fans and visitors.
                if (UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() != 3
                        && UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() != 1
                        && UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel() != 5) {
                    int sex1 = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex();
                    String message = "你不是" + (sex1 == 1 ? "会员" : "女神用户") + ",不能查看焚阅人列表";
                    getvDelegate().toastShort(message);
                } else {
                    Intent intent7 = new Intent(context, RedBurnListActivity.class);
                    startActivity(intent7);
                }
                break;
            case R.id.user_info_burn_after_read_recover:
                // After confirmation the presenter resets the album's read status, and the answer
                // arrives in dealResetAlbumReadedStatus.
                UIAlertDialog dialog1 = new UIAlertDialog.DividerIOSBuilder(context)
                        .setMessage("确定恢复已被用户销毁的照片吗？(即已经看过的用户可以再看一次)")
                        .setMessageTextColorResource(R.color.gray_c5)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setNegativeButtonTextColorResource(R.color.gray_c7).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getP().resetAlbumReadedStatus();
                            }
                        }).setPositiveButtonTextColorResource(R.color.normal_text_color).create()
                        .setDimAmount(0.6f);
                dialog1.show();
                break;
            case R.id.privacy:
                Intent intent8 = new Intent(context, PrivacySettingActivity.class);
                startActivity(intent8);
                break;
            case R.id.setting:
                Intent intent9 = new Intent(context, SettingActivity.class);
                startActivity(intent9);
                break;
            case R.id.user_info_apply_invite_code:
                UIAlertDialog dialog2 = new UIAlertDialog.DividerIOSBuilder(context)
                        .setTitle("提示")
                        .setMessage(UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2 ? "申请邀请码是免费的，我们会根据你的历史消费来评估是否发放邀请码，为维持影子的氛围，请一定把邀请码赠与靠谱的朋友" :
                                "分享好友，邀请成功3人可得5天免费VIP；邀请成功5人可得10天免费VIP；邀请成功10人可得30天免费VIP。【邀请码通过短信下发，请注意查收！】")
                        .setMessageTextColorResource(R.color.gray_c5)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setNegativeButtonTextColorResource(R.color.gray_c7).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getP().applyInviteCode();
                            }
                        }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f);
                dialog2.show();
                break;
            case R.id.user_info_share:
                UIActionSheetDialog actionSheetDialog = new UIActionSheetDialog.GridBuilder(context)
                        .addItem("微信好友", R.drawable.ic_more_operation_share_friend)
                        .addItem("朋友圈", R.drawable.ic_more_operation_share_moment)
                        .addItem("QQ好友", R.drawable.ic_more_operation_share_qq)
                        .setItemsTextColorResource(R.color.black)
                        .setTitle("分享到")
                        .setTitleTextSize(16f)
                        .setTitleTextColorResource(R.color.black)
                        .setCancel(R.string.cancel)
                        .setCancelMarginTop(1)
                        .setBackgroundResource(R.drawable.share_app_bg)
                        .setNumColumns(3)
                        .setItemsTextSize(15f)
                        .setItemsImageWidth(CommonUtils.dip2px(60, context))
                        .setItemsImageHeight(CommonUtils.dip2px(60, context))
                        .setItemsClickBackgroundEnable(false)
                        .setOnItemClickListener((dialog, itemView, position) -> {
                            // Only text item views trigger sharing; positions 0, 1 and 2 map to
                            // share types 1, 2 and 3 in the order the items were added.
                            if (itemView instanceof TextView) {
                                getP().getShareInfo(position + 1);
                            }
                        }).create()
                        .setDimAmount(0.6f);
                // The cancel button's background and margins are changed after create and before
                // show, so the dialog's own layout values are overwritten.
                TextView cancel = actionSheetDialog.getCancel();
                cancel.setBackgroundResource(R.drawable.share_cancel_bg);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cancel.getLayoutParams();
                layoutParams.rightMargin = CommonUtils.dip2px(48, context);
                layoutParams.leftMargin = CommonUtils.dip2px(48, context);
                layoutParams.bottomMargin = CommonUtils.dip2px(13, context);
                actionSheetDialog.show();
                break;
            // Copies a fixed customer-service string to the clipboard and then opens the chat app,
            // so the user can paste it there.
            case R.id.user_info_customer:
                //把内容复制到剪切板里面
                CommonUtils.copyContentToClipborad(getActivity(), "示例客服号");
                //跳转到微信
                CommonUtils.gotoWechatApp(getContext());
                break;
            case R.id.user_info_certification:
                RosebarCommon.UserDetailInfo u = UserCache.getInstance().getLoginUserInfo();
                // Plays the first authentication upload in the video player with sharing enabled;
                // with no authentication photos the tap does nothing.
                if (u.getAuthenticationPhotosCount() > 0) {
                    ArrayList<String> datas1 = new ArrayList<>();
                    datas1.add(u.getAuthenticationPhotosList().get(0).getUserUploadUrl());
                    Intent intent10 = new Intent(context, VideoPlayerActivity.class);
                    intent10.putExtra("video_urls", datas1);
                    intent10.putExtra("position", 0);
                    intent10.putExtra("certification_video_share", true);
                    context.startActivity(intent10);
                }
                break;
            case R.id.rl_destroy:
                // Two confirmations in a row. After the acknowledgement, an account with
                // isSetPassword 2 is sent to ChangePasswordActivity with from_type 1; any other
                // account is logged out through the presenter, and the answer reaches
                // logoutResult.
                UIAlertDialog dialog = new UIAlertDialog.DividerIOSBuilder(context).setMessage("是否确认立即注销影子APP？")
                        .setMessageTextColorResource(R.color.gray_c5)
                        .setNegativeButton("取消", (dialog12, which) -> {
                        }).setNegativeButtonTextColorResource(R.color.gray_c7).setPositiveButton("确认", (dialog13, which) -> {
                            UIAlertDialog alertDialog = new UIAlertDialog.DividerIOSBuilder(context)
                                    .setMessage("你已注销影子账户，将在15日内完成注销，期间如再次登录则注销失败！")
                                    .setNegativeButtonTextColorResource(R.color.gray_c7).setPositiveButton("我已知晓", (dialog14, which1) -> {
                                        if (UserCache.getInstance().getLoginUserInfo().getIsSetPassword() == 2) {
                                            Intent intent13 = new Intent(context, ChangePasswordActivity.class);
                                            intent13.putExtra("from_type", 1);
                                            startActivity(intent13);
                                        } else {
                                            getP().logout();
                                        }
                                    }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f);
                            alertDialog.show();
                        }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f);
                dialog.show();
                break;
        }
    }

    /**
     * Reads UserCache rather than the field; with no cached user it returns false, otherwise true
     * as soon as any album item has type 3.
     */
    private boolean hasVideoInAlbum() {
        RosebarCommon.UserDetailInfo userDetailInfo = UserCache.getInstance().getLoginUserInfo();
        if (userDetailInfo != null) {
            for (RosebarCommon.PhotoInfo photoInfo : userDetailInfo.getAlbumInfo().getAlbumPhotoInfosList()) {
                if (photoInfo.getPhotoType() == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Created at construction and attached in initData; it supports dragging only, because swipe
     * flags are zero and onSwiped is empty.
     */
    ItemTouchHelper dragHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The grid used here takes the GridLayoutManager branch, which allows dragging in all
            // four directions; a linear list would allow only up and down.
            int dragFlags = 0x00;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, 0x00);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Adjacent swaps shift the items in between. Moving position 0 to 3 in [A,B,C,D] swaps
            // (0,1), (1,2) and (2,3), giving [B,C,D,A]; moving 3 to 0 swaps backward and restores
            // the original order.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(imageAdapter.getDataSource(), i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(imageAdapter.getDataSource(), i, i - 1);
                }
            }
            // notifyItemMoved animates the move without rebinding, and returning true accepts it
            // so dragging can continue to further targets.
            imageAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Any active state turns the held item red and gives a 70ms vibration; returning to
            // idle is undone in clearView.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(0xFFFF0000);
                Vibrator vib = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
                vib.vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Runs at the end of every drag, including one with no move. It resets the background,
            // rebinds all items, and sends the photo ids in their current list order to the
            // presenter, whose answer arrives in setPhotoOrder.
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(0);
            imageAdapter.notifyDataSetChanged();
            List<RosebarCommon.PhotoInfo> models = imageAdapter.getDataSource();
            List<String> photoIds = new ArrayList<>();
            for (RosebarCommon.PhotoInfo photoInfo : models) {
                photoIds.add(photoInfo.getPhotoId());
            }
            getP().setPhotoOrder(photoIds);
        }
    });

    /**
     * A successful order change reloads the detail, so the grid is rebuilt from the server's order
     * through bindUserInfo.
     */
    public void setPhotoOrder(RosebarLogin.SetPhotoAlbumOrderAns ans) {
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            getP().loadUserDetailInfo(null);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

}
