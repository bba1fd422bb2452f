/*
 * Screen contract on top of the MVP IView. It supplies a bar title and a container layout id, and
 * provides hooks that set up the header bar and the container view.
 */
package com.cydevan.yingzi.base.view;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.IView;

public interface BaseView<P> extends IView<P> {

    String getBarTitle();

    int getContainerLayoutId();

    void initHeaderBar();

    void initContainerView(Bundle savedInstanceState);

}
