// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.TimePickerView): not served by any registry.
// A dialog with one number wheel per column that setType turned on; "确定" reports the chosen date.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final boolean[] type;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, boolean[] type, OnTimeSelectListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    public void show() {
        final Calendar calendar = Calendar.getInstance();
        final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= type.length || !type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            if (FIELDS[i] == Calendar.YEAR) {
                wheel.setMinValue(1900);
                wheel.setMaxValue(2100);
            } else if (FIELDS[i] == Calendar.MONTH) {
                // Shown 1-12, kept 0-11 as Calendar counts.
                wheel.setMinValue(1);
                wheel.setMaxValue(12);
            } else {
                wheel.setMinValue(calendar.getActualMinimum(FIELDS[i]));
                // Unlike the library, whose day wheel is refilled to the length of the chosen
                // month, this day wheel always runs to 31. The confirm handler instead lowers a
                // day past the month's end to its last day, so day 31 with February 2023 gives the
                // 28th.
                wheel.setMaxValue(FIELDS[i] == Calendar.DAY_OF_MONTH ? 31 : calendar.getActualMaximum(FIELDS[i]));
            }
            wheel.setValue(calendar.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = (Calendar) calendar.clone();
                        // Columns that don't show keep today's value; the time ones start at 0.
                        for (int i = 3; i < FIELDS.length; i++) {
                            if (wheels[i] == null) {
                                chosen.set(FIELDS[i], 0);
                            }
                        }
                        chosen.set(Calendar.MILLISECOND, 0);
                        for (int i = 0; i < FIELDS.length; i++) {
                            if (wheels[i] == null) {
                                continue;
                            }
                            int value = wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                                chosen.set(Calendar.DAY_OF_MONTH, 1);
                                value = Math.min(value, chosen.getActualMaximum(Calendar.DAY_OF_MONTH));
                            }
                            chosen.set(FIELDS[i], value);
                        }
                        listener.onTimeSelect(chosen.getTime(), null);
                    }
                })
                .show();
    }
}
