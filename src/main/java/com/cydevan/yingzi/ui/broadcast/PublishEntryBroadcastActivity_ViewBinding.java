/*
 * Binds the views of the broadcast-publishing layout to fields of a PublishEntryBroadcastActivity
 * and routes clicks on six of them to that activity's single onClick method. The constructor first
 * lets the base binding handle its own views. It then looks up each required view by id, stores it
 * in the target's field and attaches a debouncing click listener where one is needed. unbind
 * reverses this: it nulls every target field, detaches the six listeners and drops the views it
 * kept for that purpose.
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

/**
 * The private View fields keep the six clickable views only so that unbind can remove their
 * listeners later; the generic T lets the same binding serve subclasses of the activity.
 */
public class PublishEntryBroadcastActivity_ViewBinding<T extends PublishEntryBroadcastActivity> extends BaseActivity_ViewBinding<T> {
  private View appointmentThemeView;

  private View appointmentExpectUserView;

  private View appointmentCityView;

  private View appointmentDateView;

  private View appointmentTimeView;

  private View publishBroadcastView;

  @UiThread
  public PublishEntryBroadcastActivity_ViewBinding(final T target, View source) {
    // The base binding runs first, so its views are bound before this class fills in the
    // activity's own fields from the root view passed as source.
    super(target, source);

    target.mAppointmentThemeText = Utils.findRequiredViewAsType(source, R.id.appointment_theme_text, "field 'mAppointmentThemeText'", TextView.class);
    // One local is reused for each clickable view. The view is found once and then cast, so the
    // same instance fills the typed field and receives the listener.
    View view;
    // The description string names both the field and the method; Butter Knife uses it in the
    // error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.appointment_theme, "field 'mAppointmentTheme' and method 'onClick'");
    target.mAppointmentTheme = Utils.castView(view, R.id.appointment_theme, "field 'mAppointmentTheme'", EmojiconEditText.class);
    appointmentThemeView = view;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before the current
    // one has been handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound listener forwards to the same target.onClick, so that method must tell the
        // sources apart by the id of the view v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appointment_expect_user, "field 'mAppointmentExpectUser' and method 'onClick'");
    target.mAppointmentExpectUser = Utils.castView(view, R.id.appointment_expect_user, "field 'mAppointmentExpectUser'", TextView.class);
    appointmentExpectUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appointment_city, "field 'mAppointmentCity' and method 'onClick'");
    target.mAppointmentCity = Utils.castView(view, R.id.appointment_city, "field 'mAppointmentCity'", TextView.class);
    appointmentCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appointment_date, "field 'mAppointmentDate' and method 'onClick'");
    target.mAppointmentDate = Utils.castView(view, R.id.appointment_date, "field 'mAppointmentDate'", TextView.class);
    appointmentDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appointment_time, "field 'mAppointmentTime' and method 'onClick'");
    target.mAppointmentTime = Utils.castView(view, R.id.appointment_time, "field 'mAppointmentTime'", TextView.class);
    appointmentTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views from here on are bound as typed fields only, with no listeners attached.
    target.mAppointmentDescrip = Utils.findRequiredViewAsType(source, R.id.appointment_descrip, "field 'mAppointmentDescrip'", EmojiconEditText.class);
    target.mAppointmentImage = Utils.findRequiredViewAsType(source, R.id.appointment_image, "field 'mAppointmentImage'", RecyclerView.class);
    target.mDynamicDiscuss = Utils.findRequiredViewAsType(source, R.id.dynamic_discuss, "field 'mDynamicDiscuss'", ItemSwitchView.class);
    target.mDynamicSexHide = Utils.findRequiredViewAsType(source, R.id.dynamic_sex_hide, "field 'mDynamicSexHide'", ItemSwitchView.class);
    target.mDynamicSvip = Utils.findRequiredViewAsType(source, R.id.dynamic_svip, "field 'mDynamicSvip'", RadioButton.class);
    target.mAppointmentVip = Utils.findRequiredViewAsType(source, R.id.appointment_vip, "field 'mAppointmentVip'", RadioButton.class);
    target.mAppointmentAll = Utils.findRequiredViewAsType(source, R.id.appointment_all, "field 'mAppointmentAll'", RadioButton.class);
    target.mDynamicVisible = Utils.findRequiredViewAsType(source, R.id.dynamic_visible, "field 'mDynamicVisible'", RadioGroup.class);
    // The publish button is the last of the six clickable views, and its click goes to the same
    // onClick handler.
    view = Utils.findRequiredView(source, R.id.publish_broadcast, "field 'mPublishBroadcast' and method 'onClick'");
    target.mPublishBroadcast = Utils.castView(view, R.id.publish_broadcast, "field 'mPublishBroadcast'", Button.class);
    publishBroadcastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPublicNotice = Utils.findRequiredViewAsType(source, R.id.public_notice, "field 'mPublicNotice'", TextView.class);
    target.mSuperSurportLayout = Utils.findRequiredViewAsType(source, R.id.super_layout, "field 'mSuperSurportLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local of the concrete activity type before super.unbind() runs,
    // so the field clearing below uses that local and not the base class's reference.
    PublishEntryBroadcastActivity target = (PublishEntryBroadcastActivity) this.target;
    super.unbind();
    // Nulling each field leaves the activity holding no references to views from the layout once
    // binding ends.
    target.mAppointmentThemeText = null;
    target.mAppointmentTheme = null;
    target.mAppointmentExpectUser = null;
    target.mAppointmentCity = null;
    target.mAppointmentDate = null;
    target.mAppointmentTime = null;
    target.mAppointmentDescrip = null;
    target.mAppointmentImage = null;
    target.mDynamicDiscuss = null;
    target.mDynamicSexHide = null;
    target.mDynamicSvip = null;
    target.mAppointmentVip = null;
    target.mAppointmentAll = null;
    target.mDynamicVisible = null;
    target.mPublishBroadcast = null;
    target.mPublicNotice = null;
    target.mSuperSurportLayout = null;

    // Each listener is detached before its stored view is dropped. These views are set only in the
    // constructor, so unbind is meant to run once per binding: a second call would dereference
    // views that are already null.
    appointmentThemeView.setOnClickListener(null);
    appointmentThemeView = null;
    appointmentExpectUserView.setOnClickListener(null);
    appointmentExpectUserView = null;
    appointmentCityView.setOnClickListener(null);
    appointmentCityView = null;
    appointmentDateView.setOnClickListener(null);
    appointmentDateView = null;
    appointmentTimeView.setOnClickListener(null);
    appointmentTimeView = null;
    publishBroadcastView.setOnClickListener(null);
    publishBroadcastView = null;
  }
}
