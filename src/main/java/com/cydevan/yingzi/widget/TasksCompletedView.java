package com.cydevan.yingzi.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A round countdown: a ring that empties while the seconds left count down in its middle. When
 * the time is up the listener is told (the burn-after-read photo is then destroyed).
 */
public class TasksCompletedView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /** In seconds. */
    private int countdownTime;
    /** Part of the time gone, 0 to 1. */
    private float elapsed;
    private ValueAnimator animator;
    private OnCountDownFinishListener listener;

    public TasksCompletedView(Context context) {
        this(context, null);
    }

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read when the time is up, so a listener set to null before then is not told.
     */
    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        this.listener = listener;
    }

    public void setCountdownTime(int seconds) {
        this.countdownTime = seconds;
    }

    /** Starts the countdown over from the full time. */
    public void startCountDown() {
        if (animator != null) {
            animator.cancel();
        }
        elapsed = 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(countdownTime * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                elapsed = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.countDownFinished();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12;
        float radius = size / 2;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        canvas.drawCircle(centerX, centerY, radius, paint);

        // The ring shrinks clockwise from the top as the time goes.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        ring.set(centerX - radius + stroke, centerY - radius + stroke, centerX + radius - stroke, centerY + radius - stroke);
        canvas.drawArc(ring, -90 + 360 * elapsed, 360 * (1 - elapsed), false, paint);

        int secondsLeft = (int) Math.ceil(countdownTime * (1 - elapsed));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 2.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(String.valueOf(secondsLeft), centerX, centerY - (metrics.ascent + metrics.descent) / 2, paint);
    }

    public interface OnCountDownFinishListener {
        void countDownFinished();
    }
}
