package com.cydevan.yingzi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cydevan.yingzi.R;

/**
 * An input field drawn on the background the layout gives this view (android:background, with
 * its padding), instead of the EditText's own underline. android:hint goes to the inner EditText,
 * which getEditText() returns.
 */
public class WithBackgroundEditText extends FrameLayout {
    private final EditText editText;

    public WithBackgroundEditText(Context context) {
        this(context, null);
    }

    public WithBackgroundEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setBackground(null);
        editText.setPadding(0, 0, 0, 0);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setSingleLine(true);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WithBackgroundEditText);
            try {
                editText.setHint(array.getText(R.styleable.WithBackgroundEditText_android_hint));
            } finally {
                array.recycle();
            }
        }
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }
}
