/*
 * Draws a bitmap through imageMatrix, then a translucent shade with a square hole for the frame,
 * plus a white outline. onSizeChanged places the frame: the view width less 20dp on each side,
 * centred vertically. setImageBitmap and size changes both reset fitted and call fitToFrame, which
 * fits only once a bitmap and a non-empty frame both exist. Drags and pinches post changes onto
 * the matrix, each followed by keepFrameCovered. clip() maps the frame back through the inverse
 * matrix into bitmap pixels.
 */
package com.cydevan.yingzi.widget.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

/**
 * The head-picture cropper: the picture under a square frame in the middle (the rest of the view
 * dimmed), moved with one finger and zoomed with two; clip() gives the part inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {

    /**
     * The space left and right of the frame.
     */
    private final float horizontalPadding;
    /**
     * Maps bitmap pixels to view coordinates. Every change is post-concatenated, so moves and
     * zooms act in view space.
     */
    private final Matrix imageMatrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float lastX;
    private float lastY;
    /**
     * True once the matrix fits the current bitmap to the current frame. Cleared whenever either
     * of them changes.
     */
    private boolean fitted;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout skips onDraw by default; without this line neither the picture nor the shade
        // would be drawn.
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalPadding = 20 * density;
        shadePaint.setColor(Color.parseColor("#AA000000"));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The zoom is centred on the point between the fingers, so that point stays under
                // them.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitted = false;
        fitToFrame();
        invalidate();
    }

    /**
     * The part of the picture inside the frame, at the picture's own resolution.
     */
    public Bitmap clip() {
        // The frame is empty until the first layout, so clip() returns null before then.
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        RectF source = new RectF(frame);
        // Example: a 720x1280 view at density 1 gives the frame (20,300)-(700,980). A 1000x800
        // bitmap is fitted at scale 0.85 and shifted by (-65,300). The inverse maps the frame to
        // (100,0)-(900,800), an 800x800 crop.
        inverse.mapRect(source);
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        // Clamped so rounding cannot reach past the bitmap's right or bottom edge, which
        // createBitmap would reject.
        int width = Math.min(bitmap.getWidth() - left, Math.round(source.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(source.height()));
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = w - 2 * horizontalPadding;
        frame.set(horizontalPadding, (h - side) / 2, w - horizontalPadding, (h + side) / 2);
        // A new size refits the picture, which drops any zoom and pan the user applied.
        fitted = false;
        fitToFrame();
    }

    /**
     * Scales the picture so that it just covers the frame, centred on it.
     */
    private void fitToFrame() {
        if (fitted || bitmap == null || frame.isEmpty()) {
            return;
        }
        // Taking the larger ratio makes the picture's shorter side fill the frame, while the other
        // side overflows it.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        fitted = true;
    }

    /**
     * Never lets the picture get smaller than the frame or leave part of it empty.
     */
    private void keepFrameCovered() {
        if (bitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(image);
        // First the picture is grown back up to frame size about the frame centre. The mapped
        // rectangle is then recomputed, because the edge checks below need the grown bounds.
        if (image.width() < frame.width() || image.height() < frame.height()) {
            float grow = Math.max(frame.width() / image.width(), frame.height() / image.height());
            imageMatrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            imageMatrix.mapRect(image);
        }
        float dx = 0;
        float dy = 0;
        // Any edge that has moved inside the frame is pushed back. Once the picture is at least as
        // large as the frame, at most one test of each pair can apply.
        if (image.left > frame.left) dx = frame.left - image.left;
        if (image.right < frame.right) dx = frame.right - image.right;
        if (image.top > frame.top) dy = frame.top - image.top;
        if (image.bottom < frame.bottom) dy = frame.bottom - image.bottom;
        imageMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, including single-finger ones, so it can follow pointers
        // as they go down and up.
        scaleDetector.onTouchEvent(event);
        // A drag moves the picture only with one finger and no pinch in progress.
        if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                keepFrameCovered();
                invalidate();
            }
        }
        // When the first pointer lifts while another stays down, the remaining pointer's position
        // is recorded, so the next move does not jump. This runs on every event, DOWN included, so
        // a drag's first delta starts from the touch point.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        }
        Path shade = new Path();
        // With even-odd filling, the frame area is covered twice and left unfilled, which cuts the
        // hole in the shade.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, framePaint);
    }
}
