/*
 * Lets presenters of XActivity views cancel lifecycle-bound requests by returning the activity's
 * bindToLifecycle transformer.
 */
package com.cydevan.yingzi.base.present;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.trello.rxlifecycle2.LifecycleTransformer;

public class BaseActivityPresent<V extends XActivity> extends BasePresent<V> {

    @Override
    public LifecycleTransformer<String> getLifecycle() {
        return getV().bindToLifecycle();
    }
}
