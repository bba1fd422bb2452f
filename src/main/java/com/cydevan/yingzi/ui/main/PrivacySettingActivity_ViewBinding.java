/*
 * Wires the privacy settings screen's views into a PrivacySettingActivity through ButterKnife. The
 * constructor looks up each view by id in the source hierarchy and stores the switches and the
 * certify-video layout in the activity's fields. It routes seven tappable views to the activity's
 * single onClick and groups the option views into two TextView arrays. unbind undoes all of this,
 * so it must run after the constructor has completed.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.SwitchView;

/**
 * Keeps its own reference to every view that got a click listener so unbind can detach those
 * listeners later; views that only fill an activity field need no such reference.
 */
public class PrivacySettingActivity_ViewBinding<T extends PrivacySettingActivity> extends BaseActivity_ViewBinding<T> {
  private View viewPersonalOpen;

  private View viewPersonalAlbum;

  private View viewPersonalVerify;

  private View viewHideAll;

  private View viewHideSuperOnly;

  private View viewHideVipAndSvip;

  private View viewPersonalHideNone;

  @UiThread
  public PrivacySettingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each findRequiredViewAsType call finds the view by id and checks its class; the quoted text
    // names the field in the error raised when the layout lacks that id or holds another view
    // type.
    target.mPrivacyHideDistance = Utils.findRequiredViewAsType(source, R.id.privacy_hide_distance, "field 'mPrivacyHideDistance'", SwitchView.class);
    target.mPrivacyHideTime = Utils.findRequiredViewAsType(source, R.id.privacy_hide_time, "field 'mPrivacyHideTime'", SwitchView.class);
    target.mPrivacyHideAccount = Utils.findRequiredViewAsType(source, R.id.privacy_hide_account, "field 'mPrivacyHideAccount'", SwitchView.class);
    target.mCertifyVideoLayout = Utils.findRequiredViewAsType(source, R.id.open_certify_video_layout, "field 'mCertifyVideoLayout'", LinearLayout.class);
    target.mCertifyVideo = Utils.findRequiredViewAsType(source, R.id.open_certify_video, "field 'mCertifyVideo'", SwitchView.class);
    viewPersonalOpen = Utils.findRequiredView(source, R.id.privacy_personal_open, "method 'onClick'");
    // Every listener is a DebouncingOnClickListener that forwards to target.onClick, so the
    // activity must tell the options apart by the clicked view's id; the anonymous class holds the
    // activity until unbind removes it.
    viewPersonalOpen.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewPersonalAlbum = Utils.findRequiredView(source, R.id.privacy_personal_album, "method 'onClick'");
    viewPersonalAlbum.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewPersonalVerify = Utils.findRequiredView(source, R.id.privacy_personal_verify, "method 'onClick'");
    viewPersonalVerify.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewHideAll = Utils.findRequiredView(source, R.id.privacy_hide_all, "method 'onClick'");
    viewHideAll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewHideSuperOnly = Utils.findRequiredView(source, R.id.privacy_hide_super_only, "method 'onClick'");
    viewHideSuperOnly.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewHideVipAndSvip = Utils.findRequiredView(source, R.id.privacy_hide_vip_and_svip, "method 'onClick'");
    viewHideVipAndSvip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewPersonalHideNone = Utils.findRequiredView(source, R.id.privacy_personal_hide_none, "method 'onClick'");
    viewPersonalHideNone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The three ids bound for clicks above are looked up again here as TextViews, so the same
    // views appear in both places; the order open, album, verify fixes the index the activity sees
    // for each.
    target.mPersonalPrivacy = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.privacy_personal_open, "field 'mPersonalPrivacy'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.privacy_personal_album, "field 'mPersonalPrivacy'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.privacy_personal_verify, "field 'mPersonalPrivacy'", TextView.class));

    // This order differs from the listener order above: index 0 is hide_none, 1 hide_all, 2
    // vip_and_svip and 3 super_only, so any code that indexes mHidePrivacy depends on this
    // sequence.
    target.mHidePrivacy = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.privacy_personal_hide_none, "field 'mHidePrivacy'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.privacy_hide_all, "field 'mHidePrivacy'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.privacy_hide_vip_and_svip, "field 'mHidePrivacy'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.privacy_hide_super_only, "field 'mHidePrivacy'", TextView.class));
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() so the field clears below still reach
    // the activity, whatever the base class does with its own reference.
    PrivacySettingActivity target = this.target;
    super.unbind();

    target.mPrivacyHideDistance = null;
    target.mPrivacyHideTime = null;
    target.mPrivacyHideAccount = null;
    target.mCertifyVideoLayout = null;
    target.mCertifyVideo = null;
    target.mPersonalPrivacy = null;
    target.mHidePrivacy = null;

    // Listeners are removed before the stored views are dropped, so the views stop holding the
    // anonymous listeners and, through them, the activity.
    viewPersonalOpen.setOnClickListener(null);
    viewPersonalOpen = null;
    viewPersonalAlbum.setOnClickListener(null);
    viewPersonalAlbum = null;
    viewPersonalVerify.setOnClickListener(null);
    viewPersonalVerify = null;
    viewHideAll.setOnClickListener(null);
    viewHideAll = null;
    viewHideSuperOnly.setOnClickListener(null);
    viewHideSuperOnly = null;
    viewHideVipAndSvip.setOnClickListener(null);
    viewHideVipAndSvip = null;
    viewPersonalHideNone.setOnClickListener(null);
    viewPersonalHideNone = null;
  }
}
