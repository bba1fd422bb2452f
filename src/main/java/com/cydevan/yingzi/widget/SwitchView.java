/*
 * Draws a two-state switch wholly on a canvas, with no images: state holds one of the two
 * constants, and onDraw reads it for the track colour and the side the knob sits on. A tap reaches
 * performClick, which flips state, redraws and then tells the listener. The size defaults to 50 by
 * 30 dp unless the layout fixes it.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.cydevan.yingzi.R;

/**
 * An on/off switch: a rounded track with a white knob, coloured when on. A tap flips it and tells
 * the listener; setState only shows a state and tells no one. getState() is STATE_SWITCH_ON (4)
 * or STATE_SWITCH_OFF (1).
 */
public class SwitchView extends View {
    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_ON = 4;

    private static final int DEFAULT_WIDTH_DP = 50;
    private static final int DEFAULT_HEIGHT_DP = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int onColor;
    private final int offColor;
    private final int knobBorderColor;
    private int state = STATE_SWITCH_OFF;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onColor = ContextCompat.getColor(context, R.color.colorPrimary);
        offColor = ContextCompat.getColor(context, R.color.split);
        knobBorderColor = ContextCompat.getColor(context, R.color.gray_c7);
        // A plain View does not turn touches into clicks unless it is clickable, so without this
        // performClick would never run on a tap.
        setClickable(true);
    }

    public void setState(boolean on) {
        state = on ? STATE_SWITCH_ON : STATE_SWITCH_OFF;
        invalidate();
    }

    public int getState() {
        return state;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        boolean turnOn = state != STATE_SWITCH_ON;
        // The state is set before the listener runs, so getState() inside toggleToOn or
        // toggleToOff already returns the new value.
        setState(turnOn);
        if (listener != null) {
            if (turnOn) {
                listener.toggleToOn();
            } else {
                listener.toggleToOff();
            }
        }
        // Still runs the View's own click handling, which calls any OnClickListener set on this
        // view and returns its result.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default unless the parent fixes the size or allows less: at
        // density 2 the default is 100 by 60 px, and inside an exact 200 px width the width
        // becomes 200.
        setMeasuredDimension(resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec),
                resolveSize((int) (DEFAULT_HEIGHT_DP * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        boolean on = state == STATE_SWITCH_ON;
        // Half the height, so both ends of the track are full half circles.
        float radius = height / 2;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(on ? onColor : offColor);
        canvas.drawRoundRect(track, radius, radius, paint);

        // The knob sits at the right end when on, at the left end when off.
        float knobRadius = radius - Math.max(1f, height / 15);
        // The centre sits one track radius in from the end, and the knob is a little smaller than
        // that radius, so it stays inside the track: at 60 px high the margin is max(1, 4) = 4 px
        // and the knob radius is 26.
        float centerX = on ? track.right - radius : track.left + radius;
        float centerY = track.centerY();
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, knobRadius, paint);
        // Only the off knob gets a one-pixel outline in knobBorderColor, drawn over its white
        // fill.
        if (!on) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(knobBorderColor);
            canvas.drawCircle(centerX, centerY, knobRadius, paint);
        }
    }

    /**
     * Told when a tap turns the switch on or off.
     */
    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }
}
