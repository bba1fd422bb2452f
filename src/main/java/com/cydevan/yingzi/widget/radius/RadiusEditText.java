package com.cydevan.yingzi.widget.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cydevan.yingzi.widget.radius.delegate.RadiusTextViewDelegate;

/**
 * An EditText whose rounded, filled and stroked background is set in code through getDelegate().
 */
public class RadiusEditText extends EditText {

    private final RadiusTextViewDelegate delegate = new RadiusTextViewDelegate(this);

    public RadiusEditText(Context context) {
        super(context);
    }

    public RadiusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusTextViewDelegate getDelegate() {
        return delegate;
    }
}
