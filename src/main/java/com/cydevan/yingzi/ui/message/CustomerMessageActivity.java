package com.cydevan.yingzi.ui.message;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.IPresent;

import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.MessageApi;
import com.telvivio.messagelibs.model.MessagesInfo;
import com.telvivio.messagelibs.model.SendPacketCallBack;
import com.telvivio.messagelibs.utils.CommonUtil;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.cjt2325.cameralibrary.entity.TakeCamera;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.MessageAdapter;
import com.cydevan.yingzi.audio.AudioPlayer;
import com.cydevan.yingzi.audio.AudioRecordManager;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.config.SysConstant;
import com.cydevan.yingzi.dao.UserDbManager;
import com.cydevan.yingzi.event.RecyclerViewLongClickListener;
import com.cydevan.yingzi.model.ImageInfo;
import com.cydevan.yingzi.present.message.CustomerPresent;
import com.cydevan.yingzi.thread.DealMedieTask;
import com.cydevan.yingzi.thread.DealPicTask;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.photoselector.ui.PhotoSelectorActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.MessageHelper;
import com.cydevan.yingzi.ui.utils.SoftKeyInputHidWidget;
import com.cydevan.yingzi.utils.FileUtil;
import com.cydevan.yingzi.utils.MediaContentObserver;
import com.cydevan.yingzi.widget.EmojiconsViewPagerFragment;
import com.cydevan.yingzi.widget.OperationListPopupWindow;
import com.cydevan.yingzi.widget.at.WithAtEmojiconEditText;
import com.cydevan.yingzi.widget.message.BurnAfterReadMessagePopupWindow;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the listener for clicks, touches, text changes, sensor readings,
 * pull-to-refresh and emoji input, so each callback below switches on the view id or on the event
 * type. Its presenter is a CustomerPresent, cast to P in newP.
 */
public class CustomerMessageActivity<P extends IPresent> extends BaseActivity<P>
        implements SensorEventListener, TextWatcher, View.OnClickListener, View.OnTouchListener, OnRefreshListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    /**
     * Page size for database loads. loadTenMessages adds mUnreadCount to it, so with 16 unread
     * messages the first page asks the database for 36 rows.
     */
    protected static final int LOAD_MESSAGE_CNT = 20;
    /**
     * Sensor fields belong to this instance and are nulled in clearAll.
     */
    private Sensor proximitySensor;
    private SensorManager sensorManager;
    /**
     * Null on a device without an accelerometer. In that case initAudioSensor marks the phone as
     * moved, so the proximity reading alone decides the earpiece switch.
     */
    private Sensor accelerometerSensor;

    /**
     * 艾特相关
     */
    private List<RosebarCommon.UserInfo> mAtUserInfos;

    /**
     * Only pull-down is enabled (load-more is turned off in initView). Each pull calls onRefresh,
     * which prepends older messages.
     */
    protected SmartRefreshLayout mSmartRefreshLayout = null;
    private RecyclerView lvPTR = null;
    /**
     * Created in initView. Several methods check it for null because initContainerView can finish
     * the activity before initView runs.
     */
    protected MessageAdapter adapter = null;
    protected WithAtEmojiconEditText messageEdt = null;
    private TextView sendBtn = null;
    private ImageView emojiImageView = null;
    protected ImageView audioInputImg = null;
    protected ImageView keyboardInputImg = null;
    private ImageView addPhotoBtn = null;
    protected Button recordAudioBtn = null;
    private ImageView soundVolumeImg = null;
    private LinearLayout soundVolumeLayout = null;
    /**
     * Shown on a press of the record button and closed by showStartImg once the recorder reports
     * prepared (uiHandler message 41), or by the release.
     */
    private Dialog mPrepareDialog;

    //底部操作栏相关
    protected View addOthersPanelView = null;
    private View positionBtn = null;
    private View takePhotoBtn = null;
    private View takeCameraBtn;
    private View bottomInputView;
    private View mSendAliRedPacket;
    private View burnAfterReadBtn;

    /**
     * Volume overlay shown while recording. It also carries the slide-to-cancel background and the
     * too-short tip.
     */
    private Dialog soundVolumeDialog = null;

    private InputMethodManager inputManager = null;
    /**
     * Recording length in seconds, raised by 0.1 on each 100 ms tick of mGetVoiceLevelRunnable on
     * its own thread and read on the main thread in onTouch and recordFinish. The loop caps it at
     * 60.
     */
    private volatile float mTime;

    /**
     * Handed to the adapter and to the media tasks. Its what codes run picture results,
     * burn-after-read previews, sensor start and stop, and chained audio playback.
     */
    protected Handler msgHandler = null;
    /**
     * Posts delayed scrolls and receives recorder, upload and customer-service status messages.
     * onDestroy clears its queue so no queued runnable touches views after clearAll.
     */
    protected Handler uiHandler;
    /**
     * Receives what 1000, 1001 and 1002 from onSensorChanged and sets the playback route.
     */
    private Handler sensorHandler = null;
    /**
     * Shared recorder obtained with the voice directory. Its stage listener is set in initView.
     */
    private AudioRecordManager mRecordManager;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set true on a valid release of the record button so that volume updates arriving afterwards
     * no longer change the overlay image. It is reset on the next press.
     */
    private boolean audioReday = false;//是否录制好语音
    private String takePhotoSavePath = "";
    /**
     * Running total of loaded messages. onRefresh passes getMessageCnt * 10 as the start index to
     * loadTenMessages, so after a first load of 20 messages the next pull passes 200.
     */
    private int getMessageCnt;
    /**
     * -1 until a history load runs. loadHistory stores the first cached message's time here, and
     * the scroll and resume paths set it to 0. onRefresh clears the adapter only while it is still
     * negative.
     */
    private int firstHistoryMsgTime = -1;
    /**
     * onSensorChanged drops readings while this is false. onResume sets it true and onPause sets
     * it false.
     */
    private boolean isFront = false;
    private boolean imServiceConnectionEnabled = false;
    /**
     * isMoved and isNear must both be true before sensorHandler switches playing audio to the
     * earpiece. unRegisterSensor resets both to false.
     */
    private boolean isMoved = false;
    private boolean isNear = false;
    /**
     * showIllegalRecord acts only while this is false and sets it true, so later calls return at
     * once.
     */
    private boolean isIllegel = false;

    private static final int INPUT_TYPE_TEXT = 1;
    protected static final int INPUT_TYPE_VOICE = 2;
    /**
     * Starts as text input. initView lays out the bar from this value, and the keyboard button
     * sets it back to text.
     */
    protected int lastInputType = INPUT_TYPE_TEXT;

    protected float x1;
    protected float y1;
    protected float x2;
    /**
     * y1 holds the Y of the record press and y2 the latest Y. Finishing more than 50 px above the
     * press point (y1 - y2 > 50) counts as a cancel.
     */
    protected float y2 = 0;
    /**
     * Created for each preview request (msgHandler what 45). It burns its message on a finger-up
     * in onTouchEvent, on the message list, or on what 47.
     */
    private BurnAfterReadMessagePopupWindow mBurnAfterReadMessagePopupWindow;

    protected ContentObserver mInternalObserver;
    /**
     * Watch the internal and external image tables. They are registered in initScreenShotObserver
     * and unregistered in onDestroy.
     */
    protected ContentObserver mExternalObserver;
    private int mX;
    private int mY;
    /**
     * Last accelerometer reading on each axis, truncated to int, used to work out how much the
     * phone moved between readings.
     */
    private int mZ;
    /**
     * 1 for album images and 3 for burn-after-read photos. onActivityResult sets it right after
     * the processing starts, and drawMessageInfo reads it when the processed images reach
     * sendImageMessage.
     */
    protected int mImageMessageType;
    /**
     * Zero makes reloadHistory do a plain history load. A non-zero create time makes it call
     * loadScrollMessage, which positions the list on the message with that time.
     */
    private int mScrollMsgTime;
    private PowerManager mPowerManager;
    /**
     * Proximity screen-off lock. registerSensor creates it, sensorHandler acquires it only while
     * audio plays near the ear, and unRegisterSensor releases it and drops the reference.
     */
    private PowerManager.WakeLock mWakeLock;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A finger lifted anywhere the views do not consume the event ends an open burn-after-read
        // preview. Returning false leaves the default handling in place.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mBurnAfterReadMessagePopupWindow != null && mBurnAfterReadMessagePopupWindow.isShowing()) {
                mBurnAfterReadMessagePopupWindow.burnMessage();
            }
        }
        return false;
    }

    /**
     * Always merges unread messages into the list. Only when notifySever is true is the whole list
     * rebuilt: from onCreate, but not from onResume, which passes false.
     */
    protected void reloadHistory(boolean notifySever) {

        handleUnreadMsgs();
        if (notifySever) {
            if (mScrollMsgTime == 0) {
                loadHistoryMessage(true);
            } else {
                loadScrollMessage();
            }
        }
    }

    /**
     * Rebuilds the list around mScrollMsgTime: it clears the adapter and its index map, loads and
     * sorts, then looks up the adapter position of the message with that time.
     */
    private void loadScrollMessage() {
        if (adapter == null) {
            XLog.e("message adapter is null");
            return;
        }
        adapter.clearItem();
        adapter.clearMsgIndexMap();
        // Zero rather than -1 marks that a load happened, so a later onRefresh keeps the items.
        firstHistoryMsgTime = 0;

        List<MessagesInfo> messageList = loadScrollPreMessage();
        int position = -1;
        if (messageList != null && !messageList.isEmpty()) {
            CommonUtils.sortMessages(messageList);
            adapter.addItem(true, messageList);
            adapter.notifyDataSetChanged();

            position = adapter.getMessagePosition(mScrollMsgTime);
        }
        // This bottom scroll is posted with no delay. scrollToPosition posts 100 ms later, so when
        // the message is found the list ends positioned on it.
        scrollToBottomListItem(0);
        if (position != -1) {
            scrollToPosition(position);
        } else {
            scrollToBottomListItem(0);
        }
    }

    /**
     * The 100 ms delay lets the adapter's change be laid out first. An offset of 0 puts the item
     * at the top edge of the list.
     */
    private void scrollToPosition(final int position) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }, 100);
    }

    /**
     * Jump label ("<<N条消息") leading to the first unread message. It is shown only when more than
     * 15 messages were unread.
     */
    private TextView mScrollTop;

    /**
     * Takes the unread count, updates the jump label, then appends the unread messages to the end
     * of the adapter and scrolls to the bottom.
     */
    private void handleUnreadMsgs() {
        int unreadCnt = clearUnreadCnt();
        // A later call with nothing new keeps the count while the jump label is still shown.
        if (unreadCnt > 0 || mScrollTop.getVisibility() != View.VISIBLE) {
            mUnreadCount = unreadCnt;
        }

        mScrollTop.setText("<<" + mUnreadCount + "条消息");
        // With 16 or more unread messages the label shows. A new scroll listener is added on each
        // such call; once scrolling stops with the first visible item above itemCount -
        // mUnreadCount, the label hides.
        if (unreadCnt > 15) {
            mScrollTop.setVisibility(View.VISIBLE);
            lvPTR.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int first = mLinearLayoutManager.findFirstVisibleItemPosition();
                        // Example: with 50 items and 16 unread, the label hides once the first
                        // visible position is below 34, that is once the first unread message has
                        // come into view.
                        if (first < (mLinearLayoutManager.getItemCount() - mUnreadCount)) {
                            mScrollTop.setVisibility(View.GONE);
                        }
                    }
                }
            });

        }
        mScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same arithmetic as the scroll listener: with 50 items and 16 unread, the click
                // jumps to position 34.
                int position = adapter.getItemCount() - mUnreadCount;
                scrollToPosition(position);
                mScrollTop.setVisibility(View.GONE);
            }
        });
        // Messages are appended in the order the cache returns them, with no sort. The
        // recent-contact list is refreshed only when something was added.
        List<MessagesInfo> messages = getUnreadMessages();

        if (messages != null && !messages.isEmpty()) {
            for (MessagesInfo info : messages) {
                adapter.addItem(info);
            }
            CommonUtils.refreshRecentContact(CustomerMessageActivity.this);
            adapter.notifyDataSetChanged();
            scrollToBottomListItem(0);
        }
    }

    /**
     * Marks this chat read and returns how many messages were unread.
     */
    protected int clearUnreadCnt() {
        return MessageCache.getInstant().clearCustomerUnreadCnt();
    }

    /**
     * The messages of this chat that came since they were last taken: here the customer-service
     * messages the cache has not handed out yet.
     */
    protected List<MessagesInfo> getUnreadMessages() {
        return MessageCache.getInstant().getCustomerUnreadMessages();
    }

    /**
     * A result_code of -2 sends the user to login, and any other non-zero code shows the server's
     * result_string. Only 0 marks the message with the given id as acknowledged (state 101) and
     * redraws.
     */
    private void onMsgAck(CommonEvent event) {
        int result_code = (int) event.get("result_code");
        if (result_code == -2) {
            CommonUtils.jumpToLogin(this);
            return;
        }
        if (result_code != 0) {
            String result_string = (String) event.get("result_string");
            getvDelegate().toastShort(result_string);
            return;
        }
        String messageUUid = (String) event.get("message_id");
        updateMessageState(messageUUid, 101);
        adapter.notifyDataSetChanged();
    }

    /**
     * The unread list is read before clearUnreadCnt runs. A null list is only logged; otherwise
     * each message is appended, the list is redrawn through refreshUI, and it scrolls to the
     * bottom.
     */
    private void onMsgRecv(CommonEvent event) {
        List<MessagesInfo> messageInfoList = getUnreadMessages();
        clearUnreadCnt();
        if (messageInfoList == null) {
            XLog.e("messageactivity#no any unread MessageInfo list");
            return;
        }
        for (MessagesInfo info : messageInfoList) {
            adapter.addItem(info);
        }
        refreshUI();
        scrollToBottomListItem(0);
        CommonUtils.refreshRecentContact(this);
    }

    /**
     * Download completion: the message with this sequence number gets state 5 through
     * updateMessage with 0 as the last argument, and then the list is redrawn.
     */
    private void onMsgStatechange(CommonEvent event) {
        String msgSeqNum = (String) event.get("msg_seq_num");
        adapter.updateMessage(msgSeqNum, 5, 0);
        refreshUI();
        scrollToBottomListItem(0);
    }

    /**
     * Ack timeout: the message with this client id gets state 5, the same state an upload failure
     * sets in uiHandler.
     */
    private void onMsgUnAckTimeout(CommonEvent event) {
        String msgSessionUUid = (String) event.get("message_id");
        updateMessageState(msgSessionUUid, 5);
    }

    /**
     * Both observers deliver on uiHandler, so initHandler must run first. The false argument
     * registers for the two content URIs themselves, not their descendants.
     */
    protected void initScreenShotObserver() {
        mInternalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, uiHandler, this);
        mExternalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uiHandler, this);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, mInternalObserver);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mExternalObserver);
    }

    /**
     * Removes the app's single chat notification (SysConstant.NOTIFICATION_ID) while this chat is
     * open, on both create and resume.
     */
    private void cancelSessionNotifications() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        notificationManager.cancel(SysConstant.NOTIFICATION_ID);
    }

    /**
     * Marks the screen as in front before super.onResume, so sensor readings count again. It then
     * merges unread messages without a full reload and resets the app's NotificationManager.
     */
    @Override
    protected void onResume() {
        isFront = true;
        isLeave = false;
        super.onResume();

        imServiceConnectionEnabled = true;
        cancelSessionNotifications();
        reloadHistory(false);
        com.cydevan.yingzi.utils.NotificationManager.getInstant().reset();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancelled picker, is ignored for every
        // request code.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case SysConstant.ALBUM_MESSAGE_BACK_DATA: // 相册选择
                if (data == null || data.getExtras() == null) {
                    return;
                }

                // PictureSelector's list of picked items. It goes to DealMedieTask, and an empty
                // list stops here.
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                if (localMedias == null || localMedias.isEmpty()) {
                    return;
                }
                dealLocalMedias(localMedias);
                mImageMessageType = 1;
                break;
            case SysConstant.BURN_AFTER_READ_MESSAGE: // 阅后即焚图片
                if (data == null || data.getExtras() == null) {
                    return;
                }

                // The burn-after-read selector returns a serialized list of PhotoModel under
                // "photos". An empty or missing list sends nothing.
                List<PhotoModel> photoModelList = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                if (photoModelList == null || photoModelList.isEmpty()) {
                    return;
                }
                dealPhotoModels(photoModelList);
                mImageMessageType = 3;
                break;
            case 2011:
                break;
            case SysConstant.CAMERA_WITH_DATA: // 拍照/录像
                // Camera capture result, turned into a one-item media list by handleTakePhotoData.
                handleTakePhotoData(data);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a cancellable progress dialog and starts DealPicTask with msgHandler, which handles
     * 2002 with the processed list and 2004 on failure. sendImageMessage closes the dialog.
     */
    private void dealPhotoModels(List<PhotoModel> photoModelList) {
        mDialog = ProgressDialog.show(this, "", "图片处理中");
        mDialog.setCancelable(true);
        new DealPicTask(1, this).execute(
                photoModelList, this, msgHandler);
    }

    /**
     * Like dealPhotoModels but through DealMedieTask, which covers both images and videos from the
     * picker or the camera.
     */
    private void dealLocalMedias(List<LocalMedia> localMedias) {
        showWaitingDialog();
        new DealMedieTask(1, this).execute(
                localMedias, this, msgHandler);
    }

    /**
     * Show type of a message this chat sends, for the type msgType a private chat gives it (1, or 3
     * for a burn-after-read photo): here every message is a customer-service one, 5.
     */
    protected int getMsgShowType(int msgType) {
        return 5;
    }

    /**
     * Group mark a message this chat sends gets once its proto is built: 5, customer service.
     */
    protected int getMsgIsGroup() {
        return 5;
    }

    /**
     * Builds an image message for mCustomerId: the URL is the app's picture directory plus
     * info.path, and the content type is 2. The proto copies time, receiver, client uuid and group
     * flag from the base built by setMsgBaseInfo.
     */
    private MessagesInfo drawMessageInfo(ImageInfo info, int state, int msgType) {
        MessagesInfo msgInfo = new MessagesInfo();
        MessagesInfo messageInfo = MessageHelper.setMsgBaseInfo(mCustomerId, msgInfo, 0);
        String url = FileUtil.getPicFilePath(this) + info.path;

        AoelailiaoMessage.ImageMsgInfo imageMsgInfo = AoelailiaoMessage.ImageMsgInfo
                .newBuilder()
                .setImageUrl(url)
                .setImageHeight(info.height)
                .setImageWidth(info.width).build();

        AoelailiaoMessage.MsgContentInfo contentInfo = AoelailiaoMessage.
                MsgContentInfo
                .newBuilder()
                .setImageMsg(imageMsgInfo)
                .setMsgContentType(2)
                .build();
        AoelailiaoMessage.MsgInfo msgInfo1 = AoelailiaoMessage.MsgInfo
                .newBuilder()
                .setMsgShowType(getMsgShowType(msgType))
                .setFromId(UserCache.getInstance().getLoginUserId())
                .setMsgContent(contentInfo)
                .setMsgTime(messageInfo.getCreateTime())
                .setIsGroupMsg(messageInfo.getIsGroup())
                .setToId(messageInfo.getToId())
                .setClientMsgUuid(messageInfo.getMsgUuid())
                .build();
        messageInfo.setMsgInfo(msgInfo1);
        // Runs after the proto is built, so the proto keeps the group value setMsgBaseInfo gave,
        // while the MessagesInfo carries getMsgIsGroup().
        messageInfo.setIsGroup(getMsgIsGroup());
        return messageInfo;
    }

    /**
     * Builds a video message (content type 7) from the processed file: name, extension, duration,
     * size from File.length() (0 if the file is missing), and dimensions, with the width going
     * into setWeight.
     */
    public MessagesInfo getVideoMessage(ImageInfo info, int msgType) {
        MessagesInfo msgInfo = new MessagesInfo();
        MessagesInfo messageInfo = MessageHelper.setMsgBaseInfo(mCustomerId, msgInfo, 0);
        String videoUrl = FileUtil.getPicFilePath(this) + info.path;

        File file = new File(videoUrl);
        String videoName = file.getName();
        String videoFormat = FileUtil.getExtensionName(videoUrl);
        int size = (int) file.length();
        int width = info.width;
        int height = info.height;

        AoelailiaoMessage.VideoMsgInfo videoMsgInfo = AoelailiaoMessage.VideoMsgInfo.
                newBuilder()
                .setName(videoName)
                .setUrl(videoUrl)
                .setFormat(videoFormat)
                .setDuration(info.duration)
                .setSize(size)
                .setWeight(width)
                .setHeight(height)
                .build();

        AoelailiaoMessage.MsgContentInfo contentInfo = AoelailiaoMessage.
                MsgContentInfo
                .newBuilder()
                .setVideoMsgInfo(videoMsgInfo)
                .setMsgContentType(7)
                .build();
        AoelailiaoMessage.MsgInfo msgInfo1 = AoelailiaoMessage.MsgInfo
                .newBuilder()
                .setMsgShowType(getMsgShowType(1))
                .setFromId(UserCache.getInstance().getLoginUserId())
                .setMsgContent(contentInfo)
                .setMsgTime(messageInfo.getCreateTime())
                .setIsGroupMsg(messageInfo.getIsGroup())
                .setToId(messageInfo.getToId())
                .setClientMsgUuid(messageInfo.getMsgUuid())
                .build();
        messageInfo.setIsGroup(getMsgIsGroup());
        messageInfo.setMsgInfo(msgInfo1);
        return messageInfo;
    }

    /**
     * All three handlers are bound to the looper of the thread that calls initView, the main
     * thread, so their cases can touch views directly. They must exist before the adapter,
     * recorder and observers get them.
     */
    protected void initHandler() {
        msgHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    // List of ImageInfo from the media tasks, built into messages and sent.
                    case 2002: // 图片处理完成
                        List<ImageInfo> infos = (List<ImageInfo>) msg.obj;
                        sendImageMessage(infos);
                        break;
                    case 2004: // 处理图片失败
                        dismissDialog();
                        getvDelegate().toastShort("处理图片失败");
                        break;
                    case 45: // 预览阅后即焚消息
                        // Inputs and keyboard are closed before the preview opens. The popup is
                        // centred on mLinearlayout and gets msgHandler so it can post 46 when it
                        // burns.
                        hideAllInput();
                        hideKeyboard();
                        MessagesInfo msgInfo = (MessagesInfo) msg.obj;
                        mBurnAfterReadMessagePopupWindow = new BurnAfterReadMessagePopupWindow(
                                CustomerMessageActivity.this, msgInfo, msgHandler);
                        mBurnAfterReadMessagePopupWindow
                                .getContentView()
                                .setOnTouchListener(new View.OnTouchListener() {

                                    @Override
                                    public boolean onTouch(View v,
                                                           MotionEvent event) {
                                        XLog.i(event.toString());
                                        return false;
                                    }
                                });
                        mBurnAfterReadMessagePopupWindow.showAtLocation(mLinearlayout, Gravity.CENTER, 0, 0);
                        break;
                    case 46: // 删除阅后即焚消息
                        // Removes the burned message from MessageCache and from the adapter.
                        MessagesInfo messageInfo = (MessagesInfo) msg.obj;
                        MessageCache.getInstant().removeMessageInfo(messageInfo);
                        adapter.removeMessageItem(messageInfo);
                        break;
                    case 2000:
                        // The sensors are listened to only between what 2000 and what 2001. The
                        // wake lock exists only in that window.
                        registerSensor();
                        break;
                    case 2001:
                        unRegisterSensor();
                        break;
                    case 47:
                        if (mBurnAfterReadMessagePopupWindow != null
                                && mBurnAfterReadMessagePopupWindow.isShowing()) {

                            mBurnAfterReadMessagePopupWindow.burnMessage();
                        }

                        break;
                    case 2003: // 播放下一条语音
                        // arg1 is used with getChildAt, so it indexes the RecyclerView's attached
                        // child views, not adapter positions. If that view is not attached, the
                        // chain of playback stops with a log line.
                        int currentPosition = msg.arg1;
                        View messageView = lvPTR.getChildAt(currentPosition);
                        if (messageView == null) {
                            XLog.e("play next audio view is null:" + currentPosition);
                            break;
                        }
                        View layoutView = messageView
                                .findViewById(R.id.message_layout);
                        if (layoutView == null) {
                            XLog.e("play next audio content view is null:" + currentPosition);
                            break;
                        }
                        // Clicking the item's message_layout starts its audio through the item's
                        // own click handler.
                        boolean performClick = layoutView.performClick();
                        XLog.i("perform click :" + currentPosition + ";perform:"
                                + performClick);
                        break;
                    default:
                        break;
                }
            }
        };

        uiHandler = new Handler() {
            @SuppressLint("NewApi")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 10:
                        String messageId = (String) msg.obj;
                        // Stops the voice animation of the message with this id.
                        adapter.stopVoicePlayAnim(messageId, true);
                        break;
                    case 21: // 上传图片成功
                        XLog.d("pic#upload image ok");
                        adapter.notifyDataSetChanged();
                        break;
                    case 22: // 上传图片失败
                        Object object = msg.obj;
                        onUploadImageFaild(object);
                        break;
                    case 9: {
                        // What 9 and what 110 both set the given message to state 5.
                        MessagesInfo messageInfo = (MessagesInfo) msg.obj;
                        adapter.updateMessageState(messageInfo, 5);
                        break;
                    }
                    case 110: {
                        MessagesInfo messageInfo = (MessagesInfo) msg.obj;
                        adapter.updateMessageState(messageInfo, 5);
                        break;
                    }
                    case 31: // 录音超时
                        // Sent by mGetVoiceLevelRunnable when recording reaches 60 s.
                        doFinishRecordAudio();
                        break;
                    case 24: // 录音结束
                        // obj is the Float mTime captured by recordFinish.
                        onRecordVoiceEnd((float) msg.obj);
                        break;
                    case 35:
                        showTimeShort();
                        break;
                    case 41: // 开始录音
                        // Recorder prepared: the overlay shows, the time is reset, and a new
                        // polling thread starts that runs while the recorder stays prepared.
                        showStartImg();
                        mTime = 0;
                        new Thread(mGetVoiceLevelRunnable).start();
                        break;
                    case 34:
                        showIllegalRecord();
                        break;
                    case 30: // 音量变化
                        // obj is the Integer built as 1300 + getVoiceLevel(350), banded by
                        // onReceiveMaxVolume.
                        onReceiveMaxVolume((int) msg.obj);
                        break;
                    case 32:
                        // What 32 disables the text field and the send button. What 29 enables
                        // them again.
                        onRequestCustomServiceFailed();
                        break;
                    case 29:
                        enableBottomView(true);
                        break;
                    case 431: // 刷新后定位
                        adapter.notifyDataSetChanged();
                        // After a pull-to-refresh, arg1 is the number of messages prepended.
                        // Scrolling to that position keeps the message that was on top before the
                        // refresh on top, e.g. position 20 after 20 older messages.
                        mLinearLayoutManager.scrollToPositionWithOffset(msg.arg1, 0);
                        break;
                    default:
                        break;
                }
            }
        };
        sensorHandler = new Handler() {
            @SuppressLint("Wakelock")
            @Override
            public void handleMessage(Message msg) {
                // A headset, or AudioPlayer mode 1, disables the switch entirely. Nothing is
                // changed until both checks pass.
                if (AudioPlayer.getInstant(CustomerMessageActivity.this)
                        .isHeadset()) {
                    return;
                }
                if (AudioPlayer.getInstant(CustomerMessageActivity.this)
                        .getCurrentMode() == 1) {
                    return;
                }
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1000: // 远离
                        isNear = false;
                        break;
                    case 1001: // 靠近
                        isNear = true;
                        break;
                    // 1002 has no break. It falls into default, which only breaks, so only isMoved
                    // changes.
                    case 1002: // 移动
                        isMoved = true;
                    default:
                        break;
                }

                // Near and moved while audio plays: the screen-off lock is acquired, output moves
                // to the earpiece, and playback restarts. Near and moved while idle, the play mode
                // is only reset.
                if (isNear && isMoved) {
                    if (AudioPlayer.getInstant(CustomerMessageActivity.this)
                            .isPlaying()) {
                        XLog.i("切换听筒模式");
                        if (mWakeLock != null && !mWakeLock.isHeld()) {
                            XLog.i("mWakeLock acquire");
                            mWakeLock.acquire();
                        }
                        AudioPlayer.getInstant(CustomerMessageActivity.this)
                                .changeToEarpieceMode();
                        AudioPlayer.getInstant(CustomerMessageActivity.this)
                                .reStartPlaying();
                    } else {
                        AudioPlayer.getInstant(CustomerMessageActivity.this)
                                .resetPlayMode();
                    }
                } else {
                    // Otherwise, if the player is in mode 2 it goes back to the speaker and
                    // restarts. The wake lock is released whenever it is held.
                    if (AudioPlayer.getInstant(CustomerMessageActivity.this)
                            .getCurrentMode() == 2) {
                        AudioPlayer.getInstant(CustomerMessageActivity.this)
                                .changeToSpeakerMode();
                        AudioPlayer.getInstant(CustomerMessageActivity.this)
                                .reStartPlaying();
                        XLog.i("切换外放模式");
                    }
                    if (mWakeLock != null && mWakeLock.isHeld()) {
                        XLog.i("mWakeLock release");
                        mWakeLock.release();
                    }
                }
            }
        };
    }

    private void onRequestCustomServiceFailed() {
        enableBottomView(false);
    }

    /**
     * Only the send button and the text field are switched. The emoji, photo and voice buttons
     * stay usable.
     */
    private void enableBottomView(boolean enabled) {
        sendBtn.setEnabled(enabled);
        messageEdt.setEnabled(enabled);
    }

    /**
     * send photo message
     */
    private void sendImageMessage(List<ImageInfo> photoLists) {
        // The processing dialog opened in dealPhotoModels or showWaitingDialog is closed before
        // the messages are built.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }

        List<MessagesInfo> messageInfos = new ArrayList<>();
        // Each entry must have mType 1 (image) or 2 (video), since messageInfo is dereferenced
        // right after. Each is stored and shown through addItem before MessageHelper.sendFileImage
        // sends it.
        for (ImageInfo info : photoLists) {
            MessagesInfo messageInfo = null;
            if (info.mType == 1) {
                messageInfo = drawMessageInfo(info, 2, mImageMessageType);
            } else if (info.mType == 2) {
                messageInfo = getVideoMessage(info, 7);
            }
            messageInfo.setIsGroup(getMsgIsGroup());
            addItem(messageInfo);
            MessageHelper.sendFileImage(messageInfo, CustomerMessageActivity.this);
        }
        // The 100 ms delay gives the adapter time to take in the whole batch before scrolling.
        scrollToBottomListItem(100);
    }

    /**
     * Runs on its own thread while the recorder is prepared. Every 100 ms it posts the level as
     * what 30 and adds 0.1 s to mTime, and at 60 s it posts what 31 and leaves the loop. An
     * interrupt is only printed.
     */
    private Runnable mGetVoiceLevelRunnable = new Runnable() {

        @Override
        public void run() {
            while (mRecordManager.isPrepared()) {
                try {
                    Thread.sleep(100);
                    Message msg = uiHandler.obtainMessage();
                    msg.what = 30;
                    msg.obj = (1300 + mRecordManager.getVoiceLevel(350));
                    mTime = mTime + 0.1f;
                    uiHandler.sendMessage(msg);
                    if (mTime >= 60) {
                        mTime = 60;
                        uiHandler.sendEmptyMessage(31);
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Switches from the prepare dialog to the volume overlay with the lowest level image and the
     * default background.
     */
    private void showStartImg() {
        if (mPrepareDialog != null && mPrepareDialog.isShowing()) {
            mPrepareDialog.dismiss();
        }

        soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_01);
        soundVolumeImg.setVisibility(View.VISIBLE);
        soundVolumeLayout
                .setBackgroundResource(R.drawable.tt_sound_volume_default_bk);
        soundVolumeDialog.show();

    }

    // 监听器
    private void initAudioSensor() {
        // 移动监听
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 接近传感器
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Both sensors come from the default SensorManager. Either may be null on hardware without
        // it.
        accelerometerSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometerSensor == null) {
            // Set only here at setup. unRegisterSensor sets it back to false.
            isMoved = true;
        }
    }

    /**
     * Listens to both sensors at the normal rate. It creates a new proximity wake lock tagged with
     * the class name; the lock is acquired only by sensorHandler.
     */
    @SuppressLint("InlinedApi")
    private void registerSensor() {
        sensorManager.registerListener(this, accelerometerSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, proximitySensor,
                SensorManager.SENSOR_DELAY_NORMAL);

        mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
        XLog.i("init mWake lock");
        mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getClass().getName());
    }

    /**
     * Resets isMoved and isNear so the next playback starts with the phone far and still. The null
     * check matters because clearAll nulls sensorManager.
     */
    private void unRegisterSensor() {
        isMoved = false;
        isNear = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, accelerometerSensor);
            sensorManager.unregisterListener(this, proximitySensor);
        }
        if (mWakeLock != null) {
            XLog.i("unRegisterSensor release mWakeLock");
            if (mWakeLock.isHeld()) {
                XLog.i("unRegisterSensor release mWakeLock ok");
                mWakeLock.release();
            }
            mWakeLock = null;
        }
    }

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    protected void initView() {
        // Handlers first: the adapter, recorder listener and delayed posts below all use them.
        initHandler();

        mAtUserInfos = new ArrayList<>();
        mScrollTop = findViewById(R.id.scroll_to_old);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        lvPTR = (RecyclerView) findViewById(R.id.message_list);
        mSmartRefreshLayout = findViewById(R.id.message_list_refresh);
        mSmartRefreshLayout.setEnableLoadmore(false);
        recordAudioBtn = (Button) findViewById(R.id.record_voice_btn);
        lvPTR.setOnTouchListener(this);
        mLinearLayoutManager = new LinearLayoutManager(this);
        lvPTR.setLayoutManager(mLinearLayoutManager);
        adapter = new MessageAdapter(this);
        // The adapter gets message type 1, msgHandler for its requests, and the list it fills.
        adapter.setMessageType(1);
        adapter.setHandler(msgHandler);
        adapter.setRecyclerView(lvPTR);
        // Tapping a question in an automatic customer-service card sends that answer back as
        // content type 20, with show type and group fixed at 5.
        adapter.setItemClick(new MessageAdapter.QuestionItemClick() {
            @Override
            public void onClickItem(AoelailiaoMessage.CustomerServiceInfo info) {
                MessagesInfo msgInfo = new MessagesInfo();
                MessagesInfo messageInfo = MessageHelper.setMsgBaseInfo(mCustomerId, msgInfo, 0);
                AoelailiaoMessage.AutomaticCustomerServiceInfo info1 = AoelailiaoMessage.AutomaticCustomerServiceInfo.
                        newBuilder()
                        .addCustomerAns(info)
                        .build();
                AoelailiaoMessage.MsgContentInfo contentInfo = AoelailiaoMessage.
                        MsgContentInfo
                        .newBuilder()
                        .setMsgContentType(20)
                        .setAutoCustomerService(info1)
                        .build();
                AoelailiaoMessage.MsgInfo msgInfo1 = AoelailiaoMessage.MsgInfo
                        .newBuilder()
                        .setMsgShowType(5)
                        .setFromId(UserCache.getInstance().getLoginUserId())
                        .setMsgContent(contentInfo)
                        .setMsgTime(messageInfo.getCreateTime())
                        .setIsGroupMsg(messageInfo.getIsGroup())
                        .setToId(messageInfo.getToId())
                        .setClientMsgUuid(messageInfo.getMsgUuid())
                        .build();
                messageInfo.setMsgInfo(msgInfo1);
                // Set after the proto is built, as in drawMessageInfo.
                messageInfo.setIsGroup(5);

                addItem(messageInfo);
                MessageHelper.sendMessage(messageInfo);
                scrollToBottomListItem(0);
            }
        });
        // A long press offers Copy for text messages (content type 1), Delete, and More, which
        // switches the adapter to multi-select mode 1 and shows the delete button.
        adapter.setMessagesInfoRecyclerViewLongClickListener(new RecyclerViewLongClickListener<MessagesInfo>() {
            @Override
            public void onLongClickListener(final MessagesInfo messageInfo, int position) {
                hideAllInput();
                hideKeyboard();
                ArrayList<OperationListPopupWindow.OperationItem> list = new ArrayList<>();

                if (CommonUtil.equal(messageInfo.getMsgContentInfo().getMsgContentType(),
                        1)) {
                    OperationListPopupWindow.OperationItem copyItem = new OperationListPopupWindow.OperationItem();

                    copyItem.mItemName = "复制";
                    copyItem.mOnClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonUtils.copyContentToClipborad(CustomerMessageActivity.this, messageInfo.getMsgContentInfo().getStringContent());
                        }
                    };
                    list.add(copyItem);
                }

                OperationListPopupWindow.OperationItem deleteItem = new OperationListPopupWindow.OperationItem();

                deleteItem.mItemName = "删除";
                deleteItem.mOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adapter.removeMessageItem(messageInfo);
                        // The single delete uses the removeCachedMessage hook, which drops the
                        // message from the cache and the database as well as the list.
                        removeCachedMessage(messageInfo);
                    }
                };
                list.add(deleteItem);

                OperationListPopupWindow.OperationItem moreItem = new OperationListPopupWindow.OperationItem();

                moreItem.mItemName = "更多";
                moreItem.mOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideAllInput();
                        mDeleteMsg.setVisibility(View.VISIBLE);
                        adapter.setMessageMode(1);
                    }
                };
                list.add(moreItem);
                OperationListPopupWindow listPopupWindow = new OperationListPopupWindow(CustomerMessageActivity.this, list);
                listPopupWindow.showAtLocation(mLinearlayout, Gravity.BOTTOM, 0, 0);
            }
        });
        lvPTR.setAdapter(adapter);

        mSmartRefreshLayout.setOnRefreshListener(this);

        // Delete button for multi-select. It is hidden until More is chosen and handled in
        // onClick.
        mDeleteMsg = findViewById(R.id.delete_msg);
        mDeleteMsg.setVisibility(View.GONE);
        mDeleteMsg.setOnClickListener(this);

        sendBtn = (TextView) findViewById(R.id.send_message_btn);
        messageEdt = (WithAtEmojiconEditText) findViewById(R.id.message_text);
        // The field is given the same list object that the send path clears.
        messageEdt.setNameList(mAtUserInfos);

        emojiImageView = (ImageView) findViewById(R.id.show_add_emoji_btn);
        emojiImageView.setOnClickListener(this);
        addOthersPanelView = findViewById(R.id.add_others_panel);

        audioInputImg = (ImageView) findViewById(R.id.voice_btn);
        keyboardInputImg = (ImageView) findViewById(R.id.show_keyboard_btn);

        addPhotoBtn = (ImageView) findViewById(R.id.show_add_photo_btn);
        addPhotoBtn.setOnClickListener(this);

        bottomInputView = findViewById(R.id.tt_layout_bottom);
        bottomInputView.setOnClickListener(this);

        // Gaining focus scrolls to the latest message and closes the extras panel.
        messageEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollToBottomListItem(0);
                    if (addOthersPanelView.getVisibility() == View.VISIBLE) {
                        addOthersPanelView.setVisibility(View.GONE);
                    }
                }
            }
        });
        messageEdt.setOnTouchListener(this);// 不抢焦点就需要代码设置点击显示软键盘

        initSoundVolumeDlg();
        initSoundPrepareDialog();

        addOthersPanelView = findViewById(R.id.add_others_panel);
        takePhotoBtn = findViewById(R.id.take_photo_btn);
        takePhotoBtn.setOnClickListener(this);
        takeCameraBtn = findViewById(R.id.take_camera_btn);
        takeCameraBtn.setOnClickListener(this);
        mSendAliRedPacket = findViewById(R.id.send_ali_red_packet);
        mSendAliRedPacket.setOnClickListener(this);
        positionBtn = findViewById(R.id.position_btn);
        positionBtn.setOnClickListener(this);
        burnAfterReadBtn = findViewById(R.id.burn_after_read_btn);
        burnAfterReadBtn.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps these buttons' cells in the panel layout while hiding
        // them.
        mSendAliRedPacket.setVisibility(View.INVISIBLE);
        positionBtn.setVisibility(View.INVISIBLE);
        burnAfterReadBtn.setVisibility(View.INVISIBLE);

        // emoji
        fragmentManager = getSupportFragmentManager();
        // The emoji fragment is declared in the layout and is only looked up and shown here.
        emojiconsFragment = (EmojiconsViewPagerFragment) fragmentManager.findFragmentById(R.id.tt_emoji_fragment);
        fragmentManager.beginTransaction().show(emojiconsFragment).commit();
        fragmentContainer = findViewById(R.id.tt_emoji_fragment_container);
        addContainerView = findViewById(R.id.tt_activity_add_view_container);

        // One LayoutParams object, 276 dp high and full width, is given to both the emoji
        // container and the extras panel, so the two panels share a size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addOthersPanelView
                .getLayoutParams();
        params.height = CommonUtils.dip2px(276, CustomerMessageActivity.this);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        fragmentContainer.setLayoutParams(params);
        addOthersPanelView.setLayoutParams(params);

        messageEdt.addTextChangedListener(this);
        sendBtn.setOnClickListener(this);

        messageEdt.addTextChangedListener(this);
        keyboardInputImg.setOnClickListener(this);
        audioInputImg.setOnClickListener(this);
        recordAudioBtn.setOnTouchListener(this);
        sendBtn.setOnClickListener(this);
        // lastInputType is the text type here unless a subclass changes it. The voice branch shows
        // the hold-to-talk button in place of the text field.
        if (lastInputType == INPUT_TYPE_VOICE) {
            hideKeyboard();
            messageEdt.setVisibility(View.GONE);
            audioInputImg.setVisibility(View.GONE);
            recordAudioBtn.setVisibility(View.VISIBLE);
            keyboardInputImg.setVisibility(View.VISIBLE);
            addOthersPanelView.setVisibility(View.GONE);
            messageEdt.setText("");
            messageEdt.setVisibility(View.INVISIBLE);
        } else {
            recordAudioBtn.setVisibility(View.GONE);
            messageEdt.setVisibility(View.VISIBLE);
            keyboardInputImg.setVisibility(View.GONE);
            messageEdt.setVisibility(View.VISIBLE);
            audioInputImg.setVisibility(View.VISIBLE);
        }

        mRecordManager = AudioRecordManager.getInstance(FileUtil
                .getPttFilePath(this));
        // The recorder's callbacks become uiHandler messages 41 and 24, so the dialog and message
        // work runs on the main thread whichever thread calls back.
        mRecordManager.setOnAudioStageListener(new AudioRecordManager.AudioStageListener() {

            @Override
            public void wellPrepared() {
                Message msg = uiHandler.obtainMessage();
                msg.what = 41;
                uiHandler.sendMessage(msg);
            }

            @Override
            public void recordFinish() {
                Message msg = uiHandler.obtainMessage();
                msg.what = 24;
                // Captures mTime at the moment recording finishes. onRecordVoiceEnd treats 0 as
                // too short.
                msg.obj = mTime;
                uiHandler.sendMessage(msg);
            }
        });

    }

    /**
     * hideKeyboard flips the emoji state to keyboard, so the icon and flag are set back
     * afterwards; the next emoji press then opens the emoji panel. The outer container hides 10 ms
     * later.
     */
    protected void hideAllInput() {
        if (addOthersPanelView != null
                && addOthersPanelView.getVisibility() == View.VISIBLE) {
            addOthersPanelView.setVisibility(View.GONE);
        }
        if (fragmentContainer != null
                && fragmentContainer.getVisibility() == View.VISIBLE) {
            fragmentContainer.setVisibility(View.GONE);
        }
        hideKeyboard();
        if (emojiImageView != null) {
            emojiImageView.setImageResource(R.drawable.message_emoji_add);
        }
        isNeedShowEmoji = true;
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (addContainerView != null) {
                    addContainerView.setVisibility(View.GONE);
                }
            }
        }, 10);
    }

    private void hideKeyboard() {
        // False makes the next emoji button press show the keyboard instead of the emoji panel.
        isNeedShowEmoji = false;
        if (messageEdt != null) {
            inputManager.hideSoftInputFromWindow(
                    messageEdt.getWindowToken(), 0);

        }
        if (emojiImageView != null) {
            emojiImageView.setImageResource(R.drawable.switch_to_keyboard_btn);
        }
    }

    /**
     * toggleSoftInput flips the keyboard state and does not force it open. The scroll to the
     * bottom runs after 50 ms plus the 100 ms that scrollToBottomListItem adds, and both panels
     * are hidden.
     */
    private void showKeyboard() {
        emojiImageView.setImageResource(R.drawable.message_emoji_add);
        isNeedShowEmoji = true;
        addContainerView.setVisibility(View.VISIBLE);
        inputManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToBottomListItem(100);
                }
            }, 50);
        }
        messageEdt.requestFocus();
        if (addOthersPanelView.getVisibility() == View.VISIBLE) {
            addOthersPanelView.setVisibility(View.GONE);
        }
        if (fragmentContainer.getVisibility() == View.VISIBLE) {
            fragmentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Full-screen, untitled overlay. Its image and background views are looked up once and reused
     * by all recording states.
     */
    private void initSoundVolumeDlg() {
        soundVolumeDialog = new Dialog(this, R.style.SoundVolumeStyle);
        soundVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        soundVolumeDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        soundVolumeDialog.setContentView(R.layout.sound_volume_dialog);
        soundVolumeDialog.setCanceledOnTouchOutside(true);
        soundVolumeImg = (ImageView) soundVolumeDialog
                .findViewById(R.id.sound_volume_img);
        soundVolumeLayout = (LinearLayout) soundVolumeDialog
                .findViewById(R.id.sound_volume_bk);

    }

    /**
     * The same style as the volume overlay but with no content view. It is only shown and
     * dismissed around preparing the recorder.
     */
    private void initSoundPrepareDialog() {
        mPrepareDialog = new Dialog(this, R.style.SoundVolumeStyle);
        mPrepareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPrepareDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mPrepareDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Returns a copy of the cached customer messages, or null when there are none.
     * firstHistoryMsgTime takes the time of the cache's first element before any sort.
     */
    private List<MessagesInfo> loadHistory() {
        List<MessagesInfo> messageInfo = MessageCache.getInstant()
                .getCustomerMessages();

        if (messageInfo == null || messageInfo.isEmpty()) {
            return null;
        }
        firstHistoryMsgTime = messageInfo.get(0).getCreateTime();

        List<MessagesInfo> subMessages = new ArrayList<>();
        for (int i = 0; i < messageInfo.size(); i++) {
            subMessages.add(messageInfo.get(i));

        }
        return subMessages;
    }

    /**
     * Clears the list and reloads from position 0. fromResume also resets firstHistoryMsgTime to 0
     * and changes the fallback in loadTenMessages.
     */
    protected void loadHistoryMessage(boolean fromResume) {

        if (adapter == null) {
            XLog.e("message adapter is null");
            return;
        }
        adapter.clearItem();
        adapter.clearMsgIndexMap();
        if (fromResume) {
            firstHistoryMsgTime = 0;
        }
        List<MessagesInfo> messageList = loadTenMessages(0, fromResume);
        if (messageList != null && !messageList.isEmpty()) {
            CommonUtils.sortMessages(messageList);
            adapter.addItem(true, messageList);
            adapter.notifyDataSetChanged();
        }
        scrollToBottomListItem(0);
    }

    /**
     * Fixed title for customer service. It is also called again on each user-info event.
     */
    protected void setTitleByUser() {
        mHeaderView.setTitle("客服");
    }

    public void updateMessageState(String messageUUid, int status) {
        if (adapter != null) {
            adapter.updateItemState(messageUUid, status);
        }
    }

    /**
     * Persists the message to the database and the cache before showing it. A zero sender is only
     * logged. With no adapter nothing is stored at all.
     */
    protected void addItem(MessagesInfo messageInfo) {
        if (messageInfo.getFromId() == 0) {
            XLog.e("talkerid#empty talkerid");
        }
        if (adapter == null) {
            return;
        }
        UserDbManager.getInstant().addMessage(messageInfo);
        MessageCache.getInstant().addMessage(messageInfo, true, true);

        adapter.addItem(messageInfo);

        refreshUI();
    }

    /**
     * Deletes a message taken off the list from the cache and the database: here a customer-service
     * message.
     */
    protected void removeCachedMessage(MessagesInfo messageInfo) {
        MessageCache.getInstant().removeCustomerMessageInfo(messageInfo);
    }

    /**
     * Posts notifyDataSetChanged so it runs after the current handler work. It does nothing once
     * uiHandler is null.
     */
    protected void refreshUI() {
        if (uiHandler == null) {
            return;
        }
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Ends recording at the 60 s cap: releases the recorder if it is still prepared, closes the
     * overlay, restores background audio and resets the button background. Any exception is
     * swallowed.
     */
    private void doFinishRecordAudio() {
        try {
            if (mRecordManager.isPrepared()) {
                mRecordManager.release();
            }
            if (soundVolumeDialog != null && soundVolumeDialog.isShowing()) {
                soundVolumeDialog.dismiss();
            }
            CommonUtils.controlBackgroudVoice(this, false);
            recordAudioBtn
                    .setBackgroundResource(R.drawable.btn_voiceforward_normal);
        } catch (Exception e) {

        }
    }

    /**
     * Closes both recording dialogs once. Later calls return early because isIllegel stays true.
     */
    private void showIllegalRecord() {
        if (isIllegel) {
            return;
        }
        isIllegel = true;
        if (soundVolumeDialog != null && soundVolumeDialog.isShowing()) {
            soundVolumeDialog.dismiss();
        }
        if (mPrepareDialog != null && mPrepareDialog.isShowing()) {
            mPrepareDialog.dismiss();
        }
    }

    /**
     * Maps the level onto nine images in bands of 50 from 1300: below 1300 is image 01, and 1420
     * falls in 1400–1449, image 04. At 1650 and above it is image 09.
     */
    private void onReceiveMaxVolume(int db) {
        if (audioReday) {
            return;
        }
        if (soundVolumeDialog != null && soundVolumeDialog.isShowing()) {
            if (db < 1300) {
                soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_01);
            } else if (db >= 1300 && db < 1350) {
                soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_02);
            } else if (db >= 1350 && db < 1400) {
                soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_03);
            } else if (db >= 1400 && db < 1450) {
                soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_04);
            } else if (db >= 1450 && db < 1500) {
                soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_05);
            } else if (db >= 1500 && db < 1550) {
                soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_06);
            } else if (db >= 1550 && db < 1600) {
                soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_07);
            } else if (db >= 1600 && db < 1650) {
                soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_08);
            } else if (db >= 1650) {
                soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_09);
            }
        }
    }

    /**
     * A null object is ignored. Otherwise the message whose upload failed gets state 5.
     */
    private void onUploadImageFaild(Object object) {
        if (object == null) {
            return;
        }
        MessagesInfo messageInfo = (MessagesInfo) object;

        adapter.updateMessageState(messageInfo, 5);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * data must carry a TakeCamera under "camera_data". Take type 1 becomes a JPEG photo item and
     * any other type an MP4 video item, processed like album picks.
     */
    private void handleTakePhotoData(Intent data) {
        List<LocalMedia> localMedias = new ArrayList<LocalMedia>();
        LocalMedia localMedia = new LocalMedia();
        TakeCamera takeCamera = data.getParcelableExtra("camera_data");
        if (takeCamera.getTakeType() == 1) {
            localMedia.setPath(takeCamera.getPhotoPath());
            localMedia.setPictureType("image/jpeg");
        } else {
            localMedia.setPath(takeCamera.getVideoPath());
            localMedia.setPictureType("video/mp4");
        }
        localMedias.add(localMedia);
        dealLocalMedias(localMedias);
    }

    /**
     * A time of 0 shows the too-short tip. Otherwise the length is rounded up, so 3.2 s is sent as
     * 4, and the voice message (content type 3) is stored, shown and uploaded with sendFileImage.
     */
    private void onRecordVoiceEnd(float time) {
        if (time == 0) {
            uiHandler.sendEmptyMessage(35);
            return;
        }
        MessagesInfo msgInfo = new MessagesInfo();
        MessagesInfo messageInfo = MessageHelper.setMsgBaseInfo(mCustomerId, msgInfo, 0);
        AoelailiaoMessage.VoiceMsgInfo msgInfo1 = AoelailiaoMessage.VoiceMsgInfo.
                newBuilder()
                .setVoiceTime((int) Math.ceil(time))
                .setVoiceUrl(mRecordManager.getCurrentFilePath())
                .build();
        AoelailiaoMessage.MsgContentInfo contentInfo1 = AoelailiaoMessage.
                MsgContentInfo
                .newBuilder()
                .setMsgContentType(3)
                .setVoiceMsg(msgInfo1)
                .build();
        AoelailiaoMessage.MsgInfo msgInfo2 = AoelailiaoMessage.MsgInfo
                .newBuilder()
                .setMsgShowType(getMsgShowType(1))
                .setFromId(UserCache.getInstance().getLoginUserId())
                .setMsgContent(contentInfo1)
                .setMsgTime(messageInfo.getCreateTime())
                .setIsGroupMsg(messageInfo.getIsGroup())
                .setToId(messageInfo.getToId())
                .setClientMsgUuid(messageInfo.getMsgUuid())
                .build();

        messageInfo.setMsgInfo(msgInfo2);
        messageInfo.setIsGroup(getMsgIsGroup());

        addItem(messageInfo);
        XLog.i("add audio message");
        MessageHelper.sendFileImage(messageInfo, this);

        scrollToBottomListItem(0);
    }

    /**
     * Observers are unregistered before super.onDestroy. clearAll also nulls this instance's
     * sensor fields.
     */
    @Override
    protected void onDestroy() {
        // Sensors are unregistered and uiHandler's queue is cleared before clearAll nulls the
        // fields they use. setSessionId(0) undoes the session id set in initContainerView.
        unregistEvents();
        if (adapter != null) {
            adapter.clearItem();
        }
        AudioPlayer.getInstant(this).stop();
        UserCache.getInstance().setSessionId(0);
        unRegisterSensor();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        clearAll();

        if (mInternalObserver != null) {
            getContentResolver().unregisterContentObserver(mInternalObserver);
        }
        if (mExternalObserver != null) {
            getContentResolver().unregisterContentObserver(mExternalObserver);
        }
        super.onDestroy();
    }

    /**
     * Drops references to views, dialogs and system services. Anything that runs afterwards must
     * check these for null, as scrollToBottomListItem and unRegisterSensor do.
     */
    private void clearAll() {
        msgHandler = null;
        lvPTR = null;
        messageEdt = null;
        sendBtn = null;
        soundVolumeDialog = null;
        soundVolumeImg = null;
        soundVolumeLayout = null;
        inputManager = null;
        soundVolumeDialog = null;
        addOthersPanelView = null;
        proximitySensor = null;
        sensorManager = null;
        takePhotoSavePath = null;
    }

    /**
     * With an empty cache it loads 20 rows from the database keyed by the adapter's message uuid.
     * Otherwise, if mScrollMsgTime is later than the oldest cached message, the cache is enough;
     * if not, a database page is added to it.
     */
    private List<MessagesInfo> loadScrollPreMessage() {

        List<MessagesInfo> messageList = new ArrayList<>();
        List<MessagesInfo> subMessages = loadHistory();
        if (subMessages == null) {

            // Rows the cache already has are removed from it before the database rows are cached,
            // so the cache does not hold a message twice.
            subMessages = UserDbManager.getInstant().loadCustomerMessageFromDb(LOAD_MESSAGE_CNT, adapter.getMessageUUid());
            MessageCache.getInstant().removeExitCustomerMessage(subMessages);
            MessageCache.getInstant().addMessage(subMessages, true, false);
            CommonUtils.sortMessages(subMessages);
            getMessageCnt += subMessages.size();
            return subMessages;
        }

        CommonUtils.sortMessages(subMessages);
        int messageTime = subMessages.get(0).getCreateTime();
        if (mScrollMsgTime > messageTime) {
            return subMessages;
        }


        messageList.addAll(subMessages);
        subMessages = UserDbManager.getInstant().loadCustomerMessageFromDb(LOAD_MESSAGE_CNT, adapter.getMessageUUid());
        messageList.addAll(subMessages);
        MessageCache.getInstant().removeExitCustomerMessage(subMessages);
        MessageCache.getInstant().addMessage(subMessages, true, false);
        CommonUtils.sortMessages(messageList);
        // This branch adds 1 and then the total, so 15 cached plus 20 database messages raise
        // getMessageCnt by 36.
        getMessageCnt += 1;
        CommonUtils.sortMessages(messageList);
        getMessageCnt += messageList.size();
        return messageList;
    }

    /**
     * 加载漏掉的历史会话消息
     */

    private List<MessagesInfo> loadTenMessages(int cnt, boolean fromResume) {
        // Example with cnt 0 and 5 unread: the window end is 20, so a cache of 30 (at least 25) is
        // returned whole, while a cache of 12 keeps all 12 and asks the database for 13 more.
        List<MessagesInfo> messageList = new ArrayList<>();
        List<MessagesInfo> subMessages = loadHistory();

        if (subMessages == null) {
            // Empty cache: one database page enlarged by the unread count, merged into the cache
            // and counted.
            subMessages = UserDbManager.getInstant().loadCustomerMessageFromDb(LOAD_MESSAGE_CNT + mUnreadCount, adapter.getMessageUUid());
            MessageCache.getInstant().removeExitCustomerMessage(subMessages);
            MessageCache.getInstant().addMessage(subMessages, true, false);
            CommonUtils.sortMessages(subMessages);
            getMessageCnt += subMessages.size();
            return subMessages;
        }

        // start and end bound a window of LOAD_MESSAGE_CNT past cnt. A cache smaller than start
        // matches neither branch and yields an empty list.
        int start = cnt;
        int end = cnt + LOAD_MESSAGE_CNT;
        if (subMessages.size() >= (end + mUnreadCount)) {
            messageList.addAll(subMessages);
        } else if (subMessages.size() >= start && (subMessages.size() >= start) && (subMessages.size()
                <= (end + mUnreadCount))) {
            // remainCnt is how many cached messages lie past start. The database fills the rest of
            // the page of 20 + unread.
            int remainCnt = subMessages.size() - start;
            List<MessagesInfo> dbMessageList = loadHistoryFromDb(LOAD_MESSAGE_CNT + mUnreadCount
                    - remainCnt);
            if (dbMessageList == null) {
                // When the database returns null, a resume falls back to the whole cache, while a
                // pull returns the still-empty messageList.
                if (fromResume) {
                    return subMessages;
                } else {
                    MessageCache.getInstant().removeExitCustomerMessage(messageList);
                    return messageList;
                }
            }

            MessageCache.getInstant().removeExitCustomerMessage(dbMessageList);
            MessageCache.getInstant().addMessage(dbMessageList, true, false);
            messageList.addAll(dbMessageList);
            // Only the first remainCnt cached messages are added, and any the adapter already
            // shows are skipped.
            for (int i = 0; i < remainCnt; i++) {
                if (adapter.isMessageExit(subMessages.get(i))) {
                    continue;
                }
                messageList.add(subMessages.get(i));
            }
        }
        CommonUtils.sortMessages(messageList);
        getMessageCnt += messageList.size();
        return messageList;

    }

    /**
     * Unread count kept by handleUnreadMsgs. It enlarges the first pages and places the jump
     * label.
     */
    protected int mUnreadCount;

    /**
     * 加载会话历史的消息
     */

    private List<MessagesInfo> loadHistoryFromDb(int cnt) {

        int firstMessageTime = 0;
        if (MessageCache.getInstant().getCustomerMessages() != null
                && MessageCache.getInstant().getCustomerMessages().size() != 0) {
            firstMessageTime = MessageCache.getInstant()
                    .getCustomerMessages().get(0).getCreateTime();
        }
        // Asks for cnt rows keyed by the adapter's message uuid and sorts them. The result may be
        // null, which loadTenMessages checks.
        List<MessagesInfo> messageList = UserDbManager
                .getInstant()
                .loadCustomerMessageFromDb(cnt, adapter.getMessageUUid());

        CommonUtils.sortMessages(messageList);

        return messageList;
    }

    private FragmentManager fragmentManager = null;
    private EmojiconsViewPagerFragment emojiconsFragment = null;
    private View fragmentContainer = null;
    private View addContainerView = null;

    /**
     * True means the next emoji button press opens the emoji panel. False means it brings back the
     * keyboard.
     */
    private boolean isNeedShowEmoji = true;
    private boolean isLeave = false;
    private View mDeleteMsg;
    /**
     * Receiver id taken from the intent's "uid". 0 means no chat target, and initContainerView
     * finishes the screen in that case.
     */
    protected int mCustomerId = 0;

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.take_photo_btn) {
            // Opens the picker for up to 8 items. The result returns as ALBUM_MESSAGE_BACK_DATA.
            CommonUtils.takePicture(context, SysConstant.ALBUM_MESSAGE_BACK_DATA, 8, true, false);
            addOthersPanelView.setVisibility(View.GONE);
            scrollToBottomListItem(0);
            addOthersPanelView.setVisibility(View.GONE);
        } else if (vId == R.id.take_camera_btn) {
            CommonUtils.takeCamera(context, SysConstant.CAMERA_WITH_DATA, 259);
            addOthersPanelView.setVisibility(View.GONE);
            scrollToBottomListItem(0);
            addOthersPanelView.setVisibility(View.GONE);
        } else if (vId == R.id.send_message_btn) {
            String text = messageEdt.getText().toString();
            // Empty text only shows a toast. A null message from obtainTextMessage returns without
            // sending and keeps the text.
            if (TextUtils.isEmpty(text)) {
                getvDelegate().toastShort("不能发送空消息");
                return;
            }

            MessagesInfo messageInfo = MessageHelper.obtainTextMessage(mCustomerId, text, 0, getMsgShowType(1));
            if (messageInfo == null) {
                return;
            }

            messageInfo.setIsGroup(getMsgIsGroup());
            addItem(messageInfo);

            // After sending, the field and the shared @ list are cleared and focus stays on the
            // field for the next message.
            MessageHelper.sendMessage(messageInfo);
            messageEdt.setText("");
            mAtUserInfos.clear();
            messageEdt.requestFocus();
            scrollToBottomListItem(0);
        } else if (vId == R.id.message_text) {
            addOthersPanelView.setVisibility(View.GONE);
            showKeyboard();
        } else if (vId == R.id.tt_layout_bottom) {
            if (lastInputType == INPUT_TYPE_TEXT) {
                addOthersPanelView.setVisibility(View.GONE);
                messageEdt.requestFocus();
            }
        } else if (vId == R.id.show_add_photo_btn) {

            // 如果已經显示加入更多的view
            if (addOthersPanelView.getVisibility() == View.VISIBLE) {
                addContainerView.setVisibility(View.GONE);
                addOthersPanelView.setVisibility(View.GONE);
            } else if (addOthersPanelView.getVisibility() == View.GONE) {
                addContainerView.setVisibility(View.VISIBLE);
                hideKeyboard();
                if (uiHandler != null) {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addOthersPanelView.setVisibility(View.VISIBLE);
                            if (fragmentContainer.getVisibility() == View.VISIBLE) {
                                fragmentContainer.setVisibility(View.GONE);
                            }
                        }
                    }, 100);
                } else {

                    addOthersPanelView.setVisibility(View.VISIBLE);
                    if (fragmentContainer.getVisibility() == View.VISIBLE) {
                        fragmentContainer.setVisibility(View.GONE);
                    }
                }
            }
            scrollToBottomListItem(100);
        } else if (vId == R.id.voice_btn) {
            // Voice input is refused here with a toast, so the input type does not change to
            // voice.
            getvDelegate().toastShort("客服暂时不支持发送语音");
        } else if (vId == R.id.show_keyboard_btn) {
            recordAudioBtn.setVisibility(View.GONE);
            messageEdt.setVisibility(View.VISIBLE);
            keyboardInputImg.setVisibility(View.GONE);
            messageEdt.setVisibility(View.VISIBLE);
            audioInputImg.setVisibility(View.VISIBLE);
            lastInputType = INPUT_TYPE_TEXT;
            showKeyboard();
        } else if (R.id.delete_msg == vId) {
            // Deletes every message checked in multi-select mode from the adapter and
            // MessageCache, then leaves the mode. An empty selection stays in the mode.
            List<MessagesInfo> selectMsg = adapter.getDeleteMsg();
            if (selectMsg.isEmpty()) {
                return;
            }
            for (MessagesInfo info : selectMsg) {
                adapter.removeMessageItem(info);
                MessageCache.getInstant().removeMessageInfo(info);
            }
            adapter.setMessageMode(0);
            mDeleteMsg.setVisibility(View.GONE);
        } else if (vId == R.id.show_add_emoji_btn) {

            // Toggle: when the flag is false the keyboard comes back. Otherwise the emoji panel
            // shows 100 ms later with the text field visible and the voice button hidden.
            if (!isNeedShowEmoji) {
                showKeyboard();
            } else {
                addContainerView.setVisibility(View.VISIBLE);
                hideKeyboard();
                if (uiHandler != null) {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragmentContainer.setVisibility(View.VISIBLE);
                            addOthersPanelView.setVisibility(View.GONE);
                            messageEdt.setVisibility(View.VISIBLE);
                            recordAudioBtn.setVisibility(View.GONE);
                            audioInputImg.setVisibility(View.VISIBLE);
                            keyboardInputImg.setVisibility(View.GONE);
                        }
                    }, 100);
                } else {
                    fragmentContainer.setVisibility(View.VISIBLE);
                    addOthersPanelView.setVisibility(View.GONE);
                    messageEdt.setVisibility(View.VISIBLE);
                    recordAudioBtn.setVisibility(View.GONE);
                    audioInputImg.setVisibility(View.VISIBLE);
                    keyboardInputImg.setVisibility(View.GONE);
                }
            }
            scrollToBottomListItem(100);
        } else if (vId == R.id.burn_after_read_btn) {
            Intent burnPhotoIntent = new Intent(this,
                    PhotoSelectorActivity.class);
            // The selector allows up to 8 photos. Its result arrives as BURN_AFTER_READ_MESSAGE
            // and becomes image type 3.
            burnPhotoIntent.putExtra("photo_count", 8);
            overridePendingTransition(R.anim.tt_album_enter, R.anim.tt_stay);
            startActivityForResult(burnPhotoIntent,
                    SysConstant.BURN_AFTER_READ_MESSAGE);
            addOthersPanelView.setVisibility(View.GONE);
            scrollToBottomListItem(0);
            addOthersPanelView.setVisibility(View.GONE);
        } else if (R.id.position_btn == vId) {
            // Request code 2011 is accepted in onActivityResult, but no message is built from it.
            startActivityForResult(new Intent(context, LocationActivity.class), 2011);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false for every view, so clicks and scrolling still reach the views after this
        // handler.
        int vId = v.getId();
        if (vId == R.id.message_text) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showKeyboard();
            }
        } else if (vId == R.id.record_voice_btn) {
            scrollToBottomListItem(0);
            // A press stops any playing audio, mutes background audio, records the start Y, shows
            // the prepare dialog and prepares the recorder. The volume overlay follows on
            // uiHandler what 41.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                XLog.i("MessageActivity#recordbtn#down");
                isRecorderPress = true;
                CommonUtils.controlBackgroudVoice(this, true);
                if (AudioPlayer.getInstant(this).isPlaying()) {
                    AudioPlayer.getInstant(this).stopPlayer(true);
                }
                y1 = event.getY();
                recordAudioBtn
                        .setBackgroundResource(R.drawable.btn_voiceforward_pressed);
                recordAudioBtn.setText(getResources().getString(
                        R.string.release_to_send_voice));
                mPrepareDialog.show();
                audioReday = false;
                mRecordManager.setVocDir(FileUtil
                        .getPttFilePath(CustomerMessageActivity.this));
                mRecordManager.prepareAudio();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                y2 = event.getY();
                // Sliding more than 50 px up swaps the overlay to the cancel background. Sliding
                // back restores the level image.
                if (y1 - y2 > 50) {
                    soundVolumeImg.setVisibility(View.GONE);
                    soundVolumeLayout
                            .setBackgroundResource(R.drawable.tt_sound_volume_cancel_bk);
                } else {
                    soundVolumeImg.setVisibility(View.VISIBLE);
                    soundVolumeLayout
                            .setBackgroundResource(R.drawable.tt_sound_volume_default_bk);
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                XLog.i("MessageActivity#recordbtn#up");
                // A release without a matching press in this gesture is ignored.
                if (!isRecorderPress) {
                    return false;
                }
                isRecorderPress = false;
                CommonUtils.controlBackgroudVoice(this, false);
                if (mPrepareDialog.isShowing()) {
                    mPrepareDialog.dismiss();
                }
                y2 = event.getY();
                if (soundVolumeDialog.isShowing()) {
                    soundVolumeDialog.dismiss();
                }

                recordAudioBtn
                        .setBackgroundResource(R.drawable.btn_voiceforward_normal);
                recordAudioBtn.setText(getResources().getString(
                        R.string.tip_for_voice_forward));
                // Releasing more than 50 px above the press point cancels the recording and
                // discards it. Any other release of at least 0.5 s ends the recording through
                // release(), which leads to recordFinish and then onRecordVoiceEnd; a shorter one
                // is cancelled.
                if (y1 - y2 > 50) {
                    // 取消录音
                    if (mRecordManager.isPrepared()) {
                        XLog.i("MessageActivity#stop record");
                        mRecordManager.cancel();
                    }
                } else {
                    // 发送录音
                    if (mTime >= 0.5) {
                        if (mTime < 60) {
                            audioReday = true;
                        }
                    } else {
                        showTimeShort();
                    }
                    if (mRecordManager.isPrepared()) {
                        XLog.i("MessageActivity#stop record");
                        if (mTime >= 0.5) {
                            mRecordManager.release();
                        } else {
                            mRecordManager.cancel();
                        }
                    }

                }
            }
        } else if (vId == R.id.message_list) {
            XLog.i("message event :" + event.toString());
            // Finger-up on the list ends burn touch mode in the adapter and burns an open preview.
            // Finger-down closes all input panels.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                adapter.setIsBurnTouch(false);
                if (mBurnAfterReadMessagePopupWindow != null && mBurnAfterReadMessagePopupWindow.isShowing()) {
                    mBurnAfterReadMessagePopupWindow.burnMessage();
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideAllInput();
            }
        }

        return false;
    }

    private boolean isRecorderPress;

    /**
     * The short-recording tip stays on screen for 700 ms.
     */
    private void showTimeShort() {
        soundVolumeImg.setVisibility(View.GONE);
        soundVolumeLayout
                .setBackgroundResource(R.drawable.tt_sound_volume_short_tip_bk);
        soundVolumeDialog.show();
        uiHandler.postDelayed(new Runnable() {
            public void run() {
                if (soundVolumeDialog.isShowing()) {
                    soundVolumeDialog.dismiss();
                }
            }
        }, 700);
    }

    @Override
    protected void onStop() {
        if (adapter != null) {
            // Leaving the screen closes the adapter's popup and clears the shared playing path.
            adapter.hidePopup();
        }

        MessageAdapter.clearPlayingPath();
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With text present the send button replaces the photo button, and the emoji button is
        // re-anchored to the left of whichever of the two is visible.
        if (s.length() > 0) {
            sendBtn.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) emojiImageView.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.send_message_btn);
            addPhotoBtn.setVisibility(View.GONE);
        } else {
            addPhotoBtn.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) emojiImageView.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.show_add_photo_btn);
            sendBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The item count is read when the runnable runs, not when it is posted. The delay in ms lets
     * adapter changes land first.
     */
    protected void scrollToBottomListItem(int time) {
        if (lvPTR == null) {
            return;
        }

        if (adapter != null && uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    int count = adapter.getItemCount();
                    lvPTR.scrollToPosition(count - 1);
                }
            }, time);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Sensor readings stop counting. All input panels and the keyboard are closed.
        isFront = false;
        imServiceConnectionEnabled = false;

        hideAllInput();
        CommonUtils.hideInputMethod(this);
    }


    /**
     * Returns the strictly largest of the three values, or 0 when the top values tie. For example
     * (4, 1, 0) gives 4 and (3, 3, 1) gives 0, so a tie never counts as movement.
     */
    private int getMaxValue(int x, int y, int z) {
        int i = 0;
        if ((x > y) && (x > z)) {
            return x;
        } else {
            i = 0;
        }
        if ((y > x) && (y > z)) {
            return y;
        } else {
            i = 0;
        }
        if ((z > x) && (z > y)) {
            return z;
        } else i = 0;
        return i;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!isFront) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading equal to the sensor's maximum range counts as far (1000). Any smaller
            // reading counts as near (1001).
            if (event.values[0] == proximitySensor.getMaximumRange()) {
                sensorHandler.sendEmptyMessage(1000);
            } else {
                sensorHandler.sendEmptyMessage(1001);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int x = (int) event.values[0];
            int y = (int) event.values[1];
            int z = (int) event.values[2];
            int deltaX = Math.abs(mX - x);
            int deltaY = Math.abs(mY - y);
            int deltaZ = Math.abs(mZ - z);
            // Movement is a jump of more than 2 on the single largest axis since the last reading.
            // The reading is stored in either case.
            if (getMaxValue(deltaX, deltaY, deltaZ) > 2) {
                sensorHandler.sendEmptyMessage(1002);
            }
            mX = x;
            mY = y;
            mZ = z;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onBackPressed() {

        // In multi-select mode, back only leaves the mode and hides the delete button.
        if (adapter.getMessageMode() == 1) {
            adapter.setMessageMode(0);
            mDeleteMsg.setVisibility(View.GONE);
            return;
        }
        finish();

    }

    private void initBackText() {

    }

    private void unregistEvents() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull before any history load has run clears the items the adapter already holds.
        if (firstHistoryMsgTime < 0 && adapter.getItemCount() > 0) {
            adapter.clearItem();
        }

        List<MessagesInfo> messageList = loadTenMessages(getMessageCnt * 10, false);
        if (messageList != null && messageList.size() > 0) {
            int prPositon = messageList.size();
            // The older messages are prepended. What 431 then redraws and keeps the previous top
            // message in place.
            adapter.addItem(true, messageList);
            Message message = uiHandler.obtainMessage();
            message.what = 431;
            message.arg1 = prPositon;
            uiHandler.sendMessage(message);
        }
        // Closes the refresh header after 200 ms, whether or not anything was loaded.
        mSmartRefreshLayout.finishRefresh(200);

    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(messageEdt, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(messageEdt);
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // A missing uid (0) or the user's own id finishes the screen before any setup runs.
        mCustomerId = getIntent().getIntExtra("uid", 0);
        if (mCustomerId == 0) {
            getvDelegate().toastShort("错误的聊天对象");
            finish();
            return;
        }
        if (mCustomerId == UserCache.getInstance().getLoginUserId()) {
            getvDelegate().toastShort("你不能和自己聊天");
            finish();
            return;
        }
        requestCustomerService();
        // Marks this chat as the current session. onDestroy sets it back to 0.
        UserCache.getInstance().setSessionId(mCustomerId);
        SoftKeyInputHidWidget.assistActivity(this, new SoftKeyInputHidWidget.OnLayoutHeightChangeListener() {
            @Override
            public void onLayoutChange(int heightDiff) {
                // When the layout shrinks (a negative difference), the extras panel is hidden.
                if (heightDiff < 0) {
                    addOthersPanelView.setVisibility(View.GONE);
                }
            }
        });
        // initView creates the handlers and the adapter before the sensor setup, the history load
        // and the observers use them.
        initView();
        initAudioSensor();
        setTitleByUser();
        reloadHistory(true);
        cancelSessionNotifications();
        initScreenShotObserver();
    }

    /**
     * Asks the message server for the customer service, whose automatic questions then come in.
     */
    protected void requestCustomerService() {
        // Sends the logged-in user's sex with the request. The callback does nothing with the
        // result.
        MessageApi.getInstance().getCustomerService(UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex(), new SendPacketCallBack() {
            @Override
            public void onSendPacketCallBack(int resultCode, String resultString, com.google.protobuf.Message message) {

            }
        });
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public P newP() {
        return (P) new CustomerPresent();
    }

    @Override
    public boolean useEventBus() {
        // Required for onMessageEvent to receive the bus events below.
        return true;
    }

    /**
     * Dispatches bus events by tag to the state, ack and receipt handlers. User-info events only
     * refresh the fixed title.
     */
    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        if (event.getTag() == EventTag.TAG_MESSAGE_DOWNLOAD_COMPLETE) {
            onMsgStatechange(event);
        } else if (event.getTag() == EventTag.TAG_MESSAGE_UNACK) {
            onMsgUnAckTimeout(event);
        } else if (event.getTag() == EventTag.TAG_MESSAGE_ACK) {
            onMsgAck(event);
        } else if (event.getTag() == EventTag.TAG_RECEIVE_MESSAGE) {
            onMsgRecv(event);
        } else if (event.getTag() == EventTag.TAG_GET_USER_INFO) {
            setTitleByUser();
        }
    }


    @Override
    public String getBarTitle() {
        // No bar title here. The title comes from setTitleByUser through mHeaderView.
        return null;
    }

}
