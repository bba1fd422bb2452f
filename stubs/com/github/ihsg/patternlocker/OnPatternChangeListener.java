// Stand-in for PatternLocker 2.x (com.github.ihsg.patternlocker.OnPatternChangeListener): not served by any registry.
package com.github.ihsg.patternlocker;

import java.util.List;

public interface OnPatternChangeListener {

    /** The finger went down on the view. */
    void onStart(PatternLockerView view);

    /** A cell joined the pattern; hitList holds the cell indexes (0-8) in order. */
    void onChange(PatternLockerView view, List<Integer> hitList);

    /** The finger went up: hitList is the drawn pattern. */
    void onComplete(PatternLockerView view, List<Integer> hitList);

    /** The drawn pattern was cleared from the view. */
    void onClear(PatternLockerView view);
}
