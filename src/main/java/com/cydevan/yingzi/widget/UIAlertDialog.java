/*
 * Assembles an alert dialog from one fixed layout: the builder collects texts, colour resources,
 * an optional view and two button listeners, and create() fills the layout from them in a single
 * pass. Only the parts that were set are shown; the rest are set to GONE so the card shrinks to
 * what is there. Every button goes through one click handler, which calls the caller's listener
 * and then dismisses. After the content is set, the window is sized from the screen width and
 * centred.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydevan.yingzi.R;

/**
 * The app's alert: a white card with a title, a message (or a caller's view) and up to two buttons
 * side by side under a divider. A button runs its listener, then closes the dialog.
 */
public class UIAlertDialog extends BasisDialog<UIAlertDialog> {

    public UIAlertDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    /**
     * Builds a UIAlertDialog. Parts that are not set are left out: no title, no message, no
     * button.
     */
    public static class DividerIOSBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        /**
         * A colour resource of 0 means the layout's own colour is kept.
         */
        private int titleTextColorResource;
        private int messageTextColorResource;
        /**
         * Centred unless setMessageTextGravity says otherwise.
         */
        private int messageTextGravity = Gravity.CENTER;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private int negativeTextColorResource;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private int positiveTextColorResource;
        private boolean cancelable = true;

        public DividerIOSBuilder(Context context) {
            this.context = context;
        }

        public DividerIOSBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DividerIOSBuilder setTitleTextColorResource(int colorResource) {
            this.titleTextColorResource = colorResource;
            return this;
        }

        public DividerIOSBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DividerIOSBuilder setMessageTextColorResource(int colorResource) {
            this.messageTextColorResource = colorResource;
            return this;
        }

        public DividerIOSBuilder setMessageTextGravity(int gravity) {
            this.messageTextGravity = gravity;
            return this;
        }

        /** A view shown under the message, e.g. an input field. */
        public DividerIOSBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public DividerIOSBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public DividerIOSBuilder setNegativeButton(int textResource, DialogInterface.OnClickListener listener) {
            // The resource is read into text right away, using the builder's context.
            return setNegativeButton(context.getText(textResource), listener);
        }

        public DividerIOSBuilder setNegativeButtonTextColorResource(int colorResource) {
            this.negativeTextColorResource = colorResource;
            return this;
        }

        public DividerIOSBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public DividerIOSBuilder setPositiveButton(int textResource, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textResource), listener);
        }

        public DividerIOSBuilder setPositiveButtonTextColorResource(int colorResource) {
            this.positiveTextColorResource = colorResource;
            return this;
        }

        /** false: neither the back key nor a touch outside closes the dialog. */
        public DividerIOSBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public UIAlertDialog create() {
            final UIAlertDialog dialog = new UIAlertDialog(context);
            dialog.setCancelable(cancelable);
            // Inflated with no parent, so the card's size is set on the window below rather than
            // taken from the layout's root.
            View content = LayoutInflater.from(context).inflate(R.layout.dialog_ui_alert, null);

            TextView titleView = content.findViewById(R.id.alert_title);
            showText(titleView, title, titleTextColorResource);

            TextView messageView = content.findViewById(R.id.alert_message);
            showText(messageView, message, messageTextColorResource);
            messageView.setGravity(messageTextGravity);
            // This checks the same TextUtils.isEmpty as showText, so it holds exactly when the
            // title view was hidden, and the message then takes over the title's top padding.
            if (TextUtils.isEmpty(title)) {
                // Without a title the message starts at the top of the card.
                messageView.setPadding(messageView.getPaddingLeft(), titleView.getPaddingTop(),
                        messageView.getPaddingRight(), messageView.getPaddingBottom());
            }

            FrameLayout viewContainer = content.findViewById(R.id.alert_view);
            if (view != null) {
                // A view can have only one parent, and addView throws if it already has one, so
                // the view is first taken off its old parent; a second create() from the same
                // builder moves it into the new dialog.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                viewContainer.addView(view);
            } else {
                viewContainer.setVisibility(View.GONE);
            }

            TextView negativeView = content.findViewById(R.id.alert_negative);
            TextView positiveView = content.findViewById(R.id.alert_positive);
            showButton(dialog, negativeView, negativeText, negativeTextColorResource,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            showButton(dialog, positiveView, positiveText, positiveTextColorResource,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            // The split between the buttons only shows when there are two of them.
            content.findViewById(R.id.alert_button_split).setVisibility(
                    negativeText != null && positiveText != null ? View.VISIBLE : View.GONE);

            dialog.setContentView(content);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // For example, a screen 1080 px wide at density 3 gives a card 1080 - 240 = 840 px
                // wide.
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // 40dp free on each side of the card.
                params.width = metrics.widthPixels - (int) (80 * metrics.density);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                // Centred on the screen rather than pinned to an edge.
                window.setGravity(Gravity.CENTER);
            }
            return dialog;
        }

        private void showText(TextView textView, CharSequence text, int colorResource) {
            // Null and empty text both hide the view, and its colour is then left alone.
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
                return;
            }
            textView.setText(text);
            // 0 keeps the layout's colour; any other value must name a colour resource, or
            // getColor throws.
            if (colorResource != 0) {
                textView.setTextColor(ContextCompat.getColor(context, colorResource));
            }
        }

        private void showButton(final UIAlertDialog dialog, TextView button, CharSequence text, int colorResource,
                                final DialogInterface.OnClickListener listener, final int which) {
            // Unlike showText, only null hides a button: an empty text still shows a blank button
            // that can be tapped.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            if (colorResource != 0) {
                button.setTextColor(ContextCompat.getColor(context, colorResource));
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button with no listener still closes the dialog.
                    if (listener != null) {
                        // which is BUTTON_NEGATIVE or BUTTON_POSITIVE, so one listener can serve
                        // both buttons and tell them apart.
                        listener.onClick(dialog, which);
                    }
                    // Dismissed only after the listener returns, so the listener can still read an
                    // input view in the card before it closes.
                    dialog.dismiss();
                }
            });
        }
    }
}
