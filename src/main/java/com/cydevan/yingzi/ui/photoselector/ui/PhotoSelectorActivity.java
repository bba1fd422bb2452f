/*
 * A photo grid for picking one photo or several. After read-storage permission is granted,
 * PhotoSelectorDomain delivers recent photos to reccentListener, which puts an empty PhotoModel
 * first and hands the list to PhotoSelectorAdapter. Checkbox changes from PhotoItem arrive at
 * onCheckedChanged, which keeps the selected list within mPhoneCnt and refreshes the done button.
 * A cell tap either returns the tapped photo at once (limit 1) or opens PhotoPreviewActivity with
 * the shared list. Camera and preview results come back through onActivityResult, and ok() ends
 * the screen with the selection under "photos".
 */
package com.cydevan.yingzi.ui.photoselector.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.log.XLog;

import com.bumptech.glide.Glide;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.ui.photoselector.domain.PhotoSelectorDomain;
import com.cydevan.yingzi.ui.photoselector.model.AlbumModel;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.photoselector.util.PhotoPreviewData;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PhotoSelectorActivity extends BaseActivity
		implements View.OnClickListener, PhotoItem.onItemClickListener, PhotoItem.onPhotoItemCheckedListener{
	public static interface OnLocalAlbumListener {
		public void onAlbumLoaded(List<AlbumModel> albums);
	}

	public static interface OnLocalReccentListener {
		public void onPhotoLoaded(String album, List<PhotoModel> photos);
	}

	public static final int REQUEST_PHOTO = 0;
	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_BIG_PHOTO = 2;
	public final static String RECCENT_PHOTO = "最近照片";

	private ArrayList<PhotoModel> selected;
	private ArrayList<PhotoModel> showphotos;
	@BindView(R.id.gv_photos_ar) GridView gvPhotos;

	private PhotoSelectorAdapter photoAdapter;
	private PhotoSelectorDomain photoSelectorDomain;
	private PhotoPreviewData photoPreviewData=null;
	private String takePhotoSavePath ="";
	private TextView mComplete;

	@Override
	protected int getActivityType() {
		return 3;
	}

	/**
	 * Static, so the limit read in initContainerView is shared by every instance; it defaults to
	 * 8.
	 */
	public static int mPhoneCnt= 8;

	private OnLocalReccentListener reccentListener = new OnLocalReccentListener() {
		@Override
		public void onPhotoLoaded(String album, List<PhotoModel> photos) {
			// The empty model takes grid position 0, which is why onItemClick shifts positions by
			// one and the preview drops an entry with an empty path.
			photos.add(0, new PhotoModel());
			showphotos= (ArrayList<PhotoModel>) photos;
			photoAdapter.update(photos);
			// Applied again after update so that already chosen photos show as checked in the
			// refreshed list.
			photoAdapter.setData(selected);
			gvPhotos.smoothScrollToPosition(0);
		}
	};
	private void catchPicture() {
		try {
            // The file name is the current time in milliseconds plus ".jpg" under the cache path,
            // giving each capture its own file; the path is kept for onActivityResult. Failures
            // are only logged.
            takePhotoSavePath =FileUtil.getCachePath(getApplicationContext())+ String.valueOf(System.currentTimeMillis())+".jpg";
			com.cydevan.yingzi.ui.utils.CommonUtils.takeCamera(this, PhotoSelectorActivity.REQUEST_CAMERA, takePhotoSavePath);
		} catch (Exception e) {
			XLog.e("PhotoSelectorActivity catchPicture error "+e.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. A capture replaces the whole selection with the new photo and
		// finishes at once.
		if (requestCode == PhotoSelectorActivity.REQUEST_CAMERA
				&& resultCode == -1) {
			PhotoModel photoModel = new PhotoModel(takePhotoSavePath);
			photoModel.setUri(Uri.fromFile(new File(takePhotoSavePath)));
			this.selected.clear();
			this.selected.add(photoModel);
			this.ok();
		} else if (requestCode == PhotoSelectorActivity.REQUEST_BIG_PHOTO
				&& resultCode == -1) {
			// The preview returns its own selection list, which replaces this one. With "isSend"
			// the screen finishes with that list; otherwise the grid checks are redrawn from it.
			selected = (ArrayList<PhotoModel>) data.getExtras().getSerializable("selects");
			if (data.getExtras().getBoolean("isSend")) {
				this.ok();
			} else {
				photoAdapter.setData(selected);
			}
			this.updateSendBtn();
		}else if(requestCode==16061){
			XLog.i("onPermissionsDenied:------>自定义设置授权后返回APP");
			updatePhoto();
		}
	};

	private void ok() {
		// An empty selection gives result code 0 (RESULT_CANCELED) with no data; otherwise the
		// result is -1 with the list under "photos". The screen finishes in both cases.
		if (this.selected.isEmpty()) {
			this.setResult(0);
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("photos", this.selected);
			intent.putExtras(bundle);
			this.setResult(-1, intent);
		}

		this.finish();
	}

	private void priview() {
		Bundle bundle = new Bundle();
		// The preview gets the selection both as the pages to show and as the current selection.
		bundle.putSerializable("photos", this.selected);
		bundle.putSerializable("selects", this.selected);

		com.cydevan.yingzi.ui.photoselector.util.CommonUtils.launchActivityForResult(this, bundle,
				PhotoPreviewActivity.class, PhotoSelectorActivity.REQUEST_BIG_PHOTO);
	}

	private void reset() {
		this.selected.clear();
	}

	@Override
	public boolean onItemClick(int position) {
		// With a limit of 1, a tap returns only the tapped photo and skips the preview.
		if(mPhoneCnt==1){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			ArrayList<PhotoModel> list=new ArrayList<>();
			list.add(showphotos.get(position));
			bundle.putSerializable("photos", list);
			intent.putExtras(bundle);
			this.setResult(-1, intent);
			this.finish();
		}else {
		Bundle bundle = new Bundle();
		// Grid positions count the leading empty cell, so tapping position 3 opens the preview at
		// index 2 once the preview has removed that cell.
		bundle.putInt("position", position - 1);
		bundle.putSerializable("selects", selected);
		bundle.putString("album","");
		photoPreviewData.setPreviewData(showphotos);
		com.cydevan.yingzi.ui.photoselector.util.CommonUtils.launchActivityForResult(PhotoSelectorActivity.this, bundle,
				PhotoPreviewActivity.class, PhotoSelectorActivity.REQUEST_BIG_PHOTO);
		}
		return true;
	}

	@Override
	public boolean onCheckedChanged(PhotoModel photoModel,
									CompoundButton buttonView, boolean isChecked) {
		// Example: with a limit of 8 and 8 already chosen, a new check shows a toast and returns
		// false, and PhotoItem then unchecks the box. Unchecks are never blocked.
		if(selected.size()==mPhoneCnt&&isChecked){
			getvDelegate().toastShort("你最多选取"+mPhoneCnt+"张图片");
			return false;
		}
		if (isChecked) {
			selected.add(photoModel);
		} else {
			// The entry is found by original path, so a different PhotoModel object for the same
			// file still matches.
			int index = this.getIndex(photoModel);
			this.selected.remove(index);
		}
		updateSendBtn();
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public Object newP() {
		return null;
	}

	@Override
	public void initContainerView(Bundle savedInstanceState) {
		mComplete=mHeaderView.setRightText("完成");
		mComplete.setTextColor(CommonUtils.getColor(PhotoSelectorActivity.this, R.color.normal_text_color));
		mHeaderView.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ok();
			}
		});
		// The caller passes "photo_count" for the limit and may pass a prior selection under
		// "photo_model"; without one, the selection starts empty.
		mPhoneCnt=getIntent().getIntExtra("photo_count",8);
		photoSelectorDomain = new PhotoSelectorDomain(this.getApplicationContext());
		selected= (ArrayList<PhotoModel>) getIntent().getSerializableExtra("photo_model");
		if (selected==null){
			selected=new ArrayList<>();
		}
		// The adapter starts empty and is filled when reccentListener runs.
		photoAdapter=new PhotoSelectorAdapter(this.getApplicationContext(),new ArrayList<PhotoModel>(),
				com.cydevan.yingzi.ui.photoselector.util.CommonUtils.getWidthPixels(this),this,this,this);
		photoAdapter.setSelectCount(mPhoneCnt);
		gvPhotos.setAdapter(photoAdapter);
		if(EasyPermissions.hasPermissions(this,"android.permission.READ_EXTERNAL_STORAGE")){
			updatePhoto();
		}else{
			List<String> permissions = new ArrayList<>();
			permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			// Request code 2002 marks the storage request: onActivityPermissionsGranted loads
			// photos for 2002 and starts the camera for 2001.
			EasyPermissions.requestPermissions(this,"需要查看你的相册",2002,"android.permission.READ_EXTERNAL_STORAGE");
		}
		updateSendBtn();
		photoPreviewData=PhotoPreviewData.getInstance();
	}

	private void updatePhoto() {
		this.photoSelectorDomain.getReccent(RECCENT_PHOTO,
				reccentListener);
	}

	@Override
	public void onActivityPermissionsGranted(int requestCode, List perms) {
		super.onActivityPermissionsGranted(requestCode, perms);
		XLog.d("onPermissionsGranted:" + requestCode + ":" + perms.size());
		if(requestCode==2002){
			this.updatePhoto();
		}else if(requestCode==2001){
			catchPicture();
		}
	}

	@Override
	public void onActivityPermissionsDenied(int requestCode, List perms) {
		super.onActivityPermissionsDenied(requestCode, perms);
		if(requestCode==2002){
			// If the permission is permanently denied, a dialog leads the user to system settings;
			// otherwise only a toast is shown.
			if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
				new AppSettingsDialog.Builder(this)
						.setTitle("权限设置")
						.setNegativeButton("暂不")
						.setPositiveButton("去设置")
						.setRationale("你未允许获取读写手机存储权限，你可在系统设置中开启")
						.build()
						.show();
			}else{
				getvDelegate().toastShort("你拒绝了本权限，将无法显示相册");
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_camera_vc:
				this.catchPicture();
				break;
			default:
				break;
		}
	}

	public ArrayList<PhotoModel> getSelectPhoto() {
		return this.selected;
	}

	public void setSelectPhoto(ArrayList<PhotoModel> selected) {
		this.selected = selected;
	}

	@Override
	public String getBarTitle() {
		return "选择照片";
	}

	@Override
	public int getContainerLayoutId() {
		return R.layout.activity_photoselector;
	}

	public void updateSendBtn() {
		if(mPhoneCnt==1){
			if (this.selected.isEmpty()) {
				mComplete.setEnabled(false);
				mComplete.setText("完成");
			} else {
				mComplete.setText("完成");
				mComplete.setEnabled(true);
			}
		}else{
			// For example, 3 of 8 chosen shows 完成(3/8). The button stays disabled while nothing is
			// selected; single-pick mode shows just 完成.
			mComplete.setText("完成"+"(" +selected.size()+ "/" + mPhoneCnt + ")");
			if (this.selected.isEmpty()) {
				mComplete.setEnabled(false);
			} else {
				mComplete.setEnabled(true);
			}
		}
	}



	protected int getIndex(PhotoModel model) {
		// Returns the first index whose original path equals the model's, or -1 if none does.
		for (int i = 0; i < this.selected.size(); i++) {
			if (this.selected.get(i).getOriginalPath()
					.equals(model.getOriginalPath())) {
				return i;
			}
		}

		return -1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Frees Glide's memory cache when the grid goes away; any error is only printed.
			Glide.get(this).clearMemory();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
