/*
 * Draws one step of a step indicator: a title, a state icon and left and right connector bars,
 * inflated from layout_auth_step and then styled from XML attributes. Every constructor funnels
 * into the three-argument one, which binds the child views before it reads any attributes.
 */
package com.cydevan.yingzi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.widget.radius.RadiusLinearLayout;

public class AuthStepView extends RelativeLayout {

    @BindView(R.id.step_title)
    TextView mStepTitle;
    @BindView(R.id.step_state)
    ImageView mStepState;
    @BindView(R.id.right_split)
    RadiusLinearLayout mRightSplit;
    @BindView(R.id.left_split)
    RadiusLinearLayout mLeftSplit;

    public AuthStepView(Context context) {
        this(context, null);
    }

    public AuthStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views must be inflated and bound first, because the attribute handling below writes into the
     * bound fields; with no attrs, as for views created in code, the layout keeps its own look.
     */
    public AuthStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateAndBind(context);
        if (attrs != null) {
            // Indices below refer to the attributes of R.styleable.auth_step
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.auth_step, defStyleAttr, 0);
            String title = typedArray.getString(0);
            mStepTitle.setText(title);
            // A false flag at index 1 greys the title and swaps the icon to icon_step_undo; a true
            // or absent flag leaves the layout's defaults.
            if (!typedArray.getBoolean(1, true)) {
                mStepTitle.setTextColor(CommonUtils.getColor(context, R.color.gray_c7));
                mStepState.setImageResource(R.drawable.icon_step_undo);
            }
            // Connector visibility defaults to shown; for example, false at index 3 hides only the
            // left bar, and false at index 5 hides only the right one.
            if (!typedArray.getBoolean(3, true)) {
                mLeftSplit.setVisibility(GONE);
            }
            // Colours are applied even to a hidden bar; each bar falls back to normal_text_color
            // when its colour attribute is unset.
            int defaultColor = context.getResources().getColor(R.color.normal_text_color);
            int leftColor = typedArray.getColor(2, defaultColor);
            mLeftSplit.getDelegate().setBackgroundColor(leftColor);
            if (!typedArray.getBoolean(5, true)) {
                mRightSplit.setVisibility(GONE);
            }
            int rightColor = typedArray.getColor(4, defaultColor);
            mRightSplit.getDelegate().setBackgroundColor(rightColor);
            // Returns the TypedArray for reuse, so it must not be read after this line.
            typedArray.recycle();
        }
    }

    private void inflateAndBind(Context context) {
        // Passing this as root attaches the layout's children directly under this view.
        LayoutInflater.from(context).inflate(R.layout.layout_auth_step, this);
        KnifeKit.bind(this);
    }
}
