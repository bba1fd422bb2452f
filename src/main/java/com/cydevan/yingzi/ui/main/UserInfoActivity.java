package com.cydevan.yingzi.ui.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.event.DialogNoticeClickListener;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.cydevan.yingzi.config.StartActivityCode;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.adapter.BroadcastAdapter;
import com.cydevan.yingzi.adapter.EvaluateItemAdapter;
import com.cydevan.yingzi.adapter.UserImageAdapter;
import com.cydevan.yingzi.adapter.UserInfoDynamicImageAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.base.view.BaseBroadcastItemView;
import com.cydevan.yingzi.cache.CityCache;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.model.OnlyVipInfo;
import com.cydevan.yingzi.model.PayParamsEntity;
import com.cydevan.yingzi.model.PayResult;
import com.cydevan.yingzi.model.WxPayInfo;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.main.UserInfoPresent;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadImageTask;
import com.cydevan.yingzi.ui.photo.ShowUserPhotoActivity;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.photoselector.ui.PhotoSelectorActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.EvaluateInputUtil;
import com.cydevan.yingzi.ui.utils.GsonUtils;
import com.cydevan.yingzi.upload.UploadFileCallback;
import com.cydevan.yingzi.utils.CustomVerticalCenterSpan;
import com.cydevan.yingzi.utils.PayUtil;
import com.cydevan.yingzi.widget.BasisDialog;
import com.cydevan.yingzi.widget.CommentInputDialog;
import com.cydevan.yingzi.widget.SpacesItemDecoration;
import com.cydevan.yingzi.widget.UIAlertDialog;
import com.cydevan.yingzi.widget.radius.RadiusTextView;
import com.cydevan.yingzi.widget.sheet.UIActionSheetDialog;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 用户详细信息
 */
@Route(value = {"imyingzi://platformapi/userDetailInfo", "imyingzi://userDetailInfo"})
public class UserInfoActivity extends BaseActivity<UserInfoPresent>
        implements OnLoadmoreListener, OnRefreshListener, BaseBroadcastItemView<UserInfoPresent> {

    // Butter Knife finds these views by id in activity_user_info when it binds the activity.
    // initUserDetailInfo sets their text and visibility from mInfo on each load and each refresh.
    @BindView(R.id.info_layout)
    LinearLayout mInfoLayout;
    @BindView(R.id.user_info_online)
    TextView mUserInfoOnline;
    @BindView(R.id.user_info_status)
    ImageView mUserInfoStatus;
    @BindView(R.id.user_info_followed)
    ImageView mUserInfoFollowed;
    @BindView(R.id.user_info_dynamic_images)
    RecyclerView mUserInfoDynamicImages;
    @BindView(R.id.user_info_layout)
    LinearLayout mUserInfoLayout;
    @BindView(R.id.user_evaluate)
    LinearLayout mUserEvaluate;
    @BindView(R.id.user_message)
    LinearLayout mUserMessage;
    // Limit panel, shown instead of mUserInfoLayout when the access privilege is 2.
    @BindView(R.id.user_limit)
    LinearLayout mUserLimit;
    // Blocked notice, shown instead of mInfoLayout when the user's state is 2.
    @BindView(R.id.blocked_layout)
    LinearLayout mBlockedLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    // Album section, hidden when the album has no photos.
    @BindView(R.id.user_image_layout)
    RelativeLayout mUserImageLayout;
    // Unlock overlay on the album, shown when the access privilege is 1. It is hidden again once
    // an unlocked album arrives through dealUnlockImage or event 1017.
    @BindView(R.id.user_image_apply_layout)
    RelativeLayout mUserImageApplyLayout;
    @BindView(R.id.user_info_dynamic_Layout)
    RelativeLayout mUserInfoDynamicLayout;
    @BindView(R.id.user_info_date_position)
    TextView mUserInfoDatePosition;
    @BindView(R.id.user_info_Introduce)
    TextView mUserInfoIntroduce;
    @BindView(R.id.user_info_Introduce_text)
    TextView mUserInfoIntroduceText;
    @BindView(R.id.user_info_weight)
    TextView mUserInfoWeight;
    @BindView(R.id.user_info_height)
    TextView mUserInfoHeight;
    @BindView(R.id.user_info_education_text)
    TextView mUserInfoEducationText;
    @BindView(R.id.user_info_icon)
    ImageView mUserInfoIcon;
    @BindView(R.id.user_info_name)
    EmojiconTextView mUserInfoName;
    @BindView(R.id.user_info_city)
    TextView mUserInfoCity;
    @BindView(R.id.user_info_age)
    TextView mUserInfoAge;
    @BindView(R.id.user_info_constellation)
    TextView mUserInfoConstellation;
    @BindView(R.id.user_info_profession)
    TextView mUserInfoProfession;
    @BindView(R.id.user_info_tag_layout)
    LinearLayout mUserInfoTagLayout;
    @BindView(R.id.user_info_tag_layout_2)
    LinearLayout mUserInfoTagLayout2;
    @BindView(R.id.user_info_party_city)
    TextView mUserInfoPartyCity;
    @BindView(R.id.user_info_party_item)
    TextView mUserInfoPartyItem;
    @BindView(R.id.user_info_expectation)
    TextView mUserInfoExpectation;
    @BindView(R.id.user_info_appointment)
    Button mUserInfoAppointment;
    @BindView(R.id.album_title)
    TextView mAlbumTitle;
    @BindView(R.id.user_apply_album)
    TextView mUserApplyAlbum;
    @BindView(R.id.broadcast_title)
    TextView mBroadcastTitle;
    @BindView(R.id.user_limit_apply)
    TextView mUserLimitApply;
    @BindView(R.id.user_limit_notice)
    TextView mUserLimitNotice;
    @BindView(R.id.user_chat)
    TextView mUserChat;
    @BindView(R.id.user_image)
    RecyclerView mUserImage;
    @BindView(R.id.user_image_apply)
    RadiusTextView mUserImageApply;
    // Filled by Router.injectParams from the "uid" string extra. When non-empty, initContainerView
    // parses it into mUid.
    @InjectParam
    String uid;
    // Created in initHandler. It receives upload-failure posts and the Alipay result message. It
    // is also handed to CommonUtils.sendAliPayInfo.
    private Handler uiHandler;
    // One comment dialog shared by every broadcast. showCommentInput points it at a broadcast, and
    // hidenCommentInput clears and hides it.
    private CommentInputDialog mCommentInputDialog;
    // Broadcast being applied to. It is set by showApplyBroadcastDialog and reset to 0 before an
    // access-request upload. Handler case 3666 uses it to choose between applyBroadcast and
    // applyCheckUserInfo.
    private int mBroadcastId;
    private BroadcastAdapter mBroadcastAdapter;
    // Ids of the broadcasts loaded so far. They are sent with each getBroadcast call and cleared
    // when a refresh answer arrives in onLoadBroadcast.
    private List<Integer> mReceiveIds = new ArrayList<>();
    // Latest profile. It stays null until a profile answer is stored, and many click paths return
    // early while it is null. Because protobuf messages are immutable, field changes rebuild it
    // with toBuilder().
    private RosebarCommon.UserDetailInfo mInfo;
    private UserInfoDynamicImageAdapter mDynamicImageAdapter;
    private EvaluateInputUtil mEvaluateInputUtil;
    // Evaluation tags picked in the input dialog. The list is cleared each time that dialog opens
    // and is sent with evaluateUser.
    private List<RosebarCommon.EvaluationInfo> mEvaluationInfos = new ArrayList<>();
    // Which gated request a payment is for: 1 is the album unlock, 2 is the chat entry and 3 is
    // the contact reveal. It is set by the matching deal method and read when event tag 1010
    // reports success. It is reset to 0 after that success and on tag 1019.
    private int mPayFor;
    // Contact dialog created by showUserContact.
    private Dialog dialog;
    // Last pay order from onGetPayInfo. Its result is queried from handler case 1001, from pay
    // type 4 and from event tag 1011.
    private RosebarCommon.PayOrderInfo info;
    UserImageAdapter mAdapter;
    // Payment parameters kept by showChoosePayType. Their item type goes with every
    // queryPayResult2 call.
    PayParamsEntity mPayParamsEntity;
    // Numeric id of the viewed user, used in every presenter request on this screen.
    private int mUid;

    // Sets up the screen once and starts the first profile request, which is answered in
    // dealGetUserDetailInfo.
    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // Must run before the uid check below, because the injected string is only present after
        // this call.
        Router.injectParams(this);
        initHandler();
        mEvaluateInputUtil = new EvaluateInputUtil(this);
        // The right header icon opens a four-item action sheet. The item order fixes the positions
        // 0 to 3 that mOnItemClickListener switches on.
        mHeaderView.setRightImage(R.drawable.icon_user_menu);
        mHeaderView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UIActionSheetDialog.ListSheetBuilder(context)
                        .addItems(new String[]{"分享", "拉黑(屏蔽对方)", "备注", "匿名举报"})
                        .setItemsTextColorResource(R.color.gray_c5)
                        .setCancel(R.string.cancel)
                        .setCancelMarginTop(CommonUtils.dip2px(5, context))
                        .setCancelTextColorResource(R.color.gray_c5)
                        .setOnItemClickListener(mOnItemClickListener)
                        .create().setDimAmount(0.6f).show();
            }
        });
        // The id can arrive as an int extra "uid" (default 0) or as the injected string, and a
        // non-empty string wins. For example, uid "1234" gives mUid 1234. A non-numeric string
        // makes Integer.parseInt throw NumberFormatException.
        mUid = getIntent().getIntExtra("uid", 0);
        if (!TextUtils.isEmpty(uid)) {
            mUid = Integer.parseInt(uid);
        }
        getP().getUserDetailInfo(mUid);
        // Only the refresh listener is registered here. onRefresh reloads the whole profile.
        mRefreshLayout.setOnRefreshListener(this);
        mCommentInputDialog = new CommentInputDialog(context);
        // The comment dialog sends its requests through this activity's presenter.
        mCommentInputDialog.setPresent(getP());
        mDynamicImageAdapter = new UserInfoDynamicImageAdapter(context);
        // Three-column grid for the dynamic preview. initUserDetailInfo never gives it more than
        // three URLs, so it fills at most one row.
        mUserInfoDynamicImages.setLayoutManager(new GridLayoutManager(context, 3));
        mUserInfoDynamicImages.addItemDecoration(new SpacesItemDecoration(CommonUtils.dip2px(8, context), 0, 0, 0, 0, 3));
        mUserInfoDynamicImages.setAdapter(mDynamicImageAdapter);
        mAdapter = new UserImageAdapter(context);
        // The album adapter also gets the target uid.
        mAdapter.setUid(mUid);
        // Four-column album grid with vertical scrolling turned off, so the grid does not scroll
        // on its own inside the page.
        mUserImage.setLayoutManager(new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mUserImage.setAdapter(mAdapter);
        CommonUtils.dip2px(10, context);
        // 10dp spacing goes in the second slot of SpacesItemDecoration with a span of 4, while the
        // dynamic grid above puts 8dp in the first slot with 3.
        mUserImage.addItemDecoration(new SpacesItemDecoration(0, CommonUtils.dip2px(10, context), 0, 0, 0, 4));
        mAdapter.setRecItemClick(new RecyclerItemCallback<RosebarCommon.PhotoInfo, UserImageAdapter.ImageHolder>() {
            @Override
            public void onItemClick(int position, RosebarCommon.PhotoInfo model, int tag, UserImageAdapter.ImageHolder holder) {
                // Clicks before a profile is stored are ignored, because the photo viewer needs
                // the album list and uid from mInfo.
                if (mInfo == null)
                    return;
                // Entries of photo type 3 play their video URL. Every other type opens
                // ShowUserPhotoActivity at the tapped position.
                if (model.getPhotoType() == 3)
                    CommonUtils.playVideo(context, model.getVedioUrl());
                else {
                    Intent intent = new Intent(context, ShowUserPhotoActivity.class);
                    // The protobuf album list is copied into an ArrayList so it can go through
                    // putExtra as a Serializable.
                    intent.putExtra("user_photo", new ArrayList<>(mInfo.getAlbumInfo().getAlbumPhotoInfosList()));
                    intent.putExtra("current_index", position);
                    intent.putExtra("uid", mInfo.getUserInfo().getUid());
                    context.startActivity(intent);
                }
            }
        });
    }

    // Delegates to CommonUtils.showCoinNotEnough, the same call onGetPayInfo makes for result code
    // 4000.
    @Override
    public void showToChargeDialog(String vipPrivileges) {
        CommonUtils.showCoinNotEnough(context, vipPrivileges);
    }

    @Override
    public void showAccountIsEnableDialog() {
        CommonUtils.showAccountIsEnableDialog(this);
    }

    // Builds the handler that onActivityResult and Alipay post to, and switches on msg.what. The
    // no-argument Handler constructor binds it to the looper of the thread that calls initHandler.
    protected void initHandler() {
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    // Cases 35 and 2004 both close the waiting dialog and show a failure toast;
                    // only the text differs.
                    case 35:
                        dismissDialog();
                        getvDelegate().toastShort("上传图片失败");

                        break;
                    // Case 3666 carries an uploaded image URL in obj. A non-zero mBroadcastId
                    // sends it as a broadcast application; otherwise it goes out as an access
                    // request for mUid, matching the two single-photo flows in onActivityResult.
                    case 3666:

                        String url = (String) msg.obj;
                        if (url == null)
                            return;
                        if (mBroadcastId != 0)
                            getP().applyBroadcast(mBroadcastId, url);
                        else
                            getP().applyCheckUserInfo(mUid, url);
                        break;

                    case 2004:
                        dismissDialog();
                        getvDelegate().toastShort("处理图片失败");

                        break;
                    // Case 1001 reads obj as a String-to-String map and wraps it in PayResult. On
                    // the success status the order in info is checked through queryPayResult2 with
                    // the item type from mPayParamsEntity; any other status only shows a failure
                    // toast.
                    case 1001:
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            getvDelegate().toastShort("支付成功");
                            getP().queryPayResult2(info, mPayParamsEntity.getItem_type());
                        } else {
                            getvDelegate().toastShort("支付失败");
                        }
                        break;
                }
            }
        };
    }

    @Override
    public UserInfoPresent newP() {
        return new UserInfoPresent();
    }

    // Points the shared comment dialog at the broadcast and the replied comment, then shows it.
    @Override
    public void showCommentInput(RosebarBroadcast.BroadcastInfo broadcastInfo, RosebarBroadcast.BroadcastCommentInfo replyComment) {
        mCommentInputDialog.setBroadcastCommentInfo(broadcastInfo.getBroadcastId(), replyComment);
        mCommentInputDialog.show();
    }

    // Stores the broadcast id first, so the photo chosen later under request code 2007 is
    // submitted through applyBroadcast. The pronoun comes from the logged-in user's sex: 2 gives
    // "他" and anything else gives "她". Cancel finishes the whole activity, not only the dialog.
    @Override
    public void showApplyBroadcastDialog(RosebarBroadcast.BroadcastInfo broadcastInfo) {
        mBroadcastId = broadcastInfo.getBroadcastId();
        int sex = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex();
        String text;
        if (sex == 2) {
            text = "他";
        } else
            text = "她";
        new UIAlertDialog.DividerIOSBuilder(this)
                .setTitle("提示")
                .setMessage("报名需发送你的正脸照(只有" + text + "能看到)")
                .setMessageTextColorResource(R.color.gray_c5)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton("选择照片", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent localIntent = new Intent(context, PhotoSelectorActivity.class);
                        localIntent.putExtra("photo_count", 1);
                        startActivityForResult(localIntent, 2007);
                    }
                }).setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create().setDimAmount(0.6f).show();
    }

    // Handles the profile answer for the first load and for every refresh. With result code 0,
    // message codes 40501, 40503, 40508 and 40509 show a notice and still render the profile.
    // Codes 40502 and 40504 to 40507 show the coin dialog and leave mInfo and the page unchanged,
    // and every other code renders directly. A non-zero result code only shows its result string.
    public void dealGetUserDetailInfo(RosebarLogin.UserGetUserDetailInfoAns userGetUserDetailInfoAns) {
        if (userGetUserDetailInfoAns == null)
            return;
        // Ends the refresh animation started by pull-to-refresh or autoRefresh.
        mRefreshLayout.finishRefresh();
        if (userGetUserDetailInfoAns.getResultCode() == 0) {
            if (userGetUserDetailInfoAns.getMessageCode() == 40501) {
                showOnlyVIPDialog(userGetUserDetailInfoAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {

                    }
                });
                mInfo = userGetUserDetailInfoAns.getUserDetailInfo();
                initUserDetailInfo();
            } else if (userGetUserDetailInfoAns.getMessageCode() == 40502) {
                // Button id 1008 hands the dialog's PayParamsEntity to showChoosePayType. Any
                // other button id finishes the activity.
                showPayCoinDialog(userGetUserDetailInfoAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (1008 == id) {
                            PayParamsEntity mData = (PayParamsEntity) data;
                            showChoosePayType(mData);
                        } else {
                            finish();
                        }
                    }
                });
            } else if (userGetUserDetailInfoAns.getMessageCode() == 40503) {
                showFreeDialog(userGetUserDetailInfoAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {

                    }
                });
                mInfo = userGetUserDetailInfoAns.getUserDetailInfo();
                initUserDetailInfo();
            } else if (userGetUserDetailInfoAns.getMessageCode() == 40504) {
                showPayCoinDialog(userGetUserDetailInfoAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (1008 == id) {
                            PayParamsEntity mData = (PayParamsEntity) data;
                            showChoosePayType(mData);
                        } else {
                            finish();
                        }
                    }
                });
            } else if (userGetUserDetailInfoAns.getMessageCode() == 40505) {
                showPayCoinDialog(userGetUserDetailInfoAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (1008 == id) {
                            PayParamsEntity mData = (PayParamsEntity) data;
                            showChoosePayType(mData);
                        } else {
                            finish();
                        }
                    }
                });
            } else if (userGetUserDetailInfoAns.getMessageCode() == 40506) {
                showPayCoinDialog(userGetUserDetailInfoAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (1008 == id) {
                            PayParamsEntity mData = (PayParamsEntity) data;
                            showChoosePayType(mData);
                        } else {
                            finish();
                        }
                    }
                });
            } else if (userGetUserDetailInfoAns.getMessageCode() == 40507) {
                showPayCoinDialog(userGetUserDetailInfoAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (1008 == id) {
                            PayParamsEntity mData = (PayParamsEntity) data;
                            showChoosePayType(mData);
                        } else {
                            finish();
                        }
                    }
                });
            } else if (userGetUserDetailInfoAns.getMessageCode() == 40508) {
                showFreeDialog(userGetUserDetailInfoAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {

                    }
                });
                mInfo = userGetUserDetailInfoAns.getUserDetailInfo();
                initUserDetailInfo();
            } else if (userGetUserDetailInfoAns.getMessageCode() == 40509) {
                showFreeDialog(userGetUserDetailInfoAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {

                    }
                });
                mInfo = userGetUserDetailInfoAns.getUserDetailInfo();
                initUserDetailInfo();
            } else if (userGetUserDetailInfoAns.getResultCode() == 0) {
                mInfo = userGetUserDetailInfoAns.getUserDetailInfo();
                mEvaluateInputUtil.initUserInfo(mInfo.getUserInfo());
                initUserDetailInfo();
            }
        } else
            getvDelegate().toastShort(userGetUserDetailInfoAns.getResultString());
    }

    // Renders mInfo into the page, so mInfo must be non-null when this is called. It runs again
    // after each refresh, which is why each view is explicitly shown or hidden rather than only
    // shown.
    private void initUserDetailInfo() {
        // Sex 1 gives the men's title; every other value, including 0, gives the women's title.
        if (mInfo.getUserInfo().getSex() == 1)
            mHeaderView.setTitle("男士详情");
        else
            mHeaderView.setTitle("女士详情");

        /**
         * 已拉黑
         */
        if (mInfo.getUserInfo().getState() == 2) {
            // Only the blocked notice is shown, and the rest of the method is skipped, so the
            // detail views keep what they held before.
            mBlockedLayout.setVisibility(View.VISIBLE);
            mInfoLayout.setVisibility(View.GONE);

        } else {
            mBlockedLayout.setVisibility(View.GONE);
            mInfoLayout.setVisibility(View.VISIBLE);
            // Access privilege 2 hides the detail block behind the limit panel and disables the
            // message row, switching its icon and text colour to the disabled look. onLoadmore
            // also refuses to load broadcasts in this state.
            if (mInfo.getAccessPrivilege() == 2) {
                mUserLimit.setVisibility(View.VISIBLE);
                mUserInfoLayout.setVisibility(View.GONE);
                mUserMessage.setEnabled(false);
                mUserChat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_user_info_message_disable, 0, 0, 0);
                mUserChat.setTextColor(CommonUtils.getColor(context, R.color.gray_c7));
            } else {
                mUserLimit.setVisibility(View.GONE);
                mUserInfoLayout.setVisibility(View.VISIBLE);
                mUserMessage.setEnabled(true);
                mUserChat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_user_info_message, 0, 0, 0);
                mUserChat.setTextColor(CommonUtils.getColor(context, R.color.gray_c5));
            }

            // default_user is passed as the fallback resource for the head image.
            ImageLoadManager.getInstant().displayHeadImageView(context, mUserInfoIcon, mInfo.getUserInfo().getIcon(), R.drawable.default_user);
            // A non-empty rename, which menu item 2 edits through EditActivity, is shown instead
            // of the nickname.
            if (TextUtils.isEmpty(mInfo.getUserInfo().getRename()))
                mUserInfoName.setText(mInfo.getUserInfo().getNickname());
            else
                mUserInfoName.setText(mInfo.getUserInfo().getRename());
            // City and constellation are hidden when empty or "保密" (see isHideTag). The city code
            // is turned into a name through CityCache.
            if (isHideTag(mInfo.getCity()))
                mUserInfoCity.setVisibility(View.GONE);
            else {
                mUserInfoCity.setVisibility(View.VISIBLE);
                mUserInfoCity.setText(CityCache.getInstance().getCityName(mInfo.getCity()));
            }

            // Age, height and weight are hidden at zero or below, so an unset number never shows
            // as "0岁", "0cm" or "0kg".
            if (mInfo.getUserExtentInfo().getAge() <= 0)
                mUserInfoAge.setVisibility(View.GONE);
            else {
                mUserInfoAge.setVisibility(View.VISIBLE);
                mUserInfoAge.setText(mInfo.getUserExtentInfo().getAge() + "岁");
            }
            if (isHideTag(mInfo.getUserExtentInfo().getConstellation()))
                mUserInfoConstellation.setVisibility(View.GONE);
            else {
                mUserInfoConstellation.setVisibility(View.VISIBLE);
                mUserInfoConstellation.setText(mInfo.getUserExtentInfo().getConstellation());
            }
            if (TextUtils.isEmpty(mInfo.getUserExtentInfo().getProfession()))
                mUserInfoProfession.setVisibility(View.GONE);
            else {
                mUserInfoProfession.setVisibility(View.VISIBLE);
                mUserInfoProfession.setText(mInfo.getUserExtentInfo().getProfession());
            }

            // Builds "约会范围:" followed by the city names joined with "/". For example, cities A and
            // B give "约会范围:A/B", and an empty list leaves only the prefix.
            StringBuffer sb = new StringBuffer();
            sb.append("约会范围:");
            for (int i = 0; i < mInfo.getUserExtentInfo().getPartyCitysCount(); i++) {
                sb.append(CityCache.getInstance().getCityName(mInfo.getUserExtentInfo().getPartyCitys(i)));
                if (i != mInfo.getUserExtentInfo().getPartyCitysCount() - 1)
                    sb.append("/");
            }
            mUserInfoDatePosition.setText(sb);
            // Education and online-state text are set without an emptiness check, so an empty
            // value simply shows nothing.
            mUserInfoEducationText.setText(mInfo.getUserExtentInfo().getEducation());
            mUserInfoOnline.setText(mInfo.getOnlineStateDesc());
            int height = mInfo.getUserExtentInfo().getHeight();
            if (height <= 0)
                mUserInfoHeight.setVisibility(View.GONE);
            else {
                mUserInfoHeight.setVisibility(View.VISIBLE);
                mUserInfoHeight.setText(height + "cm");
            }
            int weight = mInfo.getUserExtentInfo().getWeight();
            if (weight <= 0)
                mUserInfoWeight.setVisibility(View.GONE);
            else {
                mUserInfoWeight.setVisibility(View.VISIBLE);
                mUserInfoWeight.setText(weight + "kg");
            }

            // A result of 0 hides the badge; any other value is used as the badge's image
            // resource.
            int r = CommonUtils.getUserAuthOrVipLabel(mInfo);
            if (r == 0)
                mUserInfoStatus.setVisibility(View.GONE);
            else {
                mUserInfoStatus.setImageResource(r);
                mUserInfoStatus.setVisibility(View.VISIBLE);
            }

            // A followed flag of 1 shows icon_like_like, anything else icon_like_normal.
            // dealOperationUserFollow applies the same rule after a toggle.
            mUserInfoFollowed.setImageResource(mInfo.getIsMyFollowedUser() == 1 ? R.drawable.icon_like_like : R.drawable.icon_like_normal);

            // Broadcast type 1 shows the appointment button, which opens the user's broadcasts
            // with operation_type 2.
            if (mInfo.getBroadcastType() == 1)
                mUserInfoAppointment.setVisibility(View.VISIBLE);
            else
                mUserInfoAppointment.setVisibility(View.GONE);

            // Only the first three dynamic URLs are shown. subList returns a view of the list, not
            // a copy.
            List<String> dynamicUrlList = mInfo.getDynamicUrlList();
            if (dynamicUrlList.size() > 3)
                mDynamicImageAdapter.setData(dynamicUrlList.subList(0, 3));
            else
                mDynamicImageAdapter.setData(dynamicUrlList);
            // Both the introduction label and its text are hidden together when the personal
            // description is empty.
            if (TextUtils.isEmpty(mInfo.getPersonalDesc())) {
                mUserInfoIntroduce.setVisibility(View.GONE);
                mUserInfoIntroduceText.setVisibility(View.GONE);
            } else {
                mUserInfoIntroduce.setVisibility(View.VISIBLE);
                mUserInfoIntroduceText.setVisibility(View.VISIBLE);
                mUserInfoIntroduce.setText(mInfo.getPersonalDesc());
            }

            // Pronoun for the viewed user, reused in every caption below: sex 2 gives "她",
            // anything else gives "他".
            String text;
            if (mInfo.getUserInfo().getSex() == 2)
                text = "她";
            else
                text = "他";

            mBroadcastTitle.setText(text + "的动态");
            mUserLimitNotice.setText(text + "的动态");
            mUserInfoAppointment.setText(text + "正在发起约会");
            mUserLimitNotice.setText(text + "设置了限制，查看资料需要请求" + text + "的同意");
            mUserApplyAlbum.setText(text + "设置了付费相册");

            mAlbumTitle.setText(text + "的相册");
            // An empty album hides the whole section. Otherwise the adapter is cleared before
            // adding, so a refresh does not append the same photos twice.
            if (mInfo.getAlbumInfo().getAlbumPhotoInfosCount() != 0) {
                mUserImageLayout.setVisibility(View.VISIBLE);
                mAdapter.clearData();
                mAdapter.addData(mInfo.getAlbumInfo().getAlbumPhotoInfosList());
                /**
                 * 付费相册
                 */
                if (mInfo.getAccessPrivilege() == 1 && mInfo.getAlbumInfo().getAlbumPhotoInfosCount() != 0) {
                    // Setting an empty click listener makes the overlay clickable, so the overlay
                    // itself takes taps that land on it.
                    mUserImageApplyLayout.setVisibility(View.VISIBLE);
                    mUserImageApplyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    // The overlay background is chosen by photo count: under 9 gives pay_image_bg,
                    // under 13 pay_image_bg_3, under 17 pay_image_bg_4 and under 21
                    // pay_image_bg_5. For example, 10 photos give pay_image_bg_3, and 21 or more
                    // set no background here.
                    if (mInfo.getAlbumInfo().getAlbumPhotoInfosCount() < 9)
                        mUserImageApplyLayout.setBackgroundResource(R.drawable.pay_image_bg);
                    else if (mInfo.getAlbumInfo().getAlbumPhotoInfosCount() < 13)
                        mUserImageApplyLayout.setBackgroundResource(R.drawable.pay_image_bg_3);
                    else if (mInfo.getAlbumInfo().getAlbumPhotoInfosCount() < 17)
                        mUserImageApplyLayout.setBackgroundResource(R.drawable.pay_image_bg_4);
                    else if (mInfo.getAlbumInfo().getAlbumPhotoInfosCount() < 21)
                        mUserImageApplyLayout.setBackgroundResource(R.drawable.pay_image_bg_5);

                    // The label is s + p + m, and only the price part p gets
                    // CustomVerticalCenterSpan. With "她" and a pay amount of 50, s is "解锁她的相册" (6
                    // chars) and p is "(50金币)" (6 chars), so the span covers indices 6 to 12.
                    String s = "解锁" + text + "的相册";
                    String p = "(" + mInfo.getAlbumInfo().getPayAmount() + "金币)";
                    String m;
                    // For a female user (sex 2) the note says members are free; for others it says
                    // verified users are free.
                    if (mInfo.getUserInfo().getSex() == 2)
                        m = "，会员免费";
                    else
                        m = "，认证免费";
                    SpannableString spannableString = new SpannableString(s + p + m);
                    spannableString.setSpan(new CustomVerticalCenterSpan(context,
                                    11), s.length(), s.length() + p.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mUserImageApply.setText(spannableString);
                    mUserImageApply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Requests the unlock with second argument 0. The answer arrives in
                            // dealUnlockImage, whose free dialogs resend the request with 1.
                            getP().unlockImage(mInfo.getUserInfo().getUid(), 0);
                        }
                    });
                }
            } else
                mUserImageLayout.setVisibility(View.GONE);


            // A second rendering of the party cities, joined with ", " and without a prefix, for
            // the party-city row: cities A and B give "A, B".
            List<String> partyCities = mInfo.getUserExtentInfo().getPartyCitysList();
            StringBuilder sb1 = new StringBuilder();
            for (int i = 0; i < partyCities.size(); i++) {
                String partyCity = partyCities.get(i);
                if (i != 0)
                    sb1.append(", ");
                sb1.append(CityCache.getInstance().getCityName(partyCity));
            }


            mUserInfoPartyCity.setText(sb1);
            // Party items and expectations are joined with "," by CommonUtils.listToString.
            mUserInfoPartyItem.setText(CommonUtils.listToString(mInfo.getUserExtentInfo().getPartyItemsList(), ","));
            mUserInfoExpectation.setText(CommonUtils.listToString(mInfo.getUserExtentInfo().getExpectObjectList(), ","));
        }
    }

    // True for null or empty text and for the literal "保密". It is used for the city and
    // constellation tags.
    private boolean isHideTag(String text) {
        return TextUtils.isEmpty(text) || TextUtils.equals("保密", text);
    }

    // One handler for every view id listed in @OnClick. Several cases need the profile and return
    // while mInfo is still null.
    @OnClick({R.id.user_message, R.id.user_evaluate, R.id.user_info_followed,
            R.id.user_info_certification, R.id.user_info_appointment, R.id.user_info_wechat
            , R.id.user_info_QQ, R.id.user_limit_apply, R.id.user_info_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_message:
                // With no recent conversation for this user and RoseBarApplication.IS_SHOW_BURN
                // set, chat entry is first checked with the presenter (second argument 0), and the
                // answer lands in dealGetUserIMEntryAccess. Otherwise the chat opens at once.
                if (MessageCache.getInstant().getRecentContact(mUid) == null && RoseBarApplication.IS_SHOW_BURN) {
                    getP().getUserIMEntryAccess(mUid, 0);
                } else
                    CommonUtils.JumpToMessage(context, mUid);
                break;
            case R.id.user_evaluate:
                getP().getUserEvaluation(mUid);
                break;
            case R.id.user_info_dynamic_Layout: {
                // Opens the user's broadcast list with operation_type 1; the appointment case
                // below uses operation_type 2.
                Intent intent = new Intent(context, UserBroadcastActivity.class);
                intent.putExtra("operation_type", 1);
                intent.putExtra("uid", mUid);
                startActivity(intent);
                break;
            }
            case R.id.user_info_followed:
                if (mInfo == null)
                    return;
                // A user not yet followed (flag 0) sends operation 2, and a followed one sends 3.
                // dealOperationUserFollow maps operation 2 back to flag 1, so the icon matches the
                // request.
                getP().operationUserFollow(mUid, mInfo.getIsMyFollowedUser() == 0 ? 2 : 3);
                break;
            case R.id.user_info_certification:
                if (mInfo == null)
                    return;
                // Plays the upload URL of the first authentication photo, so at least one
                // authentication photo must exist.
                CommonUtils.playVideo(context, mInfo.getAuthenticationPhotos(0).getUserUploadUrl());
                break;
            case R.id.user_info_appointment: {
                Intent intent = new Intent(context, UserBroadcastActivity.class);
                intent.putExtra("operation_type", 2);
                intent.putExtra("uid", mUid);
                startActivity(intent);
                break;
            }
            case R.id.user_info_wechat:
                if (mInfo == null)
                    return;
                // A contact request goes out only for a female user (sex 2) whose WeChat field is
                // non-empty. With contact switch 2 the viewer is told to ask in private chat.
                // Otherwise getUserContact runs with second argument 0 and is answered in
                // dealGetUserContact.
                if (mInfo.getUserInfo().getSex() == 2 && !TextUtils.isEmpty(mInfo.getUserExtentInfo().getContactWeixin())) {
                    if (mInfo.getIsContactSwitch() == 2) {
                        getvDelegate().toastShort("请通过私聊向我索取");
                    } else
                        getP().getUserContact(mUid, 0);
                }
                break;
            case R.id.user_info_QQ:
                if (mInfo == null)
                    return;
                // Same rule as the WeChat case, keyed on the QQ field.
                if (mInfo.getUserInfo().getSex() == 2 && !TextUtils.isEmpty(mInfo.getUserExtentInfo().getContactQq())) {
                    if (mInfo.getIsContactSwitch() == 2) {
                        getvDelegate().toastShort("请通过私聊向我索取");
                    } else
                        getP().getUserContact(mUid, 0);
                }
                break;
            case R.id.user_limit_apply:
                getP().applyAccessPrivilege();
                break;
            case R.id.user_info_icon:
                if (mInfo == null)
                    return;
                // The avatar viewer takes a list, so the single icon value is wrapped in a
                // one-element "pic_md5" list and shown from index 0 with the zoom_enter animation.
                ArrayList<String> pic_md5 = new ArrayList<>();
                pic_md5.add(mInfo.getUserInfo().getIcon());
                Intent intent = new Intent(context, PicListShowActivity.class);//goto 头像展示页
                intent.putStringArrayListExtra("pic_md5", pic_md5);
                intent.putExtra("position", 0);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.zoom_enter, 0);
                break;
        }
    }

    // Loads more broadcasts and sends the ids already received in mReceiveIds. With no profile, or
    // with access privilege 2, it only ends the load-more animation after 200 ms.
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (mInfo != null && mInfo.getAccessPrivilege() != 2) {
            getP().getBroadcast(mUid, mReceiveIds, false);
        } else
            mRefreshLayout.finishLoadmore(200);
    }

    // Pull-to-refresh reloads the whole profile, not only the broadcasts. Event tags 1025 and 1028
    // call this directly.
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getP().getUserDetailInfo(mUid);
    }

    @Override
    public String getBarTitle() {
        return "详情";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_user_info;
    }

    // Returning true opts the activity into the event bus that delivers CommonEvent to
    // onMessageEvent.
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void dealCommentState(RosebarBroadcast.SetCommentAns msg, int commentId, int tag) {

    }

    // Applies the result of a follow toggle. On success mInfo is rebuilt with the new flag, and
    // the icon and toast follow it: mFollow 2 gives flag 1 and "已喜欢", any other value gives flag 0
    // and "已取消". The change is dropped when mInfo is null.
    @Override
    public void dealOperationUserFollow(RosebarLogin.GetMyFollowedUserInfoAns getMyFollowedUserInfoAns, int type, int mFollow) {
        if (getMyFollowedUserInfoAns == null)
            return;
        dismissDialog();
        if (getMyFollowedUserInfoAns.getResultCode() == 0) {

            if (mInfo == null)
                return;
            mInfo = mInfo.toBuilder().setIsMyFollowedUser(mFollow == 2 ? 1 : 0).build();
            mUserInfoFollowed.setImageResource(mInfo.getIsMyFollowedUser() == 1 ? R.drawable.icon_like_like : R.drawable.icon_like_normal);
            if (mInfo.getIsMyFollowedUser() == 1)
                getvDelegate().toastShort("已喜欢");
            else
                getvDelegate().toastShort("已取消");
        } else
            getvDelegate().toastShort(getMyFollowedUserInfoAns.getResultString());
    }

    // Dialog for asking access to a limited profile. It reads the nickname from mInfo, so it needs
    // a stored profile. Choosing a photo opens the picker for one image under GET_ACCESS_PHOTO,
    // and onActivityResult uploads that image and submits it through applyCheckUserInfo.
    public void showApplyAccessPrivilege() {
        new UIAlertDialog.DividerIOSBuilder(this)
                .setTitle(mInfo.getUserInfo().getNickname() + "设置了限制")
                .setMessage("申请查看需给对方发一张你的照片。放心，你的照片会在对方长按屏幕查看的2秒内焚毁。")
                .setMessageTextColorResource(R.color.gray_c5)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton("选择照片", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent localIntent = new Intent(context, PhotoSelectorActivity.class);
                        localIntent.putExtra("photo_count", 1);
                        startActivityForResult(localIntent, StartActivityCode.GET_ACCESS_PHOTO);
                    }
                }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f).show();
    }

    // Handles the album-unlock answer and sets mPayFor to 1, so a later payment success replays
    // unlockImage. Free dialogs (40101, 40106, 40107) resend with argument 1 when button 1009 is
    // pressed. The pay dialogs pass their PayParamsEntity to showChoosePayType. Message code 0
    // carries the unlocked album.
    public void dealUnlockImage(RosebarLogin.UserGetUserAlbumInfoAns userGetUserAlbumInfoAns) {
        dismissDialog();
        if (userGetUserAlbumInfoAns == null)
            return;
        mPayFor = 1;
        if (userGetUserAlbumInfoAns.getResultCode() == 0) {
            if (userGetUserAlbumInfoAns.getMessageCode() == 40101) {
                showFreeDialog(userGetUserAlbumInfoAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (id == 1009)
                            getP().unlockImage(mUid, 1);
                    }
                });
            } else if (userGetUserAlbumInfoAns.getMessageCode() == 40102) {
                showPayDialog(userGetUserAlbumInfoAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (1008 == id) {
                            PayParamsEntity mData = (PayParamsEntity) data;
                            showChoosePayType(mData);
                        }
                    }
                });
            } else if (userGetUserAlbumInfoAns.getMessageCode() == 40103) {
                // This listener passes data on for every button id. showChoosePayType handles a
                // null entity by showing a toast and returning.
                showPayOrVIPDialog(userGetUserAlbumInfoAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        PayParamsEntity mData = (PayParamsEntity) data;
                        showChoosePayType(mData);
                    }
                });
            } else if (userGetUserAlbumInfoAns.getMessageCode() == 40104) {
                showAuthenticationOrPayDialog(userGetUserAlbumInfoAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        PayParamsEntity mData = (PayParamsEntity) data;
                        showChoosePayType(mData);
                    }
                });
            } else if (userGetUserAlbumInfoAns.getMessageCode() == 40105) {
                showPayDialog(userGetUserAlbumInfoAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (1008 == id) {
                            PayParamsEntity mData = (PayParamsEntity) data;
                            showChoosePayType(mData);
                        }
                    }
                });
            } else if (userGetUserAlbumInfoAns.getMessageCode() == 40106 || userGetUserAlbumInfoAns.getMessageCode() == 40107) {
                showFreeDialog(userGetUserAlbumInfoAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (id == 1009)
                            getP().unlockImage(mUid, 1);
                    }
                });
            } else if (userGetUserAlbumInfoAns.getMessageCode() == 0) {
                if (mInfo == null)
                    return;
                // The unlocked album replaces the adapter data and mInfo's album, and the unlock
                // overlay is hidden.
                mAdapter.clearData();
                mAdapter.addData(userGetUserAlbumInfoAns.getUserAlbumInfo().getAlbumPhotoInfosList());
                mInfo = mInfo.toBuilder().setAlbumInfo(userGetUserAlbumInfoAns.getUserAlbumInfo()).build();
                mUserImageApplyLayout.setVisibility(View.GONE);
            }
        } else {
            getvDelegate().toastShort(userGetUserAlbumInfoAns.getResultString());
        }
    }

    // Handles photo-picker results. Any result other than RESULT_OK (-1) is ignored. Each case
    // reads the "photos" list from the extras and uploads on ThreadPoolManager: request 2007 and
    // GET_ACCESS_PHOTO upload the first photo, while GET_EVALUATION_PHOTO uploads every photo.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (-1 != resultCode) {
            return;
        }
        switch (requestCode) {
            case 2007:
                if (data == null || data.getExtras() == null)
                    return;
                // Unchecked cast of the Serializable extra. A null or empty list stops here before
                // any dialog is shown.
                List<PhotoModel> photoModels1 = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                if (photoModels1 == null || photoModels1.isEmpty()) {
                    return;
                }
                PhotoModel model1 = photoModels1.get(0);
                // The waiting dialog stays up until a later step calls dismissDialog, either an
                // upload failure or a presenter answer.
                showWaitingDialog();
                ThreadPoolManager.getInstance().executeThread(new UploadImageTask(model1.getOriginalPath(), context, new UploadFileCallback() {
                            @Override
                            public void onUploadOk(String httpPath, String remoteFilePath) {
                                if (httpPath == null)
                                    return;
                                getP().applyBroadcast(mBroadcastId, httpPath);
                            }

                            @Override
                            public void onUploadFail(int code, String mes) {
                                // Posting to uiHandler runs the dismiss and the toast on the
                                // thread that owns the handler, the one that ran initHandler.
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                        getvDelegate().toastShort(mes);
                                    }
                                });

                            }
                        }
                ));
                break;
            case StartActivityCode.GET_ACCESS_PHOTO:
                List<PhotoModel> photoModels = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                if (photoModels == null || photoModels.isEmpty()) {
                    return;
                }
                // Resetting mBroadcastId marks this upload as an access request, matching the rule
                // in handler case 3666.
                mBroadcastId = 0;
                PhotoModel model = photoModels.get(0);
                showWaitingDialog();
                ThreadPoolManager.getInstance().executeThread(new UploadImageTask(model.getOriginalPath(), context, new UploadFileCallback() {
                            @Override
                            public void onUploadOk(String httpPath, String remoteFilePath) {
                                if (httpPath == null)
                                    return;
                                getP().applyCheckUserInfo(mUid, httpPath);

                            }

                            @Override
                            public void onUploadFail(int code, String mes) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                        getvDelegate().toastShort(mes);
                                    }
                                });

                            }
                        }
                ));
                break;
            case StartActivityCode.GET_EVALUATION_PHOTO:
                List<PhotoModel> photoModels2 = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                if (photoModels2 == null || photoModels2.isEmpty()) {
                    return;
                }
                // Starts a fresh URL list and a countdown of pending uploads. For example, three
                // photos set mPhoneCount to 3, each successful upload subtracts one, and the third
                // success closes the dialog and submits the evaluation with all three URLs.
                mPhoto = new ArrayList<>();
                mPhoneCount = photoModels2.size();
                for (PhotoModel model2 : photoModels2) {
                    ThreadPoolManager.getInstance().executeThread(new UploadImageTask(model2.getOriginalPath(), context, new UploadFileCallback() {
                                @Override
                                public void onUploadOk(String httpPath, String remoteFilePath) {
                                    if (TextUtils.isEmpty(httpPath)) {
                                        getvDelegate().toastShort("上传图片失败");
                                        return;
                                    }
                                    // Upload callbacks for different photos can run on different
                                    // threads. The counter and the shared list are therefore
                                    // changed only while holding the activity's monitor, so the
                                    // zero check fires once.
                                    synchronized (UserInfoActivity.this) {
                                        mPhoneCount--;
                                        mPhoto.add(httpPath);
                                        if (mPhoneCount == 0) {
                                            dismissDialog();
                                            getP().evaluateUser(mUid, mEvaluationInfos, mPhoto);
                                        }
                                    }
                                }

                                @Override
                                public void onUploadFail(int code, String mes) {
                                    // runOnUiThread moves the dismiss and the toast onto the main
                                    // thread.
                                    UserInfoActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissDialog();
                                            getvDelegate().toastShort(mes);
                                        }
                                    });
                                }
                            }
                    ));
                }
                break;
        }
    }

    @Override
    public void hidenCommentInput() {
        mCommentInputDialog.clearText();
        mCommentInputDialog.dismiss();
    }

    @Override
    public void updateBroadcast(RosebarBroadcast.BroadcastInfo broadcastInfo) {
        mBroadcastAdapter.updateBroadcast(broadcastInfo);
    }

    // Handles the header menu built in initContainerView, with positions in its item order: 0
    // share, 1 block, 2 remark, 3 report.
    private UIActionSheetDialog.OnItemClickListener mOnItemClickListener = new UIActionSheetDialog.OnItemClickListener() {

        @Override
        public void onClick(BasisDialog dialog, View itemView, int position) {
            if (position == 0) {
                UIActionSheetDialog dialog1 = new UIActionSheetDialog.GridBuilder(context)
                        .addItem("微信好友", R.drawable.ic_more_operation_share_friend)
                        .addItem("朋友圈", R.drawable.ic_more_operation_share_moment)
                        .addItem("QQ好友", R.drawable.ic_more_operation_share_qq)
                        .setItemsTextColorResource(R.color.black)
                        .setTitle("分享到").setTitleTextSize(16).setTitleTextColorResource(R.color.black)
                        .setCancel(R.string.cancel).setCancelMarginTop(1)
                        .setBackgroundResource(R.drawable.share_app_bg)
                        .setNumColumns(3)
                        .setItemsTextSize(15)
                        .setItemsImageWidth(CommonUtils.dip2px(60, context))
                        .setItemsImageHeight(CommonUtils.dip2px(60, context))
                        .setItemsClickBackgroundEnable(false)
                        .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                            @Override
                            public void onClick(BasisDialog dialog, View itemView, int position) {
                                // Only taps on text items share. The grid position plus one is
                                // sent as the share type, so the QQ item at position 2 sends 3.
                                if (itemView instanceof TextView)
                                    getP().getShareInfo(position + 1, mUid);
                            }
                        }).create().setDimAmount(0.6f);
                // The cancel button is restyled after create(): its background is replaced, and
                // its existing layout params get 48dp side margins and a 13dp bottom margin before
                // show.
                TextView cancelView = dialog1.getCancel();
                cancelView.setBackgroundResource(R.drawable.share_cancel_bg);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cancelView.getLayoutParams();
                lp.rightMargin = CommonUtils.dip2px(48, context);
                lp.leftMargin = CommonUtils.dip2px(48, context);
                lp.bottomMargin = CommonUtils.dip2px(13, context);
                dialog1.show();
            } else if (position == 1) {
                new UIAlertDialog.DividerIOSBuilder(context)
                        .setTitle("提示")
                        .setMessage("你们将无法再看到对方和对方的动态，确定么")
                        .setMessageTextColorResource(R.color.gray_c5)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setNegativeButtonTextColorResource(R.color.gray_c7)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mInfo==null)
                                    return;
                                // Block request with operation 2 and the user's uid. On success
                                // dealBlackList shows a toast and closes this screen.
                                getP().operationUserBlack(2, mInfo.getUserInfo().getUid());
                            }
                        }).setPositiveButtonTextColorResource(R.color.normal_text_color)
                        .create().setDimAmount(0.6f).show();
            } else if (position == 2) {
                if(mInfo==null)
                    return;
                // The remark editor starts with the current rename, and mUid tells it whose remark
                // to change.
                Intent intent = new Intent(context, EditActivity.class);
                intent.putExtra("edit_content", mInfo.getUserInfo().getRename());
                intent.putExtra("uid", mUid);
                context.startActivity(intent);
            } else if (position == 3) {
                if (mInfo == null)
                    return;
                // The report screen gets the whole UserInfo message as an extra.
                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("user_info", mInfo.getUserInfo());
                context.startActivity(intent);
            }
        }
    };


    // Handles the chat-entry check and sets mPayFor to 2, so a later payment success resends
    // getUserIMEntryAccess with argument 1. Free dialogs resend with 1 on button 1009, pay dialogs
    // start the pay flow on button 1008, and message code 0 opens the chat. The authentication
    // dialogs (40204, 40208, 40209) do nothing on their buttons.
    public void dealGetUserIMEntryAccess(RosebarLogin.UserGetUserIMEnteryAns ans) {
        dismissDialog();
        if (ans == null)
            return;
        mPayFor = 2;
        if (ans.getResultCode() == 0) {
            if (ans.getMessageCode() == 40201) {
                showFreeDialog(ans.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (id == 1009)
                            getP().getUserIMEntryAccess(mUid, 1);
                    }
                });
            } else if (ans.getMessageCode() == 40202) {
                showPayDialog(ans.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (1008 == id) {
                            PayParamsEntity mData = (PayParamsEntity) data;
                            showChoosePayType(mData);
                        }
                    }
                });
            } else if (ans.getMessageCode() == 40203) {
                showPayCoinDialog(ans.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (1008 == id) {
                            PayParamsEntity mData = (PayParamsEntity) data;
                            showChoosePayType(mData);
                        }
                    }
                });

            } else if (ans.getMessageCode() == 40204) {
                showAuthenticationDialog(ans.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                    }
                });

            } else if (ans.getMessageCode() == 40205) {
                showPayDialog(ans.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (1008 == id) {
                            PayParamsEntity mData = (PayParamsEntity) data;
                            showChoosePayType(mData);
                        }
                    }
                });
            } else if (ans.getMessageCode() == 40206) {
                showFreeDialog(ans.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (id == 1009)
                            getP().getUserIMEntryAccess(mUid, 1);
                    }
                });
            } else if (ans.getMessageCode() == 40207) {
                // The upgrade dialog passes data to showChoosePayType for any button id.
                showUpSVIPDialog(ans.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        PayParamsEntity mData = (PayParamsEntity) data;
                        showChoosePayType(mData);
                    }
                });
            } else if (ans.getMessageCode() == 40208 || ans.getMessageCode() == 40209) {
                showSuperAuthenticationDialog(ans.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {

                    }
                });
            } else if (ans.getMessageCode() == 0) {
                CommonUtils.JumpToMessage(context, mUid);
            }
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }


    // Handles the contact-reveal answer and sets mPayFor to 3, so a later payment success resends
    // getUserContact with argument 1. Message code 0 shows the returned contact details in
    // showUserContact. The 40306 dialog takes no action on its buttons.
    public void dealGetUserContact(RosebarLogin.UserGetUserContactInfoAns ans) {
        dismissDialog();
        if (ans == null)
            return;
        mPayFor = 3;
        if (ans.getResultCode() == 0) {
            if (ans.getMessageCode() == 40301) {
                showFreeDialog(ans.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (id == 1009)
                            getP().getUserContact(mUid, 1);
                    }
                });
            } else if (ans.getMessageCode() == 40302) {
                showPayDialog(ans.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (1008 == id) {
                            PayParamsEntity mData = (PayParamsEntity) data;
                            showChoosePayType(mData);
                        }
                    }
                });
            } else if (ans.getMessageCode() == 40303) {
                showPayOrVIPDialog(ans.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        PayParamsEntity mData = (PayParamsEntity) data;
                        showChoosePayType(mData);
                    }
                });
            } else if (ans.getMessageCode() == 40304) {
                showFreeDialog(ans.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (id == 1009)
                            getP().getUserContact(mUid, 1);
                    }
                });
            } else if (ans.getMessageCode() == 40305) {
                showPayDialog(ans.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (1008 == id) {
                            PayParamsEntity mData = (PayParamsEntity) data;
                            showChoosePayType(mData);
                        }
                    }
                });
            } else if (ans.getMessageCode() == 40306) {
                showUpSVIPDialog(ans.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {

                    }
                });
            } else if(ans.getMessageCode()==0)
                showUserContact(ans.getUserExtentInfo());
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    // A successful access request closes the screen and then shows a toast; a failure shows the
    // server's text.
    public void dealApplyCheckUserInfo(RosebarLogin.UserApplyAccessUserInfoAns ans) {
        dismissDialog();
        if (ans == null)
            return;
        if (ans.getResultCode() == 0) {
            finish();
            getvDelegate().toastShort("申请成功");
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    // Shared entry to payment for every gated feature. It keeps the entity so later result queries
    // know the item type, then asks the presenter for an order with the item type, the object
    // info, the constant 4 and the target uid. The order comes back in onGetPayInfo.
    public void showChoosePayType(PayParamsEntity mData) {
        if (mData == null) {
            getvDelegate().toastShort("获取支付信息为空");
            return;
        }
        mPayParamsEntity = mData;
        getP().getPayInfo(mData.getItem_type(), mData.getObject_info(),
                4, mUid);

    }

    // Starts the payment for the returned order, which is kept in info for the result queries. Pay
    // type 1 goes to Alipay through uiHandler, type 2 builds a WeChat PayReq, and type 4 queries
    // the result at once. Result code 4000 shows the coin-shortage dialog, and other failures show
    // their text.
    public void onGetPayInfo(RosebarLogin.UserGetPayOrderInfoAns mCurrentPayInfo) {
        dismissDialog();
        if (mCurrentPayInfo == null)
            return;
        if (mCurrentPayInfo.getResultCode() == 0) {
            info = mCurrentPayInfo.getPayOrderInfo();
            if (info.getPayType() == 1) {
                CommonUtils.sendAliPayInfo(
                        UserInfoActivity.this, info.getAlipayPayInfo(), uiHandler);
            } else if (info.getPayType() == 2) {
                PayReq req1 = new PayReq();
                // The WeChat order arrives as JSON and is parsed into WxPayInfo. Data that does
                // not parse stops here with a toast.
                WxPayInfo wxPayInfo = GsonUtils.getObj(info.getWeixinPayInfo(), WxPayInfo.class);
                if (wxPayInfo == null) {
                    getvDelegate().toastShort("错误的微信支付信息");

                    return;
                }
                // PayUtil.getWXPayReq fills req1 from the parsed values before it is sent.
                PayUtil.getWXPayReq(req1, wxPayInfo);
                CommonUtils.sendWeixinPayInfo(UserInfoActivity.this, req1);
            } else if (info.getPayType() == 4) {
                getP().queryPayResult2(info, mPayParamsEntity.getItem_type());
            }
        } else if (mCurrentPayInfo.getResultCode() == 4000) {
            CommonUtils.showCoinNotEnough(context, mCurrentPayInfo.getResultString());
        } else {
            getvDelegate().toastShort(mCurrentPayInfo.getResultString());
        }

    }


    // Reacts to bus events by tag. 1010 is a payment result, 1011 asks for a result query, 1017
    // delivers an album, 1019 clears mPayFor, and 1025 and 1028 reload the profile.
    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        int tag = event.getTag();
        if (tag == 1010) {
            // Payment results are acted on only while this screen is showing.
            if (!isShowing)
                return;
            // The event must carry an int "result_code" and a "result_string"; only code 0 counts
            // as success.
            int code = (int) event.get("result_code");
            String str = (String) event.get("result_string");
            String orderNo = (String) event.get("pay_order_no");
            if (code == 0) {

                getvDelegate().toastShort("支付成功");
                // mPayFor picks the gated request to resend with argument 1: 1 album, 2 chat
                // entry, 3 contact. It is then reset, and the profile reloads through autoRefresh.
                if (mPayFor == 1)
                    getP().unlockImage(mUid, 1);
                else if (mPayFor == 2)
                    getP().getUserIMEntryAccess(mUid, 1);
                else if (mPayFor == 3)
                    getP().getUserContact(mUid, 1);
                mPayFor=0;
                mRefreshLayout.autoRefresh();
            } else {
                getvDelegate().toastShort(str);
            }
        } else if (tag == 1011) {
            // Re-queries the order in info using the item type kept by showChoosePayType.
            getP().queryPayResult2(info, mPayParamsEntity.getItem_type());
        } else if (tag == 1017) {
            if (mInfo == null)
                return;
            // The event's "album_info" must be an AlbumInfo. It replaces the adapter data and
            // mInfo's album, and the unlock overlay is hidden, as for a successful
            // dealUnlockImage.
            RosebarCommon.AlbumInfo albumInfo = (RosebarCommon.AlbumInfo) event.get("album_info");
            mAdapter.clearData();
            mAdapter.addData(albumInfo.getAlbumPhotoInfosList());
            mInfo = mInfo.toBuilder().setAlbumInfo(albumInfo).build();
            mUserImageApplyLayout.setVisibility(View.GONE);
        } else if (tag == 1019) {
            // Clearing mPayFor means a later success event replays no request.
            mPayFor = 0;
        } else if (tag == 1025) {
            // Tag 1025 reloads only while the screen is showing; tag 1028 below reloads
            // regardless.
            if (!isShowing)
                return;
            onRefresh(mRefreshLayout);
        } else if (tag == 1028) {
            onRefresh(mRefreshLayout);
        }
    }

    // On success, passes the answer and the share type chosen in the menu to CommonUtils.share.
    public void dealGetShareInfo(RosebarLogin.UserShareInfoAns ui, int type) {
        dismissDialog();
        if (ui == null)
            return;
        if (ui.getResultCode() == 0) {
            CommonUtils.share(this, ui, type);
        } else
            getvDelegate().toastShort(ui.getResultString());
    }

    // Removes the broadcast from the list only when the delete succeeded.
    @Override
    public void onDeleteBroadcast(RosebarBroadcast.deleteBroadcastAns deleteBroadcast, RosebarBroadcast.BroadcastInfo broadcastInfo) {
        if (deleteBroadcast == null)
            return;
        dismissDialog();
        if (deleteBroadcast.getResultCode() == 0) {
            mBroadcastAdapter.remove(broadcastInfo);
        } else {
            getvDelegate().toastShort(deleteBroadcast.getResultString());
        }
    }

    // Both animations are stopped first, so they end even on a null answer. A refresh clears the
    // list and mReceiveIds before appending, and every received id is recorded so the next
    // onLoadmore can send the whole set.
    public void onLoadBroadcast(RosebarBroadcast.GetIndividualBroadcastListInfoAns ans, boolean mIsRefresh) {
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        if (ans == null)
            return;
        if (ans.getResultCode() == 0) {
            if (mIsRefresh) {
                mBroadcastAdapter.clearItem();
                mReceiveIds.clear();
            }
            ans.getBroadcastInfosCount();
            mBroadcastAdapter.addItems(ans.getBroadcastInfosList());
            for (RosebarBroadcast.BroadcastInfo bi : ans.getBroadcastInfosList()) {
                mReceiveIds.add(bi.getBroadcastId());

            }
        } else
            getvDelegate().toastShort(ans.getResultString());
    }

    // A successful block shows a toast and closes the profile, since it should no longer be
    // viewed.
    public void dealBlackList(RosebarLogin.GetMyBlackListUserInfoAns ans) {
        if (ans == null)
            return;
        if (ans.getResultCode() == 0) {
            getvDelegate().toastShort("拉黑成功");
            finish();
        } else
            getvDelegate().toastShort(ans.getResultString());
    }

    // Uploads still pending for evaluation photos. It is read and changed only under the
    // activity's monitor, together with mPhoto, which collects the uploaded URLs.
    protected int mPhoneCount;
    protected List<String> mPhoto = new ArrayList<>();

    // Shows the existing evaluations. The sex argument is the opposite of the logged-in user's: a
    // viewer with sex 2 passes 1, any other viewer passes 2. The dialog's button closes it and
    // asks for the evaluation entry, which is answered in dealEvaluationEntry.
    public void dealUserEvaluation(RosebarLogin.UserGetEvaluationInfoAns ans) {
        if (ans == null)
            return;
        if (ans.getResultCode() == 0) {
            int sex = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2 ? 1 : 2;
            mEvaluateInputUtil.showSeeDialog(sex, ans.getEvaluationInfosList(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEvaluateInputUtil.hidenDialog();
                    getP().getEvaluateEntry(mUid);
                }
            });
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    // Message code 0 opens the input dialog with an empty selection. Message code 40601 parses the
    // message string as JSON into OnlyVipInfo and shows its title and description, or shows
    // nothing when parsing fails.
    public void dealEvaluationEntry(RosebarLogin.UserGetEvaluationEntryAns ans) {
        if (ans == null)
            return;
        if (ans.getResultCode() == 0) {
            if (ans.getMessageCode() == 0) {
                mEvaluationInfos.clear();
                mEvaluateInputUtil.showInputEvaluateDialog(
                        new RecyclerItemCallback<RosebarCommon.EvaluationInfo, EvaluateItemAdapter.EvaluateHolder>() {
                            @Override
                            public void onItemClick(int position, RosebarCommon.EvaluationInfo model, int tag, EvaluateItemAdapter.EvaluateHolder holder) {
                                super.onItemClick(position, model, tag, holder);
                                // Each tap toggles a tag. A selected tag, matched by evaluation
                                // id, is removed and shows "0"; any other tag is added and shows
                                // "1".
                                if (isEvaluateSelect(model)) {
                                    mEvaluationInfos.remove(model);
                                    holder.mEvaluateCount.setBackgroundResource(R.drawable.evaluate_normal_bg);
                                    holder.mEvaluateCount.setText("0");
                                } else {
                                    mEvaluationInfos.add(model);
                                    holder.mEvaluateCount.setBackgroundResource(R.drawable.evaluate_press_bg);
                                    holder.mEvaluateCount.setText("1");
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // If any selected tag has evaluation type 2, screenshots are asked
                                // for first. The picker allows up to 10 photos, and
                                // GET_EVALUATION_PHOTO in onActivityResult submits after uploading
                                // them. Without such a tag the evaluation is sent at once with no
                                // URLs. Cancel in this dialog finishes the activity.
                                boolean hasPhoto=false;
                                for(RosebarCommon.EvaluationInfo ei:mEvaluationInfos){
                                    if (ei.getEvaluationType()== 2){
                                        hasPhoto=true;
                                    }
                                }
                                if(hasPhoto){
                                    new UIAlertDialog.DividerIOSBuilder(context)
                                            .setTitle("提示")
                                            .setMessage("请提供相关截图，以便我们跟进核实，谨代表所有" + (mInfo.getUserInfo().getSex() == 1 ? "男士" : "女士") + "感谢你的贡献")
                                            .setMessageTextColorResource(R.color.gray_c5)
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                }
                                            }).setNegativeButtonTextColorResource(R.color.gray_c7)
                                            .setPositiveButton("选择照片", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent localIntent = new Intent(context, PhotoSelectorActivity.class);
                                                    localIntent.putExtra("photo_count", 10);
                                                    startActivityForResult(localIntent, StartActivityCode.GET_EVALUATION_PHOTO);
                                                }
                                            }).setPositiveButtonTextColorResource(R.color.normal_text_color)
                                            .create().setDimAmount(0.6f).show();
                                }else
                                    getP().evaluateUser(mUid,mEvaluationInfos,new ArrayList<String>());

                            }
                        });
            } else if (ans.getMessageCode() == 40601) {
                OnlyVipInfo mData = GsonUtils.getObj(ans.getMessageString(), OnlyVipInfo.class);
                if (mData == null)
                    return;
                new UIAlertDialog.DividerIOSBuilder(context)
                        .setTitle(mData.getTitle())
                        .setMessage(mData.getDesc())
                        .setMessageTextColorResource(R.color.gray_c5)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setNegativeButtonTextColorResource(R.color.normal_text_color)
                        .create().setDimAmount(0.6f).show();
            }
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    // Matches by evaluation id rather than by object identity, so a model taken from a rebuilt
    // list is still found.
    private boolean isEvaluateSelect(RosebarCommon.EvaluationInfo ei) {
        for (RosebarCommon.EvaluationInfo m : mEvaluationInfos) {
            if (m.getEvaluationId() == ei.getEvaluationId())
                return true;
        }
        return false;
    }

    public void dealEvaluateUser(RosebarLogin.UserEvaluateUserAns ans) {
        if (ans == null)
            return;
        // Success closes the input dialog and shows a toast; a failure leaves the dialog open and
        // shows the server's text.
        if (ans.getResultCode() == 0) {
            mEvaluateInputUtil.hidenDialog();
            getvDelegate().toastShort("评价成功");
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    // After a network error both refresh-layout animations are ended. The null check covers a
    // layout field that is not bound.
    @Override
    public void showError(NetError error) {
        super.showError(error);
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
        }
    }

    // Builds a one-off contact dialog. The parameter mInfo hides the field, so this.mInfo supplies
    // the icon and nickname while the parameter supplies QQ and WeChat. Each row is hidden when
    // its value is empty, and the copy buttons put the raw value on the clipboard.
    private void showUserContact(@NotNull RosebarCommon.UserExtentInfo mInfo) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_contact, null);
        UserContactHolder holder = new UserContactHolder(view);
        ImageLoadManager.getInstant().displayHeadImageView(context, holder.mUserIcon, this.mInfo.getUserInfo().getIcon(), R.drawable.default_user);
        holder.mUserName.setText(this.mInfo.getUserInfo().getNickname());
        final String qq = mInfo.getContactQq();
        final String wechat = mInfo.getContactWeixin();
        holder.mContactQqLayout.setVisibility(TextUtils.isEmpty(qq) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.contact_wechat_layout).setVisibility(TextUtils.isEmpty(wechat) ? View.GONE : View.VISIBLE);
        holder.mContactQq.setText("QQ：" + qq);
        holder.mContactWechat.setText("微信：" + wechat);
        holder.mContactQqCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyContentToClipborad(context, qq);
            }
        });
        holder.mContactWechatCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyContentToClipborad(context, wechat);
            }
        });
        // Each call creates a new dialog and stores it in the dialog field.
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(view);
        dialog.show();
    }

    // Holder for the contact dialog's views. The constructor binds them through
    // UserInfoActivity$UserContactHolder_ViewBinding, which throws when a listed id is absent from
    // the inflated layout.
    static class UserContactHolder {

        @BindView(R.id.user_icon)
        ImageView mUserIcon;
        @BindView(R.id.user_icon_bg)
        ImageView mUserIconBg;
        @BindView(R.id.user_name)
        EmojiconTextView mUserName;
        @BindView(R.id.split)
        LinearLayout mSplit;
        @BindView(R.id.contact_qq)
        EmojiconTextView mContactQq;
        @BindView(R.id.contact_qq_copy)
        TextView mContactQqCopy;
        @BindView(R.id.contact_qq_layout)
        LinearLayout mContactQqLayout;
        @BindView(R.id.contact_title)
        TextView mContactTitle;
        @BindView(R.id.contact_wechat)
        EmojiconTextView mContactWechat;
        @BindView(R.id.contact_wechat_copy)
        TextView mContactWechatCopy;

        UserContactHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
