/*
 * Horizontal range selector: two handle bitmaps slide over a rounded track, and the band between
 * them is filled. The constructor reads styled attributes and builds paints; onSizeChanged
 * computes the track geometry and puts the handles at the track ends. onTouchEvent picks the
 * nearest handle on down, moves it on move, and on up or cancel turns the release x into label
 * indices, snaps the handle and reports both indices to the listener. setData supplies the labels
 * and resets the indices that the getters return; drawing uses only the pixel positions and
 * rectangles.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.List;

/**
 * 拖动选择区间的View
 */
public class ATDragView extends View {

    // params
    // 未选中刻度文字的颜色
    private int textColor;
    // 选中刻度文字的颜色
    private int selectedTextColor;
    // the stroke color of the handles
    private int handleColor;
    // the stroke color of the shadow
    private int shadowColor;
    // the color of the track
    private int trackColor;
    // the start color of the selected range line
    private int gradientStartColor;
    // the height of the selected range line
    private int trackHeight;
    // the size of the text label
    private int textSize;

    // paints
    private Paint textPaint;

    private Paint handlePaint;

    private Paint trackPaint;
    // 选中的字体画笔
    private Paint selectedTextPaint;

    private Paint gradientPaint;

    private Paint spareTextPaint;

    private Paint shadowPaint;
    private RectF trackRect;

    private RectF selectedRect;

    // 绘制按钮的位图
    private Bitmap leftHandleBitmap;
    // 绘制按钮的位图
    private Bitmap rightHandleBitmap;
    // 按钮位图的宽高
    private int handleWidth;
    private int handleHeight;

    // vertical position of the labels, as a ratio of the view height
    private static final float centerRatio = 20f / 70f;
    // vertical position of the track, as a ratio of the view height
    private static final float barRatio = 11f / 20f;
    /**
     * Passed to applyDimension as the unit; 1 matches TypedValue.COMPLEX_UNIT_DIP.
     */
    private static final int UNIT_DIP = 1;
    // horizontal padding of the track, in px
    private static int edgePadding;
    // Drag mode(left or right handle)
    private int dragMode;
    // x coord of downtouch point
    private int downX;

    private int textY;
    // x of the left handle
    private int leftX;
    // x of the right handle
    private int rightX;

    private int margin;

    private int handleY = 0;

    private int viewWidth;
    private int viewHeight;
    // default height of this View, in dp
    private static final int DEFAULT_HEIGHT_DP = 40;

    // 标尺
    private List<String> labels;
    /**
     * Label indices, kept with leftPosition ≤ rightPosition by the min/max applied on release.
     */
    private int leftPosition; // 默认左边从0开始
    private int rightPosition; // 默认以最大值结束;
    private OnDragFinishedListener dragListener;

    /**
     * Tags for which handle is being dragged; the values only need to differ from each other.
     */
    private static class DragState {
        private static final int LEFT_HANDLE = 99;
        private static final int RIGHT_HANDLE = 98;
    }

    public ATDragView(Context context) {
        this(context, null);
    }

    public ATDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATDragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // edgePadding is static, so every instance shares the value written by the most recently
        // built one.
        edgePadding = CommonUtils.dip2px(10.0F, context);
        // 获取我们自定义的styled 属性，如果在xml文件中设置style属性，那么使用群style属性中的attr，否则
        // 使用第三个参数的defStyle
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ATDragView, defStyle,
                R.style.def_dragview);
        // Only the attributes actually set are visited; getIndex returns each one's position in
        // R.styleable.ATDragView, which the case numbers match, and attributes not visited keep
        // the field default of 0.
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                case 0:
                    handleColor = array.getColor(attr, Color.BLACK);
                    break;
                case 1:
                    shadowColor = array.getColor(attr, Color.BLACK);
                    break;
                case 2:
                    trackColor = array.getColor(attr, Color.BLACK);
                    break;
                case 3:
                    trackHeight = array.getDimensionPixelSize(attr, 10);
                    break;
                case 4:
                    textColor = array.getColor(attr, Color.BLACK);
                    break;
                case 5:
                    gradientStartColor = array.getColor(attr, Color.BLACK);
                    break;
                case 6:
                    selectedTextColor = array.getColor(attr, Color.BLACK);
                    break;
                case 7:
                    textSize = array.getDimensionPixelSize(attr, 0);
                    break;
                default:
                    break;
            }
        }
        // The array is recycled only after every value is read, and initPaints runs afterwards
        // because it needs those colors and sizes.
        array.recycle();
        initPaints();
    }

    private void initPaints() {
        dragMode = DragState.LEFT_HANDLE;

        selectedTextPaint = createPaint(selectedTextColor, textSize, Paint.Style.FILL, 0);
        textPaint = createPaint(textColor, textSize, Paint.Style.FILL, 0);

        trackPaint = createPaint(trackColor, 0, Paint.Style.FILL, 0);
        handlePaint = createPaint(handleColor, 0, Paint.Style.FILL, 0);

        gradientPaint = createPaint(gradientStartColor, 0, Paint.Style.FILL, 0);
        spareTextPaint = createPaint(gradientStartColor, 0, Paint.Style.FILL, 0);

        shadowPaint = createPaint(shadowColor, 0, Paint.Style.FILL, 0);
        shadowPaint.setShadowLayer(5, 2, 2, shadowColor);

        leftHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.left_filter);
        rightHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.left_filter);
        // Both handles are centred with the left bitmap's size, at leftX/rightX horizontally and
        // handleY vertically.
        handleHeight = leftHandleBitmap.getHeight();
        handleWidth = leftHandleBitmap.getWidth();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewHeight = h;
        this.viewWidth = w;
        // The fixed 30 px margin plus edgePadding marks the track ends; for example, width 400
        // with edgePadding 20 gives a track from x=50 to x=350.
        this.margin = (int) 30;
        // handleY is the middle of the track band: with h=70 the band top is 70*11/20=38.5, and
        // with trackHeight 10 the middle is at 43.
        this.handleY = (int) (h * barRatio + trackHeight / 2.0F);
        this.textY = (int) (h * centerRatio);
        // 默认左右按钮的初始位置
        leftX = margin + edgePadding;
        // Every size change resets the handles to the track ends; the label indices are left as
        // they are.
        rightX = viewWidth - margin - edgePadding;

        trackRect = new RectF(margin + edgePadding, viewHeight * barRatio, viewWidth - margin - edgePadding, viewHeight
                * barRatio + trackHeight);

        selectedRect = new RectF(leftX, viewHeight * barRatio, rightX, viewHeight * barRatio + trackHeight);
        // Both gradient colors are the same resource color, so the band is one solid color across
        // the track; the shader overrides gradientPaint's own color.
        LinearGradient gradient = new LinearGradient(margin + edgePadding, viewHeight * barRatio, viewWidth - margin
                - edgePadding, viewHeight * barRatio + trackHeight,
                CommonUtils.getColor(getContext(), R.color.normal_text_color),
                CommonUtils.getColor(getContext(), R.color.normal_text_color),
                Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);
    }

    /**
     * 设置最大测量边界
     *
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先调用系统测量
        // TODO 有没有更好的方式计测量最佳尺寸
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // A wrap_content (AT_MOST) or unspecified height becomes exactly 40dp; an exact height is
        // passed through, and the width is never changed.
        super.onMeasure(widthMeasureSpec, hMode == MeasureSpec.AT_MOST || hMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(
                (int) TypedValue.applyDimension(UNIT_DIP, DEFAULT_HEIGHT_DP, getContext().getResources().getDisplayMetrics()),
                MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: the selected band covers the track, and the handles are drawn over both.
        drawTrack(canvas);
        drawSelectedRect(canvas);
        drawLeftHandle(canvas);
        drawRightHandle(canvas);
    }

    /**
     * 绘制文字标签
     *
     * @param canvas
     */
    private void drawLabels(Canvas canvas) {
        if (labels == null)
            return;
        // Label i is centred at itemWidth*i + 2*edgePadding and uses the selected paint when i
        // equals either index; for example, 5 labels on a 400 px view with edgePadding 20 give
        // itemWidth 75, so label 2 is centred at 190.
        int len = labels.size();
        int itemWidth = getItemWidth(len - 1);
        for (int i = 0 ; i < len ; i++) {
            String text = labels.get(i);
            Paint paint = new Paint();
            float textWidth = paint.measureText(text);
            if (i == leftPosition || i == rightPosition) {
                canvas.drawText(text, itemWidth * i + edgePadding * 2 - textWidth/ 2 , textY, selectedTextPaint);
            } else {
                canvas.drawText(text, itemWidth * i + edgePadding * 2 - textWidth/ 2 , textY, textPaint);
            }

        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            // On touch down the nearer handle jumps straight to the finger.
            dragMode = nearestHandle(downX);
            if (DragState.LEFT_HANDLE == dragMode) {
                leftX = downX;
            } else if (DragState.RIGHT_HANDLE == dragMode) {
                rightX = downX;
            }
            // 更新选中区域
            selectedRect = new RectF(leftX, viewHeight * barRatio, rightX, viewHeight * barRatio + trackHeight);
        } else if (action == MotionEvent.ACTION_MOVE) {
            int currentX = (int) event.getX();
            // When the handles coincide, the direction of movement picks the handle: moving right
            // of downX drags the right handle, otherwise the left one.
            if (leftX == rightX) {
                if (currentX - downX > 0 ) {
                    dragMode = DragState.RIGHT_HANDLE;
                    rightX = currentX;
                }else {
                    dragMode = DragState.LEFT_HANDLE;
                    leftX = currentX;
                }
            }else {
                if (DragState.LEFT_HANDLE == dragMode) {
                    // The left handle follows the finger while it is still left of the right
                    // handle; once it reaches it, it is pinned to rightX and the range collapses.
                    leftX = leftX - rightX < 0 ? currentX : rightX;
                } else if (DragState.RIGHT_HANDLE == dragMode) {
                    // The same rule mirrored for the right handle, which stays pinned to leftX
                    // once the two meet.
                    rightX = rightX - leftX <= 0 ? leftX : currentX;
                }
            }
            selectedRect = new RectF(leftX, viewHeight * barRatio, rightX, viewHeight * barRatio + trackHeight);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (DragState.LEFT_HANDLE == dragMode) {
                // With 5 labels, width 400, edgePadding 20 and margin 30, itemWidth is 75, so a
                // release at x=160 gives index 2 (kept ≤ rightPosition) and a snapped handle at
                // 150+20+30=200.
                leftPosition = Math.min(positionForX((int) event.getX()), rightPosition);
                leftX = leftX - rightX < 0 ? snapToItemLeft((int) event.getX()) + edgePadding + margin : rightX;
            } else if (DragState.RIGHT_HANDLE == dragMode) {
                rightPosition = Math.max(positionForX((int) event.getX()), leftPosition);
                rightX = rightX - leftX <= 0 ? leftX : snapToItemLeft((int) event.getX()) + edgePadding + margin;
            }
            // Fires on both up and cancel, with index values rather than pixels.
            if (dragListener != null) {
                dragListener.dragFinished(leftPosition, rightPosition);
            }
        }

        // Only the handle being dragged is clamped into [margin+edgePadding,
        // viewWidth-margin-edgePadding].
        if (DragState.LEFT_HANDLE == dragMode) {
            if (leftX < margin + edgePadding)
                leftX = margin + edgePadding;
            if (leftX > viewWidth - margin - edgePadding)
                leftX = viewWidth - margin - edgePadding;

        } else if (DragState.RIGHT_HANDLE == dragMode) {
            if (rightX < margin + edgePadding)
                rightX = margin + edgePadding;
            if (rightX > viewWidth - margin - edgePadding)
                rightX = viewWidth - margin - edgePadding;
        }

        selectedRect = new RectF(leftX, viewHeight * barRatio, rightX, viewHeight * barRatio + trackHeight);
        invalidate();
        // Returning true claims the gesture, so move and up events keep arriving.
        return true;
    }

    /**
     * 绘制选中范围
     *
     * @param canvas
     */
    private void drawSelectedRect(Canvas canvas) {
        // A corner radius of half the track height (integer division) gives the band rounded pill
        // ends.
        canvas.drawRoundRect(selectedRect, trackHeight / 2, trackHeight / 2, gradientPaint);
    }

    private void drawRightHandle(Canvas canvas) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        canvas.drawBitmap(rightHandleBitmap, rightX - handleWidth / 2, handleY - handleHeight / 2, handlePaint);
    }

    private void drawLeftHandle(Canvas canvas) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        canvas.drawBitmap(leftHandleBitmap, leftX - handleWidth / 2, handleY - handleHeight / 2, handlePaint);
    }

    /**
     * 绘制轨道部分
     *
     * @param canvas
     */
    private void drawTrack(Canvas canvas) {
        canvas.drawRoundRect(trackRect, trackHeight / 2, trackHeight / 2, trackPaint);
    }

    /**
     * 创建画笔
     */
    private Paint createPaint(int color, int textSize, Paint.Style style, int width) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(width);
        paint.setDither(true);
        paint.setTextSize(textSize);
        paint.setStyle(style);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    /**
     * 计算标尺的单位宽度
     *
     * @param length
     * @return
     */
    private int getItemWidth(int length) {
        // Splits the usable width into `length` equal slots, one per gap between labels:
        // (400-40-60)/4 = 75.
        return  (viewWidth - edgePadding * 2 - margin * 2) / length;
    }

    /**
     * 获取点击位置和最近的按钮
     *
     * @param position
     * @return
     */
    private int nearestHandle(int position) {
        // Finds the nearest arch in x-position to the touch and
        // presses it
        int distanceToLeft = Math.abs(leftX - position);
        int distanceToRgiht = Math.abs(rightX - position);
        // Equal distances give a result of 0 and so pick the left handle.
        return (distanceToLeft - distanceToRgiht) > 0 ? DragState.RIGHT_HANDLE : DragState.LEFT_HANDLE;
    }

    /**
     * 按照最小单位进行偏移
     * @param x
     * @return
     */
    private int snapToItemLeft(int x) {
        // With fewer than two labels there are no slots, so the snapped offset is 0, which is the
        // track start.
        if (labels == null || labels.size() < 2)
            return 0;
        int length = labels.size() - 1;
        int itemWidth = getItemWidth(length);
        // Integer division rounds down to the start of a slot: x=160 with itemWidth 75 gives 150.
        return itemWidth * (x / itemWidth);
    }

    private int positionForX(int x) {
        if (labels == null || labels.size() < 2)
            return 0;

        // Uses the raw touch x: x=390 gives 5, which is then capped to the last index, 4.
        int result = x / getItemWidth(labels.size()-1);

        return result > labels.size() - 1 ? labels.size() - 1 : result;
    }

    public void setData(List<String> labels, OnDragFinishedListener listener) {
        this.dragListener = listener;
        this.labels = labels;
        // leftPosition is always reset, but rightPosition only when labels is non-empty, so an
        // empty or null list keeps the previous right index; handle pixels are not moved and no
        // redraw is requested.
        leftPosition = 0;
        if (labels == null || labels.size() == 0) {
            return;
        }
        rightPosition = labels.size() - 1;
    }

    /**
     * 在可见性发生变化时，触发重绘
     *
     * @param visibility
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Redraws whenever window visibility changes.
        invalidate();
    }

    /**
     * 获取左边标尺值
     *
     * @return
     */
    public int getLeftPosition() {
        return leftPosition;
    }

    /**
     * 获取右边标尺值
     *
     * @return
     */
    public int getRightPosition() {
        return rightPosition;
    }

    /**
     * 拖动完成的监听者
     */
    public interface OnDragFinishedListener {
        /**
         * Receives label indices with leftPosition ≤ rightPosition.
         */
        void dragFinished(int leftPosition, int rightPosition);
    }
}
