/*
 * ImageView whose height is measured with the width constraint, so with an exact width it comes
 * out square.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class H2WImageView extends ImageView {
    public H2WImageView(Context context) {
        this(context, null);
    }

    public H2WImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H2WImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec as well, so the parent's height spec is
        // ignored and the height follows the width's limits.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
