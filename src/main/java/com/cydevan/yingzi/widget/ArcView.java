/*
 * Draws a horizontal gradient whose bottom edge bulges down in a quadratic curve. onMeasure
 * records exact width and height in arcWidth/arcHeight, onSizeChanged builds the gradient across
 * the measured width, and onDraw fills a rectangle down to arcHeight-arcOffset and then the curved
 * strip beneath it.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.cydevan.yingzi.R;

/**
 * 带弧形底边的渐变背景View
 */

public class ArcView extends View {
    private Paint paint;
    private Rect rect = new Rect(0, 0, 0, 0);
    private Path path = new Path();
    private LinearGradient gradient;
    /**
     *     渐变起止颜色、弧形区域的高度、宽度以及弧形的偏移量
     */
    private int startColor, endColor, arcHeight, arcWidth, arcOffset;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        // Attribute indices 0 to 2 are read from R.styleable.ArcView; endColor falls back to
        // startColor, which gives a single flat color.
        arcOffset = typedArray.getDimensionPixelSize(0, 0);
        startColor = typedArray.getColor(1, Color.parseColor("#303F9F"));
        endColor = typedArray.getColor(2, startColor);
        paint = new Paint();
        paint.setAntiAlias(true);
        typedArray.recycle();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        // Once onSizeChanged has set the shader, the shader supplies the fill colors.
        paint.setColor(startColor);
        rect.set(0, 0, arcWidth, arcHeight - arcOffset);
        canvas.drawRect(rect, paint);
        path.reset();
        path.moveTo(0, arcHeight - arcOffset);
        // The control point sits at the bottom centre, so the curve's lowest point is halfway
        // between the chord and arcHeight: with arcHeight 200 and arcOffset 40 the ends are at
        // y=160 and the middle at 180, and filling closes the path along the chord.
        path.quadTo(arcWidth >> 1, arcHeight, arcWidth, arcHeight - arcOffset);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        // Only exact specs update the arc size; otherwise the previous values stay, which are 0
        // until an exact measure has happened.
        if (modeWidth == MeasureSpec.EXACTLY) {
            arcWidth = size;
        }
        if (heightModel == MeasureSpec.EXACTLY) {
            arcHeight = heightSize;
        }
        setMeasuredDimension(arcWidth, arcHeight);
    }
}
