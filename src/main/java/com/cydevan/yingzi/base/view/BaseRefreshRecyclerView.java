/*
 * Contract for list screens with pull-to-refresh: the gesture handlers, adapter setup and a call
 * that ends the refresh animations.
 */
package com.cydevan.yingzi.base.view;

public interface BaseRefreshRecyclerView<P> extends BaseView<P> {

    void onRefresh();

    void onLoadMore();

    void initAdapter();

    void stopRefresh();

}
