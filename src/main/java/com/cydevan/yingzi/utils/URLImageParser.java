/*
 * Supplies images for HTML text by returning an empty placeholder drawable at once and filling it
 * in when Glide finishes loading the URL. The loaded bitmap is circle-cropped and scaled down when
 * it exceeds a 25dp limit. It is then stored in the placeholder with matching bounds, and the
 * TextView's text is set again so the layout picks up the new size.
 */
package com.cydevan.yingzi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yalantis.ucrop.util.GlideApp;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class URLImageParser implements Html.ImageGetter {
    private Context context;
    private TextView view;
    /**
     * The limit is in pixels, converted from 25dp by the display density. Only maxWidth drives the
     * scale factor.
     */
    private int maxWidth;
    private int maxHeight;

    public URLImageParser(Context context, TextView textView) {
        this.context = context;
        this.view = textView;
        context.getResources().getDisplayMetrics();
        maxWidth = CommonUtils.dip2px(25, context);
        maxHeight = CommonUtils.dip2px(25, context);
    }

    @Override
    public Drawable getDrawable(String source) {
        // This drawable is returned before loading completes. Its bounds start empty, so it takes
        // no space until onResourceReady sets them.
        URLDrawable urlDrawable = new URLDrawable();

        // get the actual source
        GlideApp.with(context)
                .asBitmap()
                .load(source)
                .apply(new RequestOptions().circleCrop())
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        if (width > maxWidth || height > maxHeight) {
                            Matrix matrix = new Matrix();
                            // Both axes use maxWidth / width, so the aspect ratio is kept and set
                            // from the width alone. Example: at density 3, maxWidth is 75 px, and
                            // a 150x100 bitmap scales by 0.5 to 75x50.
                            matrix.postScale((float) (maxWidth * 1.0 / width), (float) (maxWidth * 1.0 / width));// 长和宽放大缩小的比例
                            resource = Bitmap.createBitmap(resource, 0, 0, width, height, matrix, true);
                        }
                        urlDrawable.bitmap = resource;
                        urlDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                        view.invalidate();
                        // Setting the same text again makes the TextView lay out its image spans
                        // afresh, so the new bounds take effect. invalidate alone would only
                        // redraw.
                        view.setText(view.getText());
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }

                    @Override
                    public void setRequest(@Nullable Request request) {

                    }

                    @Nullable
                    @Override
                    public Request getRequest() {
                        return null;
                    }
                });
        return urlDrawable;
    }

    public class URLDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        /**
         * Draws the loaded bitmap at the drawable's origin and draws nothing while the bitmap is
         * still null.
         */
        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
