/*
 * Shows a list of strings in a PopupWindow placed beside an anchor view, and dims the host window
 * while the popup is open. Callers must set the anchor and the data. They may also set size,
 * animation, modality, item layout and click listener, then call show(), which builds a new
 * ListView and PopupWindow each time. Screen size is read once in the constructor and drives the
 * default sizes and placement. The context must be an Activity, because dimming casts it to one.
 */
package com.cydevan.yingzi.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cydevan.yingzi.R;

import java.util.List;

public class PopupWindowList {
    private Context context;
    private List<String> itemData;
    private int popAnimStyle;
    private View anchorView;
    private int popupWindowWidth;
    private int popupWindowHeight;
    private ListView listView;
    private PopupWindow popupWindow;
    /**
     * While this default is kept, show() uses the adapter constructor without a TextView ID.
     * setLayout switches to the constructor that uses textViewResId.
     */
    private int layoutResId = android.R.layout.simple_list_item_1;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Window alpha as it was just before the latest setWindowAlpha call changed it.
     */
    private float originalAlpha;
    private boolean modal;
    private int textViewResId;
    private int screenWidth;
    private int screenHeight;

    public PopupWindowList(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        this.context = context;
        setHeightWidth();
    }

    public void setAnchorView(@Nullable View anchorView) {
        this.anchorView = anchorView;
    }

    public void setItemData(List<String> itemData) {
        this.itemData = itemData;
    }

    public void setPopAnimStyle(int popAnimStyle) {
        this.popAnimStyle = popAnimStyle;
    }

    public void setPopupWindowWidth(int popupWindowWidth) {
        this.popupWindowWidth = popupWindowWidth;
    }

    public void setPopupWindowHeight(int popupWindowHeight) {
        this.popupWindowHeight = popupWindowHeight;
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void hide() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Also updates the ListView from an earlier show(), so a listener set while the popup is open
     * takes effect at once.
     */
    public void setOnItemClickListener(@Nullable AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if (listView != null) {
            listView.setOnItemClickListener(this.onItemClickListener);
        }
    }

    public void show() {
        if (anchorView == null) {
            throw new IllegalArgumentException("PopupWindow show location view can  not be null");
        }
        if (itemData == null) {
            throw new IllegalArgumentException("please fill ListView Data");
        }
        listView = new ListView(context);
        listView.setBackgroundResource(R.drawable.popup_window_bg);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(null);
        ArrayAdapter adapter;
        if (layoutResId == android.R.layout.simple_list_item_1) {
            adapter = new ArrayAdapter<>(context, layoutResId, itemData);
        } else {
            adapter = new ArrayAdapter<>(context, layoutResId, textViewResId, itemData);
        }
        listView.setAdapter(adapter);
        if (onItemClickListener != null) {
            listView.setOnItemClickListener(onItemClickListener);
        }
        // With an UNSPECIFIED height spec, a ListView reports about one row's height (its first
        // child plus padding). The code below multiplies that by the item count.
        listView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A width of 0 counts as unset and defaults to a third of the screen, e.g. 360 on a
        // 1080-pixel-wide screen. The default is stored in the field, so later show() calls reuse
        // it.
        if (popupWindowWidth == 0) {
            popupWindowWidth = screenWidth / 3;
        }
        // The default height is item count times row height, capped at half the screen. For
        // example, 12 rows of 120 px on a 1920 px screen give 1440, which is cut to 960.
        if (popupWindowHeight == 0) {
            popupWindowHeight = itemData.size() * listView.getMeasuredHeight();
            if (popupWindowHeight > screenHeight / 2){
                popupWindowHeight = screenHeight / 2;
            }
        }
        popupWindow = new PopupWindow(listView, popupWindowWidth, popupWindowHeight);
        if (popAnimStyle != 0) {
            popupWindow.setAnimationStyle(popAnimStyle);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(modal);
        // A background drawable is set alongside outside-touchable so that touches outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        setWindowAlpha(0.5f);
        // Reads originalAlpha at the moment the popup closes and applies it back to the window.
        popupWindow.setOnDismissListener(() -> setWindowAlpha(originalAlpha));
        Rect anchorLoc = locateView(anchorView);
        // If the anchor's screen position cannot be read, the popup is not shown.
        if (null != anchorLoc) {
            // The popup's corner sits at the anchor's center. On the right half of the screen it
            // is shifted left by the popup width so it opens leftward. For example, a center x of
            // 900 on a 1080 screen with width 360 gives x 540.
            int x = anchorLoc.left + anchorView.getWidth() / 2;
            if (x > screenWidth / 2){
                x -= popupWindowWidth;
            }
            int y = anchorLoc.top + anchorView.getHeight() / 2;
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * Returns the view's bounds in screen coordinates. It returns null for a null view or when
     * getLocationOnScreen throws a NullPointerException.
     */
    public Rect locateView(View v) {
        if (v == null){
            return null;
        }
        int[] loc_int = new int[2];
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * A zero dimension from the display leaves the earlier field value in place, which is 0 on the
     * first call.
     */
    public void setHeightWidth() {
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        w.getDefaultDisplay().getSize(point);
        if (point.x != 0) {
            screenWidth = point.x;
        }
        if (point.y != 0) {
            screenHeight = point.y;
        }
    }

    /**
     * Valid only after show(), since popupWindow is created there. It replaces the listener that
     * restores the window alpha.
     */
    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        popupWindow.setOnDismissListener(dismissListener);
    }

    /**
     * textViewId must name a TextView inside layoutId. It is used only when layoutId differs from
     * the default.
     */
    public void setLayout(int layoutId, int textViewId) {
        this.textViewResId = textViewId;
        this.layoutResId = layoutId;
    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(float alpha) {
        // Casts context to Activity, so a non-Activity context throws ClassCastException here.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        originalAlpha = params.alpha;
        params.alpha = alpha;
        // An alpha of exactly 1 clears the dim flag. Any other value, including a restored alpha
        // below 1, keeps the dim flag set.
        if (alpha == 1){
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((Activity) context).getWindow().setAttributes(params);
    }
}
