package com.cydevan.yingzi.widget.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cydevan.yingzi.widget.radius.delegate.RadiusViewDelegate;

/**
 * A RelativeLayout whose rounded, filled and stroked background is set in code through getDelegate().
 */
public class RadiusRelativeLayout extends RelativeLayout {

    private final RadiusViewDelegate delegate = new RadiusViewDelegate(this);

    public RadiusRelativeLayout(Context context) {
        super(context);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
