/*
 * Builds its two children in code, so no layout file is needed: a spinner and a label stacked
 * vertically and centred. showProgress and hideProgress switch the whole view at once, while
 * setShowText switches only the label.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydevan.yingzi.R;

/**
 * A loading spinner, centred, with "加载中..." under it unless setShowText(false). It shows while
 * a picture loads: showProgress() before, hideProgress() when it is in or has failed.
 */
public class MGProgressbar extends LinearLayout {
    private final TextView textView;

    public MGProgressbar(Context context) {
        this(context, null);
    }

    public MGProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // No style is passed, so the spinner takes the platform's default indeterminate look and
        // size.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setShowText(boolean showText) {
        textView.setVisibility(showText ? VISIBLE : GONE);
    }

    public void showProgress() {
        setVisibility(VISIBLE);
    }

    public void hideProgress() {
        // GONE, not INVISIBLE, so the hidden view also gives up its space in the parent.
        setVisibility(GONE);
    }
}
