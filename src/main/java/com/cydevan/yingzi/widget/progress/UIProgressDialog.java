/*
 * Builds a loading dialog in code from the settings of WeChatBuilder: a vertically centred panel
 * with 20dp padding, a translucent dark fill and an optional corner radius. The panel holds a
 * spinner image and an optional message. onStart starts an endless one-second linear rotation of
 * the spinner about its centre, and onStop clears it. The constructor is private, so the dialog is
 * made through create().
 */
package com.cydevan.yingzi.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The loading dialog: a turning spinner image, with a message under it when one is set, on a dark
 * rounded panel in the middle of the screen.
 */
public class UIProgressDialog extends Dialog {

    private final ImageView spinner;

    /**
     * A builder field left at 0 means unset: no corner radius, no image, or no message.
     */
    private UIProgressDialog(WeChatBuilder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        int padding = Math.round(20 * context.getResources().getDisplayMetrics().density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        if (builder.backgroundRadiusResource != 0) {
            // backgroundRadiusResource is a dimension resource id, resolved here to pixels.
            background.setCornerRadius(context.getResources().getDimension(builder.backgroundRadiusResource));
        }
        panel.setBackground(background);

        spinner = new ImageView(context);
        if (builder.indeterminateDrawable != 0) {
            spinner.setImageResource(builder.indeterminateDrawable);
        }
        panel.addView(spinner);

        // message is a string resource id, passed to setText(int).
        if (builder.message != 0) {
            TextView message = new TextView(context);
            message.setText(builder.message);
            message.setTextColor(Color.WHITE);
            message.setPadding(0, padding / 2, 0, 0);
            panel.addView(message);
        }
        setContentView(panel);
        // A transparent window background means only the rounded panel shows, not the default
        // dialog frame behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(builder.cancelable);
        // Touching outside never dismisses the dialog. The back key follows the builder's
        // cancelable setting.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sets how strongly the screen behind is dimmed, from 0 (none) to 1. It returns this so it can
     * be chained after create().
     */
    public UIProgressDialog setDimAmount(float dimAmount) {
        getWindow().setDimAmount(dimAmount);
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both pivots are at 0.5 relative to the view, so the image turns about its own centre.
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        spinner.startAnimation(turn);
    }

    @Override
    protected void onStop() {
        // Stops the endless rotation while the dialog is not shown; onStart creates a fresh one
        // the next time.
        spinner.clearAnimation();
        super.onStop();
    }

    /**
     * Builds the WeChat-style loading dialog. A message of 0 shows the spinner alone.
     */
    public static class WeChatBuilder {

        private final Context context;
        private int message;
        private int indeterminateDrawable;
        private int backgroundRadiusResource;
        /**
         * Dialogs can be cancelled with the back key unless the caller turns this off.
         */
        private boolean cancelable = true;

        public WeChatBuilder(Context context) {
            this.context = context;
        }

        public WeChatBuilder setMessage(int message) {
            this.message = message;
            return this;
        }

        public WeChatBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public WeChatBuilder setIndeterminateDrawable(int indeterminateDrawable) {
            this.indeterminateDrawable = indeterminateDrawable;
            return this;
        }

        public WeChatBuilder setBackgroundRadiusResource(int backgroundRadiusResource) {
            this.backgroundRadiusResource = backgroundRadiusResource;
            return this;
        }

        /**
         * Each call builds a new dialog from the current settings, so one builder can make
         * several.
         */
        public UIProgressDialog create() {
            return new UIProgressDialog(this);
        }
    }
}
