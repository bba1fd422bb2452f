package com.cydevan.yingzi.widget.message;

import android.content.Context;
import android.view.View;

/**
 * The long-press menu of a message whose file did not arrive: one item, fetch it again.
 */
public class OtherMessageOperatePopup extends MessageOperatePopup {

    public OtherMessageOperatePopup(Context context, View parent) {
        super(context, parent);
    }

    public void show(View anchor) {
        menu.removeAllViews();
        addItem("重新获取", new Runnable() {
            @Override
            public void run() {
                listener.onReGetClick();
            }
        });
        showAbove(anchor);
    }
}
