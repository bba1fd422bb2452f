/*
 * Shows one burn-after-read chat message in a full-screen, focusable popup with a transparent
 * background, and tells the owning screen when the message should be destroyed. The constructor
 * inflates the layout, hides all three content views and calls showMessageContent, which reveals
 * only the view that matches the content type. Text is set directly, an image is loaded
 * asynchronously and sized on the UI thread, and a voice clip plays on a background thread behind
 * an animated icon. Playback events go to the caller's Handler as code 2001. burnMessage stops
 * audio, sends code 46 carrying the MessagesInfo, then dismisses through the same Handler.
 */
package com.cydevan.yingzi.widget.message;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.droidlover.xdroidmvp.log.XLog;

import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.model.MessagesInfo;
import com.telvivio.messagelibs.utils.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.audio.AudioPlayer;
import com.cydevan.yingzi.audio.TaskCallback;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.event.PicMessageDisplayCallback;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.utils.FileUtil;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class BurnAfterReadMessagePopupWindow extends PopupWindow implements View.OnClickListener {
    private ImageView imageView;
    private ImageView audioView;
    private EmojiconTextView textView;
    private LinearLayout contentLayout;
    private RelativeLayout shadeLayout;
    private MessagesInfo messageInfo;
    private BaseActivity activity;
    /**
     * Caller-supplied Handler; the audio path checks it for null, but burnMessage needs it to be
     * non-null.
     */
    private Handler handler;

    public static final int SHOW_TIME = 3000;//阅后即焚显示时间


    /**
     * activity and msgInfo must be non-null, because showMessageContent dereferences both during
     * construction.
     */
    public BurnAfterReadMessagePopupWindow(BaseActivity activity, MessagesInfo msgInfo, Handler handler) {
        this.handler = handler;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View smileParentView = inflater.inflate(R.layout.layout_burn_after_read_message, null);
        imageView = (ImageView) smileParentView.findViewById(R.id.layout_burn_after_read_image);
        audioView = (ImageView) smileParentView.findViewById(R.id.layout_burn_after_read_audio);
        textView = (EmojiconTextView) smileParentView.findViewById(R.id.layout_burn_after_read_text);

        contentLayout = (LinearLayout)smileParentView.findViewById(R.id.layout_burn_after_read_content);
        shadeLayout = (RelativeLayout) smileParentView.findViewById(R.id.layout_burn_after_read_shade);
        shadeLayout.setOnClickListener(this);

        // All three start hidden so that only the type-matched view appears; an unknown type or
        // missing content leaves the popup empty.
        imageView.setVisibility(View.GONE);
        audioView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);

        this.setContentView(smileParentView);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        ColorDrawable ColorDrawable = new ColorDrawable(0);
        this.messageInfo = msgInfo;
        this.activity = activity;
        this.setBackgroundDrawable(ColorDrawable);

        // Content is filled here rather than on show, so a voice message starts playing as soon as
        // the object is built.
        showMessageContent();
    }

    /***
     * 展示消息的内容
     */
    private void showMessageContent(){
        // A null content info skips every branch and leaves all views hidden.
        AoelailiaoMessage.MsgContentInfo msgContentInfo = messageInfo.getMsgContentInfo();

        if(msgContentInfo != null){
            if(CommonUtil.equal(msgContentInfo.getMsgContentType(), 1)){
                textView.setVisibility(View.VISIBLE);
                textView.setText(msgContentInfo.getStringContent());
            } else if(CommonUtil.equal(msgContentInfo.getMsgContentType(), 2)) {
                imageView.setVisibility(View.VISIBLE);

                // The load is asynchronous and the callback may arrive off the UI thread, which is
                // why layout work is posted with runOnUiThread.
                ImageLoadManager.getInstant().displayPictureMessageImageView(activity, imageView, messageInfo.getMsgContentInfo().getImageMsg().getImageUrl(), 0, new PicMessageDisplayCallback() {
                    @Override
                    public void onDisplayComplete(final Bitmap bitmap) {
                        if(bitmap != null){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int width = bitmap.getWidth();
                                    int height = bitmap.getHeight();

                                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                    if(imageView.getWidth() == 0){//判断图片是否已经加载过,如果没有加载过,使用最大值去展示
                                        // Height keeps the bitmap's aspect ratio at full screen
                                        // width; for example, an 800x600 bitmap on a 1080-wide
                                        // screen gives 1080*600/800 = 810, multiplying before
                                        // dividing to limit integer truncation.
                                        param.height = (CommonUtils.getScreenWidth(activity) * height / width);
                                        param.width = CommonUtils.getScreenWidth(activity);
                                    } else {
                                        // Same ratio at the view's measured width; a 540-wide view
                                        // with an 800x600 bitmap gives 540*600/800 = 405.
                                        param.height = (imageView.getWidth() * height / width);
                                        param.width = imageView.getWidth();
                                    }



                                    XLog.e("BurnAfterReadMessagePopupWindow onDisplayComplete bitmap width :" + width + ";height " + height);
                                }
                            });
                        } else {
                            XLog.e("BurnAfterReadMessagePopupWindow onDisplayComplete bitmap is null");
                        }
                    }
                });
            } else if(CommonUtil.equal(msgContentInfo.getMsgContentType(), 3)){
                audioView.setVisibility(View.VISIBLE);

                // Stops any clip already playing on the shared player and reports 2001 before this
                // clip begins.
                AudioPlayer.getInstant(activity).stopPlayer(true);
                if(handler != null) {
                    handler.sendEmptyMessage(2001);
                }

                // The layout must give audioView an AnimationDrawable background, otherwise this
                // cast throws.
                AnimationDrawable animationDrawable = (AnimationDrawable) audioView.getBackground();
                animationDrawable.start();

                // Playback is started off the UI thread; any exception is only logged, and the
                // animation keeps running.
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            // The player is a process-wide instance, so setting the handler here
                            // redirects its events to this caller.
                            AudioPlayer.getInstant(activity).setHandler(handler);
                            AudioPlayer.getInstant(activity).startPlayer(FileUtil.getVoiceFilePath(activity, messageInfo.getMsgContentInfo().getVoiceMsg().getVoiceUrl()), new TaskCallback() {
                                @Override
                                public void startCallback(Object info) {

                                }

                                @Override
                                public void callback(Object info) {
                                    if (handler != null) {
                                        handler.sendEmptyMessage(2001);
                                    } else {
                                        XLog.e("can not get message activity msgHandler");
                                    }
                                }

                                // On stop the player is halted with false instead of the true used
                                // when cutting off playback, then 2001 is reported.
                                @Override
                                public void stopCallback(Object info) {
                                    AudioPlayer.getInstant(activity).stopPlayer(false);
                                    if (handler != null) {
                                        handler.sendEmptyMessage(2001);
                                    } else {
                                        XLog.e("can not get message activity msgHandler");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            XLog.e("MessageAdapter#playAudio#" + e.toString());
                        }
                    }
                }.start();
            }
        }

    }

    /**
     * A null layout is allowed; when present it is re-enabled before the burn proceeds.
     */
    public void burnMessage(SmartRefreshLayout swipeRefreshLayout){
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }

        burnMessage();
    }

    public void burnMessage(){
        Message msg = new Message();
        msg.what = 46;
        msg.obj = messageInfo;

        // Audio is stopped first so a voice message cannot keep playing after it is burned.
        AudioPlayer.getInstant(activity).stopPlayer(true);

        handler.sendMessage(msg);//发送阅后即焚结束消息
        // Posting to the same Handler queues the dismissal after the code-46 message, so the owner
        // handles the burn before the popup closes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
