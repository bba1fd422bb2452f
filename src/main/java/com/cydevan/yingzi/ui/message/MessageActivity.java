package com.cydevan.yingzi.ui.message;

import android.Manifest;
import android.content.Intent;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import cn.droidlover.xdroidmvp.event.CommonEvent;

import com.telvivio.aoelailiao.protobuf.AoelailiaoCommon;
import com.telvivio.aoelailiao.protobuf.AoelailiaoEnvelope;
import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.model.MessagesInfo;
import com.telvivio.messagelibs.utils.CommonUtil;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cydevan.yingzi.config.SysConstant;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.model.RecentContact;
import com.cydevan.yingzi.present.message.MessagePresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.MessageHelper;
import com.cydevan.yingzi.utils.MediaContentObserver;
import com.cydevan.yingzi.widget.message.OpenAliRedPacketPopupWindow;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Private chat with one user (extra "uid"). It is CustomerMessageActivity's chat on the same layout,
 * with this user's messages, unread count and nickname, and what the customer chat leaves out: voice,
 * red packets, location and burn-after-read photos. Messages show with show type 1, burn-after-read
 * photos with show type 3.
 */
public class MessageActivity extends CustomerMessageActivity<MessagePresent> {

    /**
     * Time of the oldest message the list shows; 0 while nothing is loaded. Messages from that
     * time on that the list lacks are merged in as new ones.
     */
    private int firstHistoryMsgTime = 0;

    /**
     * Nothing is set up when initContainerView refused the chat user.
     */
    @Override
    protected void reloadHistory(boolean notifySever) {
        if (adapter != null) {
            super.reloadHistory(notifySever);
        }
    }

    /**
     * Marks this chat read and returns how many messages were unread.
     */
    @Override
    protected int clearUnreadCnt() {
        RecentContact contact = MessageCache.getInstant().getRecentContact(mCustomerId);
        if (contact == null) {
            return 0;
        }
        int count = contact.getUnreadCnt();
        contact.setUnreadCnt(0);
        return count;
    }

    /**
     * This chat's cached messages that the list does not show yet and that are not older than the
     * oldest message shown (firstHistoryMsgTime), oldest first.
     */
    @Override
    protected List<MessagesInfo> getUnreadMessages() {
        List<MessagesInfo> messages = new ArrayList<>();
        List<MessagesInfo> cached = MessageCache.getInstant().getMessages(mCustomerId);
        if (cached == null) {
            return messages;
        }
        for (MessagesInfo info : new ArrayList<>(cached)) {
            if (info.getCreateTime() >= firstHistoryMsgTime && !adapter.isMessageExit(info)) {
                messages.add(info);
            }
        }
        CommonUtils.sortMessages(messages);
        return messages;
    }

    /**
     * A screenshot posts 47 to msgHandler, which burns a burn-after-read message being viewed.
     */
    @Override
    protected void initScreenShotObserver() {
        mInternalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, msgHandler, this);
        mExternalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, msgHandler, this);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, mInternalObserver);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mExternalObserver);
    }

    /**
     * The camera result (3023) is sent as a normal photo or video; the place LocationActivity picked
     * (2011) is sent as a location message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode && requestCode == SysConstant.CAMERA_WITH_DATA) {
            mImageMessageType = 1;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode || requestCode != 2011 || data == null) {
            return;
        }
        AoelailiaoMessage.GpsMsgInfo gpsMsgInfo = (AoelailiaoMessage.GpsMsgInfo) data.getSerializableExtra("gps_msg_info");
        if (gpsMsgInfo != null) {
            sendPositionMessage(gpsMsgInfo);
        }
    }

    /**
     * Private messages keep their own show type: 1, or 3 for a burn-after-read photo.
     */
    @Override
    protected int getMsgShowType(int msgType) {
        return msgType;
    }

    /**
     * Private messages keep the group mark 0 that setMsgBaseInfo gives them.
     */
    @Override
    protected int getMsgIsGroup() {
        return 0;
    }

    /**
     * Sends the place LocationActivity picked as a location message (content type 6). Its map
     * image is a url already, so nothing is uploaded.
     */
    private void sendPositionMessage(AoelailiaoMessage.GpsMsgInfo gpsMsgInfo) {
        MessagesInfo msgInfo = new MessagesInfo();
        MessagesInfo messageInfo = MessageHelper.setMsgBaseInfo(mCustomerId, msgInfo, 0);
        AoelailiaoMessage.MsgContentInfo contentInfo = AoelailiaoMessage.
                MsgContentInfo
                .newBuilder()
                .setGpsMsgInfo(gpsMsgInfo)
                .setMsgContentType(6)
                .build();
        AoelailiaoMessage.MsgInfo msgInfo1 = AoelailiaoMessage.MsgInfo
                .newBuilder()
                .setMsgShowType(1)
                .setFromId(UserCache.getInstance().getLoginUserId())
                .setMsgContent(contentInfo)
                .setMsgTime(messageInfo.getCreateTime())
                .setIsGroupMsg(messageInfo.getIsGroup())
                .setToId(messageInfo.getToId())
                .setClientMsgUuid(messageInfo.getMsgUuid())
                .build();
        messageInfo.setMsgInfo(msgInfo1);

        addItem(messageInfo);
        MessageHelper.sendMessage(messageInfo);
        scrollToBottomListItem(0);
    }

    /**
     * The rows show the users' own avatars (type 0), the presenter fetches unknown users and red
     * packets, and the customer service's automatic questions take no taps. Red packets and
     * location are offered.
     */
    @Override
    protected void initView() {
        super.initView();
        adapter.setMessageType(0);
        adapter.setPresent(getP());
        adapter.setItemClick(null);
        findViewById(R.id.send_ali_red_packet).setVisibility(View.VISIBLE);
        findViewById(R.id.position_btn).setVisibility(View.VISIBLE);
        // Burn-after-read photos are offered only while the server has the feature on.
        findViewById(R.id.burn_after_read_btn).setVisibility(RoseBarApplication.IS_SHOW_BURN ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Refills the list with the latest page of this chat, enlarged by the unread count so unread
     * messages do not crowd out earlier context.
     */
    @Override
    protected void loadHistoryMessage(boolean fromResume) {
        adapter.clearItem();
        adapter.clearMsgIndexMap();
        firstHistoryMsgTime = 0;
        List<MessagesInfo> messageList = loadTenMessages(LOAD_MESSAGE_CNT + mUnreadCount);
        if (!messageList.isEmpty()) {
            adapter.addItem(true, messageList);
            adapter.notifyDataSetChanged();
        }
        scrollToBottomListItem(0);
    }

    /**
     * The chat user's nickname is the title. A user not cached yet is fetched, and the answer comes
     * back as event 1005.
     */
    @Override
    protected void setTitleByUser() {
        RosebarCommon.UserInfo userInfo = UserCache.getInstance().getUserInfo(mCustomerId);
        if (userInfo == null) {
            getP().getUserInfo(mCustomerId);
            return;
        }
        mHeaderView.setTitle(userInfo.getNickname());
    }

    /**
     * A message taken off the list is deleted among this user's messages.
     */
    @Override
    protected void removeCachedMessage(MessagesInfo messageInfo) {
        MessageCache.getInstant().removeMessageInfo(messageInfo);
    }

    /**
     * Up to cnt of this chat's cached messages that the list does not show, the newest of them,
     * oldest first. The oldest one returned becomes firstHistoryMsgTime.
     */
    private List<MessagesInfo> loadTenMessages(int cnt) {
        List<MessagesInfo> messageList = new ArrayList<>();
        List<MessagesInfo> cached = MessageCache.getInstant().getMessages(mCustomerId);
        if (cached == null) {
            return messageList;
        }
        List<MessagesInfo> subMessages = new ArrayList<>(cached);
        CommonUtils.sortMessages(subMessages);
        for (int i = subMessages.size() - 1; i >= 0 && messageList.size() < cnt; i--) {
            if (adapter.isMessageExit(subMessages.get(i))) {
                continue;
            }
            messageList.add(0, subMessages.get(i));
        }
        if (!messageList.isEmpty()) {
            firstHistoryMsgTime = messageList.get(0).getCreateTime();
        }
        return messageList;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.voice_btn) {
            // Recording needs the microphone; without it the permission is asked first.
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                EasyPermissions.requestPermissions(this, "需要使用你的麦克风", 2003, Manifest.permission.RECORD_AUDIO);
                return;
            }
            hideAllInput();
            messageEdt.setVisibility(View.GONE);
            audioInputImg.setVisibility(View.GONE);
            recordAudioBtn.setVisibility(View.VISIBLE);
            keyboardInputImg.setVisibility(View.VISIBLE);
            lastInputType = INPUT_TYPE_VOICE;
        } else if (R.id.send_ali_red_packet == vId) {
            // The packet message itself comes back from the server once it is paid.
            RecentContact contact = MessageCache.getInstant().getRecentContact(mCustomerId);
            if (contact == null) {
                contact = new RecentContact();
                contact.setContactId(mCustomerId);
            }
            Intent redPacketIntent = new Intent(context, SendAliRedPacketActivity.class);
            redPacketIntent.putExtra("recent_contact", contact);
            startActivity(redPacketIntent);
            addOthersPanelView.setVisibility(View.GONE);
        } else {
            super.onClick(v);
            if (R.id.position_btn == vId) {
                addOthersPanelView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Answer to the presenter's red packet detail request, from a tap on an unopened packet. A
     * packet already opened goes to its detail screen (and shows as opened); otherwise the open
     * popup shows, which also tells an expired packet.
     */
    public void dealGetEnvelopeDetail(AoelailiaoEnvelope.UserGetEnvelopeDetailInfoAns ans) {
        if (ans.getResultCode() != 0) {
            getvDelegate().toastShort(ans.getResultString());
            return;
        }
        AoelailiaoCommon.EnvelopeDetailInfo envelopeDetail = ans.getEnvelopeDetailInfo();
        int envelopeId = envelopeDetail.getEnvelopeInfo().getEnvelopeId();
        if (CommonUtil.equal(envelopeDetail.getEnvelopeState(), 2)) {
            adapter.updateRedPacketState(envelopeId, 101);
            Intent intent = new Intent(context, AliRedPacketDetailActivity.class);
            intent.putExtra("red_packet_id", envelopeId);
            startActivity(intent);
            return;
        }
        hideAllInput();
        new OpenAliRedPacketPopupWindow(this, envelopeDetail).showAtLocation(mLinearlayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Pull-to-refresh adds the page of cached messages before those shown.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        List<MessagesInfo> messageList = loadTenMessages(LOAD_MESSAGE_CNT);
        if (!messageList.isEmpty()) {
            // The number of messages just added is the scroll target. For 20 loaded messages the
            // list is placed at index 20 after the refresh.
            int prPositon = messageList.size();
            adapter.addItem(true, messageList);
            Message message = uiHandler.obtainMessage();
            message.what = 431;
            message.arg1 = prPositon;
            uiHandler.sendMessage(message);
        }
        mSmartRefreshLayout.finishRefresh(200);

    }

    /**
     * A private chat asks for no customer service.
     */
    @Override
    protected void requestCustomerService() {
    }

    @Override
    public MessagePresent newP() {
        return new MessagePresent();
    }

    /**
     * New messages (1006) count only when they are this chat's (the event's session_id). A fetched
     * user (1005): the rows show the avatar, and the chat user's name is the title. BaseActivity
     * handles neither tag, so these skip it.
     */
    @Override
    public void onMessageEvent(CommonEvent event) {
        if (event.getTag() == EventTag.TAG_GET_USER_INFO) {
            refreshUI();
            RosebarCommon.UserInfo userInfo = (RosebarCommon.UserInfo) event.get("user_info");
            if (userInfo != null && userInfo.getUid() == mCustomerId) {
                setTitleByUser();
            }
            return;
        }
        Object sessionId = event.get("session_id");
        if (event.getTag() == EventTag.TAG_RECEIVE_MESSAGE && sessionId != null && (int) sessionId != mCustomerId) {
            return;
        }
        super.onMessageEvent(event);
    }
}
