/*
 * Draws the span's text at a size given through CommonUtils.dip2px and moves its baseline so the
 * text sits vertically centred in the line rather than on the line's baseline.
 */
package com.cydevan.yingzi.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.cydevan.yingzi.ui.utils.CommonUtils;

public class CustomVerticalCenterSpan extends ReplacementSpan {

    private int textSize;

    private Context context;

    public CustomVerticalCenterSpan(Context context, int textSize) {
        this.textSize = textSize;
        this.context = context;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence dataValueOnlyShow = text.subSequence(start, end);
        // Width is measured with the resized paint so the reserved space matches what draw paints;
        // fm is not changed, so the span leaves line height alone.
        return ((int) createTextPaint(paint).measureText(dataValueOnlyShow.toString()));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence dataValueOnlyShow = text.subSequence(start, end);
        TextPaint textPaint = createTextPaint(paint);

        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();

        // Shifts the baseline by the gap between the text's middle (between y+ascent and
        // y+descent) and the line's middle; e.g. y=40, ascent=-20, descent=5, top=0, bottom=50
        // gives 32-25=7, so the text is drawn at 33.
        int changeY = y - ((y + fm.descent + y + fm.ascent) / 2 - (bottom + top) / 2);
        canvas.drawText(dataValueOnlyShow.toString(), x, changeY, textPaint);

    }

    private TextPaint createTextPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(CommonUtils.dip2px(textSize, context));
        return textPaint;
    }
}
