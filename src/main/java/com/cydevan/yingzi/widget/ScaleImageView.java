package com.cydevan.yingzi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture tile that keeps its shape: its height follows its measured width at a fixed scale
 * (square), whatever height the layout gives, so the tiles of a grid line up.
 */
public class ScaleImageView extends ImageView {
    /** Height over width. */
    private static final float SCALE = 1f;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, Math.round(width * SCALE));
    }
}
