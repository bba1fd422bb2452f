/*
 * Feeds a ViewPager with fragments and titles taken from a list of ViewpageFragment pairs.
 * setFragment swaps in the caller's list and clean empties the current one, and both notify the
 * pager. Because getItemPosition returns POSITION_NONE for every page, each notification makes the
 * pager drop and recreate all pages from the current list.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<ViewpageFragment> fragments = new ArrayList<>();
    private Context context;

    public ViewPagerFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * Clears the very list object last passed to setFragment, so that caller's list ends up empty
     * too.
     */
    public void clean() {
        fragments.clear();
        notifyDataSetChanged();
    }

    public void setFragment(ArrayList<ViewpageFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).title;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Pairs a page fragment with its tab title; getItem and getPageTitle read them by the same
     * index.
     */
    public static class ViewpageFragment {
        public Fragment fragment;
        public String title;
    }

}
