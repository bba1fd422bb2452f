/*
 * Feeds a ViewPager's pages from a list of ViewpageFragment entries, each supplying a fragment and
 * its title. getItem, getPageTitle and getCount all read that list, and getTabView inflates a
 * custom tab view showing the page title. setFragment and clean change the list and call
 * notifyDataSetChanged so the pager refreshes.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cydevan.yingzi.R;

import java.util.ArrayList;

public class MessageFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<ViewPagerFragmentAdapter.ViewpageFragment> fragments = new ArrayList<>();
    private Context context;

    public MessageFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void setFragment(ArrayList<ViewPagerFragmentAdapter.ViewpageFragment> fragments) {
        // Keeps the caller's list itself, not a copy, so a later clean empties the caller's list
        // too.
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

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_tab, null);
        TextView title = (TextView) view.findViewById(R.id.tab_title);
        title.setText(getPageTitle(position));
        return view;
    }

    public void clean() {
        fragments.clear();
        notifyDataSetChanged();
    }
}
