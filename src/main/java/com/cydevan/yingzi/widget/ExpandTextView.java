package com.cydevan.yingzi.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cydevan.yingzi.R;

/**
 * A text that folds when it is longer than MAX_LINES lines: folded it ends in "...全文", unfolded
 * in "收起". Tapping those words tells the callback (onExpandClick / onCollapseClick), and the
 * caller unfolds or folds with setChanged, so the state can be kept outside the view. The callback
 * also hears how the text is shown: onExpand, onCollapse, or onLoss when it fits and needs no fold.
 * The caller sets a LinkMovementMethod so the words take taps.
 */
public class ExpandTextView extends TextView {
    private static final int MAX_LINES = 4;
    private static final String ELLIPSIS = "...";
    private static final String EXPAND = "全文";
    private static final String COLLAPSE = "收起";

    private CharSequence fullText;
    private boolean expanded;
    private Callback callback;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(CharSequence text, boolean expanded, Callback callback) {
        this.fullText = text == null ? "" : text;
        this.expanded = expanded;
        this.callback = callback;
        showText();
    }

    /** true unfolds the text, false folds it. */
    public void setChanged(boolean expanded) {
        this.expanded = expanded;
        showText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && fullText != null) {
            // The lines depend on the width: fold again once it is known or changed.
            post(new Runnable() {
                @Override
                public void run() {
                    showText();
                }
            });
        }
    }

    private void showText() {
        if (fullText == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            // Not laid out yet: onSizeChanged folds it.
            setText(fullText);
            return;
        }
        if (lineCount(fullText, width) <= MAX_LINES) {
            setText(fullText);
            if (callback != null) {
                callback.onLoss();
            }
            return;
        }
        if (expanded) {
            SpannableStringBuilder text = new SpannableStringBuilder(fullText).append(" ");
            appendAction(text, COLLAPSE, false);
            setText(text);
            if (callback != null) {
                callback.onExpand();
            }
        } else {
            setText(foldedText(width));
            if (callback != null) {
                callback.onCollapse();
            }
        }
    }

    /** The start of the text that fits in MAX_LINES lines together with "...全文". */
    private CharSequence foldedText(int width) {
        int end = new StaticLayout(fullText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineEnd(MAX_LINES - 1);
        SpannableStringBuilder text;
        do {
            int cut = end;
            while (cut > 0 && Character.isWhitespace(fullText.charAt(cut - 1))) {
                cut--;
            }
            text = new SpannableStringBuilder(fullText.subSequence(0, cut)).append(ELLIPSIS);
            appendAction(text, EXPAND, true);
            end--;
        } while (end > 0 && lineCount(text, width) > MAX_LINES);
        return text;
    }

    private void appendAction(SpannableStringBuilder text, String word, final boolean expand) {
        int start = text.length();
        text.append(word);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback == null) {
                    return;
                }
                if (expand) {
                    callback.onExpandClick();
                } else {
                    callback.onCollapseClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.link_text_color));
                paint.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private int lineCount(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
    }

    public interface Callback {
        /** The text is shown unfolded. */
        void onExpand();

        /** The text is shown folded. */
        void onCollapse();

        /** "全文" was tapped. */
        void onExpandClick();

        /** "收起" was tapped. */
        void onCollapseClick();

        /** The text fits: no fold. */
        void onLoss();
    }
}
