/*
 * Marks a stretch of rich text as a link that, when tapped, opens the stored route through
 * CommonUtils.jumpRouter, and draws it in an optional colour.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cydevan.yingzi.ui.utils.CommonUtils;

/**
 * Description：富文本链接处理类
 */


public class MessageClickableSpan extends ClickableSpan {
    /**
     * Sentinel meaning no custom colour; a colour equal to it is ignored.
     */
    private static final int NO_COLOR = 0x80000000;
    private String route;
    private Context context;

    private int color = NO_COLOR;

    public MessageClickableSpan(String route, int color, Context context){
        this.color = color;
        this.route = route;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        //处理点击后背景色变色
        Selection.removeSelection((Spannable) ((TextView) widget).getText());
        //处理点击事件
        CommonUtils.jumpRouter(route, context);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super isn't called, so the default link colour and underline aren't applied. Without a
        // custom colour the text keeps its paint colour.
        if (color != NO_COLOR) {
            ds.setColor(color);
        }
    }
}
