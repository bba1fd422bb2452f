package com.cydevan.yingzi.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.cydevan.yingzi.R;

/**
 * The countdown on a "get verification code" button. While it runs the button is disabled and
 * shows the seconds left; when it ends the button can be tapped again. start() begins it.
 */
public class TimeCountTextView extends CountDownTimer {
    private final TextView textView;
    private final Context context;
    private final ColorStateList normalColors;

    public TimeCountTextView(TextView textView, Context context, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.context = context;
        this.normalColors = textView.getTextColors();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setTextColor(ContextCompat.getColor(context, R.color.gray_c6));
        // Rounded up, so a 60 s countdown first shows 60s.
        textView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setTextColor(normalColors);
        textView.setText("重新获取验证码");
    }
}
