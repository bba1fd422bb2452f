/*
 * Shows a settings row made of a title, a SwitchView and an optional divider line, inflated from a
 * layout into this LinearLayout. The three-argument constructor reads the title and divider flag
 * from XML attributes before initViews builds the row, so those values must be set first. Later
 * calls only forward to the title view or the switch.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevan.yingzi.R;

public class ItemSwitchView extends LinearLayout {
    private Context context;
    private TextView titleView;
    private SwitchView switchView;
    private View splitView;
    private String title;
    private boolean showSplit;

    public ItemSwitchView(Context context) {
        this(context, null);
    }

    public ItemSwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // When created from code without attributes, title stays null and showSplit stays false,
        // so the divider is hidden.
        if (attrs != null) {
            TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.ItemSwitch);
            try {
                // Index 0 is the title and index 1 the divider flag, which defaults to true when
                // the XML omits it.
                title = tArray.getString(0);
                showSplit = tArray.getBoolean(1, true);
            } finally {
                if (tArray != null) {
                    tArray.recycle();
                }
            }
        }

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_switch, this);
        titleView = (TextView) findViewById(R.id.switch_title);
        switchView = (SwitchView) findViewById(R.id.switch_status);
        splitView = findViewById(R.id.switch_split);

        if (showSplit) {
            splitView.setVisibility(View.VISIBLE);
        } else {
            splitView.setVisibility(View.GONE);
        }

        titleView.setText(title);
    }

    public void setSwitchTitle(String title) {
        titleView.setText(title);
    }

    public void setSwitchStatus(boolean status) {
        switchView.setState(status);
    }

    /**
     * Registers the switch's state-change listener; passing another one replaces it.
     */
    public void setSwitchStatus(SwitchView.OnStateChangedListener listener) {
        switchView.setOnStateChangedListener(listener);
    }

    public int getState() {
        return switchView.getState();
    }
}
