/*
 * Clickable text span that passes clicks on to a supplied listener and draws its text underlined
 * in a fixed color.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class QuestionMessageClickableSpan extends ClickableSpan {
    private static final int MIN_VALUE = Integer.MIN_VALUE;
    private View.OnClickListener clickListener;
    private Context context;

    public QuestionMessageClickableSpan(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {

        // Assumes the span sits in a TextView whose text is Spannable. Removing the selection
        // clears the highlight left by the click before the listener runs.
        Spannable spanned = (Spannable) ((TextView) widget).getText();
        Selection.removeSelection(spanned);
        clickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#1890ff"));

        ds.setUnderlineText(true);

        // Sets center alignment on the paint used for this span's text.
        ds.setTextAlign(Paint.Align.CENTER);

    }
}
