// Stand-in for PatternLocker 2.x (com.github.ihsg.patternlocker.CellBean): not served by any registry.
package com.github.ihsg.patternlocker;

/**
 * One of the nine cells: its index (0-8, row by row), its centre and radius in the view, and
 * whether the current pattern passes through it.
 */
public class CellBean {

    public final int id;
    public final float x;
    public final float y;
    public final float radius;
    public boolean isHit;

    public CellBean(int id, float x, float y, float radius) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    boolean contains(float pointX, float pointY) {
        float dx = pointX - x;
        float dy = pointY - y;
        return dx * dx + dy * dy <= radius * radius;
    }
}
