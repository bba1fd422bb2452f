/*
 * Draws one rounded bar for a title navigator. onPositionDataProvide stores the title positions,
 * and onPageScrolled turns the scroll position into the bar's left and right edges. onDraw then
 * fills the bar across the bottom lineHeight pixels of the view. Because lineRect starts empty,
 * the bar lands under a title only after position data has arrived and a scroll callback has run.
 * Setters change fields read on the next scroll or draw, so they take effect then.
 */
package com.cydevan.yingzi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.cydevan.yingzi.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A rounded line drawn at the bottom of the navigator under the current title, inset by the x
 * offset on each side. While the pager scrolls, the line's front edge moves on the end
 * interpolator and its back edge on the start interpolator, so it stretches towards the next title
 * and then draws in behind.
 */
public class DrawPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused between draws. Its horizontal edges come from onPageScrolled and its vertical edges
     * from onDraw.
     */
    private final RectF lineRect = new RectF();
    private List<PositionData> positionDataList;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private float lineHeight;
    private float xOffset;
    private float roundRadius;

    public DrawPagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.normal_text_color));
        // The default height is 3dp, converted to pixels.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // null falls back to linear, so onPageScrolled never needs a null check.
        this.startInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        lineRect.top = getHeight() - lineHeight;
        lineRect.bottom = getHeight();
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        // Clamping keeps both indices in range. On the last page, position + 1 points to that same
        // page, so the bar does not move.
        PositionData current = positionDataList.get(Math.min(Math.max(position, 0), positionDataList.size() - 1));
        PositionData next = positionDataList.get(Math.min(Math.max(position + 1, 0), positionDataList.size() - 1));
        float currentLeft = current.mLeft + xOffset;
        float currentRight = current.mRight - xOffset;
        float nextLeft = next.mLeft + xOffset;
        float nextRight = next.mRight - xOffset;
        // Example with linear interpolators and no x offset: current title 0–100, next title
        // 100–200, offset 0.25. That gives left 25 and right 125.
        float left = currentLeft + (nextLeft - currentLeft) * startInterpolator.getInterpolation(positionOffset);
        float right = currentRight + (nextRight - currentRight) * endInterpolator.getInterpolation(positionOffset);
        lineRect.left = left;
        lineRect.right = right;
        // Redraws with the new edges, since onDraw reads only lineRect.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // The list is kept by reference. Its positions are read on each later scroll.
        positionDataList = dataList;
    }
}
