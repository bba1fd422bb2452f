/*
 * Resizes an activity's root content view whenever the visible window area changes, so the soft
 * keyboard does not cover it. assistActivity attaches a global layout listener to the first child
 * of android.R.id.content. The first layout records that child's height. Each later layout with a
 * new visible height reports the change to the listener, then sets the child's height to fit the
 * visible area or restores the recorded height. The instance is kept alive only by the listener
 * registered on the view tree.
 */
package com.cydevan.yingzi.ui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 类说明：解决activity中edittext被输入法遮挡的问题
 */
public class SoftKeyInputHidWidget {
    private View contentView;
    /**
     * Starts at 0, so the first change passed to the listener is the whole visible height.
     */
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int originalHeight;
    private boolean firstLayout = true;
    private OnLayoutHeightChangeListener listener;
    private int statusBarHeight;

    public interface OnLayoutHeightChangeListener {
        void onLayoutChange(int dis);
    }

    public static void assistActivity(Activity activity, OnLayoutHeightChangeListener listener){
        // The new instance is not stored; the layout listener it registers keeps it alive.
        new SoftKeyInputHidWidget(activity, listener);
    }

    private SoftKeyInputHidWidget(Activity activity, OnLayoutHeightChangeListener listener) {
        this.listener = listener;
        statusBarHeight = getStatusBarHeight(activity);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //加入判断，第一次触发改变的时候才对界面高度重新赋值
                if (firstLayout) {
                    // Taken once, at the first layout. If the keyboard is already open then, the
                    // smaller height is the one restored later.
                    originalHeight = contentView.getHeight();
                    firstLayout = false;
                }

                adjustContentForKeyboard();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
    }
    /**
     * 重新调整跟布局高度
     */
    private void adjustContentForKeyboard() {
        int visibleHeight = getVisibleHeight();

        // Runs only when the visible height changed, so repeated layouts at the same height do
        // nothing.
        if (visibleHeight != lastVisibleHeight) {
            if (listener != null) {
                listener.onLayoutChange(visibleHeight - lastVisibleHeight);
            }

            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDiff = rootViewHeight - visibleHeight;
            // Treats the keyboard as open when more than a quarter of the root is hidden. Root
            // 2000 and visible 1200 give a difference of 800, which is over 500, so the height
            // becomes 1200 (plus the status bar height on API 19+). A smaller difference restores
            // originalHeight.
            if (heightDiff > (rootViewHeight / 4)) {
                if (Build.VERSION.SDK_INT >= 19) {
                    contentLayoutParams.height = rootViewHeight - heightDiff + statusBarHeight;

                } else {
                    contentLayoutParams.height = rootViewHeight - heightDiff;
                }
            } else {
                contentLayoutParams.height = originalHeight;
            }

            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    public static int getStatusBarHeight(Activity context) {
        // Reads the platform's status_bar_height dimension in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);

    }
}
