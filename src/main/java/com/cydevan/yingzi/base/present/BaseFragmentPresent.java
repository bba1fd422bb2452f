/*
 * Presenter base for BaseFragment views; getLifecycle returns the fragment's bindToLifecycle
 * transformer, so sendPacket requests end with the fragment.
 */
package com.cydevan.yingzi.base.present;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.cydevan.yingzi.base.view.BaseFragment;

public class BaseFragmentPresent <V extends BaseFragment> extends BasePresent<V>{

    @Override
    public LifecycleTransformer<String> getLifecycle() {
        return getV().bindToLifecycle();
    }
}
