// Stand-in for PatternLocker 2.x (com.github.ihsg.patternlocker.INormalCellView): not served by any registry.
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;

/**
 * Draws a cell that the pattern does not pass through.
 */
public interface INormalCellView {

    void draw(Canvas canvas, CellBean cellBean);
}
