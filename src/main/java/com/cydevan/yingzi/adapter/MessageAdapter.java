/*
 * Renders a chat conversation in a RecyclerView from one mixed list that holds MessagesInfo
 * entries, TimeTileMessage time headers and the HISTORY_DIVIDER_TAG string. getItemViewType turns
 * each entry's sender and display type into a view type. onCreateViewHolder builds a holder that
 * inflates a per-type bubble into a shared row layout, and onBindViewHolder hands each row to a
 * handle method that sets content, status icons and click, long-click and touch listeners. The
 * addItem overloads keep time headers in place and feed image messages into a separate gallery
 * list used when a picture is tapped. Edit mode turns taps into selection toggles over
 * mSelectMessages, and audio playback runs through a queue, with a static playingPath marking the
 * row to animate. The long-click listener, and for burn-after-read rows the Handler, are used
 * without null checks, so they are set before those rows are touched.
 */
package com.cydevan.yingzi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.log.XLog;

import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.model.MessagesInfo;
import com.telvivio.messagelibs.utils.CommonUtil;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yalantis.ucrop.util.GlideApp;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.audio.AudioPlayer;
import com.cydevan.yingzi.audio.TaskCallback;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.base.view.BaseRecyclerViewHolder;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.dao.UserDbManager;
import com.cydevan.yingzi.event.PicMessageDisplayCallback;
import com.cydevan.yingzi.event.RecyclerViewLongClickListener;
import com.cydevan.yingzi.model.TimeTileMessage;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.message.MessagePresent;
import com.cydevan.yingzi.ui.main.PicListShowActivity;
import com.cydevan.yingzi.ui.message.AliRedPacketDetailActivity;
import com.cydevan.yingzi.ui.message.PreviewLocationActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.MessageHelper;
import com.cydevan.yingzi.utils.DateUtil;
import com.cydevan.yingzi.utils.FileUtil;
import com.cydevan.yingzi.widget.MGProgressbar;
import com.cydevan.yingzi.widget.message.MessageOperatePopup;
import com.cydevan.yingzi.widget.message.OtherMessageOperatePopup;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mode values kept in mMessageMode. In MESSAGE_MODE_SHOW rows react to taps and long presses
     * normally, while MESSAGE_MODE_EDIT shows a selection mark on each row and most taps add or
     * remove that message in mSelectMessages instead.
     */
    public static final int MESSAGE_MODE_SHOW = 0;

    public static final int MESSAGE_MODE_EDIT = 1;

    /**
     * View type codes returned by getItemViewType and switched on by both onCreateViewHolder and
     * onBindViewHolder. The two methods must stay in step, since onBindViewHolder casts the holder
     * to the class onCreateViewHolder chose for the same code. MESSAGE_TYPE_INVALID comes back for
     * a position at or past the end of messageList, and MESSAGE_TYPE_NORMAL is the default of
     * mMessageType rather than a row type.
     */
    public static final int MESSAGE_TYPE_INVALID = -1;
    public static final int MESSAGE_TYPE_NORMAL = 0;
    public static final int MESSAGE_TYPE_TIME_TITLE = 0;
    public static final int MESSAGE_TYPE_CUSTOMER = 1;

    /**
     * Codes for rows sent by the logged-in user. For text through audio burn-after-read, the
     * matching code for another sender is the same value plus ten: MESSAGE_TYPE_MINE_IMAGE 2 pairs
     * with MESSAGE_TYPE_OTHER_IMAGE 12. The later position, question and video pairs sit side by
     * side instead, such as 29 and 30. MESSAGE_TYPE_REPLACE_MESSAGE_NOTICE is declared here, but
     * getItemViewType returns it for either sender.
     */
    public static final int MESSAGE_TYPE_MINE_TEXT = 1;
    public static final int MESSAGE_TYPE_MINE_IMAGE = 2;
    public static final int MESSAGE_TYPE_MINE_AUDIO = 3;
    public static final int MESSAGE_TYPE_MINE_ALI_RED_PACKET = 4;
    public static final int MESSAGE_TYPE_MINE_ACTION = 5;
    public static final int MESSAGE_TYPE_MINE_TEXT_BURN_AFTER_READ = 6;
    public static final int MESSAGE_TYPE_MINE_IMAGE_BURN_AFTER_READ = 7;
    public static final int MESSAGE_TYPE_MINE_AUDIO_BURN_AFTER_READ = 8;
    public static final int MESSAGE_TYPE_REPLACE_MESSAGE_NOTICE = 24;
    public static final int MESSAGE_TYPE_MINE_POSITION = 29;
    public static final int MESSAGE_TYPE_MINE_QUESTION = 31;
    public static final int MESSAGE_TYPE_MINE_VIDEO = 33;

    /**
     * Codes for rows from any sender other than the logged-in user, chosen in the else branch of
     * getItemViewType when getFromId differs from the login user id.
     */
    public static final int MESSAGE_TYPE_OTHER_TEXT = 11;
    public static final int MESSAGE_TYPE_OTHER_IMAGE = 12;
    public static final int MESSAGE_TYPE_OTHER_AUDIO = 13;
    public static final int MESSAGE_TYPE_OTHER_ALI_RED_PACKET = 14;
    public static final int MESSAGE_TYPE_OTHER_ACTION = 15;
    public static final int MESSAGE_TYPE_OTHER_TEXT_BURN_AFTER_READ = 16;
    public static final int MESSAGE_TYPE_OTHER_IMAGE_BURN_AFTER_READ = 17;
    public static final int MESSAGE_TYPE_OTHER_AUDIO_BURN_AFTER_READ = 18;

    /**
     * Codes not tied to one side of the conversation. Server text and server action rows are
     * returned for both senders, and the history divider comes from the HISTORY_DIVIDER_TAG string
     * entry rather than from a message. Position, question and video codes for other senders are
     * declared alongside them.
     */
    public static final int MESSAGE_TYPE_SERVER_TEXT = 21;
    public static final int MESSAGE_TYPE_SERVER_ACTION = 22;
    public static final int MESSAGE_TYPE_HISTORY_DIVIDER = 23;
    public static final int MESSAGE_TYPE_OTHER_POSITION = 30;
    public static final int MESSAGE_TYPE_OTHER_QUESTION = 32;
    public static final int MESSAGE_TYPE_OTHER_VIDEO = 34;

    /**
     * Fallback codes for display types getItemViewType does not list. Both bind a plain text
     * bubble with a fixed notice that the new message type cannot be viewed yet.
     */
    public static final int MESSAGE_TYPE_MINE_ERROR = 27;
    public static final int MESSAGE_TYPE_OTHER_ERROR = 28;

    /**
     * Replace-message rows reuse the text holder of their side but bind through
     * handleReplaceMessage.
     */
    public static final int MESSAGE_TYPE_MINE_REPLACE = 25;
    public static final int MESSAGE_TYPE_OTHER_REPLACE = 26;

    private BaseActivity context = null;
    private LayoutInflater inflater = null;
    /**
     * Backing list for every row, in display order. Entries are MessagesInfo, TimeTileMessage
     * headers inserted by the addItem methods, or the HISTORY_DIVIDER_TAG string, so every lookup
     * that reads message fields checks instanceof MessagesInfo first.
     */
    private ArrayList<Object> messageList = new ArrayList<Object>();

    private AnimationDrawable currentAnimationDrawable = null;
    /**
     * Image messages (display types 2 and 102) in chat order, with no two sharing a uuid.
     * PicClickListener turns this list into the gallery's URL list, and getPicMessageIndex gives
     * the starting index.
     */
    private ArrayList<MessagesInfo> picMessages = new ArrayList<>();
    /**
     * Queue of audio messages still to play. playAudioMessage removes from the front, and when
     * each clip ends the playback callback calls it again for the next one.
     */
    private ArrayList<MessagesInfo> mPlayAudioMessage = new ArrayList<>();

    /**
     * True until addHistoryDivideTag inserts the divider; clearMsgIndexMap sets it back so a later
     * call can insert one again.
     */
    private boolean mHistoryFirstAdd = true;
    /**
     * Shared by every burn-after-read row. It is set on the first ACTION_DOWN of a press and
     * cleared on ACTION_UP, ACTION_CANCEL, a scroll state change or setIsBurnTouch. The delayed
     * runnable reads it to decide whether the press is still held.
     */
    private boolean mIsBurnTouch = false;
    private int mMessageMode = MESSAGE_MODE_SHOW;

    /**
     * Messages ticked in edit mode. isMessageSelect tests membership by uuid, and setMessageMode
     * empties the list on every mode change.
     */
    private List<MessagesInfo> mSelectMessages = new ArrayList<>();

    private QuestionItemClick mItemClick;

    public void setItemClick(QuestionItemClick itemClick) {
        mItemClick = itemClick;
    }

    /**
     * Callback handed to CommonUtils.getQuestionContent for question rows. The current value of
     * mItemClick is passed at bind time, so a listener set later only reaches rows bound after the
     * call.
     */
    public interface QuestionItemClick {
        void onClickItem(AoelailiaoMessage.CustomerServiceInfo customerServiceInfo);
    }

    /**
     * Receives long presses on message bubbles in show mode, with the message and its adapter
     * position. The handlers call it without a null check, so it is set before any long press can
     * happen.
     */
    public void setMessagesInfoRecyclerViewLongClickListener(RecyclerViewLongClickListener<MessagesInfo> messagesInfoRecyclerViewLongClickListener) {
        mMessagesInfoRecyclerViewLongClickListener = messagesInfoRecyclerViewLongClickListener;
    }

    private RecyclerViewLongClickListener<MessagesInfo> mMessagesInfoRecyclerViewLongClickListener;

    /**
     * Switching mode drops every selection and rebinds all rows, so setSelectStatus can show or
     * hide the selection marks and swap the row click listeners.
     */
    public void setMessageMode(int messageMode) {
        mSelectMessages.clear();
        mMessageMode = messageMode;
        notifyDataSetChanged();
    }

    public int getMessageMode() {
        return mMessageMode;
    }

    /**
     * Returns the adapter's own selection list, so later toggles or a mode change alter the list
     * the caller holds.
     */
    public List<MessagesInfo> getDeleteMsg() {
        return mSelectMessages;
    }

    /**
     * Only re-arms addHistoryDivideTag; messageList and the other lists are left as they are.
     */
    public void clearMsgIndexMap() {
        mHistoryFirstAdd = true;
    }

    /**
     * Stops the tracked AnimationDrawable, rewinds it to its first frame and forgets it. A null
     * audioPath makes the whole call do nothing.
     */
    public void stopVoicePlayAnim(String audioPath, boolean stopNotList) {
        if (audioPath == null) {
            return;
        }
        if (currentAnimationDrawable != null) {
            currentAnimationDrawable.stop();
            currentAnimationDrawable.selectDrawable(0);
            currentAnimationDrawable = null;
        }
        // With stopNotList true, the shared playingPath is cleared too, so no row shows the
        // playing animation on its next bind. The playback stop callback passes false and leaves
        // the path alone.
        if (stopNotList) {
            playingPath = "";
        }
    }

    /**
     * The inflater is taken from the activity. With a null context it stays null, and
     * onCreateViewHolder and the inner holders, which all inflate through it, cannot build rows.
     */
    public MessageAdapter(BaseActivity context) {
        this.context = context;
        if (this.context != null) {
            this.inflater = this.context.getLayoutInflater();
        }
    }

    /**
     * Ids follow the row index, so inserting headers or history at the front gives existing
     * messages new ids.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        if (messageList == null) {
            return 0;
        }
        return messageList.size();
    }

    /**
     * Empties only the row list; picMessages, the audio queue and the selection keep their
     * contents.
     */
    public void clearItem() {
        messageList.clear();
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPos) {
        selectedPosition = selectedPos;
    }

    private static int selectedPosition = -1;

    /**
     * Inserts a page of messages at the front (older history) or at the end, then adds a
     * TimeTileMessage before each inserted message that DateUtil.needDisplayTime says needs one.
     * An empty or null list changes nothing. The adapter is not notified here, so the caller
     * refreshes the view after the call.
     */
    public void addItem(boolean atfront, List<MessagesInfo> resultsList) {
        if (resultsList == null || resultsList.isEmpty()) {
            return;
        }
        // Image messages are copied into a separate list because addPic removes duplicates from
        // the list it is given, while resultsList itself still has to go into messageList whole.
        List<MessagesInfo> messagesInfos = new ArrayList<>();
        for (MessagesInfo messagesInfo : resultsList) {
            if (messagesInfo.getDisplayType() == 2 || messagesInfo.getDisplayType() == 102) {
                messagesInfos.add(messagesInfo);
            }
        }
        addPic(messagesInfos, atfront);
        try {
            // For a front insert the page goes to index 0; otherwise it is appended. Either way,
            // start is the index of its first entry.
            int start = atfront ? 0 : messageList.size();
            messageList.addAll(start, resultsList);
            int resultsCount = resultsList.size();
            MessagesInfo lastMessage = null;
            for (int i = 0; i < resultsCount; i++) {
                MessagesInfo message = resultsList.get(i);
            }
            // Walks the inserted range from its last entry back to its first. A header inserted at
            // index i only shifts entries at i and above, so the lower indices still to be visited
            // keep their positions. For a page at 0..2, a header added at 2 pushes that message to
            // 3 while indices 1 and 0 are unchanged.
            for (int i = start + resultsCount - 1; i >= start; i--) {
                if (!(messageList.get(i) instanceof MessagesInfo)) {
                    continue;
                }

                lastMessage = null;
                // The previous message is the nearest MessagesInfo above i anywhere in the list,
                // skipping headers and the divider string. When there is none, 0 is passed as the
                // previous time.
                for (int j = i - 1; j >= 0; j--) {
                    if (messageList.get(j) instanceof MessagesInfo) {
                        lastMessage = (MessagesInfo) messageList.get(j);
                        break;
                    }
                }
                MessagesInfo message = (MessagesInfo) messageList.get(i);
                // The header takes the message's own createTime, and inserting it at i places it
                // directly above that message.
                if (DateUtil.needDisplayTime(lastMessage == null ? 0 : lastMessage.getCreateTime(), message.getCreateTime())) {
                    if (messageList.get(i) instanceof TimeTileMessage) {
                        continue;
                    }
                    TimeTileMessage messageTime = new TimeTileMessage();
                    messageTime.setTime(message.getCreateTime());
                    messageList.add(i, messageTime);
                }
            }
        } catch (Exception e) {
            // Any exception from the header pass is logged and ends the pass early. The page stays
            // inserted, possibly with only some of its headers.
            XLog.e("MessageAdapter#addItem#history:" + e.toString());
        }
    }

    /**
     * Drops entries whose uuid is already in picMessages, then inserts the rest as one block at
     * the front or end, keeping their relative order. The given list is modified.
     */
    private void addPic(List<MessagesInfo> messagesInfos, boolean atFront) {
        for (int index = 0; index < messagesInfos.size(); index++) {
            // After a removal the next element slides into the same index, so index is stepped
            // back to test it. For [a, b, c] with a already known, a is removed, index returns to
            // 0, and b is checked next.
            if (isPicMessageExit(messagesInfos.get(index))) {
                messagesInfos.remove(index);
                index--;
            }
        }
        picMessages.addAll(atFront ? 0 : picMessages.size(), messagesInfos);
    }

    /**
     * Compares uuids with every gallery entry in turn, so the cost grows with the number of images
     * already loaded.
     */
    private boolean isPicMessageExit(MessagesInfo messagesInfo) {
        for (MessagesInfo info : picMessages) {
            if (info.getMsgUuid().equals(messagesInfo.getMsgUuid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Single-message form of addPic, used by the single addItem. A uuid already present leaves
     * picMessages untouched.
     */
    private void addPicMessage(MessagesInfo messagesInfo, boolean atFront) {
        if (isPicMessageExit(messagesInfo)) {
            return;
        }
        if (atFront) {
            picMessages.add(0, messagesInfo);
        } else {
            picMessages.add(messagesInfo);
        }
    }

    /**
     * Appends one incoming message at the end and, when the gap from the last message before it
     * needs one, inserts a time header in front of it. Like the batch form, it does not notify the
     * adapter.
     */
    public void addItem(MessagesInfo message) {
        try {
            if (message == null) {
                return;
            }

            // List.contains compares with MessagesInfo.equals, not by the uuid checks used
            // elsewhere in this class.
            if (this.messageList.contains(message)) {
                return;
            }
            // Display types 2 and 102 reach the gallery here, as in the batch path.
            if (message.getDisplayType() == 2 || message.getDisplayType() == 102) {
                addPicMessage(message, false);
            }

            this.messageList.add(message);

            // This is the size after the append, so the new message sits at resultsCount - 1 and
            // the scan for its predecessor starts one above it, at resultsCount - 2.
            int resultsCount = this.messageList.size();
            MessagesInfo lastMessage = null;
            for (int j = resultsCount - 2; j >= 0; j--) {
                if (this.messageList.get(j) instanceof MessagesInfo) {
                    lastMessage = (MessagesInfo) this.messageList.get(j);
                    break;
                }
            }
            if (DateUtil.needDisplayTime(lastMessage == null ? 0 : lastMessage.getCreateTime(), message.getCreateTime())) {
                TimeTileMessage messageTime = new TimeTileMessage();
                messageTime.setTime(message.getCreateTime());
                // Inserting at resultsCount - 1 pushes the new message down one slot. With 4 rows
                // before the call, the message lands at 4, the header is placed at 4, and the
                // message moves to 5.
                messageList.add(resultsCount - 1, messageTime);
            }

        } catch (Exception e) {
            // Errors are logged, and the list keeps whatever was added before the failure.
            XLog.e("MessageAdapter#addItem#" + e.getMessage());
        }

    }

    /**
     * Returns the first MessagesInfo in row order whose uuid equals id, or null when none matches.
     * Headers and the divider are skipped.
     */
    private MessagesInfo getMsgInfo(String id) {
        MessagesInfo ret = null;
        for (Object item : messageList) {
            if (!(item instanceof MessagesInfo)) {
                continue;
            }
            MessagesInfo msgInfo = (MessagesInfo) item;
            if (msgInfo.getMsgUuid().equals(id)) {
                ret = msgInfo;
                break;
            }
        }
        return ret;
    }

    /**
     * Finds the first message row whose content type is 4 and whose red-packet envelope id equals
     * id, or null.
     */
    private MessagesInfo getRedPacketInfo(int id) {
        MessagesInfo ret = null;
        for (Object item : messageList) {
            if (!(item instanceof MessagesInfo)) {
                continue;
            }
            MessagesInfo msgInfo = (MessagesInfo) item;
            if (CommonUtils.equal(msgInfo.getMsgContentInfo().getMsgContentType(), 4) && (msgInfo.getMsgContentInfo().getRedPacketInfo().getEnvelopeId() == id)) {
                ret = msgInfo;
                break;
            }
        }
        return ret;
    }

    /**
     * Updates the status on the adapter's own copy of the message, found by uuid, so a caller may
     * pass a different instance with the same uuid. Unlike updateItemState, nothing is written to
     * UserDbManager. A null context or an unknown uuid leaves every row unchanged.
     */
    public void updateMessageState(MessagesInfo message, int state) {
        if (message == null) {
            return;
        }
        try {
            if (this.context == null) {
                return;
            }
            String id = message.getMsgUuid();

            MessagesInfo info = getMsgInfo(id);
            if (info == null) {
                XLog.e("chat#error can't find msgInfo:" + id);
                return;
            }
            info.setStatus(state);
            notifyDataSetChanged();
        } catch (Exception e) {
            XLog.e("MessageAdapter#updateMessageState#" + e.getMessage());
        }
    }

    /**
     * Sets the status on the row found by uuid, writes it through UserDbManager and rebinds all
     * rows. The failed-icon click handlers call it with 5, the status those rows already have,
     * before opening the menu.
     */
    public void updateItemState(String id, int state) {
        try {
            MessagesInfo msgInfo = getMsgInfo(id);
            if (msgInfo == null) {
                XLog.e("chat#error can't find msgInfo:" + id);
                return;
            }
            msgInfo.setStatus(state);
            UserDbManager.getInstant().updateMessageStatus(msgInfo);
            notifyDataSetChanged();
        } catch (Exception e) {
            XLog.e("MessageAdapter#updateItemState#" + e.getMessage());
        }
    }

    /**
     * Same flow as updateItemState, but the row is located by red-packet envelope id through
     * getRedPacketInfo.
     */
    public void updateRedPacketState(int envelopeid, int state) {
        try {
            MessagesInfo info = getRedPacketInfo(envelopeid);
            if (info == null) {
                XLog.e("chat#error can't find RedPacket:" + envelopeid);
                return;
            }
            info.setStatus(state);
            UserDbManager.getInstant().updateMessageStatus(info);
            notifyDataSetChanged();
        } catch (Exception e) {
            XLog.e("MessageAdapter#updateRedPacketState#" + e.getMessage());
        }
    }

    public void setPresent(MessagePresent present) {
        mPresent = present;
    }

    /**
     * True when a message row with the same uuid is already in messageList. TimeTileMessage
     * headers and the divider string never match.
     */
    public boolean isMessageExit(MessagesInfo messagesInfo) {
        boolean isPicExit = false;
        for (int i = 0; i < messageList.size(); i++) {
            Object item = messageList.get(i);
            if (item instanceof MessagesInfo) {
                MessagesInfo msgInfo = (MessagesInfo) item;
                if (msgInfo.getMsgUuid().equals(messagesInfo.getMsgUuid())) {

                    isPicExit = true;
                    break;
                }
            }
        }
        return isPicExit;
    }

    private MessagePresent mPresent;

    /**
     * Receives playback and burn-after-read events as Message codes. setHandler has to run before
     * burn-after-read rows are touched, because their row touch listener uses it without a check.
     */
    private Handler mHandler;

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Common part of every bubble row: hides the name, applies the selection state and fills the
     * portrait. A holder without a portrait view returns at once, which also skips setSelectStatus
     * for that row.
     */
    private void setMessageBase(MessagesInfo msgInfo, MessageHolderBase holder, Context context) {
        if (holder.portrait == null) {
            return;
        }
        setName(holder, msgInfo);
        setSelectStatus(msgInfo, holder);
        // When mMessageType is 0, the sender's icon is loaded from UserCache; on a cache miss the
        // presenter is asked for the user, and the portrait is left as it was for this bind. Only
        // this branch wires the portrait click. Any other mMessageType shows the login user's icon
        // for own messages and a fixed customer icon otherwise.
        if (mMessageType == 0) {
            RosebarCommon.UserInfo userinfo = UserCache.getInstance().getUserInfo(msgInfo.getFromId());
            if (userinfo == null) {
                if (mPresent != null) {
                    mPresent.getUserInfo(msgInfo.getFromId());
                }
            } else {
                ImageLoadManager.getInstant().displayHeadImageView(this.context, holder.portrait, userinfo.getIcon(), R.drawable.default_user);
            }
            handlePortraitClick(holder, msgInfo);
        } else if (msgInfo.getFromId() == UserCache.getInstance().getLoginUserId()) {
            ImageLoadManager.getInstant().displayHeadImageView(this.context, holder.portrait, UserCache.getInstance().getLoginUserInfo().getUserInfo().getIcon(), R.drawable.default_user);
        } else {
            holder.portrait.setImageResource(R.drawable.customer_user_icon);
        }
    }

    /**
     * The name label is always hidden; the message argument is not read.
     */
    private void setName(MessageHolderBase holder, MessagesInfo messages) {
        if (holder.name == null) {
            return;
        }
        holder.name.setVisibility(View.GONE);

    }

    /**
     * Builds one holder per view type. Most bubble types share item_message_content and add their
     * own bubble layout into its messageContent container inside the holder constructor.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Time headers, server text, the history divider and the two server-replace types use
        // their own small layouts, with no portrait or status views.
        if (viewType == MESSAGE_TYPE_TIME_TITLE) {
            holder = new TimeTitleMessageHolder(inflater.inflate(R.layout.message_title_time, parent, false));
        } else if (viewType == MESSAGE_TYPE_SERVER_TEXT) {
            holder = new ServerMessageHolder(inflater.inflate(R.layout.message_server, parent, false));
        } else if (viewType == MESSAGE_TYPE_MINE_TEXT) {
            //自己普通文本消息
            holder = new MyTextMessageHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_OTHER_TEXT) {
            holder = new OtherTextMessageHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_MINE_IMAGE) {
            //自己图片
            holder = new MyImageMessageHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_OTHER_IMAGE) {
            holder = new OtherImageMessageHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_OTHER_AUDIO) {
            holder = new OtherAudioMessageHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_MINE_AUDIO) {
            holder = new MyAudioMessageHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_HISTORY_DIVIDER) {
            holder = new BaseRecyclerViewHolder(inflater.inflate(R.layout.history_divider_item, parent, false));
        } else if (viewType == MESSAGE_TYPE_MINE_ALI_RED_PACKET) {
            //自己阿里红包
            holder = new MyAliRedPacketHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_OTHER_ALI_RED_PACKET) {
            holder = new OtherAliRedPacketHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_SERVER_ACTION) {
            // Server action rows and replace notices share ServerReplaceMessageHolder and are
            // bound by the same steps in onBindViewHolder.
            holder = new ServerReplaceMessageHolder(inflater.inflate(R.layout.message_replace_server, parent, false));
        } else if (viewType == MESSAGE_TYPE_OTHER_TEXT_BURN_AFTER_READ || viewType == MESSAGE_TYPE_OTHER_IMAGE_BURN_AFTER_READ || viewType == MESSAGE_TYPE_OTHER_AUDIO_BURN_AFTER_READ) {
            holder = new OtherBurnAfterReadHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_MINE_TEXT_BURN_AFTER_READ || viewType == MESSAGE_TYPE_MINE_IMAGE_BURN_AFTER_READ || viewType == MESSAGE_TYPE_MINE_AUDIO_BURN_AFTER_READ) {
            holder = new MineBurnAfterReadHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_REPLACE_MESSAGE_NOTICE) {
            holder = new ServerReplaceMessageHolder(inflater.inflate(R.layout.message_replace_server, parent, false));
        } else if (viewType == MESSAGE_TYPE_MINE_REPLACE) {
            // Replace and error rows reuse the text holder of the same side, so they also get a
            // portrait, status views and the emoji text view.
            holder = new MyTextMessageHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_OTHER_REPLACE) {
            holder = new OtherTextMessageHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_OTHER_ERROR) {
            holder = new OtherTextMessageHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_MINE_ERROR) {
            holder = new MyTextMessageHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_OTHER_POSITION) {
            holder = new OtherPositionHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_MINE_POSITION) {
            holder = new MyPositionHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_OTHER_QUESTION) {
            holder = new OtherQuestionMessageHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_MINE_QUESTION) {
            holder = new MyQuestionMessageHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_OTHER_VIDEO) {
            holder = new OtherVideoMessageHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else if (viewType == MESSAGE_TYPE_MINE_VIDEO) {
            holder = new MyVideoMessageHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        } else {
            // Unknown codes, including MESSAGE_TYPE_INVALID, fall back to an other-sender text
            // holder, matching the fallback in onBindViewHolder.
            holder = new OtherTextMessageHolder(inflater.inflate(R.layout.item_message_content, parent, false));
        }
        return holder;
    }

    /**
     * Rebinds a row by re-reading its view type and casting both the holder and the list entry to
     * what that type implies. All binding runs inside one try, so an exception is logged and the
     * recycled views keep whatever they showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            int viewType = this.getItemViewType(position);
            if (viewType == MESSAGE_TYPE_TIME_TITLE) {
                TimeTitleMessageHolder timetitle_holder = (TimeTitleMessageHolder) viewHolder;

                // getItemViewType returns MESSAGE_TYPE_TIME_TITLE only for TimeTileMessage
                // entries, which is what this cast expects.
                TimeTileMessage m = (TimeTileMessage) messageList.get(position);

                // The header text is a relative description of the stored time, produced by
                // DateUtil.getTimeDiffDesc.
                timetitle_holder.time_title.setText(DateUtil.getTimeDiffDesc(m.getTime()));
            } else if (viewType == MESSAGE_TYPE_SERVER_TEXT) {
                ServerMessageHolder holder = (ServerMessageHolder) viewHolder;
                String content = null;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                content = message.getMsgContentInfo().getStringContent();

                holder.server_msg.setText(content);
            } else if (viewType == MESSAGE_TYPE_MINE_TEXT) {
                MyTextMessageHolder holder = (MyTextMessageHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleTextMessage(holder, message, position);
            } else if (viewType == MESSAGE_TYPE_OTHER_TEXT) {
                OtherTextMessageHolder holder = (OtherTextMessageHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleTextMessage(holder, message, position);
            } else if (viewType == MESSAGE_TYPE_MINE_IMAGE) {
                MyImageMessageHolder holder = (MyImageMessageHolder) viewHolder;

                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleImageMessage(holder, message, position, true);
            } else if (viewType == MESSAGE_TYPE_OTHER_IMAGE) {
                OtherImageMessageHolder holder = (OtherImageMessageHolder) viewHolder;

                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleImageMessage(holder, message, position, false);
            } else if (viewType == MESSAGE_TYPE_MINE_AUDIO) {
                MyAudioMessageHolder holder = (MyAudioMessageHolder) viewHolder;

                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleAudioMessage(holder, message, true, position);
            } else if (viewType == MESSAGE_TYPE_OTHER_AUDIO) {
                OtherAudioMessageHolder holder = (OtherAudioMessageHolder) viewHolder;

                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleAudioMessage(holder, message, false, position);
            } else if (viewType == MESSAGE_TYPE_MINE_ALI_RED_PACKET) {
                MyAliRedPacketHolder holder = (MyAliRedPacketHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleRedPacketMessage(holder, message, true, position);
            } else if (viewType == MESSAGE_TYPE_OTHER_ALI_RED_PACKET) {
                OtherAliRedPacketHolder holder = (OtherAliRedPacketHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleRedPacketMessage(holder, message, false, position);
            } else if (viewType == MESSAGE_TYPE_SERVER_ACTION) {

                final ServerReplaceMessageHolder replaceHolder = (ServerReplaceMessageHolder) viewHolder;

                final MessagesInfo message = (MessagesInfo) messageList.get(position);
                // CommonUtils picks the replace info to show from the system notify info, and its
                // content becomes the displayed text.
                AoelailiaoMessage.ReplaceMsgInfo replaceMsgInfo = CommonUtils.getShowReplaceInfo(message.getMsgContentInfo().getSystemNotifyInfo());
                replaceHolder.server_msg.setText(CommonUtils.getReplaceMsgContent(replaceMsgInfo, context));
                // LinkMovementMethod makes clickable spans in the text respond to taps, and the
                // transparent highlight color removes the tint Android draws on a pressed link.
                replaceHolder.server_msg.setMovementMethod(LinkMovementMethod.getInstance());
                replaceHolder.server_msg.setHighlightColor(Color.TRANSPARENT);
                // Compound drawables are cleared first because holders are recycled; otherwise a
                // row without an icon would keep the icon of a row bound earlier.
                replaceHolder.server_msg.setCompoundDrawables(null, null, null, null);

                // An icon is fetched only when the notify info gives a non-zero direction and a
                // non-empty URL. Glide loads the bitmap asynchronously, and it is attached when
                // ready.
                if (!CommonUtil.equal(message.getMsgContentInfo().getSystemNotifyInfo().getDrawableDirection(), 0) && !TextUtils.isEmpty(message.getMsgContentInfo().getSystemNotifyInfo().getDrawableUrl())) {
                    GlideApp.with(context).asBitmap().load(message.getMsgContentInfo().getSystemNotifyInfo().getDrawableUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            replaceHolder.server_msg.setCompoundDrawablePadding(CommonUtils.dip2px(5f, context));
                            // setCompoundDrawables draws with the drawable's own bounds, so the
                            // bounds are set to its size before it is attached.
                            Drawable drawable = new BitmapDrawable(context.getResources(), resource);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//此为必须代码，
                            // Direction 1 places the icon above the text, 2 to its left, 3 below
                            // and 4 to its right, following the left, top, right, bottom argument
                            // order of setCompoundDrawables. Any other non-zero value attaches
                            // nothing.
                            if (CommonUtil.equal(message.getMsgContentInfo().getSystemNotifyInfo().getDrawableDirection(), 1)) {
                                replaceHolder.server_msg.setCompoundDrawables(null, drawable, null, null);
                            } else if (CommonUtil.equal(message.getMsgContentInfo().getSystemNotifyInfo().getDrawableDirection(), 2)) {
                                replaceHolder.server_msg.setCompoundDrawables(drawable, null, null, null);
                            } else if (CommonUtil.equal(message.getMsgContentInfo().getSystemNotifyInfo().getDrawableDirection(), 3)) {
                                replaceHolder.server_msg.setCompoundDrawables(null, null, null, drawable);
                            } else if (CommonUtil.equal(message.getMsgContentInfo().getSystemNotifyInfo().getDrawableDirection(), 4)) {
                                replaceHolder.server_msg.setCompoundDrawables(null, null, drawable, null);
                            }
                        }
                    });
                }
            } else if (viewType == MESSAGE_TYPE_OTHER_IMAGE_BURN_AFTER_READ || viewType == MESSAGE_TYPE_OTHER_AUDIO_BURN_AFTER_READ || viewType == MESSAGE_TYPE_OTHER_TEXT_BURN_AFTER_READ) {
                OtherBurnAfterReadHolder holder = (OtherBurnAfterReadHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleBurnAfterReadMessage(holder, message, false);
            } else if (viewType == MESSAGE_TYPE_MINE_IMAGE_BURN_AFTER_READ || viewType == MESSAGE_TYPE_MINE_AUDIO_BURN_AFTER_READ || viewType == MESSAGE_TYPE_MINE_TEXT_BURN_AFTER_READ) {
                MineBurnAfterReadHolder holder = (MineBurnAfterReadHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleBurnAfterReadMessage(holder, message, true);
            } else if (viewType == MESSAGE_TYPE_REPLACE_MESSAGE_NOTICE) {
                // Replace notices are bound exactly like the server action rows above, including
                // the asynchronous icon.
                final ServerReplaceMessageHolder replaceHolder = (ServerReplaceMessageHolder) viewHolder;

                final MessagesInfo message = (MessagesInfo) messageList.get(position);
                AoelailiaoMessage.ReplaceMsgInfo replaceMsgInfo = CommonUtils.getShowReplaceInfo(message.getMsgContentInfo().getSystemNotifyInfo());
                replaceHolder.server_msg.setText(CommonUtils.getReplaceMsgContent(replaceMsgInfo, context));
                replaceHolder.server_msg.setMovementMethod(LinkMovementMethod.getInstance());
                replaceHolder.server_msg.setHighlightColor(Color.TRANSPARENT);
                replaceHolder.server_msg.setCompoundDrawables(null, null, null, null);


                if (!CommonUtil.equal(message.getMsgContentInfo().getSystemNotifyInfo().getDrawableDirection(), 0) && !TextUtils.isEmpty(message.getMsgContentInfo().getSystemNotifyInfo().getDrawableUrl())) {
                    GlideApp.with(context).asBitmap().load(message.getMsgContentInfo().getSystemNotifyInfo().getDrawableUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            replaceHolder.server_msg.setCompoundDrawablePadding(CommonUtils.dip2px(5f, context));
                            Drawable drawable = new BitmapDrawable(context.getResources(), resource);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//此为必须代码，
                            if (CommonUtil.equal(message.getMsgContentInfo().getSystemNotifyInfo().getDrawableDirection(), 1)) {
                                replaceHolder.server_msg.setCompoundDrawables(null, drawable, null, null);
                            } else if (CommonUtil.equal(message.getMsgContentInfo().getSystemNotifyInfo().getDrawableDirection(), 2)) {
                                replaceHolder.server_msg.setCompoundDrawables(drawable, null, null, null);
                            } else if (CommonUtil.equal(message.getMsgContentInfo().getSystemNotifyInfo().getDrawableDirection(), 3)) {
                                replaceHolder.server_msg.setCompoundDrawables(null, null, null, drawable);
                            } else if (CommonUtil.equal(message.getMsgContentInfo().getSystemNotifyInfo().getDrawableDirection(), 4)) {
                                replaceHolder.server_msg.setCompoundDrawables(null, null, drawable, null);
                            }
                        }
                    });
                }
            } else if (viewType == MESSAGE_TYPE_OTHER_REPLACE) {
                // Replace rows share the text holders but get their text through
                // handleReplaceMessage.
                OtherTextMessageHolder holder = (OtherTextMessageHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleReplaceMessage(holder, message, position);
            } else if (viewType == MESSAGE_TYPE_MINE_REPLACE) {
                MyTextMessageHolder holder = (MyTextMessageHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleReplaceMessage(holder, message, position);
            } else if (viewType == MESSAGE_TYPE_OTHER_ERROR) {
                // Error rows show only the base parts and a fixed notice that this new message
                // type cannot be viewed yet.
                OtherTextMessageHolder holder = (OtherTextMessageHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                setMessageBase(message, holder, this.context);
                holder.message_content.setText("新消息类型暂不支持查看");
            } else if (viewType == MESSAGE_TYPE_MINE_ERROR) {
                MyTextMessageHolder holder = (MyTextMessageHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                setMessageBase(message, holder, this.context);
                holder.message_content.setText("新消息类型暂不支持查看");
            } else if (viewType == MESSAGE_TYPE_OTHER_POSITION) {
                OtherPositionHolder holder = (OtherPositionHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handlePositionMessage(holder, message, position);
            } else if (viewType == MESSAGE_TYPE_MINE_POSITION) {
                MyPositionHolder holder = (MyPositionHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handlePositionMessage(holder, message, position);
            } else if (viewType == MESSAGE_TYPE_OTHER_QUESTION) {
                OtherQuestionMessageHolder holder = (OtherQuestionMessageHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleQuestionMessage(holder, message, position, false);
            } else if (viewType == MESSAGE_TYPE_MINE_QUESTION) {
                MyQuestionMessageHolder holder = (MyQuestionMessageHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleQuestionMessage(holder, message, position, true);
            } else if (viewType == MESSAGE_TYPE_OTHER_VIDEO) {
                OtherVideoMessageHolder holder = (OtherVideoMessageHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleVedioMessage(holder, message, position, false);
            } else if (viewType == MESSAGE_TYPE_MINE_VIDEO) {
                MyVideoMessageHolder holder = (MyVideoMessageHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                handleVedioMessage(holder, message, position, true);
            } else {
                // Codes that no branch matches are bound as an other-sender text row with the same
                // unsupported notice, matching the onCreateViewHolder fallback.
                OtherTextMessageHolder holder = (OtherTextMessageHolder) viewHolder;
                MessagesInfo message = (MessagesInfo) messageList.get(position);
                setMessageBase(message, holder, this.context);
                holder.message_content.setText("新消息类型暂不支持查看");
            }
        } catch (Exception e) {
            XLog.e(e.toString());
        }
    }

    /**
     * Maps a row to its view type. Headers and the divider string are recognised by class and
     * value. For messages, display type 101 is server text whoever sent it; otherwise the sender
     * selects the mine or other table, where paired display types such as 2 and 102 give the same
     * row. For example, display type 102 from another user gives MESSAGE_TYPE_OTHER_IMAGE (12).
     */
    @Override
    public int getItemViewType(int position) {
        try {
            // Positions at or past the end get MESSAGE_TYPE_INVALID, which onCreateViewHolder
            // turns into its fallback holder.
            if (position >= messageList.size()) {
                return MESSAGE_TYPE_INVALID;
            }
            Object obj = messageList.get(position);
            if (obj instanceof TimeTileMessage) {
                return MESSAGE_TYPE_TIME_TITLE;
            } else if (obj instanceof String && obj.equals(HISTORY_DIVIDER_TAG)) {
                return MESSAGE_TYPE_HISTORY_DIVIDER;
            } else {
                MessagesInfo message = (MessagesInfo) obj;
                // Checked before the sender, so server text rows look the same whoever sent them.
                if (message.getDisplayType() == 101) {
                    return MESSAGE_TYPE_SERVER_TEXT;
                }
                // Own messages are recognised by comparing getFromId with the login user id from
                // UserCache.
                if (message.getFromId() == UserCache.getInstance().getLoginUserId()) {
                    if (message.getDisplayType() == 1) {
                        return MESSAGE_TYPE_MINE_TEXT;
                    } else if (message.getDisplayType() == 2 || message.getDisplayType() == 102) {
                        return MESSAGE_TYPE_MINE_IMAGE;
                    } else if (message.getDisplayType() == 3 || message.getDisplayType() == 103) {
                        return MESSAGE_TYPE_MINE_AUDIO;
                    } else if (message.getDisplayType() == 4 || message.getDisplayType() == 104) {
                        return MESSAGE_TYPE_MINE_ALI_RED_PACKET;
                    } else if (message.getDisplayType() == 101) {
                        return MESSAGE_TYPE_SERVER_TEXT;
                    } else if (message.getDisplayType() == 105 || message.getDisplayType() == 5) {
                        return MESSAGE_TYPE_SERVER_ACTION;
                    } else if (message.getDisplayType() == 201) {
                        return MESSAGE_TYPE_MINE_TEXT_BURN_AFTER_READ;
                    } else if (message.getDisplayType() == 202) {
                        return MESSAGE_TYPE_MINE_IMAGE_BURN_AFTER_READ;
                    } else if (message.getDisplayType() == 203) {
                        return MESSAGE_TYPE_MINE_AUDIO_BURN_AFTER_READ;
                    } else if (message.getDisplayType() == 106) {
                        return MESSAGE_TYPE_REPLACE_MESSAGE_NOTICE;
                    } else if (message.getDisplayType() == 6) {
                        return MESSAGE_TYPE_MINE_POSITION;
                    } else if (message.getDisplayType() == 20) {
                        return MESSAGE_TYPE_MINE_QUESTION;
                    } else if (message.getDisplayType() == 7) {
                        return MESSAGE_TYPE_MINE_VIDEO;
                    } else {
                        // Display types missing from this table fall through to the error row
                        // rather than being hidden.
                        return MESSAGE_TYPE_MINE_ERROR;
                    }
                } else {
                    if (message.getDisplayType() == 1) {
                        return MESSAGE_TYPE_OTHER_TEXT;
                    } else if (message.getDisplayType() == 2 ||
                            message.getDisplayType() == 102) {
                        return MESSAGE_TYPE_OTHER_IMAGE;
                    } else if (message.getDisplayType() == 3 || message.getDisplayType() == 103) {
                        return MESSAGE_TYPE_OTHER_AUDIO;
                    } else if (message.getDisplayType() == 4 || message.getDisplayType() == 104) {
                        return MESSAGE_TYPE_OTHER_ALI_RED_PACKET;
                    } else if (message.getDisplayType() == 101) {
                        return MESSAGE_TYPE_SERVER_TEXT;
                    } else if (message.getDisplayType() == 105 || message.getDisplayType() == 5) {
                        return MESSAGE_TYPE_SERVER_ACTION;
                    } else if (message.getDisplayType() == 201) {
                        return MESSAGE_TYPE_OTHER_TEXT_BURN_AFTER_READ;
                    } else if (message.getDisplayType() == 202) {
                        return MESSAGE_TYPE_OTHER_IMAGE_BURN_AFTER_READ;
                    } else if (message.getDisplayType() == 203) {
                        return MESSAGE_TYPE_OTHER_AUDIO_BURN_AFTER_READ;
                    } else if (message.getDisplayType() == 106) {
                        return MESSAGE_TYPE_REPLACE_MESSAGE_NOTICE;
                    } else if (message.getDisplayType() == 6) {
                        return MESSAGE_TYPE_OTHER_POSITION;
                    } else if (message.getDisplayType() == 20) {
                        return MESSAGE_TYPE_OTHER_QUESTION;
                    } else if (message.getDisplayType() == 7) {
                        return MESSAGE_TYPE_OTHER_VIDEO;
                    } else {
                        return MESSAGE_TYPE_OTHER_ERROR;
                    }
                }
            }
        } catch (Exception e) {
            XLog.e("MessageAdapter#getItemViewType#" + e.getMessage());
        }
        // Reached only when an exception was caught above; such rows are given the other-sender
        // text type.
        return MESSAGE_TYPE_OTHER_TEXT;
    }

    /**
     * Chooses the popup layout for a message: 1 for text and display type 101, 3 for audio, and 2
     * for images and every other display type. It always returns 1, 2 or 3, so the menuType > 0
     * checks in the callers hold for any message.
     */
    private int getMenuType(MessagesInfo msgInfo) {
        int menuType = 2;
        if (msgInfo.getDisplayType() == 101 || msgInfo.getDisplayType() == 1) {
            menuType = 1;
        } else if (msgInfo.getDisplayType() == 3 || msgInfo.getDisplayType() == 103) {
            menuType = 3;
        } else if (msgInfo.getDisplayType() == 2 || msgInfo.getDisplayType() == 102) {
            menuType = 2;
        }
        return menuType;
    }

    /**
     * Picks the view the popup is shown against: the text view, the audio or image bubble, the
     * position bubble, or mMessageLayout for any other display type. The holder is cast according
     * to display type, so it has to be the holder class that onCreateViewHolder makes for that
     * type.
     */
    private View getBaseViewForMenu(MessageHolderBase holder, MessagesInfo msgInfo) {
        View view = holder.mMessageLayout;
        if (msgInfo.getDisplayType() == 101 || msgInfo.getDisplayType() == 1) {
            TextMessageHolder textHolder = (TextMessageHolder) holder;
            view = textHolder.message_content;
        } else if (msgInfo.getDisplayType() == 3 || msgInfo.getDisplayType() == 103) {
            AudioMessageHolder audioHolder = (AudioMessageHolder) holder;
            view = audioHolder.message_layout;
        } else if (msgInfo.getDisplayType() == 2 || msgInfo.getDisplayType() == 102) {
            ImageMessageHolder imageHolder = (ImageMessageHolder) holder;
            view = imageHolder.message_layout;
        } else if (msgInfo.getDisplayType() == 6) {
            PositionHolder positionHolder = (PositionHolder) holder;
            view = positionHolder.mMessageContent;
        }
        return view;
    }

    /**
     * Last popup opened by showMenu, kept so hidePopup can dismiss it. It is not cleared after
     * dismissal.
     */
    private MessageOperatePopup currentPopupView;

    /**
     * Dismisses only the showMenu popup; the popup from showReGetMenu is stored separately in
     * popup.
     */
    public void hidePopup() {
        if (currentPopupView != null) {
            currentPopupView.dismiss();
        }
    }

    /**
     * Looks up the shared status views in the full row. findViewById returns null for ids a layout
     * lacks, which is why setMessageBase and setName test their views for null.
     */
    private void fillBaseMessageHolder(MessageHolderBase baseHolder, View child) {
        baseHolder.portrait = (ImageView) child.findViewById(R.id.user_portrait);
        baseHolder.messageFailed = (ImageView) child.findViewById(R.id.message_state_failed);
        baseHolder.loadingProgressBar = (ProgressBar) child.findViewById(R.id.progressBar1);
        baseHolder.name = (TextView) child.findViewById(R.id.name);
    }

    private void fillTextMessageHolder(TextMessageHolder texttHolder, View child) {
        fillBaseMessageHolder(texttHolder, child);
        texttHolder.message_content = (EmojiconTextView) child.findViewById(R.id.message_content);
    }

    /**
     * Image holders also need the bubble, the image and the progress view. The progress text is
     * turned off as soon as the view is found.
     */
    private void fillImageMessageHolder(ImageMessageHolder imagetHolder, View child) {
        fillBaseMessageHolder(imagetHolder, child);
        imagetHolder.message_layout = child.findViewById(R.id.message_layout);
        imagetHolder.message_image = (ImageView) child.findViewById(R.id.message_image);
        imagetHolder.image_progress = (MGProgressbar) child.findViewById(R.id.tt_image_progress);
        imagetHolder.image_progress.setShowText(false);
    }

    /**
     * Audio holders keep the bubble, the animation view whose background is swapped between still
     * and animated drawables, the duration label and the unread dot.
     */
    private void fillAudioMessageHolder(AudioMessageHolder audiotHolder, View child) {
        fillBaseMessageHolder(audiotHolder, child);
        audiotHolder.message_layout = child.findViewById(R.id.message_layout);
        audiotHolder.audio_antt_view = child.findViewById(R.id.audio_antt_view);
        audiotHolder.audio_duration = (TextView) child.findViewById(R.id.audio_duration);
        audiotHolder.audio_unread_notify = child.findViewById(R.id.audio_unread_notify);
    }

    /**
     * Red-packet holders need the bubble, whose background shows the opened state, plus the title
     * and notice labels.
     */
    private void fillAliRedPacketMessageHolder(AliRedPacketHolder holder, View child) {
        fillBaseMessageHolder(holder, child);
        holder.message_layout = child.findViewById(R.id.message_layout);
        holder.red_packet_title = (TextView) child.findViewById(R.id.ali_red_packet_title);
        holder.red_packet_notice = (TextView) child.findViewById(R.id.ali_red_packet_notice);
    }

    /**
     * Burn-after-read bubbles are a single ImageView, cast as such here, whose background
     * handleBurnAfterReadMessage sets.
     */
    private void fillBurnAfterReadMessageHolder(BurnAfterReadHolder holder, View child) {
        fillBaseMessageHolder(holder, child);
        holder.message_layout = (ImageView) child.findViewById(R.id.message_layout);
    }

    /**
     * Binds a replace row inside a normal bubble with portrait. The text comes from the same
     * CommonUtils helpers as the server replace rows, with clickable spans enabled.
     */
    private void handleReplaceMessage(final TextMessageHolder holder, final MessagesInfo message, final int position) {
        if (holder == null || message == null) {
            return;
        }
        setMessageBase(message, holder, this.context);
        AoelailiaoMessage.ReplaceMsgInfo replaceMsgInfo = CommonUtils.getShowReplaceInfo(message.getMsgContentInfo().getSystemNotifyInfo());
        holder.message_content.setText(CommonUtils.getReplaceMsgContent(replaceMsgInfo, context));
        holder.message_content.setMovementMethod(LinkMovementMethod.getInstance());
        holder.message_content.setHighlightColor(Color.TRANSPARENT);
        holder.message_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // In edit mode the long press is still consumed by returning true, so it does not
                // reach other handlers, but nothing else happens.
                if (mMessageMode != MESSAGE_MODE_SHOW) {
                    return true;
                }
                mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(message, position);
                return true;
            }
        });
    }

    /**
     * Binds a question row: status views first, then CommonUtils.getQuestionContent fills the
     * LinearLayout with the question content and routes item taps to mItemClick. isText is passed
     * through to that helper unchanged.
     */
    private void handleQuestionMessage(final QuestionMessageHolder holder, final MessagesInfo message, final int position, final boolean isText) {
        if (holder == null || message == null)
            return;
        setMessageBase(message, holder, this.context);
        final View baseView = getBaseViewForMenu(holder, message);
        // Status 5 shows the failed icon and makes it open the operation menu, status 102 shows
        // the loading spinner, and any other status hides both. Each branch sets both views
        // because recycled holders may still show the previous row's state.
        if (message.getStatus() == 5) {
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.VISIBLE);
            holder.messageFailed.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mMessageMode != MESSAGE_MODE_SHOW) {
                        return;
                    }
                    // Writes status 5 again through updateItemState, which persists it and rebinds
                    // all rows, before the menu opens anchored to the row's parent view.
                    updateItemState(message.getMsgUuid(), 5);
                    int menuType = getMenuType(message);
                    if (menuType > 0) {
                        showMenu(context, menuType, (View) holder.convertView.getParent(), message, baseView);
                    }
                }
            });
        } else if (message.getStatus() == 102) {
            holder.loadingProgressBar.setVisibility(View.VISIBLE);
            holder.messageFailed.setVisibility(View.GONE);
        } else {
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.GONE);
        }

        CommonUtils.getQuestionContent(context, message.getMsgInfo().getMsgContent().getAutoCustomerService(), mItemClick, isText, holder.message_content);
        holder.message_content.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (mMessageMode != MESSAGE_MODE_SHOW) {
                    return true;
                }
                mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(message, position);
                return true;
            }
        });

    }

    /**
     * Binds a video row: status views, bubble size from the video's dimensions, the first-frame
     * image, the file size text, and a tap that plays the video URL.
     */
    private void handleVedioMessage(final VideoMessageHolder holder, final MessagesInfo message, final int position, boolean isMine) {
        if (holder == null || message == null)
            return;
        setMessageBase(message, holder, this.context);
        final View baseView = getBaseViewForMenu(holder, message);
        if (message.getStatus() == 5) {
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.VISIBLE);
            holder.messageFailed.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mMessageMode != MESSAGE_MODE_SHOW) {
                        return;
                    }
                    updateItemState(message.getMsgUuid(), 5);
                    int menuType = getMenuType(message);
                    if (menuType > 0) {
                        showMenu(context, menuType, (View) holder.convertView.getParent(), message, baseView);
                    }
                }
            });
        } else if (message.getStatus() == 102) {
            holder.loadingProgressBar.setVisibility(View.VISIBLE);
            holder.messageFailed.setVisibility(View.GONE);
        } else {
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.GONE);
        }
        if (message != null) {
            // Sizing happens before the image loads, so the bubble keeps its aspect ratio while
            // still empty.
            setImageLayoutParam(context, holder.mVideoLayout, message.getMsgContentInfo().getVideoMsgInfo());
            // Without a remote preview image, Glide loads the local file at the video URL as the
            // first frame, center-cropped with 4 dp corners. Otherwise the preview URL goes
            // through ImageLoadManager with the same corner radius.
            if (TextUtils.isEmpty(message.getMsgContentInfo().getVideoMsgInfo().getImageUrl())) {
                GlideApp.with(context)
                        .load(Uri.fromFile(new File(message.getMsgContentInfo().getVideoMsgInfo().getUrl())))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(CommonUtils.dip2px(4f, context))))
                        .into(holder.mVideoFirstFrame);
            } else {
                ImageLoadManager.getInstant().loadBitmap(context, message.getMsgContentInfo().getVideoMsgInfo().getImageUrl(), 0,
                        holder.mVideoFirstFrame, new RoundedCorners(CommonUtils.dip2px(4f, context)));
            }
            // CommonUtils.FormetFileSize formats the size field of the video info for the label.
            holder.mVideoInfo.setText(CommonUtils.FormetFileSize(message.getMsgContentInfo().getVideoMsgInfo().getSize()));
        }
        holder.mVideoLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (mMessageMode != MESSAGE_MODE_SHOW) {
                    return true;
                }
                mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(message, position);
                return true;
            }
        });

        holder.mVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.playVideo(context, message.getMsgContentInfo().getVideoMsgInfo().getUrl());
            }
        });
    }

    /**
     * Sizes a bubble to a media aspect ratio. The longer side becomes message_max_width, and the
     * shorter side scales with it but never below message_min_width. With a max of 200 px and a
     * min of 80 px: 1920 x 1080 gives 200 x 112, 720 x 1280 gives 112 x 200, and 100 x 1000 gives
     * 80 x 200.
     */
    public static void setImageLayoutParam(final Context context, final View holder, AoelailiaoMessage.VideoMsgInfo video) {
        // getWeight is read as the width. If either dimension is 0, both become 1, which yields a
        // square bubble at the maximum size.
        float imageWidth = video.getWeight() == 0 || video.getHeight() == 0 ? 1 : video.getWeight();
        float imageHeight = video.getWeight() == 0 || video.getHeight() == 0 ? 1 : video.getHeight();
        float maxSize = context.getResources().getDimensionPixelSize(R.dimen.message_max_width);
        float minSize = context.getResources().getDimensionPixelSize(R.dimen.message_min_width);
        ViewGroup.LayoutParams params = holder.getLayoutParams();
        // Equal sides take this branch, so a square source fills the maximum width and height.
        if (imageWidth >= imageHeight) {
            params.width = (int) maxSize;
            params.height = (int) Math.max(minSize, (imageHeight / imageWidth) * maxSize);
        } else {
            params.height = (int) maxSize;
            params.width = (int) Math.max(minSize, (imageWidth / imageHeight) * maxSize);
        }
        holder.setLayoutParams(params);
    }

    /**
     * Binds a location row: place name and detail text, a map image with 10 dp rounding on its
     * bottom corners, a tap that opens PreviewLocationActivity, and the usual status views.
     */
    private void handlePositionMessage(PositionHolder holder, final MessagesInfo message, final int position) {
        if (holder == null || message == null)
            return;
        setMessageBase(message, holder, this.context);
        AoelailiaoMessage.GpsMsgInfo gpsMsgInfo = message.getMsgContentInfo().getGpsMsgInfo();
        holder.mPositionDes.setText(gpsMsgInfo.getPositionDetail());
        holder.mPositionName.setText(gpsMsgInfo.getPositionName());
        ImageLoadManager.getInstant().loadBitmap(context, gpsMsgInfo.getMapUrl(), 0, holder.mPositionImage, new RoundedCornersTransformation(CommonUtils.dip2px(10f, context), 0, RoundedCornersTransformation.CornerType.BOTTOM));
        holder.mMessageContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole GPS info goes along as the gps_msg_info extra, for the preview screen
                // to read from the intent.
                Intent intent = new Intent(context, PreviewLocationActivity.class);
                intent.putExtra("gps_msg_info", gpsMsgInfo);
                context.startActivity(intent);
            }
        });
        final View baseView = getBaseViewForMenu(holder, message);
        // Same status handling as the other bubble rows, placed after the content for this row
        // type.
        if (message.getStatus() == 5) {
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.VISIBLE);
            holder.messageFailed.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mMessageMode != MESSAGE_MODE_SHOW) {
                        return;
                    }
                    updateItemState(message.getMsgUuid(), 5);
                    int menuType = getMenuType(message);
                    if (menuType > 0) {
                        showMenu(context, menuType, (View) holder.convertView.getParent(), message, baseView);
                    }
                }
            });
        } else if (message.getStatus() == 102) {
            holder.loadingProgressBar.setVisibility(View.VISIBLE);
            holder.messageFailed.setVisibility(View.GONE);
        } else {
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.GONE);
        }
    }


    /**
     * Binds a text row: status views, the content with a trailing two-character line break
     * dropped, and the long-press, click and touch listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void handleTextMessage(final TextMessageHolder holder, final MessagesInfo message, final int position) {
        if (holder == null || message == null)
            return;
        setMessageBase(message, holder, this.context);
        final View baseView = getBaseViewForMenu(holder, message);
        if (message.getStatus() == 5) {
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.VISIBLE);
            holder.messageFailed.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mMessageMode != MESSAGE_MODE_SHOW) {
                        return;
                    }
                    updateItemState(message.getMsgUuid(), 5);
                    int menuType = getMenuType(message);
                    if (menuType > 0) {
                        showMenu(context, menuType, (View) holder.convertView.getParent(), message, baseView);
                    }
                }
            });
        } else if (message.getStatus() == 102) {
            holder.loadingProgressBar.setVisibility(View.VISIBLE);
            holder.messageFailed.setVisibility(View.GONE);
        } else {
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.messageFailed.setVisibility(View.GONE);
        }

        // When the second-to-last character is a carriage return, the last two characters are cut
        // off. For example, h, i, \r, \n (length 4) has \r second to last and shows as hi. Text of
        // one character or less is shown unchanged.
        if (message.getMsgContentInfo().getStringContent().length() > 1) {
            if (message.getMsgContentInfo().getStringContent().charAt(message.getMsgContentInfo().getStringContent().length() - 2) == '\r') {
                holder.message_content.setText(message.getMsgContentInfo().getStringContent().substring(0, message.getMsgContentInfo().getStringContent().length() - 2));
            } else {
                holder.message_content.setText(message.getMsgContentInfo().getStringContent());
            }
        } else {
            holder.message_content.setText(message.getMsgContentInfo().getStringContent());
        }

        holder.message_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mMessageMode != MESSAGE_MODE_SHOW) {
                    return true;
                }
                mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(message, position);
                return true;
            }
        });
        // In edit mode a tap on the text only rebinds all rows; in show mode this listener does
        // nothing.
        holder.message_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mMessageMode == MESSAGE_MODE_EDIT) {
                    notifyDataSetChanged();
                }
            }
        });
        // The touch listener returns false, so it observes taps without stopping the click and
        // long-click listeners above.
        holder.message_content.setOnTouchListener(new DoubleTapTouchListener(message.getMsgContentInfo().getStringContent()));
    }

    /**
     * Counts ACTION_DOWN events on one view to tell a double tap from a single tap.
     */
    static class DoubleTapTouchListener implements View.OnTouchListener {
        int clickCount = 0;
        int firstClickTime = 0;
        int secondClickTime = 0;
        String text = null;

        private DoubleTapTouchListener(String text) {
            this.text = text;
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN is counted, so move and up events within a press do not disturb the
            // count.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clickCount++;
                if (clickCount == 1) {
                    // 单击事件
                    firstClickTime = (int) System.currentTimeMillis();
                } else if (clickCount == 2) {
                    // Both times are truncated to int the same way, and int subtraction wraps, so
                    // the difference is still the elapsed milliseconds for taps close together.
                    secondClickTime = (int) System.currentTimeMillis();
                    if (secondClickTime - firstClickTime < 1000) {
                        // 双击事件
                        int viewid = v.getId();
                    }
                    // The counters reset after every second press, whether or not it came in time.
                    // A third press then counts as a fresh first press: taps at 0, 1500 and 1800
                    // ms give no double tap for the first pair and start a new pair at 1800.
                    clickCount = 0;
                    firstClickTime = 0;
                    secondClickTime = 0;
                }
            }
            return false;
        }
    }

    /**
     * Edit mode shows the selection mark and makes a tap anywhere on the row add or remove the
     * message. Show mode hides the mark and removes the row click, because a recycled holder may
     * still carry the edit-mode listener.
     */
    private void setSelectStatus(final MessagesInfo message, MessageHolderBase holder) {
        if (mMessageMode == MESSAGE_MODE_SHOW) {
            holder.mIvSelect.setVisibility(View.GONE);
            holder.convertView.setOnClickListener(null);
        } else if (mMessageMode == MESSAGE_MODE_EDIT) {
            holder.mIvSelect.setVisibility(View.VISIBLE);
            if (isMessageSelect(message)) {
                holder.mIvSelect.setImageResource(R.drawable.select_status_selected);
            } else {
                holder.mIvSelect.setImageResource(R.drawable.select_status_none);
            }
            // The mode is checked again inside the click, in case the listener is still attached
            // after a switch back to show mode before the rows rebind.
            holder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMessageMode == MESSAGE_MODE_EDIT) {
                        if (isMessageSelect(message)) {
                            mSelectMessages.remove(message);
                        } else {
                            mSelectMessages.add(message);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Compares by uuid, so a different instance of the same message still counts as selected.
     */
    private boolean isMessageSelect(MessagesInfo message) {
        for (MessagesInfo msg : mSelectMessages) {
            if (msg.getMsgUuid().equals(message.getMsgUuid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds a red-packet row. Status 101 shows the opened background and a claimed notice, and a
     * tap opens the detail screen with the envelope id. Any other status shows the unopened look
     * with a claim notice, and a tap asks the presenter for the envelope detail. In edit mode both
     * taps toggle selection instead. Failed and loading views are always hidden.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void handleRedPacketMessage(final AliRedPacketHolder holder, final MessagesInfo message, final boolean isMine, final int position) {
        if (holder == null || message == null)
            return;
        holder.messageFailed.setVisibility(View.GONE);
        holder.loadingProgressBar.setVisibility(View.GONE);
        setMessageBase(message, holder, this.context);
        if (message.getStatus() == 101) {
            if (isMine) {
                holder.message_layout.setBackgroundResource(R.drawable.message_ali_red_packet_me_open);
            } else {
                holder.message_layout.setBackgroundResource(R.drawable.message_ali_red_packet_other_open);
            }
            holder.red_packet_notice.setText("红包已领取");
            holder.message_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMessageMode == MESSAGE_MODE_EDIT) {
                        if (isMessageSelect(message)) {
                            mSelectMessages.remove(message);
                        } else {
                            mSelectMessages.add(message);
                        }
                        notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent(context, AliRedPacketDetailActivity.class);
                        intent.putExtra("red_packet_id", message.getMsgContentInfo().getRedPacketInfo().getEnvelopeId());
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            if (isMine) {
                holder.message_layout.setBackgroundResource(R.drawable.message_ali_red_packet_me);
            } else {
                holder.message_layout.setBackgroundResource(R.drawable.message_ali_red_packet_other);
            }
            holder.red_packet_notice.setText("领取红包");
            holder.message_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMessageMode == MESSAGE_MODE_EDIT) {
                        if (isMessageSelect(message)) {
                            mSelectMessages.remove(message);
                        } else {
                            mSelectMessages.add(message);
                        }
                        notifyDataSetChanged();
                    } else {
                        // Without a presenter, a tap on an unopened packet has no effect.
                        if (mPresent != null) {
                            mPresent.getEnvelopeDetail(message.getMsgContentInfo().getRedPacketInfo().getEnvelopeId());
                        }
                    }
                }
            });
        }
        // The envelope description becomes the title in both states.
        holder.red_packet_title.setText(message.getMsgContentInfo().getRedPacketInfo().getEnvelopeDesc());
        holder.message_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mMessageMode != MESSAGE_MODE_SHOW) {
                    return true;
                }
                mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(message, position);
                return true;
            }
        });


    }

    /**
     * Binds a burn-after-read row as a fixed image bubble driven by touch. Holding the bubble for
     * 500 ms sends code 45 to mHandler with the message; lifting a finger on the row sends 47, and
     * every move on the row sends 49. The receiver of those codes decides what they do.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void handleBurnAfterReadMessage(BurnAfterReadHolder holder, final MessagesInfo message, final boolean isMine) {
        if (holder == null || message == null)
            return;
        holder.messageFailed.setVisibility(View.GONE);
        holder.loadingProgressBar.setVisibility(View.GONE);
        setMessageBase(message, holder, this.context);
        message.getMsgContentInfo().getMsgContentType();
        holder.message_layout.setBackgroundResource(R.drawable.mime_message_burn_after_read_image);
        // Returning false keeps the touch flowing to other listeners. mIsBurnTouch links this
        // listener, the delayed runnable and the row listener below.
        holder.message_layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                XLog.i("MessageActivity#message_layout#onTouch#" + event.toString());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // While the flag is still set, a new ACTION_DOWN posts nothing, so at most one
                    // delayed check is pending per tracked press.
                    if (mIsBurnTouch) {
                        return false;
                    }
                    mIsBurnTouch = true;
                    if (mHandler != null) {
                        // a press held for 500 ms opens the message
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 500 ms after the press. If an up, a cancel, a scroll state
                                // change or setIsBurnTouch(false) has cleared the flag by then,
                                // nothing is sent.
                                if (mIsBurnTouch) {
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = 45;
                                    msg.obj = message;
                                    mHandler.sendMessage(msg);
                                }
                            }
                        }, 500);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Clearing the flag here is what makes a short tap produce no code 45.
                    mIsBurnTouch = false;
                }
                return false;
            }
        });
        // mHandler is read without a null check in this listener, so setHandler must have been
        // called before the user touches such a row.
        holder.convertView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                XLog.i("MessageActivity#convertView#onTouch#" + event.toString());
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mIsBurnTouch = false;
                    Handler msgHandler = mHandler;
                    Message msg = msgHandler.obtainMessage();
                    msg.what = 47;
                    msg.obj = message;
                    msgHandler.sendMessage(msg);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // A message is sent for every ACTION_MOVE event, so a drag produces a stream
                    // of code 49 messages.
                    Handler msgHandler = mHandler;
                    Message msg = msgHandler.obtainMessage();
                    msg.what = 49;
                    msg.obj = message;
                    msgHandler.sendMessage(msg);
                }
                return false;
            }
        });
    }

    /**
     * Exposes the shared press flag, so code outside the adapter can read it or end a press.
     */
    public boolean isBurnTouch() {
        return mIsBurnTouch;
    }

    public void setIsBurnTouch(boolean burnTouch) {
        mIsBurnTouch = burnTouch;
    }

    /**
     * Only other users' portraits open a profile, through CommonUtils.jumpToUser. A tap on the
     * user's own portrait, or any tap in edit mode, does nothing. setMessageBase wires this only
     * when mMessageType is 0.
     */
    private void handlePortraitClick(MessageHolderBase holder, final MessagesInfo message) {
        if (holder == null || message == null)
            return;
        if (holder.portrait != null) {
            holder.portrait.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mMessageMode == MESSAGE_MODE_EDIT) {
                        return;
                    } else if (message.getFromId() != UserCache.getInstance().getLoginUserId()) {
                        CommonUtils.jumpToUser(context, message.getFromId());
                    }
                }

            });
        }
    }

    /**
     * Header row holder. Its time_title field is looked up in an initializer, which runs after
     * super(view) returns, so it reads convertView as the base constructor left it.
     */
    private static class TimeTitleMessageHolder extends BaseRecyclerViewHolder {
        TextView time_title = (TextView) convertView.findViewById(R.id.time_title);

        public TimeTitleMessageHolder(View view) {
            super(view);
        }
    }

    /**
     * Base for text bubbles. message_content is filled by fillTextMessageHolder once the subclass
     * has added its bubble layout.
     */
    static class TextMessageHolder extends MessageHolderBase {
        EmojiconTextView message_content;

        public TextMessageHolder(View view) {
            super(view);
        }
    }

    /**
     * Inner rather than static so it can use the adapter's inflater. Adds the other-sender text
     * bubble into the row container, then looks up all views in the whole row.
     */
    public class OtherTextMessageHolder extends TextMessageHolder {
        public OtherTextMessageHolder(View view) {
            super(view);

            // The child is inflated without a parent, so its own root layout params are not
            // applied. The MATCH_PARENT by WRAP_CONTENT params passed to addView set its size in
            // the container.
            View child = inflater.inflate(R.layout.other_text_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(child, childParams);
            // The lookups come after addView because the bubble's views only become part of the
            // row at that point.
            fillTextMessageHolder(this, this.convertView);
        }


    }

    public class MyTextMessageHolder extends TextMessageHolder {
        public MyTextMessageHolder(View view) {
            super(view);
            View child = inflater.inflate(R.layout.mine_text_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(child, childParams);
            fillTextMessageHolder(this, this.convertView);
        }

    }

    /**
     * Base for image bubbles; the image view carries the PicClickListener set at bind time.
     */
    static class ImageMessageHolder extends MessageHolderBase {
        MGProgressbar image_progress;
        ImageView message_image;
        View message_layout;

        public ImageMessageHolder(View view) {
            super(view);
        }
    }

    public class OtherImageMessageHolder extends ImageMessageHolder {
        public OtherImageMessageHolder(View view) {
            super(view);

            View child = inflater.inflate(R.layout.other_image_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(child, childParams);
            fillImageMessageHolder(this, this.convertView);
        }


    }

    public class MyImageMessageHolder extends ImageMessageHolder {
        public MyImageMessageHolder(View view) {
            super(view);
            View child = inflater.inflate(R.layout.mine_image_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(child, childParams);
            fillImageMessageHolder(this, this.convertView);
        }

    }

    /**
     * Static and public, unlike most holders here. AudioClickListener keeps a reference to one so
     * it can reset its animation.
     */
    public static class AudioMessageHolder extends MessageHolderBase {
        public View audio_antt_view;
        public TextView audio_duration;
        public View audio_unread_notify;
        public View message_layout;

        public AudioMessageHolder(View view) {
            super(view);
        }
    }

    public class OtherAudioMessageHolder extends AudioMessageHolder {
        public OtherAudioMessageHolder(View view) {
            super(view);

            View child = inflater.inflate(R.layout.other_audio_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(child, childParams);
            fillAudioMessageHolder(this, this.convertView);
        }


    }

    public class MyAudioMessageHolder extends AudioMessageHolder {
        public MyAudioMessageHolder(View view) {
            super(view);
            View child = inflater.inflate(R.layout.mine_audio_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(child, childParams);
            fillAudioMessageHolder(this, this.convertView);
        }

    }

    /**
     * Red-packet bubble views; the two concrete holders differ only in the bubble layout they
     * inflate.
     */
    private static class AliRedPacketHolder extends MessageHolderBase {
        public View message_layout;
        public TextView red_packet_title;
        public TextView red_packet_notice;

        public AliRedPacketHolder(View view) {
            super(view);
        }
    }

    private class MyAliRedPacketHolder extends AliRedPacketHolder {

        public MyAliRedPacketHolder(View view) {
            super(view);
            View child = inflater.inflate(R.layout.mine_ali_red_packet_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(child, childParams);
            fillAliRedPacketMessageHolder(this, view);
        }
    }

    private class OtherAliRedPacketHolder extends AliRedPacketHolder {

        public OtherAliRedPacketHolder(View view) {
            super(view);
            View child = inflater.inflate(R.layout.other_ali_red_packet_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(child, childParams);
            fillAliRedPacketMessageHolder(this, view);
        }
    }

    /**
     * Holder for server action and replace notice rows. server_msg is its only view, looked up in
     * the constructor.
     */
    private static class ServerReplaceMessageHolder extends BaseRecyclerViewHolder {
        TextView server_msg;

        public ServerReplaceMessageHolder(View view) {
            super(view);
            server_msg = (TextView) view.findViewById(R.id.server_msg);
        }
    }

    /**
     * Burn-after-read base; the mine and other subclasses differ only in the inflated bubble
     * layout.
     */
    public static class BurnAfterReadHolder extends MessageHolderBase {
        public ImageView message_layout;

        public BurnAfterReadHolder(View view) {
            super(view);
        }
    }

    public class MineBurnAfterReadHolder extends BurnAfterReadHolder {
        public MineBurnAfterReadHolder(View view) {
            super(view);
            View childView = inflater.inflate(R.layout.mine_burn_after_read_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(childView, childParams);
            fillBurnAfterReadMessageHolder(this, view);
        }
    }

    public class OtherBurnAfterReadHolder extends BurnAfterReadHolder {
        public OtherBurnAfterReadHolder(View view) {
            super(view);
            View childView = inflater.inflate(R.layout.other_burn_after_read_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(childView, childParams);
            fillBurnAfterReadMessageHolder(this, view);
        }
    }

    /**
     * Location bubble views. mMessageContent is the bubble itself, used both as the tap target and
     * as the popup anchor in getBaseViewForMenu.
     */
    static class PositionHolder extends MessageHolderBase {
        public TextView mPositionName;
        public TextView mPositionDes;
        public ImageView mPositionImage;
        public LinearLayout mMessageContent;

        public PositionHolder(View view) {
            super(view);
        }
    }

    public class MyPositionHolder extends PositionHolder {
        public MyPositionHolder(View view) {
            super(view);
            View childView = inflater.inflate(R.layout.mine_position_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(childView, childParams);
            fillPositionMessageHolder(this, this.convertView);
        }
    }

    public class OtherPositionHolder extends PositionHolder {
        public OtherPositionHolder(View view) {
            super(view);
            View childView = inflater.inflate(R.layout.other_position_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(childView, childParams);
            fillPositionMessageHolder(this, this.convertView);
        }
    }

    private static class ServerMessageHolder extends BaseRecyclerViewHolder {
        TextView server_msg;

        public ServerMessageHolder(View view) {
            super(view);
            server_msg = (TextView) view.findViewById(R.id.server_msg);
        }
    }

    /**
     * Question bubble. message_content here is a LinearLayout that CommonUtils.getQuestionContent
     * fills, not a text view.
     */
    public class QuestionMessageHolder extends MessageHolderBase {

        LinearLayout message_content;

        public QuestionMessageHolder(View view) {
            super(view);
        }
    }

    public class MyQuestionMessageHolder extends QuestionMessageHolder {
        public MyQuestionMessageHolder(View view) {
            super(view);
            View childView = inflater.inflate(R.layout.mine_question_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(childView, childParams);
            fillQuestionMessageHolder(this, this.convertView);
        }
    }

    public class OtherQuestionMessageHolder extends QuestionMessageHolder {
        public OtherQuestionMessageHolder(View view) {
            super(view);
            View childView = inflater.inflate(R.layout.other_question_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(childView, childParams);
            fillQuestionMessageHolder(this, this.convertView);
        }
    }

    /**
     * Video bubble views. mVideoLayout is the FrameLayout sized by setImageLayoutParam and wired
     * for taps and long presses.
     */
    public class VideoMessageHolder extends MessageHolderBase {
        ImageView mVideoFirstFrame;
        TextView mVideoInfo;
        FrameLayout mVideoLayout;
        ImageView mVideoShowState;

        public VideoMessageHolder(View view) {
            super(view);
        }
    }

    public class MyVideoMessageHolder extends VideoMessageHolder {
        public MyVideoMessageHolder(View view) {
            super(view);
            View childView = inflater.inflate(R.layout.mine_video_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(childView, childParams);
            fillVideoMessageHolder(this, this.convertView);
        }
    }

    public class OtherVideoMessageHolder extends VideoMessageHolder {
        public OtherVideoMessageHolder(View view) {
            super(view);
            View childView = inflater.inflate(R.layout.other_video_message_item, null);
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mMessageLayout.addView(childView, childParams);
            fillVideoMessageHolder(this, this.convertView);
        }
    }

    /**
     * Parent of every bubble holder. The constructor finds only the container and the selection
     * mark; the fill methods find the rest after a subclass adds its bubble.
     */
    static class MessageHolderBase extends BaseRecyclerViewHolder {
        ImageView portrait;
        ImageView mIvSelect;
        TextView name;
        ImageView messageFailed;
        ProgressBar loadingProgressBar;
        boolean isMine;
        LinearLayout mMessageLayout;

        public MessageHolderBase(View view) {
            super(view);
            // messageContent is the container in item_message_content that each subclass adds its
            // own bubble to.
            mMessageLayout = (LinearLayout) view.findViewById(R.id.messageContent);
            mIvSelect = (ImageView) view.findViewById(R.id.message_select);
        }
    }

    /**
     * Handles the operation popup for one message. messageType holds the menu type from
     * getMenuType. setMessages must be called before any item is tapped, since every handler reads
     * messages.
     */
    private class MenuItemClickListener implements MessageOperatePopup.OnItemClickListener {

        private MessagesInfo messages;
        private int messageType;

        public MenuItemClickListener(int msgType) {
            this.messageType = msgType;
        }

        public void setMessages(MessagesInfo message) {
            messages = message;
        }

        @SuppressLint("NewApi")
        @Override
        public void onCopyClick() {
            try {
                CommonUtils.copyContentToClipborad(
                        MessageAdapter.this.context, messages.getMsgContentInfo().getStringContent());
            } catch (Exception e) {
                XLog.e("MessageAdapter#onCopyClick#" + e.getMessage());
            }
        }

        @Override
        public void onResendClick() {
            try {
                // Menu types 1, 2 and 3 all set status 102 and persist it first, so the row shows
                // its pending state while the resend runs. The resend itself happens for any menu
                // type.
                if (messageType == 1 || messageType == 3) {
                    messages.setStatus(102);
                    MessageAdapter.this.updateItemState(messages.getMsgUuid(), 102);
                } else if (messageType == 2) {
                    XLog.d("pic#resend");
                    messages.setStatus(102);
                    MessageAdapter.this.updateItemState(messages.getMsgUuid(), 102);
                }
                resendMessage(messages.getMsgUuid());
            } catch (Exception e) {
                XLog.e("chat#exception:" + e.toString());
            }
        }

        /**
         * Reads the message back from messageList by uuid, so the resend uses the adapter's copy.
         * Content types 2 and 3 go through MessageHelper.sendFileImage, and all others through
         * MessageHelper.sendMessage.
         */
        private void resendMessage(String msgId) {
            MessagesInfo msgInfo = MessageAdapter.this.getMsgInfo(msgId);
            if (msgInfo == null) {
                XLog.e("chat#resend#getMsgInfo failed." + "id:" + msgId);
                return;
            }
            if (msgInfo.getMsgContentInfo().getMsgContentType() == 2 || msgInfo.getMsgContentInfo().getMsgContentType() == 3) {
                MessageHelper.sendFileImage(msgInfo, context);
            } else {
                MessageHelper.sendMessage(msgInfo);
            }
        }

        @Override
        public void onSpeakerClick() {
            // Toggles the output route: mode 0 switches to the earpiece, and any other mode
            // switches to the speaker.
            if (AudioPlayer.getInstant(context).getCurrentMode() == 0) {
                AudioPlayer.getInstant(context).changeToEarpieceMode();
            } else {
                AudioPlayer.getInstant(context).changeToSpeakerMode();
            }
        }

        /**
         * Marks the message 103 and persists it before MessageHelper.httpGetFile starts the
         * download, the same steps AudioClickListener takes for a missing voice file.
         */
        @Override
        public void onReGetClick() {
            messages.setStatus(103);
            MessageAdapter.this.updateItemState(messages.getMsgUuid(), 103);
            MessageHelper.httpGetFile(messages, context);
        }

    }

    /**
     * Popup from showReGetMenu, held apart from currentPopupView.
     */
    OtherMessageOperatePopup popup;

    /**
     * Opens the re-get popup with a MenuItemClickListener carrying the menu type. Unlike showMenu,
     * it is shown against the me view without status or sender flags.
     */
    protected void showReGetMenu(int menutype, final MessagesInfo message, View mMessageLayout, View me) {
        MenuItemClickListener clickListener = new MenuItemClickListener(menutype);
        clickListener.setMessages(message);
        OtherMessageOperatePopup popup = new OtherMessageOperatePopup(context, mMessageLayout);
        popup.setOnItemClickListener(clickListener);
        this.popup = popup;
        popup.show(me);
    }

    /**
     * Opens PicListShowActivity with the image URL of every entry in picMessages and the tapped
     * message's index in that list.
     */
    class PicClickListener implements View.OnClickListener {

        private MessagesInfo message = null;
        private boolean isMine = false;
        private boolean isSent = false;

        public PicClickListener(MessagesInfo message, boolean isMine) {
            this.message = message;
            this.isMine = isMine;
        }

        @Override
        public void onClick(View v) {
            try {
                // Taps do nothing in edit mode or without a context.
                if (mMessageMode == MESSAGE_MODE_EDIT) {
                    return;
                }
                if (MessageAdapter.this.context == null) {
                    return;
                }
                // The gallery list follows picMessages order, not messageList, so headers and
                // other message types never shift the index.
                ArrayList<String> listStr = new ArrayList<>();
                for (MessagesInfo messagesInfo : picMessages) {
                    listStr.add(messagesInfo.getMsgContentInfo().getImageMsg().getImageUrl());
                }

                Intent intent = new Intent(MessageAdapter.this.context, PicListShowActivity.class);
                intent.putStringArrayListExtra("pic_md5", listStr);
                // getPicMessageIndex returns 0 when the uuid is missing, so an unknown picture
                // opens the gallery at its first image.
                intent.putExtra("position", getPicMessageIndex(message));
                context.startActivity(intent);
                MessageAdapter.this.context.overridePendingTransition(R.anim.zoom_enter, 0);
            } catch (Exception e) {
                XLog.e("MessageAdapter#BtnListener#" + e.getMessage());
            }

        }
    }

    /**
     * Click handler for an audio bubble. It toggles selection in edit mode, downloads a missing
     * voice file, stops the clip if it is the one playing, or builds the play queue and starts
     * playback. position is the adapter position at bind time and is where the unread scan starts.
     */
    class AudioClickListener implements View.OnClickListener {

        private MessagesInfo message = null;
        private boolean isMine = false;
        private AudioMessageHolder holder = null;
        /**
         * Set by the first tap on another user's clip that is not yet at status 101, and never
         * reset by this listener, so later taps through the same instance also queue the unread
         * clips that follow.
         */
        private boolean autoPlayed = false;
        private int position;

        public AudioClickListener(MessagesInfo message, AudioMessageHolder holder, boolean isMine, int position) {
            super();
            this.message = message;
            this.holder = holder;
            this.isMine = isMine;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            try {
                if (mMessageMode == MESSAGE_MODE_EDIT) {
                    if (isMessageSelect(message)) {
                        mSelectMessages.remove(message);
                    } else {
                        mSelectMessages.add(message);
                    }
                    notifyDataSetChanged();
                    return;
                }
                // FileUtil derives the voice file's local path from its URL; whether that file
                // exists decides between download and playback.
                String filePath = FileUtil.getVoiceFilePath(MessageAdapter.this.context, message.getMsgContentInfo().getVoiceMsg().getVoiceUrl());
                if (!new File(filePath).exists()) {
                    message.setStatus(103);
                    MessageAdapter.this.updateItemState(message.getMsgUuid(), 103);
                    MessageHelper.httpGetFile(message, MessageAdapter.this.context);
                } else {
                    // Tapping the clip that is playing stops it: the path is cleared, the still
                    // frame restored, the queue emptied and the player stopped.
                    if (filePath.equals(playingPath)) {
                        // 正在播放此文件，则停止
                        playingPath = "";
                        stopAudioAnimation(holder, isMine);
                        mPlayAudioMessage.clear();
                        AudioPlayer.getInstant(MessageAdapter.this.context).stopPlayer(false);
                        return;
                    } else {
                        // The old clip's position is looked up while playingPath still names it;
                        // clearing the path first would make getPlayingPosition return -1.
                        // notifyItemChanged then rebinds that row without its animation.
                        if (!TextUtils.isEmpty(playingPath)) {
                            int position = getPlayingPosition();
                            playingPath = "";
                            notifyItemChanged(position);
                        }
                        // Another user's clip not yet at status 101 switches to queued playback,
                        // which plays it and the unread clips that follow it.
                        if (message.getStatus() != 101 && !isMine) {
                            autoPlayed = true;
                        }
                        mPlayAudioMessage.clear();
                        if (autoPlayed) {
                            getUnreadAudioMessage(position);
                        } else {
                            mPlayAudioMessage.add(message);
                        }
                        playAudioMessage();
                    }
                }
            } catch (Exception e) {
                XLog.e("MessageAdapter#BtnListener#" + e.getMessage());
            }
        }

    }

    /**
     * Binds an image row: the failed icon and its menu, the PicClickListener, the image load with
     * progress, and the long press. Every status branch loads the image through ImageLoadManager
     * with the same placeholder.
     */
    private void handleImageMessage(final ImageMessageHolder tHolder, final MessagesInfo msgInfo, final int position, final boolean isMine) {

        setMessageBase(msgInfo, tHolder, this.context);
        final View mme = getBaseViewForMenu(tHolder, msgInfo);
        // In edit mode the failed icon toggles selection instead of opening the menu.
        if (msgInfo.getStatus() == 5) {
            tHolder.messageFailed.setVisibility(View.VISIBLE);
            tHolder.messageFailed.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mMessageMode == MESSAGE_MODE_EDIT) {
                        if (isMessageSelect(msgInfo)) {
                            mSelectMessages.remove(msgInfo);
                        } else {
                            mSelectMessages.add(msgInfo);
                        }
                        notifyDataSetChanged();
                        return;
                    }
                    updateItemState(msgInfo.getMsgUuid(), 5);
                    int menuType = getMenuType(msgInfo);
                    if (menuType > 0) {
                        showMenu(context, menuType, (View) tHolder.convertView.getParent(), msgInfo, mme);
                    }
                }
            });
        } else {
            tHolder.messageFailed.setVisibility(View.GONE);
        }

        if (tHolder == null || msgInfo == null)
            return;

        try {
            tHolder.message_image.setOnClickListener(new PicClickListener(msgInfo, isMine));
            String myUid = String.valueOf(msgInfo.getSessionId());
            int id = msgInfo.getStatus();
            // Every status shows the progress indicator and starts the load. All branches except
            // 102 hide the indicator again in the display callback, so for status 102 it stays on
            // after the image appears.
            switch (id) {
                case 100: {
                    tHolder.image_progress.showProgress();
                    ImageLoadManager.getInstant().displayPictureMessageImageView(this.context, tHolder.message_image, msgInfo.getMsgContentInfo().getImageMsg(),
                            R.drawable.tt_load_false_mine, new PicMessageDisplayCallback() {
                                @Override
                                public void onDisplayComplete(Bitmap bitmap) {
                                    tHolder.image_progress.hideProgress();
                                }
                            });
                }
                break;

                case 101: {
                    tHolder.image_progress.showProgress();
                    ImageLoadManager.getInstant().displayPictureMessageImageView(this.context, tHolder.message_image, msgInfo.getMsgContentInfo().getImageMsg(),
                            R.drawable.tt_load_false_mine, new PicMessageDisplayCallback() {
                                @Override
                                public void onDisplayComplete(Bitmap bitmap) {
                                    tHolder.image_progress.hideProgress();
                                }
                            });
                }
                break;

                case 102: {
                    tHolder.image_progress.showProgress();
                    ImageLoadManager.getInstant().displayPictureMessageImageView(this.context, tHolder.message_image, msgInfo.getMsgContentInfo().getImageMsg(),
                            R.drawable.tt_load_false_mine, new PicMessageDisplayCallback() {
                                @Override
                                public void onDisplayComplete(Bitmap bitmap) {
                                }
                            });
                }
                break;

                case 103: {
                    tHolder.image_progress.showProgress();
                    ImageLoadManager.getInstant().displayPictureMessageImageView(this.context, tHolder.message_image, msgInfo.getMsgContentInfo().getImageMsg(),
                            R.drawable.tt_load_false_mine, new PicMessageDisplayCallback() {
                                @Override
                                public void onDisplayComplete(Bitmap bitmap) {
                                    tHolder.image_progress.hideProgress();
                                }
                            });
                }
                break;
                // Status 5 also sets the failed icon visible again after starting the load,
                // matching the check at the top.
                case 5: {
                    tHolder.image_progress.showProgress();
                    ImageLoadManager.getInstant().displayPictureMessageImageView(this.context, tHolder.message_image, msgInfo.getMsgContentInfo().getImageMsg(),
                            R.drawable.tt_load_false_mine, new PicMessageDisplayCallback() {
                                @Override
                                public void onDisplayComplete(Bitmap bitmap) {
                                    tHolder.image_progress.hideProgress();
                                }
                            });
                    tHolder.messageFailed.setVisibility(View.VISIBLE);
                }
                break;

                default: {
                    tHolder.image_progress.showProgress();
                    ImageLoadManager.getInstant().displayPictureMessageImageView(this.context, tHolder.message_image, msgInfo.getMsgContentInfo().getImageMsg(),
                            R.drawable.tt_load_false_mine, new PicMessageDisplayCallback() {
                                @Override
                                public void onDisplayComplete(Bitmap bitmap) {
                                    tHolder.image_progress.hideProgress();
                                }
                            });
                }
                break;
            }
            tHolder.message_image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMessageMode != MESSAGE_MODE_SHOW) {
                        return true;
                    }
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(msgInfo, position);
                    return true;
                }
            });
        } catch (Exception e) {
            XLog.e("MessageAdapter#handleImageMessage#" + e.getMessage());
        }

    }

    /**
     * Binds an audio row: the failed icon, the click listener, the animation state derived from
     * playingPath, unread and loading markers based on whether the voice file exists, and a bubble
     * width from the clip length.
     */
    private void handleAudioMessage(final AudioMessageHolder tHolder, final MessagesInfo sessionMessage, final boolean isMine, final int position) {
        try {
            setMessageBase(sessionMessage, tHolder, this.context);
            final View mme = getBaseViewForMenu(tHolder, sessionMessage);
            if (sessionMessage.getStatus() == 5) {
                tHolder.messageFailed.setVisibility(View.VISIBLE);
                tHolder.messageFailed.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        updateItemState(sessionMessage.getMsgUuid(), 5);
                        int menuType = getMenuType(sessionMessage);
                        if (menuType > 0) {
                            showMenu(context, menuType, (View) tHolder.convertView.getParent(), sessionMessage, mme);
                        }
                    }
                });
            } else {
                tHolder.messageFailed.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind, so the message and position it holds match
            // the row's latest binding.
            tHolder.message_layout.setOnClickListener(new AudioClickListener(sessionMessage, tHolder, isMine, position));
            String path = FileUtil.getVoiceFilePath(context, sessionMessage.getMsgContentInfo().getVoiceMsg().getVoiceUrl());
            // The still frame is set first, because a recycled holder may still carry another
            // row's animated background.
            stopAudioAnimation(tHolder, isMine);
            if (sessionMessage.getMsgContentInfo().getVoiceMsg() != null) {
                // The row whose voice path equals playingPath gets the animated background and
                // starts it; this is how the notifyItemChanged calls from playback show the
                // playing clip.
                if (playingPath != null && playingPath.equals(path)) {
                    if (isMine) {
                        tHolder.audio_antt_view.setBackgroundResource(R.drawable.tt_voice_play_mine);
                    } else {
                        tHolder.audio_antt_view.setBackgroundResource(R.drawable.tt_voice_play_other);
                    }
                    AnimationDrawable animationDrawable = (AnimationDrawable) tHolder.audio_antt_view.getBackground();
                    animationDrawable.start();
                } else {
                    stopAudioAnimation(tHolder, isMine);
                    XLog.i("audio play holder Animation end position " + position);
                }
                // For another user's clip whose file is missing, status 7 shows the failed icon
                // and any other status shows the loading spinner. In both cases the unread dot is
                // hidden, and so is the duration label when the clip length is 0.
                if (!new File(path).exists() && !isMine && sessionMessage.getStatus() == 7) {
                    tHolder.audio_unread_notify.setVisibility(View.GONE);
                    tHolder.messageFailed.setVisibility(View.VISIBLE);
                    if (sessionMessage.getMsgContentInfo().getVoiceMsg().getVoiceTime() == 0) {
                        tHolder.audio_duration.setVisibility(View.GONE);
                    }
                } else if (!new File(path).exists() && !isMine && sessionMessage.getStatus() != 7) {
                    tHolder.audio_unread_notify.setVisibility(View.GONE);
                    tHolder.messageFailed.setVisibility(View.GONE);
                    if (sessionMessage.getMsgContentInfo().getVoiceMsg().getVoiceTime() == 0) {
                        tHolder.audio_duration.setVisibility(View.GONE);
                    }
                    tHolder.loadingProgressBar.setVisibility(View.VISIBLE);

                } else {
                    // When the file exists, the unread dot appears only for another user's clip
                    // that is not at status 101.
                    if (sessionMessage.getStatus() == 101 || isMine) {
                        tHolder.audio_unread_notify.setVisibility(View.GONE);
                    } else {
                        tHolder.audio_unread_notify.setVisibility(View.VISIBLE);
                    }
                    tHolder.audio_duration.setVisibility(View.VISIBLE);
                }
                // This last step sets the spinner from the status alone, so it overrides the
                // spinner shown above for a missing file unless the status is 102 or 103.
                if (sessionMessage.getStatus() == 102 || sessionMessage.getStatus() == 103) {
                    tHolder.loadingProgressBar.setVisibility(View.VISIBLE);
                } else {
                    tHolder.loadingProgressBar.setVisibility(View.GONE);
                }
                // The duration shows as the seconds value followed by a double-quote mark; a
                // length of 12 reads 12".
                tHolder.audio_duration.setText(String.valueOf(sessionMessage.getMsgContentInfo().getVoiceMsg().getVoiceTime()) + "\"");

                // The bubble width grows with clip length, as computed by
                // CommonUtils.getAudioPxSize. The params object is changed in place before layout.
                tHolder.message_layout.getLayoutParams().width = CommonUtils.getAudioPxSize(
                        sessionMessage.getMsgContentInfo().getVoiceMsg().getVoiceTime(), this.context);
            }
            tHolder.message_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMessageMode != MESSAGE_MODE_SHOW) {
                        return true;
                    }
                    mMessagesInfoRecyclerViewLongClickListener.onLongClickListener(sessionMessage, position);
                    return true;
                }
            });
        } catch (Exception e) {
            XLog.e("MessageAdapter#handleAudioMessage#" + e.getMessage());
        }

    }

    /**
     * Sets the still voice icon for the message's side. The previous animated drawable is
     * replaced, not stopped.
     */
    private void stopAudioAnimation(AudioMessageHolder holder, boolean isMine) {
        if (isMine) {
            holder.audio_antt_view.setBackgroundResource(R.drawable.tt_voice_node_mine);
        } else {
            holder.audio_antt_view.setBackgroundResource(R.drawable.tt_voice_node_other);
        }
    }

    /**
     * Plays the front of mPlayAudioMessage. If the player is busy, it is stopped first, and when
     * the same path was playing the call ends there, which toggles that clip off. Otherwise the
     * message is marked 101 and persisted, its row refreshed, playingPath set, and AudioPlayer
     * starts the file with callbacks that refresh the row and chain to the next queued message.
     */
    private void playAudioMessage() {
        // An empty queue means playback is over, so the player mode is reset.
        if (mPlayAudioMessage == null || mPlayAudioMessage.isEmpty()) {
            AudioPlayer.getInstant(context).resetPlayMode();
            return;
        }
        try {
            final MessagesInfo info = mPlayAudioMessage.remove(0);
            int position = getMessagePosition(info.getMsgUuid());
            String path = FileUtil.getVoiceFilePath(context, info.getMsgContentInfo().getVoiceMsg().getVoiceUrl());
            if (AudioPlayer.getInstant(context).isPlaying()) {
                AudioPlayer.getInstant(context).stopPlayer(true);
                if (mHandler != null) {
                    // Code 2001 goes to the handler after every stop, here and in stopCallback.
                    mHandler.sendEmptyMessage(2001);
                }
                if (playingPath.equals(path)) {
                    playingPath = "";
                    return;
                }
            }
            // The read state is saved without a full rebind; the notifyItemChanged below refreshes
            // just this row.
            updateAudioReadState(info, 101);
            XLog.i("audio play start position " + position);
            // notifyItemChanged only schedules the rebind, so playingPath, set on the next lines,
            // is already in place when the row binds and shows the animation.
            notifyItemChanged(position);

            final String filePath = path;
            playingPath = filePath;

            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        AudioPlayer.getInstant(MessageAdapter.this.context).setHandler(mHandler);
                        // Each clip registers the same mHandler with AudioPlayer before starting.
                        AudioPlayer.getInstant(MessageAdapter.this.context).startPlayer(filePath, new TaskCallback() {
                            @Override
                            public void stopCallback(Object obj) {
                                // On a stop, the animation tracked by stopVoicePlayAnim is reset
                                // while playingPath is kept; then the player is stopped and 2001
                                // is sent.
                                stopVoicePlayAnim(filePath, false);
                                AudioPlayer.getInstant(MessageAdapter.this.context).stopPlayer(false);
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(2001);
                                } else {
                                    XLog.e("can not get message activity msgHandler");
                                }
                            }

                            @Override
                            public void startCallback(Object obj) {
                            }

                            @Override
                            public void callback(Object obj) {
                                if (mHandler != null) {
                                    // playback finished: refresh the item and play the next queued message
                                    MessageAdapter.this.mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The position is looked up again at the end, because
                                            // rows may have been added or removed while the clip
                                            // played.
                                            int position = getMessagePosition(info.getMsgUuid());
                                            playingPath = "";
                                            notifyItemChanged(position);
                                            XLog.i("audio play end position " + position);
                                            AudioPlayer.getInstant(MessageAdapter.this.context).stopPlayer(false);
                                            // Calling playAudioMessage again plays the next queued
                                            // clip, or resets the player mode when the queue is
                                            // empty. Without a handler this chain never runs.
                                            playAudioMessage();
                                        }
                                    });
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        XLog.e("MessageAdapter#playAudio#" + e.toString());
                    }
                }
            };
            thread.run();
        } catch (Exception e) {
            XLog.e("MessageAdapter#playAudioMessage#" + e.toString());
        }
    }

    /**
     * Queues another user's audio clips from position onward, stopping at the first one already at
     * status 101 or whose file is missing. Headers and other row types are skipped, not treated as
     * a stop. For rows 5 unread, 6 header, 7 unread, 8 read, clips 5 and 7 are queued.
     */
    private void getUnreadAudioMessage(int position) {
        for (int i = position; i < messageList.size(); i++) {
            if (getItemViewType(i) == MESSAGE_TYPE_OTHER_AUDIO) {
                MessagesInfo info = (MessagesInfo) messageList.get(i);
                String path = FileUtil.getVoiceFilePath(context, info.getMsgContentInfo().getVoiceMsg().getVoiceUrl());
                if (info.getStatus() == 101 || !new File(path).exists()) {
                    return;
                } else {
                    mPlayAudioMessage.add(info);
                }
            }
        }
    }

    /**
     * Index of the message in picMessages by uuid, or 0 when it is absent.
     */
    public int getPicMessageIndex(MessagesInfo info) {
        for (int i = 0; i < picMessages.size(); i++) {
            if (picMessages.get(i).getMsgUuid().equals(info.getMsgUuid())) {
                return i;
            }
        }
        return 0;
    }

    private void fillPositionMessageHolder(PositionHolder holder, View child) {
        fillBaseMessageHolder(holder, child);
        holder.mPositionName = (TextView) child.findViewById(R.id.position_name);
        holder.mPositionDes = (TextView) child.findViewById(R.id.position_des);
        holder.mPositionImage = (ImageView) child.findViewById(R.id.position_image);
        holder.mMessageContent = (LinearLayout) child.findViewById(R.id.message_layout);
    }

    private void fillQuestionMessageHolder(QuestionMessageHolder holder, View child) {
        fillBaseMessageHolder(holder, child);
        holder.message_content = (LinearLayout) child.findViewById(R.id.message_content);
    }

    private void fillVideoMessageHolder(VideoMessageHolder holder, View child) {
        fillBaseMessageHolder(holder, child);
        holder.mVideoFirstFrame = (ImageView) child.findViewById(R.id.video_first_frame);
        holder.mVideoShowState = (ImageView) child.findViewById(R.id.video_show_state);
        holder.mVideoInfo = (TextView) child.findViewById(R.id.video_info);
        holder.mVideoLayout = (FrameLayout) child.findViewById(R.id.message_layout);
    }

    /**
     * Opens the operation popup. The menu type and the failed flag (status 5) choose its items,
     * and isMine compares the sender with the login user. The popup is remembered in
     * currentPopupView for hidePopup.
     */
    private void showMenu(Context context, int menutype, View mMessageLayout, MessagesInfo message, View me) {
        final boolean isMine = message.getFromId() == UserCache.getInstance().getLoginUserId();
        MenuItemClickListener clickListener = new MenuItemClickListener(menutype);
        clickListener.setMessages(message);
        MessageOperatePopup popup = new MessageOperatePopup(MessageAdapter.this.context, mMessageLayout);
        popup.setOnItemClickListener(clickListener);
        currentPopupView = popup;
        popup.show(me, menutype, message.getStatus() == 5, isMine);
    }

    /**
     * Sets the status on the given instance itself, with no lookup by uuid, then persists it and
     * rebinds every row.
     */
    public void updateItemReadState(MessagesInfo message, int state) {
        if (message == null) {
            return;
        }
        try {
            message.setStatus(state);
            UserDbManager.getInstant().updateMessageStatus(message);
            notifyDataSetChanged();
        } catch (Exception e) {
            XLog.e("MessageAdapter#updateItemReadState#" + e.getMessage());
        }
    }

    /**
     * Same as updateItemReadState but without any rebind; playAudioMessage pairs it with a
     * single-row refresh.
     */
    public void updateAudioReadState(MessagesInfo message, int state) {
        if (message == null) {
            return;
        }
        try {
            message.setStatus(state);
            UserDbManager.getInstant().updateMessageStatus(message);
        } catch (Exception e) {
            XLog.e("MessageAdapter#updateItemReadState#" + e.getMessage());
        }
    }


    /**
     * Marker string stored directly in messageList; getItemViewType compares entries to it by
     * value.
     */
    public static final String HISTORY_DIVIDER_TAG = "history_divider_tag";


    /**
     * Puts the divider at the top of the list once; later calls do nothing until clearMsgIndexMap.
     * No notify is sent, so the caller refreshes the view.
     */
    public void addHistoryDivideTag() {
        try {
            if (!mHistoryFirstAdd) {
                return;
            }
            mHistoryFirstAdd = false;
            messageList.add(0, HISTORY_DIVIDER_TAG);
        } catch (Exception e) {
            XLog.e("MessageAdapter#addHistoryDivideTag#" + e.getMessage());
        }
    }

    /**
     * Static, so it is shared by every adapter instance and outlives any one adapter. An empty
     * string means nothing is playing; clearPlayingPath stores null instead.
     */
    private static String playingPath = "";

    public static String getPlayingPath() {
        return playingPath;
    }

    public static void clearPlayingPath() {
        playingPath = null;
    }

    /**
     * TextUtils.isEmpty treats both null and the empty string as empty, so either value reads as
     * nothing playing.
     */
    public boolean isAudioPlaying() {
        return !TextUtils.isEmpty(playingPath);
    }

    /**
     * Replaces the row for uuid with the changed copy returned by MessageCache, keeping its index.
     * Without a cached change or a matching row nothing happens, and the adapter is not notified.
     */
    public void updateMessage(String uuid, int sessionId, int createTime) {
        MessagesInfo message = MessageCache.getInstant().getChangeMessage(uuid, createTime, sessionId);
        if (message == null) {
            return;
        }
        int pos = getMsgSeq(uuid);
        if (pos == -1) {
            return;
        }
        messageList.remove(pos);
        messageList.add(pos, message);
    }

    /**
     * Row index of the first message with this uuid, or -1.
     */
    private int getMsgSeq(String uuid) {
        for (int i = 0; i < messageList.size(); i++) {
            Object item = messageList.get(i);
            if (item instanceof MessagesInfo) {
                MessagesInfo msgInfo = (MessagesInfo) item;
                if (msgInfo.getMsgUuid().equals(uuid)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Removes every row with the message's uuid and notifies RecyclerView of each removal. When
     * the row just above is a TimeTileMessage, that header is removed too: for [header, msg], msg
     * goes at 1 and the header at 0.
     */
    public void removeMessageItem(MessagesInfo messages) {
        try {
            for (int i = 0; i < messageList.size(); i++) {
                Object item = messageList.get(i);
                if (item instanceof MessagesInfo) {
                    MessagesInfo msgInfo = (MessagesInfo) item;
                    if (msgInfo.getMsgUuid().equals(messages.getMsgUuid())) {
                        messageList.remove(i);
                        notifyItemRemoved(i);
                        // The header directly above the removed message is dropped as well, so no
                        // header is left without its message.
                        if (i != 0 && messageList.get(i - 1) instanceof TimeTileMessage) {
                            messageList.remove(i - 1);
                            notifyItemRemoved(i - 1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            XLog.e("removeMessageItem error :" + e.toString());
        }
    }

    /**
     * Removes rows by uuid only. Unlike the overload taking MessagesInfo, any time header above
     * stays in place.
     */
    public void removeMessageItem(String uuid) {
        try {
            for (int i = 0; i < messageList.size(); i++) {
                Object item = messageList.get(i);
                if (item instanceof MessagesInfo) {
                    MessagesInfo msgInfo = (MessagesInfo) item;
                    if (msgInfo.getMsgUuid().equals(uuid)) {
                        messageList.remove(i);
                        notifyItemRemoved(i);
                    }
                }
            }
        } catch (Exception e) {
            XLog.e("removeMessageItem error :" + e.toString());
        }
    }

    /**
     * Hooks the list's scrolling so any scroll state change clears mIsBurnTouch, which stops a
     * pending burn-after-read press from sending its 500 ms event.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mIsBurnTouch = false;
            }
        });
    }

    /**
     * First message row whose createTime equals timestamp, or -1. When several messages share a
     * time, the earliest row matches.
     */
    public int getMessagePosition(int timestamp) {
        for (int i = 0; i < messageList.size(); i++) {
            Object item = messageList.get(i);
            if (item instanceof MessagesInfo) {
                MessagesInfo msgInfo = (MessagesInfo) item;
                if (msgInfo.getCreateTime() == timestamp) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * First row for this uuid, or -1. Playback uses it to refresh a clip's row after the list may
     * have changed.
     */
    public int getMessagePosition(String uuid) {
        for (int i = 0; i < messageList.size(); i++) {
            Object item = messageList.get(i);
            if (item instanceof MessagesInfo) {
                MessagesInfo msgInfo = (MessagesInfo) item;
                if (msgInfo.getMsgUuid().equals(uuid)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Row of the audio clip whose local path equals playingPath, or -1. Only mine and other audio
     * rows are checked, so burn-after-read audio never matches.
     */
    public int getPlayingPosition() {
        for (int i = 0; i < messageList.size(); i++) {
            if (getItemViewType(i) == MESSAGE_TYPE_OTHER_AUDIO || getItemViewType(i) == MESSAGE_TYPE_MINE_AUDIO) {
                MessagesInfo info = (MessagesInfo) messageList.get(i);
                String path = FileUtil.getVoiceFilePath(context, info.getMsgContentInfo().getVoiceMsg().getVoiceUrl());
                if (path.equals(playingPath)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Selects how setMessageBase fills portraits. The default, 0, shows user icons from UserCache
     * with profile taps; other values use the login user's icon or a fixed customer icon.
     */
    private int mMessageType = MESSAGE_TYPE_NORMAL;

    public void setMessageType(int type) {
        mMessageType = type;
    }

    /**
     * Uuids of all message rows in display order, skipping headers and the divider.
     */
    public List<String> getMessageUUid() {
        List<String> list = new ArrayList<String>();
        for (Object item : messageList) {
            if (item instanceof MessagesInfo) {
                list.add(((MessagesInfo) item).getMsgUuid());
            }
        }
        return list;
    }
}
