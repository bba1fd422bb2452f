/*
 * Connects PublishNormalBroadcastActivity's annotated fields to views found under a source view
 * and routes publish-button clicks to its onClick. The constructor looks up each id with a
 * required lookup, which raises an error naming the field when the view is missing or of the wrong
 * type. The publish button is also kept here so unbind can detach its listener before clearing
 * every bound field.
 */
package com.cydevan.yingzi.ui.broadcast;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.ItemSwitchView;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class PublishNormalBroadcastActivity_ViewBinding<T extends PublishNormalBroadcastActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View viewPublishBroadcast;

  @UiThread
  public PublishNormalBroadcastActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mDynamicContent = Utils.findRequiredViewAsType(source, R.id.dynamic_content, "field 'mDynamicContent'", EmojiconEditText.class);
    target.mDynamicImage = Utils.findRequiredViewAsType(source, R.id.dynamic_image, "field 'mDynamicImage'", RecyclerView.class);
    target.mDynamicDiscuss = Utils.findRequiredViewAsType(source, R.id.dynamic_discuss, "field 'mDynamicDiscuss'", ItemSwitchView.class);
    target.mDynamicSexHide = Utils.findRequiredViewAsType(source, R.id.dynamic_sex_hide, "field 'mDynamicSexHide'", ItemSwitchView.class);
    target.mDynamicSvip = Utils.findRequiredViewAsType(source, R.id.dynamic_svip, "field 'mDynamicSvip'", RadioButton.class);
    target.mAppointmentVip = Utils.findRequiredViewAsType(source, R.id.appointment_vip, "field 'mAppointmentVip'", RadioButton.class);
    target.mAppointmentAll = Utils.findRequiredViewAsType(source, R.id.appointment_all, "field 'mAppointmentAll'", RadioButton.class);
    target.mDynamicVisible = Utils.findRequiredViewAsType(source, R.id.dynamic_visible, "field 'mDynamicVisible'", RadioGroup.class);
    // The button is found once and then cast, because the same view serves both the field and the
    // click binding.
    View view = Utils.findRequiredView(source, R.id.publish_broadcast, "field 'mPublishBroadcast' and method 'onClick'");
    target.mPublishBroadcast = Utils.castView(view, R.id.publish_broadcast, "field 'mPublishBroadcast'", Button.class);
    viewPublishBroadcast = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPublicNotice = Utils.findRequiredViewAsType(source, R.id.public_notice, "field 'mPublicNotice'", TextView.class);
    target.mSuperSurporLayout = Utils.findRequiredViewAsType(source, R.id.super_layout, "field 'mSuperSurporLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy of the target is taken before super.unbind, so the fields below can still be
    // cleared.
    T target = this.target;
    super.unbind();

    target.mDynamicContent = null;
    target.mDynamicImage = null;
    target.mDynamicDiscuss = null;
    target.mDynamicSexHide = null;
    target.mDynamicSvip = null;
    target.mAppointmentVip = null;
    target.mAppointmentAll = null;
    target.mDynamicVisible = null;
    target.mPublishBroadcast = null;
    target.mPublicNotice = null;
    target.mSuperSurporLayout = null;

    // Removing the listener drops its reference to the activity held through target.
    viewPublishBroadcast.setOnClickListener(null);
    viewPublishBroadcast = null;
  }
}
