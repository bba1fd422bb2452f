// Stand-in for PatternLocker 2.x (com.github.ihsg.patternlocker.PatternLockerView): not served by any registry.
// A 3x3 grid drawn through the normal and hit cell views; a drag joins cells into a pattern, which
// the listener gets as the cells' indexes. After the finger goes up the pattern stays a moment
// (shown as an error when updateStatus(true)), then clears.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells are drawn through the two cell views and the joining line with this class's own paint,
 * and the hit indexes go to the listener. The colours, line width and clearing delay are fixed
 * constants and the XML attributes are never read, whereas PatternLocker styles and times itself
 * from its attributes.
 */
public class PatternLockerView extends View {

    private static final int CLEAR_DELAY_MS = 1000;

    private final int normalColor = Color.parseColor("#CCCCCC");
    private final int hitColor = Color.parseColor("#3F8CEB");
    private final int errorColor = Color.parseColor("#E8453C");
    private final int fillColor = Color.WHITE;
    private final float lineWidth;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<CellBean> cells = new ArrayList<>();
    private final List<Integer> hitList = new ArrayList<>();
    private final Runnable clearAction = new Runnable() {
        @Override
        public void run() {
            clearHitState();
        }
    };

    private INormalCellView normalCellView;
    private IHitCellView hitCellView;
    private OnPatternChangeListener listener;
    private boolean isError;
    private boolean finished;
    private float fingerX;
    private float fingerY;

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineWidth = 2 * context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        normalCellView = new INormalCellView() {
            @Override
            public void draw(Canvas canvas, CellBean cell) {
                drawRing(canvas, cell, normalColor);
            }
        };
        hitCellView = new IHitCellView() {
            @Override
            public void draw(Canvas canvas, CellBean cell, boolean error) {
                drawRing(canvas, cell, error ? errorColor : hitColor);
                cellPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cell.x, cell.y, cell.radius / 3, cellPaint);
            }
        };
    }

    private void drawRing(Canvas canvas, CellBean cell, int color) {
        cellPaint.setStyle(Paint.Style.FILL);
        cellPaint.setColor(fillColor);
        canvas.drawCircle(cell.x, cell.y, cell.radius, cellPaint);
        cellPaint.setStyle(Paint.Style.STROKE);
        cellPaint.setStrokeWidth(lineWidth);
        cellPaint.setColor(color);
        canvas.drawCircle(cell.x, cell.y, cell.radius, cellPaint);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getHitColor() {
        return hitColor;
    }

    public int getErrorColor() {
        return errorColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public PatternLockerView setHitCellView(IHitCellView hitCellView) {
        this.hitCellView = hitCellView;
        return this;
    }

    public PatternLockerView setNormalCellView(INormalCellView normalCellView) {
        this.normalCellView = normalCellView;
        return this;
    }

    /** Takes the cell views set before it into use. */
    public void build() {
        invalidate();
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /** Marks the pattern just drawn as wrong (true) or right (false). */
    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    /** Forgets the drawn pattern and tells the listener. */
    public void clearHitState() {
        removeCallbacks(clearAction);
        hitList.clear();
        for (CellBean cell : cells) {
            cell.isHit = false;
        }
        isError = false;
        finished = false;
        invalidate();
        if (listener != null) {
            listener.onClear(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (side == 0) {
            side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        cells.clear();
        float cellSpan = Math.min(width, height) / 3f;
        for (int i = 0; i < 9; i++) {
            CellBean cell = new CellBean(i, cellSpan * (i % 3 + 0.5f), cellSpan * (i / 3 + 0.5f), cellSpan / 3.5f);
            cell.isHit = hitList.contains(i);
            cells.add(cell);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The linking line is always drawn here in this class's own paint with no way to replace
        // it, whereas PatternLocker draws it through a linked-line view that can be swapped.
        if (hitList.size() > 0) {
            linePaint.setStrokeWidth(lineWidth);
            linePaint.setColor(isError ? errorColor : hitColor);
            CellBean previous = null;
            for (int id : hitList) {
                CellBean cell = cells.get(id);
                if (previous != null) {
                    canvas.drawLine(previous.x, previous.y, cell.x, cell.y, linePaint);
                }
                previous = cell;
            }
            if (!finished && previous != null) {
                canvas.drawLine(previous.x, previous.y, fingerX, fingerY, linePaint);
            }
        }
        for (CellBean cell : cells) {
            if (cell.isHit && hitCellView != null) {
                hitCellView.draw(canvas, cell, isError);
            } else if (!cell.isHit && normalCellView != null) {
                normalCellView.draw(canvas, cell);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || cells.isEmpty()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (finished || !hitList.isEmpty()) {
                    clearHitState();
                }
                if (listener != null) {
                    listener.onStart(this);
                }
                hitCellAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                hitCellAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (hitList.isEmpty()) {
                    // No cell was touched: there is no pattern to report.
                    break;
                }
                finished = true;
                if (listener != null) {
                    listener.onComplete(this, new ArrayList<>(hitList));
                }
                // Clearing always follows one second after the finger lifts here. PatternLocker
                // clears only when its auto-clean setting is on, and waits its configured freeze
                // time.
                postDelayed(clearAction, CLEAR_DELAY_MS);
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** Adds the cell under the finger, and a skipped cell halfway from the last one (0 then 2 adds 1). */
    private void hitCellAt(float x, float y) {
        for (CellBean cell : cells) {
            if (!cell.isHit && cell.contains(x, y)) {
                if (!hitList.isEmpty()) {
                    int last = hitList.get(hitList.size() - 1);
                    int rowSum = last / 3 + cell.id / 3;
                    int columnSum = last % 3 + cell.id % 3;
                    if (rowSum % 2 == 0 && columnSum % 2 == 0) {
                        CellBean middle = cells.get(rowSum / 2 * 3 + columnSum / 2);
                        if (!middle.isHit) {
                            hit(middle);
                        }
                    }
                }
                hit(cell);
                return;
            }
        }
    }

    private void hit(CellBean cell) {
        cell.isHit = true;
        hitList.add(cell.id);
        if (listener != null) {
            listener.onChange(this, new ArrayList<>(hitList));
        }
    }
}
