package com.cydevan.yingzi.widget.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cydevan.yingzi.widget.radius.delegate.RadiusViewDelegate;

/**
 * A FrameLayout whose rounded, filled and stroked background is set in code through getDelegate().
 */
public class RadiusFrameLayout extends FrameLayout {

    private final RadiusViewDelegate delegate = new RadiusViewDelegate(this);

    public RadiusFrameLayout(Context context) {
        super(context);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
