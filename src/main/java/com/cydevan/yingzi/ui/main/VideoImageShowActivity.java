/*
 * A full-screen pager shows a list of broadcast images passed in by the caller and hands the same
 * list back as the result when it closes. initContainerView reads the list and the start position
 * from the intent and wires the views. Then bindDate installs the adapter and shows the page
 * counter. onPageSelected keeps index and the counter in step as the user swipes. A back press,
 * the back view or a tap on an image each calls onReturn before the activity finishes.
 */
package com.cydevan.yingzi.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.widget.ExtendedViewPager;
import com.cydevan.yingzi.widget.PictureShowView;
import com.cydevan.yingzi.widget.SavePicturePopupWindow;

import java.util.ArrayList;

/**
 * 点击图片详情
 */
public class VideoImageShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ExtendedViewPager viewPager = null;
    private ImageView delete = null;
    private TextView position = null;
    // 导航栏
    private View back = null;
    private ArrayList<RosebarBroadcast.BroadcastImageInfo> images = new ArrayList<RosebarBroadcast.BroadcastImageInfo>();
    private int index = 0;
    private SavePicturePopupWindow savePicturePopupWindow = null;

    /**
     * Sets RESULT_OK with the list under the same "pic_md5" key it was read from, so the caller
     * gets back the list it sent. It must run before finish() or super.onBackPressed() for the
     * result to be delivered.
     */
    private void onReturn() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pic_md5", images);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        onReturn();
        super.onBackPressed();
    }

    private void updateIndex() {
        if (!images.isEmpty()) {
            // The modulo and the negative fix-up keep the counter in range for any index. With 3
            // images, index 5 gives 2 and shows 3/3; index -1 gives -1, then 2, also 3/3.
            int pos = index % images.size();
            if (pos < 0) {
                pos += images.size();
            }
            position.setText((pos + 1) + "/" + images.size());
        }
    }

    private void bindDate() {
        // 重新设置viewpager
        viewPager.setAdapter(mPagerAdapter);
        // Keeps one page on each side of the current one alive, so the neighbours are already
        // built when the user swipes.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(index);
        updateIndex();
    }

    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return images.size();
        }

        @SuppressLint("InflateParams")
        @Override
        public View instantiateItem(ViewGroup container, final int position) {

            final PictureShowView view = new PictureShowView(VideoImageShowActivity.this);
            if (images.size() == 0) {
                return view;
            }
            RosebarBroadcast.BroadcastImageInfo pic = images.get(position);

            // Tapping the picture closes the viewer the same way as the back view: it returns the
            // list and plays zoom_exit as the exit animation.
            view.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReturn();
                    finish();
                    overridePendingTransition(0, R.anim.zoom_exit);
                }
            });

            view.setImageView(pic);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    };

    @Override
    public String getBarTitle() {
        return "";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_pic_list_show;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        this.mBaseTitleLayout.setVisibility(View.GONE);

        savePicturePopupWindow = new SavePicturePopupWindow(this);

        // The cast is unchecked: the caller must put an ArrayList of BroadcastImageInfo under
        // "pic_md5". When "position" is absent, index defaults to the first image.
        images = (ArrayList<RosebarBroadcast.BroadcastImageInfo>) this.getIntent().getSerializableExtra("pic_md5");
        index = this.getIntent().getIntExtra("position", 0);

        back = findViewById(R.id.tt_pic_list_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReturn();
                finish();
                overridePendingTransition(0, R.anim.zoom_exit);
            }
        });
        back.setVisibility(View.GONE);

        viewPager = (ExtendedViewPager) this.findViewById(R.id.tt_pic_list_viewpager);
        viewPager.addOnPageChangeListener(this);

        delete = (ImageView) findViewById(R.id.tt_pic_delete);
        delete.setVisibility(View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }

        });
        position = (TextView) findViewById(R.id.tt_pic_index);

        bindDate();
    }

    @Override
    protected int getActivityType() {
        return 3;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        index = position;
        updateIndex();
    }

}
