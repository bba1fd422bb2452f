package com.cydevan.yingzi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's built dialogs (UIAlertDialog, the action sheets, the progress dialog). T is
 * the dialog's own type, so its setters chain on the subclass: create().setDimAmount(0.6f).show().
 */
public class BasisDialog<T extends BasisDialog> extends Dialog {

    public BasisDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * How dark the screen behind the dialog gets, from 0 (not at all) to 1 (black).
     */
    @SuppressWarnings("unchecked")
    public T setDimAmount(float dimAmount) {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
        }
        return (T) this;
    }
}
