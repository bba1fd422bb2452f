package com.cydevan.yingzi.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The app's video players, on the Jiaozi player.
 */
public class CustomJzvd {

    private CustomJzvd() {
    }

    /**
     * The standard Jiaozi player (controls, thumbnail, full screen) as the video pages use it
     * (layer_bottom_video_play).
     */
    public static class MyJzvdStd extends JzvdStd {

        public MyJzvdStd(Context context) {
            super(context);
        }

        public MyJzvdStd(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
