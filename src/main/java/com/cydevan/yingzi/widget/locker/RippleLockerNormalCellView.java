/*
 * Draws a pattern-lock cell the pattern has not reached, using one reused Paint: a disc filled in
 * fillColor, then a ring stroked in normalColor. Each setter returns this so calls can be chained.
 * A colour never set stays 0, which is fully transparent.
 */
package com.cydevan.yingzi.widget.locker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.ihsg.patternlocker.CellBean;
import com.github.ihsg.patternlocker.INormalCellView;

/**
 * A cell the pattern has not reached: a filled disc edged with a ring in the normal colour.
 */
public class RippleLockerNormalCellView implements INormalCellView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int fillColor;
    private int normalColor;
    private float lineWidth;

    public RippleLockerNormalCellView setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public RippleLockerNormalCellView setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public RippleLockerNormalCellView setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    @Override
    public void draw(Canvas canvas, CellBean cellBean) {
        // The style is set again on every draw because the shared paint is left in STROKE mode by
        // the previous call.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawCircle(cellBean.x, cellBean.y, cellBean.radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(normalColor);
        // The ring's radius is inset by half the stroke, so its outer edge lies on the cell's
        // edge. With radius 30 and a line width of 4, the stroke is centred at 28 and spans 26 to
        // 30.
        canvas.drawCircle(cellBean.x, cellBean.y, cellBean.radius - lineWidth / 2, paint);
    }
}
