package com.cydevan.yingzi.utils;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Text view helpers.
 */
public class TextViewUtil {
    /** Digits kept after the decimal point of an amount of money. */
    private static final int PRICE_DECIMALS = 2;

    /**
     * A struck-through price (the price before a discount).
     */
    public static void addCenterLine(TextView textView) {
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Keeps an amount typed in the field to two decimals: ".5" becomes "0.5", "1.234" is cut to
     * "1.23", a leading "0" is followed only by ".".
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                String fixed = text;
                int dot = fixed.indexOf('.');
                if (dot > -1 && fixed.length() - 1 - dot > PRICE_DECIMALS) {
                    fixed = fixed.substring(0, dot + PRICE_DECIMALS + 1);
                }
                if (fixed.startsWith(".")) {
                    fixed = "0" + fixed;
                }
                if (fixed.startsWith("0") && fixed.length() > 1 && fixed.charAt(1) != '.') {
                    fixed = fixed.substring(0, 1);
                }
                if (!fixed.equals(text)) {
                    editText.setText(fixed);
                    editText.setSelection(fixed.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
