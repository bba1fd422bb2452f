package com.cydevan.yingzi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevan.yingzi.R;

/**
 * The body of a three-way choice dialog: a title over three stacked buttons. Each setButton
 * shows the button at its index (0 to 2) with its text and click listener; the setters chain.
 */
public class ThirdButtonView extends LinearLayout {
    private final TextView titleView;
    private final TextView[] buttons;

    public ThirdButtonView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.split);
        LayoutInflater.from(context).inflate(R.layout.layout_third_button, this);
        titleView = findViewById(R.id.third_button_title);
        buttons = new TextView[]{findViewById(R.id.third_button_0), findViewById(R.id.third_button_1),
                findViewById(R.id.third_button_2)};
    }

    public ThirdButtonView setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ThirdButtonView setButton(String text, int index, OnClickListener listener) {
        TextView button = buttons[index];
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
        return this;
    }
}
