/*
 * Shows a full-screen, swipeable list of pictures. The URLs come from the "pic_md5" intent extra,
 * and the pager opens at the "position" extra. A counter shows the page as "current/total" and is
 * refreshed on every page change. Leaving through the back key, the hidden back button or a tap on
 * the image returns the list under the same key with RESULT_OK.
 */
package com.cydevan.yingzi.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.model.BitmapUploadEntity;
import com.cydevan.yingzi.widget.ExtendedViewPager;
import com.cydevan.yingzi.widget.PictureShowView;
import com.cydevan.yingzi.widget.SavePicturePopupWindow;

import java.util.ArrayList;

/********************************************************
 * 图片列表显示
 *******************************************************/
public class PicListShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    private ExtendedViewPager viewPager = null;
    private ImageView delete = null;
    private TextView position = null;
    private View back = null;
    private ArrayList<String> picUrls = new ArrayList<String>();  //图片地址
    private int index = 0;											//图片的下标
    private SavePicturePopupWindow savePicturePopupWindow = null;	//显示保存图片的选择窗

    /**
     * This must run before finish or super.onBackPressed so the caller receives the result.
     */
    private void onReturn(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_md5", picUrls);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onBackPressed(){
        onReturn();
        super.onBackPressed();
    }

    /*****************************************
     * @Description: 更新下标显示器
     *****************************************/
    private void updateIndex(){
        // An empty list returns early, which also avoids a modulo by zero below.
        if(picUrls.isEmpty()){
            return;
        }
        // Java's % keeps the sign of the dividend, so a negative remainder is moved back into
        // range before the 1-based shift. Example: with 3 pictures, index 5 gives 2, which shows
        // "3/3". Index -1 gives -1, which becomes 2, which also shows "3/3".
        int displayIndex = index%picUrls.size();
        if(displayIndex < 0){
            displayIndex += picUrls.size();
        }
        displayIndex++;
        position.setText(displayIndex+ "/" + picUrls.size());
    }

    /*****************************************
     * @Description: 绑定数据
     *****************************************/
    private void bindDate(){
        // The adapter is set before setCurrentItem so the requested page exists. A page limit of 1
        // keeps one neighbour on each side alive.
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(index);
        // The counter is set directly because setCurrentItem does not report a selection when the
        // page is already current, as with index 0.
        updateIndex();
    }

    /*****************************************
     * @Description: 获得Activity的类型
     *****************************************/
    @Override
    protected int getActivityType(){
        return 3;
    }

    /*****************************************
     * @Description: 页面切换时更新下标
     *****************************************/
    @Override
    public void onPageSelected(int position) {
        // The new position is stored so that updateIndex and later code see the page now shown.
        this.index = position;
        updateIndex();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void initContainerView(android.os.Bundle savedInstanceState) {
        // The base title bar is hidden to give the pager the whole screen.
        super.mBaseTitleLayout.setVisibility(View.GONE);
        savePicturePopupWindow = new SavePicturePopupWindow(this);

        Intent intent = getIntent();
        // The caller's list replaces the initial empty list, and the adapter reads it from here
        // on.
        picUrls = intent.getStringArrayListExtra("pic_md5");
        index = intent.getIntExtra("position", 0);

        back = (View)findViewById(R.id.tt_pic_list_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PicListShowActivity.this.onReturn();
                PicListShowActivity.this.finish();
                PicListShowActivity.this.overridePendingTransition(0, R.anim.zoom_exit);
            }
        });
        // The back button is wired but starts hidden, so the back key and image taps are the
        // visible ways out.
        back.setVisibility(View.GONE); //默认隐藏

        viewPager = (ExtendedViewPager)findViewById(R.id.tt_pic_list_viewpager);
        viewPager.addOnPageChangeListener(this);

        delete = (ImageView)findViewById(R.id.tt_pic_delete);
        delete.setVisibility(View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        position = (TextView)findViewById(R.id.tt_pic_index);

        // bindDate runs last because updateIndex writes to the position view found just above.
        bindDate();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_pic_list_show;
    }

    /**
     * Returns null, so this screen has no presenter.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public String getBarTitle() {
        return "";
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The adapter builds one page per URL, and its page count comes from picUrls.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter(){

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so identity is the test.
            return view == object;
        }
        @Override
        public int getCount() {
            return picUrls.size();
        }

        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Every page gets a new view. Tapping its image returns the list and closes with the
            // zoom-exit animation, just like the back button.
            PictureShowView pictureShowView=new PictureShowView(PicListShowActivity.this);
            pictureShowView.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PicListShowActivity.this.onReturn();
                    PicListShowActivity.this.finish();
                    PicListShowActivity.this.overridePendingTransition(0, R.anim.zoom_exit);
                }
            });

            if(picUrls.size() == 0){
                return pictureShowView;
            }
            String showInfo = picUrls.get(position);

            // The URL is wrapped in a BitmapUploadEntity's uploadUrl because PictureShowView loads
            // its image from that entity.
            BitmapUploadEntity entity=new BitmapUploadEntity();
            entity.uploadUrl=showInfo;

            pictureShowView.setImageView(entity);

            // The page is added at full size. destroyItem later removes the same object returned
            // here.
            container.addView(pictureShowView,ViewPager.LayoutParams.MATCH_PARENT,ViewPager.LayoutParams.MATCH_PARENT);
            return pictureShowView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View)object);
        }
    };

}
