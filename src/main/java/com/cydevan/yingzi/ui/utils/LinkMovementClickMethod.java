/*
 * Makes links in a TextView fire only when the finger lifts less than 500 ms after it went down on
 * a link. Touches off any link clear the selection and go to the default handling. All widgets
 * share one instance through getInstance, so they also share a single last-press timestamp.
 */
package com.cydevan.yingzi.ui.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementClickMethod extends LinkMovementMethod {

    private long lastClickTime;
    private static final long CLICK_INTERVAL = 500;
    private static LinkMovementClickMethod instance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent ev) {
        int action = ev.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();

            // Converts the touch point to text-layout coordinates. Padding is subtracted and
            // scroll is added, so a touch at x = 120 with left padding 20 and no scroll gives x =
            // 100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Finds spans covering the touched character offset; only the first one is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // only a short press counts as a click
                    if(System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL){
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Highlights the link while pressed and records when the press started.
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }

                // Events on a link are consumed even when a late release does not fire it.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, ev);
    }

    public static LinkMovementClickMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementClickMethod();
        }
        return instance;
    }
}
