package com.cydevan.yingzi.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.ui.main.MainActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class NaviTabButton extends FrameLayout {
    private int index;

    private int selectedColor;

    private int unselectedColor;

    private int selectedDefaultImg;

    private int unselectedDefaultImg;

    private int selectedIconSize;

    private int unselectedIconSize;

    private ImageView iconView;

    private TextView titleView;

    private TextView unreadView;

    private boolean selected;

    private Context context;

    public NaviTabButton(Context context) {
        this(context, null);
    }

    public NaviTabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The context must be a MainActivity, because the click handler casts it.
     */
    public NaviTabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the already selected tab calls setFragmentToTop, and tapping any other
                // tab calls setFragmentIndicator.
                if (selected) {
                    ((MainActivity) NaviTabButton.this.context).setFragmentToTop(index);
                } else {
                    ((MainActivity) NaviTabButton.this.context).setFragmentIndicator(index);
                }

            }
        };

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.navi_tab_button, this, true);

        RelativeLayout btnContainer = (RelativeLayout) findViewById(R.id.tab_btn_container);
        iconView = (ImageView) findViewById(R.id.tab_btn_default);
        titleView = (TextView) findViewById(R.id.tab_btn_title);
        unreadView = (TextView) findViewById(R.id.tab_unread_notify);
        btnContainer.setOnClickListener(listener);

        // The selected icon is drawn at 48dp and the unselected icon at 24dp.
        selectedIconSize = CommonUtils.dip2px(48, context);
        unselectedIconSize = CommonUtils.dip2px(24, context);

    }

    public void setIndex(int index) {
        this.index = index;
    }

    private String selectedImgMd5;
    private String unselectedImgMd5;

    public void setmSelectedImgMd5(String mSelectedImgMd5) {
        this.selectedImgMd5 = mSelectedImgMd5;
    }

    public void setmUnselectedImgMd5(String mUnselectedImgMd5) {
        this.unselectedImgMd5 = mUnselectedImgMd5;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
    }

    public void setSelectDefaultImg(int icon) {
        selectedDefaultImg = icon;
    }

    public void setUnselectDefaultImg(int icon) {
        unselectedDefaultImg = icon;
    }


    private void setSelectedColor(Boolean isSelected) {
        if (isSelected) {
            titleView.setTextColor(selectedColor);
        } else {
            titleView.setTextColor(unselectedColor);
        }
    }

    public void setSelectedButton(Boolean isSelected) {
        this.selected = isSelected;
        setSelectedColor(isSelected);

        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        if (isSelected) {
            iconView.setImageResource(selectedDefaultImg);
            // When the selected drawable is an animation, it plays once and is not restarted while
            // it is already running.
            if (iconView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable anim = (AnimationDrawable) iconView.getDrawable();
                if (anim != null && !anim.isRunning()) {
                    anim.setOneShot(true);
                    anim.start();
                }
            }
            // The existing layout params object is changed in place for the new size.
            params.width = selectedIconSize;
            params.height = selectedIconSize;
        } else {
            iconView.setImageResource(unselectedDefaultImg);
            params.width = unselectedIconSize;
            params.height = unselectedIconSize;
        }

    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setUnreadNotify(int num) {
        String text;
        // Zero hides the badge with INVISIBLE, so the badge keeps its layout space. Values above
        // 99 show "99+". Negative values are shown as they are.
        if (num == 0) {
            unreadView.setVisibility(View.INVISIBLE);
            return;
        } else if (num > 99) {
            text = "99+";
        } else {
            text = Integer.toString(num);
        }


        unreadView.setText(text);
        unreadView.setVisibility(View.VISIBLE);
    }
}
