package com.cydevan.yingzi.widget.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cydevan.yingzi.widget.radius.delegate.RadiusTextViewDelegate;

/**
 * A TextView whose rounded, filled and stroked background is set in code through getDelegate().
 */
public class RadiusTextView extends TextView {

    private final RadiusTextViewDelegate delegate = new RadiusTextViewDelegate(this);

    public RadiusTextView(Context context) {
        super(context);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusTextViewDelegate getDelegate() {
        return delegate;
    }
}
