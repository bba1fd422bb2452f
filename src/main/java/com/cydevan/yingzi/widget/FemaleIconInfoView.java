/*
 * Compound view that inflates layout_user_icon_info into itself and binds its icon and text views,
 * which callers then fill through initData.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydevan.yingzi.R;

public class FemaleIconInfoView extends LinearLayout{
    public FemaleIconInfoView(Context context) {
        this(context,null);
    }

    public FemaleIconInfoView(Context context,@Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FemaleIconInfoView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors end here, so each instance inflates and binds once; binding
        // must follow inflation because the views are looked up among this view's new children.
        LayoutInflater.from(context).inflate(R.layout.layout_user_icon_info,this);
        ButterKnife.bind(this);
    }


    @BindView(R.id.info_icon)
    ImageView mInfoIcon;

    @BindView(R.id.info_content)
    TextView mInfoContent;


    /**
     * 调用方，初始化Icon和内容
     * @param iconId      icon的drawable 资源
     * @param infoContent 内容
     */
    public void initData(int iconId, String infoContent) {
        // The views exist only after binding in the constructor, so this works on any fully
        // constructed instance.
        mInfoIcon.setImageResource(iconId);
        mInfoContent.setText(infoContent);
    }
}
