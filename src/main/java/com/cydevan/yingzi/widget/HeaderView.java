/*
 * Builds a title bar from an inflated layout that holds a centred title and two horizontal
 * containers, one on each side, into which callers append text labels or icons. The constructor
 * chain ends in initViews, which finds the three child views, sets white as the text colour and
 * empties and hides both containers, so a fresh bar shows only its title. Each add method creates
 * a view, styles it with the current textColor and 15dp side padding, appends it and makes its
 * container visible. clearLeftView or clearRightView undo this. Clicks are handled per container,
 * not per added view.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class HeaderView extends RelativeLayout {
	/**
	 * Kept for creating the child views added later and for dp-to-pixel conversion.
	 */
	private Context context;

	private LinearLayout leftContainer;

	private LinearLayout rightContainer;

	private TextView titleView;

	/**
	 * titil 字体颜色
	 */
	private int textColor;

	public HeaderView(Context context) {
		this(context, null);
	}

	public HeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.context = context;

		initViews();
	}

	private void initViews() {

		LayoutInflater.from(context).inflate(R.layout.layout_title, this);
		titleView = (TextView) findViewById(R.id.tab_title);
		leftContainer = (LinearLayout) findViewById(R.id.tab_left);
		rightContainer = (LinearLayout) findViewById(R.id.tab_right);
		setTextColor(CommonUtils.getColor(context, R.color.white));

		// Starting hidden means an empty side takes no space until something is added to it.
		clearLeftView();
		clearRightView();

	}

	public void clearLeftView() {
		leftContainer.removeAllViews();
		leftContainer.setVisibility(View.GONE);
	}

	public void clearRightView() {
		rightContainer.removeAllViews();
		rightContainer.setVisibility(View.GONE);
	}

	/**
	 * Null leaves the current title unchanged.
	 */
	public void setTitle(String title) {
		if (title == null) {
			return;
		}
		// Titles longer than 12 characters keep their first 11 and gain "...". A 15-character
		// title becomes 11 characters plus the ellipsis, while one of exactly 12 characters is
		// shown whole.
		if (title.length() > 12) {
			title = title.substring(0, 11) + "...";
		}

		titleView.setTextColor(textColor);
		titleView.setText(title);
	}

	public TextView setLeftText(String leftText) {
		return setLeftText(leftText, 0);
	}

	/**
	 * Adds a 16dp label after any views already in the left container, with margin given in dp.
	 * Null text adds nothing and returns null. The returned view lets the caller restyle it.
	 */
	public TextView setLeftText(String leftText, int margin) {
		if (leftText == null) {
			return null;
		}
		TextView leftView = new TextView(context);
		leftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		leftView.setTextColor(textColor);
		int padding = CommonUtils.dip2px(15F, context);
		leftView.setPadding(padding, 0, padding, 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = CommonUtils.dip2px(margin, context);
		params.gravity = Gravity.CENTER;
		leftView.setText(leftText);
		leftContainer.addView(leftView, params);
		leftContainer.setVisibility(View.VISIBLE);
		return leftView;
	}

	public TextView setRightText(String rightText) {
		return setRightText(rightText, 0);
	}

	public TextView setRightText(String rightText, int margin) {
		if (rightText == null) {
			return null;
		}
		TextView rightView = new TextView(context);
		rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		rightView.setTextColor(textColor);
		int padding = CommonUtils.dip2px(15F, context);
		rightView.setPadding(padding, 0, padding, 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = CommonUtils.dip2px(margin, context);
		params.gravity = Gravity.CENTER;
		rightView.setText(rightText);
		rightContainer.addView(rightView, params);
		rightContainer.setVisibility(View.VISIBLE);
		return rightView;
	}

	public ImageView setLeftImage(int imgId) {
		return setLeftImage(imgId, 0);
	}

	/**
	 * A resource id of 0 is treated as no image: nothing is added and null is returned.
	 */
	public ImageView setLeftImage(int imgId, int margin) {
		if (imgId == 0) {
			return null;
		}
		ImageView leftView = new ImageView(context);
		leftView.setImageResource(imgId);
		int padding = CommonUtils.dip2px(15F, context);
		leftView.setPadding(padding, 0, padding, 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = CommonUtils.dip2px(margin, context);
		params.gravity = Gravity.CENTER;
		leftContainer.addView(leftView, params);
		leftContainer.setVisibility(View.VISIBLE);
		return leftView;
	}

	public ImageView setRightImage(int imgId) {
		return setRightImage(imgId, 0);
	}

	public ImageView setRightImage(int imgId, int margin) {
		if (imgId == 0) {
			return null;
		}
		ImageView rightView = new ImageView(context);
		rightView.setImageResource(imgId);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = CommonUtils.dip2px(margin, context);
		int padding = CommonUtils.dip2px(15F, context);
		rightView.setPadding(padding, 0, padding, 0);
		params.gravity = Gravity.CENTER;
		rightContainer.addView(rightView, params);
		rightContainer.setVisibility(View.VISIBLE);

		return rightView;
	}

	/**
	 * The listener sits on the whole container, and the added views set no listener of their own,
	 * so a tap on anything on that side reaches it.
	 */
	public void setLeftClickListener(OnClickListener listener) {
		leftContainer.setOnClickListener(listener);
	}

	public void setRightClickListener(OnClickListener listener) {
		rightContainer.setOnClickListener(listener);
	}

	public LinearLayout getLeftContainer() {
		return leftContainer;
	}

	public LinearLayout getRightContainer() {
		return rightContainer;
	}

	/**
	 * Call this before setTitle or the add methods for the colour to apply to them.
	 */
	public void setTextColor(int textColor){
		this.textColor = textColor;
	}
}
