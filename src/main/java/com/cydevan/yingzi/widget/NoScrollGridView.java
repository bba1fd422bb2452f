/*
 * A GridView that measures tall enough to show every row, for use inside a scrolling parent, plus
 * a helper that predicts each column's width from the screen width.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.lang.reflect.Field;

public class NoScrollGridView extends GridView {
    /**
     * 宽度间距
     */
    private int margin;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with the largest possible height so that all rows are shown
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The size is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits.
        // AT_MOST lets the grid grow to its full content height.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * The margin is subtracted on both sides and must be set first through setMargin. For example,
     * a 1080px screen with no padding and a margin of 30 gives 1020. With 3 columns and 15px
     * spacing that is (1020 - 30) / 3 = 330px.
     */
    public int getItemWidth(Context context) {
        int screenWidth = CommonUtils.getScreenWidth(context);
        int availableWidth = screenWidth - getPaddingLeft() - getPaddingRight() - 2 * margin;
        int columns = getNumColumns();
        int horizontalSpacing = 0;
        // Before API 16 there is no getter, so the private field is read by reflection. If that
        // fails, spacing stays 0 and the width comes out larger.
        if (Build.VERSION.SDK_INT >= 16) {
            horizontalSpacing = getHorizontalSpacing();
        } else {
            Field f;
            try {
                f = GridView.class.getDeclaredField("mHorizontalSpacing");
                f.setAccessible(true);
                horizontalSpacing = f.getInt(this);
            } catch (Exception e) {

            }
        }
        return (availableWidth - horizontalSpacing * (columns - 1)) / columns;
    }


}
