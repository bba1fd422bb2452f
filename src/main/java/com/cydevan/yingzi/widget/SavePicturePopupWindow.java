/*
 * Full-width popup with save and cancel buttons for a bitmap supplied through setShowBitmap. Save
 * writes the bitmap as a JPEG named by timestamp into the folder from FileUtil, passes the paths
 * to CommonUtils.updateMeida and shows a toast. Cancel dismisses the popup, and so does a touch
 * released above the pop_layout area.
 */
package com.cydevan.yingzi.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.utils.FileUtil;

public class SavePicturePopupWindow extends PopupWindow implements View.OnClickListener{

	private Button saveButton;
	private View contentView = null;
	private Button cancelButton;
	private Context context;
	/**
	 * Set through setShowBitmap before the user taps save. If it is null, save reports failure.
	 */
	private Bitmap bitmap;

	/**
	 * 保存图片弹出窗口
	 * 
	 * @param context
	 */
	@SuppressLint("InflateParams")
	public SavePicturePopupWindow(Context context) {
		super(context);
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mInflater.inflate(R.layout.save_picture_popupwindow, null);
		setContentView(contentView);

		saveButton = (Button) contentView.findViewById(R.id.btn_save_picture);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel_popupwindow);
		// 监听器
		bindListeners();
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 内容视图添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top edge of pop_layout inside the content view marks where the panel begins.
                // An ACTION_UP above it counts as a tap outside and closes the window.
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                // Consumes every touch that reaches the content view itself, while the buttons
                // handle their own taps through their click listeners.
                return true;
            }
        });

	}

	private void bindListeners() {
		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}
	
	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btn_cancel_popupwindow) {
			dismiss();
		} else if (i == R.id.btn_save_picture) {
			// The file name is the current time in milliseconds followed by .jpg. savepath is
			// joined to it directly, so savepath must end with a separator.
			String savepath = FileUtil.getPicSaveFilePathString();
			if (FileUtil.isSdCardAvailuable()) {
				String fileName = System.currentTimeMillis() + ".jpg";
				String filepath = savepath + fileName;
				// With no bitmap the method returns before dismiss(), so the popup stays open
				// after the failure toast.
				if (bitmap == null) {
                    CommonUtils.showToast(context, "保存失败");
					return;
				}
				// 将图片保存到相册
				FileUtil.saveBitmap(filepath, bitmap);
				// 更新到多媒体
				CommonUtils.updateMeida(savepath, filepath, context);
				// 提示
                CommonUtils.showToast(context,
						"文件" + fileName
								+ "已保存在" + savepath + "中", Toast.LENGTH_LONG);
			} else {
                CommonUtils.showToast(context, "SD卡不可用");
			}
			// Reached after a save or after the unavailable-card notice, and both cases close the
			// popup.
			dismiss();
		}
	}

	/**
	 * 设置显示的图片，提供给保存
	 *
	 */
	public void setShowBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
