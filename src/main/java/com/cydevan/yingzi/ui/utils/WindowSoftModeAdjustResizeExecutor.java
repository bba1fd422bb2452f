/*
 * Makes the root content view follow the visible window height, so the soft keyboard does not
 * cover content. A global layout listener on the first child of android.R.id.content checks the
 * visible frame on each layout. When that height changed, it sets the child's height to it and
 * requests a new layout.
 */
package com.cydevan.yingzi.ui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class WindowSoftModeAdjustResizeExecutor {

    public static void assistActivity (Activity activity) {
        new WindowSoftModeAdjustResizeExecutor(activity);
    }

    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    private WindowSoftModeAdjustResizeExecutor(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
    }

    /**
     * 重新调整跟布局高度
     */
    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();

        if (visibleHeight != lastVisibleHeight) {
            // 当前页面的布局改变了，一般是由于凸出布局（即键盘）的弹出和隐藏导致view的高度改变了
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDiff = rootViewHeight - visibleHeight;
            // The expression works out to visibleHeight: root 2000 with 1200 visible gives 1200.
            contentLayoutParams.height = rootViewHeight - heightDiff;

            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);

        // Below API 21 the height is bottom minus top. From 21 on it is r.bottom, which also
        // counts the space above the frame: top 60 and bottom 1200 give 1200 instead of 1140.
        if (Build.VERSION.SDK_INT < 21) {
            return (r.bottom - r.top);
        }

        return r.bottom;
    }
}
