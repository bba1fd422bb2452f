/*
 * Shows a full-width text box at the bottom of the screen for writing a comment on a broadcast, or
 * a reply to an existing comment, and hands the text to the presenter. setBroadcastCommentInfo
 * chooses the broadcast and whether this is a reply, and setPresent supplies the presenter that
 * sends it. Both must be called before confirm is tapped. The text is cleared on close and on
 * every dismiss, so a reopened dialog starts empty.
 */
package com.cydevan.yingzi.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.present.broadcast.BaseBroadcastItemPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class CommentInputDialog extends Dialog {
    private Context context;

    @BindView(R.id.input_close)
    TextView mInputClose;
    @BindView(R.id.input_confirm)
    TextView mInputConfirm;
    @BindView(R.id.input_content)
    EmojiconEditText mInputContent;

    /**
     * Set by setBroadcastCommentInfo. beCommentId is 0 when no comment is being replied to.
     */
    private int broadcastId;
    private int beCommentId;
    private BaseBroadcastItemPresent presenter;

    public CommentInputDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        initView(context);
    }

    public CommentInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected CommentInputDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View content = LayoutInflater.from(context).inflate(R.layout.layout_comment_input, null);
        ButterKnife.bind(this, content);
        setContentView(content);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        mInputClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is also cleared in the dismiss listener; close clears it before
                // dismissing.
                mInputContent.setText("");
                dismiss();
            }
        });
        mInputConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows a toast and sends nothing.
                if (TextUtils.isEmpty(mInputContent.getText())) {
                    CommonUtils.showToast(context, "评论不能为空");
                    return;
                }
                // Builds the protobuf message from the typed text and the id of the comment being
                // replied to, which is 0 when this is not a reply.
                RosebarBroadcast.BroadcastCommentInfo info = RosebarBroadcast.BroadcastCommentInfo.newBuilder()
                        .setAppraiseContentInfo(mInputContent.getText().toString())
                        .setBeCommentId(beCommentId)
                        .build();
                // The dialog stays open after sending. It closes only through dismiss, for example
                // from the close button.
                presenter.operationBroadcastComment(info, broadcastId);
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clearText();
            }
        });
    }

    public void setPresent(BaseBroadcastItemPresent present) {
        this.presenter = present;
    }

    /**
     * A null info means a top-level comment: beCommentId becomes 0 and a generic hint is shown.
     * Otherwise the reply target's id is kept and the hint names its author's nickname.
     */
    public void setBroadcastCommentInfo(int id, RosebarBroadcast.BroadcastCommentInfo info) {
        broadcastId = id;
        if (info == null) {
            mInputContent.setHint("只有广播主可以看见你的评论");
            beCommentId = 0;
        } else {
            beCommentId = info.getCommentId();
            mInputContent.setHint("回复:" + info.getUserInfo().getNickname());
        }
    }

    public void clearText() {
        mInputContent.setText("");
    }
}
