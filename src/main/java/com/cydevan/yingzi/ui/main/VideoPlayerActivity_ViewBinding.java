/*
 * Binds VideoPlayerActivity's ViewPager field: the constructor runs the base binding, then looks
 * up the required view by id, and unbind runs the base unbinding, then clears the reference so the
 * activity no longer holds the view.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class VideoPlayerActivity_ViewBinding<T extends VideoPlayerActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public VideoPlayerActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mVideoViewpager = Utils.findRequiredViewAsType(source, R.id.video_viewpager, "field 'mVideoViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mVideoViewpager = null;
  }
}
