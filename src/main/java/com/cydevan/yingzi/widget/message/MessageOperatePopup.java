package com.cydevan.yingzi.widget.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydevan.yingzi.audio.AudioPlayer;

/**
 * The long-press menu of a chat message, a dark bar above the message: copy (text), earpiece or
 * speaker playback (voice), and resend (a message of mine that failed). With none of them it does
 * not show.
 */
public class MessageOperatePopup extends PopupWindow {

    /**
     * What the menu items do; the popup closes before each call.
     */
    public interface OnItemClickListener {

        void onCopyClick();

        void onResendClick();

        void onSpeakerClick();

        void onReGetClick();
    }

    protected final Context context;
    /**
     * The list that holds the message: the menu stays inside its bounds.
     */
    protected final View parent;
    protected final LinearLayout menu;
    protected OnItemClickListener listener;

    public MessageOperatePopup(Context context, View parent) {
        super(context);
        this.context = context;
        this.parent = parent;
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6333333"));
        background.setCornerRadius(dp(4));
        menu.setBackground(background);
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new GradientDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * menuType as MessageAdapter chooses it: 1 text, 2 image and the rest, 3 voice.
     */
    public void show(View anchor, int menuType, boolean isFailed, boolean isMine) {
        menu.removeAllViews();
        if (menuType == 1) {
            addItem("复制", new Runnable() {
                @Override
                public void run() {
                    listener.onCopyClick();
                }
            });
        }
        if (menuType == 3) {
            String speaker = AudioPlayer.getInstant(context).getCurrentMode() == 0 ? "听筒播放" : "扬声器播放";
            addItem(speaker, new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakerClick();
                }
            });
        }
        if (isFailed && isMine) {
            addItem("重发", new Runnable() {
                @Override
                public void run() {
                    listener.onResendClick();
                }
            });
        }
        showAbove(anchor);
    }

    protected void addItem(String title, final Runnable action) {
        TextView item = new TextView(context);
        item.setText(title);
        item.setTextColor(Color.WHITE);
        item.setTextSize(14);
        item.setGravity(Gravity.CENTER);
        item.setPadding(dp(14), dp(8), dp(14), dp(8));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    action.run();
                }
            }
        });
        menu.addView(item);
    }

    /**
     * Centred above the anchor; below it when the space above, inside the list, is too small.
     */
    protected void showAbove(View anchor) {
        if (menu.getChildCount() == 0) {
            return;
        }
        menu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] anchorPlace = new int[2];
        anchor.getLocationInWindow(anchorPlace);
        int[] parentPlace = new int[2];
        int parentTop = 0;
        if (parent != null) {
            parent.getLocationInWindow(parentPlace);
            parentTop = parentPlace[1];
        }
        int x = anchorPlace[0] + (anchor.getWidth() - menu.getMeasuredWidth()) / 2;
        int y = anchorPlace[1] - menu.getMeasuredHeight();
        if (y < parentTop) {
            y = anchorPlace[1] + anchor.getHeight();
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(x, 0), y);
    }

    protected int dp(float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
