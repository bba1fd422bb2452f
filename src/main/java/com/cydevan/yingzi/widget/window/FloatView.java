package com.cydevan.yingzi.widget.window;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The floating icon over the home screen: an image that can be dragged to either side, and that
 * calls its listener when tapped (a drag is not a tap).
 */
public class FloatView extends DragViewLayout {

    /**
     * Called when the icon is tapped.
     */
    public interface OnFloatViewIconClickListener {
        void onFloatViewIconClick();
    }

    private OnFloatViewIconClickListener iconClickListener;
    private boolean dragged;

    public FloatView(Context context, int iconResource) {
        super(context);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResource);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dragged && iconClickListener != null) {
                    iconClickListener.onFloatViewIconClick();
                }
            }
        });
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnFloatViewIconClickListener(OnFloatViewIconClickListener listener) {
        this.iconClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragged = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // read before DragViewLayout clears it on this event
            dragged = dragging;
        }
        return super.dispatchTouchEvent(event);
    }
}
