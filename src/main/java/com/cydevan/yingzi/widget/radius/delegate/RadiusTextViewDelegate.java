package com.cydevan.yingzi.widget.radius.delegate;

import android.widget.TextView;

/**
 * The radius delegate of a text view (RadiusTextView, RadiusEditText): the rounded background,
 * and the text colour.
 */
public class RadiusTextViewDelegate extends RadiusViewDelegate {

    public RadiusTextViewDelegate(TextView view) {
        super(view);
    }

    public RadiusTextViewDelegate setTextColor(int color) {
        ((TextView) view).setTextColor(color);
        return this;
    }
}
