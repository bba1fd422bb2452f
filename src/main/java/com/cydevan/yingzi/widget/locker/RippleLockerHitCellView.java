package com.cydevan.yingzi.widget.locker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.ihsg.patternlocker.CellBean;
import com.github.ihsg.patternlocker.IHitCellView;

/**
 * A cell the pattern passes through, drawn as a ripple: a faint outer disc, the ring and a solid
 * centre dot, all in the hit colour, or in the error colour once the pattern is marked wrong.
 */
public class RippleLockerHitCellView implements IHitCellView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int hitColor;
    private int errorColor;
    private int fillColor;
    private float lineWidth;

    public RippleLockerHitCellView setHitColor(int hitColor) {
        this.hitColor = hitColor;
        return this;
    }

    public RippleLockerHitCellView setErrorColor(int errorColor) {
        this.errorColor = errorColor;
        return this;
    }

    public RippleLockerHitCellView setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public RippleLockerHitCellView setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    @Override
    public void draw(Canvas canvas, CellBean cellBean, boolean isError) {
        int color = isError ? errorColor : hitColor;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawCircle(cellBean.x, cellBean.y, cellBean.radius, paint);
        // the ripple: the cell's disc in the state colour at a quarter of its opacity
        paint.setColor(color);
        paint.setAlpha(Math.round(((color >>> 24) & 0xFF) / 4f));
        canvas.drawCircle(cellBean.x, cellBean.y, cellBean.radius, paint);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        canvas.drawCircle(cellBean.x, cellBean.y, cellBean.radius - lineWidth / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cellBean.x, cellBean.y, cellBean.radius / 3, paint);
    }
}
