// Stand-in for PatternLocker 2.x (com.github.ihsg.patternlocker.IHitCellView): not served by any registry.
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;

/**
 * Draws a cell that the pattern passes through; isError after the pattern was marked wrong.
 */
public interface IHitCellView {

    void draw(Canvas canvas, CellBean cellBean, boolean isError);
}
