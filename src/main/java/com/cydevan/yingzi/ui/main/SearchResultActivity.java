/*
 * Hosts SearchResultFragment full-screen without the base title bar and passes it the filter_info
 * list taken from the launching intent.
 */
package com.cydevan.yingzi.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.ui.main.fragment.SearchResultFragment;

import java.util.ArrayList;

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.fragment_container)
    FrameLayout mFrameLayout;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // The fragment draws its own screen, so the base title bar is hidden; getBarTitle returns
        // null for the same reason.
        mBaseTitleLayout.setVisibility(View.GONE);
        // The container holds only this fragment: a recreated activity gets its restored one back.
        SearchResultFragment searchResultFragment = (SearchResultFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        if (searchResultFragment == null) {
            searchResultFragment = new SearchResultFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, searchResultFragment)
                    .commit();
        }
        // Runs on every create, so a restored fragment also receives the intent's filter list
        // again.
        searchResultFragment.setFilterInfos((ArrayList)getIntent().getSerializableExtra("filter_info"));
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public String getBarTitle() {
        return null;
    }
}
