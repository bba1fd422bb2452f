package com.cydevan.yingzi.widget.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cydevan.yingzi.widget.radius.delegate.RadiusViewDelegate;

/**
 * A LinearLayout whose rounded, filled and stroked background is set in code through getDelegate().
 */
public class RadiusLinearLayout extends LinearLayout {

    private final RadiusViewDelegate delegate = new RadiusViewDelegate(this);

    public RadiusLinearLayout(Context context) {
        super(context);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
