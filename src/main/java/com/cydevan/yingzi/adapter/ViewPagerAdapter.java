/*
 * Serves a list of already built Views as ViewPager pages. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key, which is why
 * isViewFromObject compares by identity, and destroyItem removes it again.
 */
package com.cydevan.yingzi.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    // 界面列表
    private List<View> pageViews;

    public ViewPagerAdapter(List<View> pageViews) {
        super();
        // The list is kept by reference, so changes the caller makes show up the next time
        // getCount reads its size.
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default answer keeps existing pages in place when the data set changes.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        ((ViewPager) container).addView(pageViews.get(position));
        return pageViews.get(position);
    }
}
