/*
 * A tab view for an emoji panel that shows one image and swaps between a selected and an
 * unselected drawable. The constructors chain to the three-argument one, which inflates
 * item_emoji_tab into this frame and keeps its image view for setSelectedButton.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cydevan.yingzi.R;

public class EmojiTabView extends FrameLayout{
    private ImageView imageView;
    private Drawable unselectedImage;
    private Drawable selectedImage;

    public EmojiTabView(Context context) {
        this(context, null);
    }

    public EmojiTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_emoji_tab, this, true);
        imageView = (ImageView) findViewById(R.id.tt_item_emoji_tab);
    }

    /**
     * The drawables are only stored here. The shown image changes on the next setSelectedButton
     * call, and a drawable that was never set is applied as null.
     */
    public void setUnselectedImage(Drawable drawable) {
        this.unselectedImage = drawable;
    }

    public void setSelectedImage(Drawable drawable) {
        this.selectedImage = drawable;
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws a NullPointerException on unboxing.
     */
    public void setSelectedButton(Boolean selected){
        if(selected){
            imageView.setImageDrawable(selectedImage);
        }else{
            imageView.setImageDrawable(unselectedImage);
        }
    }
}
