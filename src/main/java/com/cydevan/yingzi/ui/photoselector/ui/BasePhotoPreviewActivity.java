/*
 * A ViewPager adapter builds a PhotoPreview for each page on demand and removes it when the pager
 * discards it. The checkbox, header title and done button all follow the field current, which
 * onPageSelected updates. selects is the shared state: toggleSelect edits it, updateSend and
 * updateSelectBox show it, and finishWithSelects returns it. bindData must run after photos and
 * current are set, since it copies the selection and moves the pager.
 */
package com.cydevan.yingzi.ui.photoselector.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through photos full size (subclasses fill photos, selects and current, then call
 * updatePercent and bindData). The box under each photo adds it to or takes it from the
 * selection, up to PhotoSelectorActivity.mPhoneCnt. The selection goes back under "selects" with
 * RESULT_OK, with "isSend" true from the done button and false from back.
 */
public abstract class BasePhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.photo_preview_pager)
    ViewPager mViewPager;
    @BindView(R.id.photo_preview_select)
    CheckBox mSelectBox;

    protected List<PhotoModel> photos;
    protected ArrayList<PhotoModel> selects = new ArrayList<>();
    protected int current;
    protected PagerAdapter mPagerAdapter;
    private TextView mSend;

    @Override
    protected int getActivityType() {
        return 3;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // mSend keeps the header's text view so updateSend can rewrite its count and enable or
        // disable it.
        mSend = mHeaderView.setRightText("完成");
        mSend.setTextColor(CommonUtils.getColor(this, R.color.normal_text_color));
        mHeaderView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelects(true);
            }
        });
        mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // With photos not set yet the pager has no pages, so it can be attached before a
                // subclass fills the list.
                return photos == null ? 0 : photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoPreview preview = new PhotoPreview(BasePhotoPreviewActivity.this);
                preview.loadImage(photos.get(position));
                container.addView(preview);
                return preview;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are made again after a change of the list.
                return POSITION_NONE;
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mSelectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelect();
            }
        });
    }

    private void toggleSelect() {
        // Guards against a tap before photos are set or while current points past the list.
        if (photos == null || current >= photos.size()) {
            return;
        }
        PhotoModel photo = photos.get(current);
        int index = indexOfSelect(photo);
        // A photo already selected is taken out. At the limit, the box that the tap just checked
        // is unchecked again and a toast names the limit; with a limit of 9 and 9 selected, a
        // tenth tap changes nothing.
        if (index >= 0) {
            selects.remove(index);
        } else if (selects.size() >= PhotoSelectorActivity.mPhoneCnt) {
            mSelectBox.setChecked(false);
            getvDelegate().toastShort("你最多选取" + PhotoSelectorActivity.mPhoneCnt + "张图片");
            return;
        } else {
            selects.add(photo);
        }
        // Reached only when the selection changed, refreshing the count on the done button.
        updateSend();
    }

    /**
     * Photos are told apart by their original path, as the selector does.
     */
    private int indexOfSelect(PhotoModel photo) {
        for (int i = 0; i < selects.size(); i++) {
            if (selects.get(i).getOriginalPath().equals(photo.getOriginalPath())) {
                return i;
            }
        }
        return -1;
    }

    protected void bindData() {
        // The selection may arrive as the very list that is paged; it is copied so that taking a
        // photo out of it does not take the page away.
        selects = selects == null ? new ArrayList<PhotoModel>() : new ArrayList<>(selects);
        // Because getItemPosition answers POSITION_NONE, every page is rebuilt from the current
        // photos; the pager then jumps to current without animation and the box is set for that
        // photo.
        mPagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(current, false);
        updateSelectBox();
    }

    protected void updatePercent() {
        // Shows a 1-based position: current 0 of 12 photos reads 1/12.
        mHeaderView.setTitle((current + 1) + "/" + (photos == null ? 0 : photos.size()));
    }

    protected void updateSend() {
        mSend.setText("完成(" + selects.size() + "/" + PhotoSelectorActivity.mPhoneCnt + ")");
        // The done button is disabled while nothing is selected, so it cannot return an empty
        // selection.
        mSend.setEnabled(!selects.isEmpty());
    }

    private void updateSelectBox() {
        // Checked only when a valid current photo has the same original path as a selected one.
        mSelectBox.setChecked(photos != null && current < photos.size() && indexOfSelect(photos.get(current)) >= 0);
    }

    private void finishWithSelects(boolean isSend) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selects", selects);
        bundle.putBoolean("isSend", isSend);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back still returns RESULT_OK with the edited selection instead of cancelling, so changes
        // made while previewing are kept.
        finishWithSelects(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // current must change before the title and box are refreshed, as both read it.
        current = position;
        updatePercent();
        updateSelectBox();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    public String getBarTitle() {
        return "";
    }
}
