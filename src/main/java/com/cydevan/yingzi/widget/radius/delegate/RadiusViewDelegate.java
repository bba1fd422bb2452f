package com.cydevan.yingzi.widget.radius.delegate;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Gives a view a rounded background, filled with one colour and edged with a stroke. Each setter
 * applies at once and returns the delegate, so calls chain. Until a fill colour is set, the fill is
 * the colour of the view's own (layout) background, when that is a plain colour.
 */
public class RadiusViewDelegate {

    protected final View view;
    private final GradientDrawable background = new GradientDrawable();
    private Integer backgroundColor;
    private int strokeColor;
    private int strokeWidth;
    private float radius;

    public RadiusViewDelegate(View view) {
        this.view = view;
    }

    public RadiusViewDelegate setBackgroundColor(int color) {
        backgroundColor = color;
        return apply();
    }

    public RadiusViewDelegate setStrokeColor(int color) {
        strokeColor = color;
        return apply();
    }

    public RadiusViewDelegate setStrokeWidth(int width) {
        strokeWidth = width;
        return apply();
    }

    public RadiusViewDelegate setRadius(float radius) {
        this.radius = radius;
        return apply();
    }

    private RadiusViewDelegate apply() {
        if (backgroundColor == null) {
            Drawable current = view.getBackground();
            backgroundColor = current instanceof ColorDrawable ? ((ColorDrawable) current).getColor() : 0;
        }
        background.setColor(backgroundColor);
        background.setStroke(strokeWidth, strokeColor);
        background.setCornerRadius(radius);
        view.setBackground(background);
        return this;
    }
}
