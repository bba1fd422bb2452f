/*
 * A floating overlay window that follows the finger and then slides to the nearer side edge when
 * released. It adds itself to the WindowManager in show(), which creates layoutParams. Touch
 * handling and the edge animation both use layoutParams, so show() must run before the view can be
 * dragged. dispatchTouchEvent records where the finger landed inside the view, and each move calls
 * updatePosition to place the window. A release after a drag runs animateToEdge. The view size
 * taken at first layout bounds the vertical position.
 */
package com.cydevan.yingzi.widget.window;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 可拖拽悬浮窗.
 */
public class DragViewLayout extends RelativeLayout {

    /**
     * Touch y inside the view at ACTION_DOWN. Subtracting it from the raw y keeps the same point
     * of the view under the finger while dragging.
     */
    public float yInView;

    /**
     * Becomes true once a move passes touchSlop. It is cleared on up or cancel, after the edge
     * animation has been started.
     */
    boolean dragging = false;

    private float rawX;
    private float rawY;
    /**
     * Touch x inside the view at ACTION_DOWN, used like yInView for the horizontal position.
     */
    private float touchOffsetX;
    //根据上面拖动的判断规则，需要执行拖动的时候，需要记录点击的坐标opint
    int downRawX, downRawY;

    //判断是否是拖动事件的规则
    int touchSlop = 0;
    //windowmanager
    WindowManager windowManager;
    //是否已添加到窗口
    private boolean added=false;
    // 悬浮窗自身的宽高
    int viewWidth, viewHeight;

    // 屏幕宽高
    int screenWidth, screenHeight;
    /**
     * Null until show() first runs, yet updatePosition and animateToEdge read it directly.
     */
    WindowManager.LayoutParams layoutParams;

    public DragViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The screen size is read only once here and is not refreshed anywhere below.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // The system's scaled distance a finger must travel before a gesture counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

    }

    public DragViewLayout(Context context) {
        this(context, null);
    }

    public DragViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                yInView = event.getY();
                touchOffsetX = event.getX();

                rawX = event.getRawX();
                rawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // downRawX/Y keep the down position, so slow moves add up and dragging turns
                // true once the total distance exceeds touchSlop.
                int xOffset = (int) event.getRawX() - downRawX;
                int yOffset = (int) event.getRawY() - downRawY;
                if (Math.abs(xOffset) > touchSlop || Math.abs(yOffset) > touchSlop) {
                    dragging = true;
                }

                rawX = event.getRawX();
                rawY = event.getRawY();

                updatePosition(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    animateToEdge();
                    dragging = false;
                }
                break;
        }

        // The event is always passed on to the children, so a tap without a drag still reaches
        // them.
        return super.dispatchTouchEvent(event);
    }

    private void updatePosition(boolean shouldAnimToEdge) {
        // For example, a finger at raw x 500 that touched 40 px into the view gives a window left
        // edge of 460.
        int positionX = (int) (rawX - touchOffsetX);
        int positionY = (int) (rawY - yInView);
        // Only runs when the argument is true. The move handler always passes false.
        if (shouldAnimToEdge) {
            positionX = isOnRightHalf() ? screenWidth : 0;
        }

        // Clamps y to the range 0 to screenHeight - viewHeight. With 1920 and 200 the largest y is
        // 1720. Before the first layout viewHeight is 0, so the limit is screenHeight.
        if (positionY < 0) {
            positionY = 0;
        }

        if (positionY > (screenHeight - viewHeight)) {
            positionY = screenHeight - viewHeight;
        }


        layoutParams.x = positionX;
        layoutParams.y = positionY;

        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Decides by the finger's raw x, not by the window's x.
     */
    boolean isOnRightHalf() {
        return rawX > (screenWidth/ 2);
    }

    private void animateToEdge() {
        ValueAnimator animator;
        // Picks the side by the window's left edge. With screenWidth 1080 the split is 540, so x
        // 700 slides to 1080 - viewWidth, which keeps the whole view on screen.
        if(layoutParams.x<screenWidth/2){
            animator = ValueAnimator.ofInt(layoutParams.x, 0);
        }else {
            animator = ValueAnimator.ofInt(layoutParams.x, screenWidth-viewWidth);
        }
        // Over 200 ms, each frame writes the animated x back into layoutParams and re-applies it.
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (int) animation.getAnimatedValue();
                windowManager.updateViewLayout(DragViewLayout.this, layoutParams);
            }
        });
        animator.start();
    }

    //展示并且初始化位置
    public void show() {
        if(!added) {
            // The window wraps its content. NOT_TOUCH_MODAL lets touches outside it reach the
            // windows below, and NOT_FOCUSABLE keeps it from taking key focus.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.RGBA_8888);
            // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = 0;
            // The window first appears at the left edge, 40% of the way down the screen.
            layoutParams.y = (int) (screenHeight * .4);

            windowManager.addView(this, layoutParams);
            added = true;
        }
        if(getVisibility()==View.GONE) {
            setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        // Only hides the view. The window stays attached, so show() can reveal it again at its
        // last position.
        if(added && getVisibility()==View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }

    /**
     * After removal, the next show() builds new params and re-adds the window at the starting
     * position.
     */
    public void destroy() {
        if(added) {
            windowManager.removeView(this);
            added = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The size is captured at the first layout that gives a non-zero width and is kept after
        // that.
        if (viewWidth == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }
}
