/*
 * Wires the settings screen's layout into its activity. The constructor looks up each required
 * view by id in the source tree and stores the typed view in the activity's field. For eight rows
 * it also attaches a debouncing click listener that forwards the tap to the activity's single
 * onClick(View), which tells the rows apart by id. The uncast clickable views are kept in private
 * fields so that unbind() can strip their listeners later. The three text views are only assigned.
 * unbind() dereferences each saved view, so it relies on the constructor having filled all eight.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind() can detach this row's listener; the seven other private View fields
   * below serve the same purpose for their rows.
   */
  private View blackListView;

  private View checkPermissionView;

  private View messagePushView;

  private View shareAppView;

  private View userProtocolView;

  private View exitView;

  private View userInfoSafeView;

  private View clearCacheLayoutView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    // The base binding runs first; it holds the target that unbind() later reads through
    // this.target.
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.black_list, "field 'mBlackList' and method 'onClick'");
    // The view is found as a plain View and then cast for the RelativeLayout field, so the same
    // object serves both the field and the listener.
    target.mBlackList = Utils.castView(view, R.id.black_list, "field 'mBlackList'", RelativeLayout.class);
    blackListView = view;
    // The debouncing listener ignores repeat taps until the current tap has been dispatched, then
    // hands the view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_permission, "field 'mCheckPermission' and method 'onClick'");
    target.mCheckPermission = Utils.castView(view, R.id.check_permission, "field 'mCheckPermission'", RelativeLayout.class);
    checkPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_push, "field 'mMessagePush' and method 'onClick'");
    target.mMessagePush = Utils.castView(view, R.id.message_push, "field 'mMessagePush'", RelativeLayout.class);
    messagePushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_app, "field 'mShareApp' and method 'onClick'");
    target.mShareApp = Utils.castView(view, R.id.share_app, "field 'mShareApp'", RelativeLayout.class);
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a TextView only, with no listener attached, so no View is saved for it.
    target.mShareAppTitle = Utils.findRequiredViewAsType(source, R.id.share_app_title, "field 'mShareAppTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_protocol, "field 'mUserProtocol' and method 'onClick'");
    target.mUserProtocol = Utils.castView(view, R.id.user_protocol, "field 'mUserProtocol'", RelativeLayout.class);
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "field 'mExit' and method 'onClick'");
    target.mExit = Utils.castView(view, R.id.exit, "field 'mExit'", RelativeLayout.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mUserPermission = Utils.findRequiredViewAsType(source, R.id.user_permission_content, "field 'mUserPermission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_info_safe, "field 'mUserInfoSafe' and method 'onClick'");
    target.mUserInfoSafe = Utils.castView(view, R.id.user_info_safe, "field 'mUserInfoSafe'", RelativeLayout.class);
    userInfoSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mClearCache = Utils.findRequiredViewAsType(source, R.id.clear_cache, "field 'mClearCache'", TextView.class);
    // Only a click handler is bound here; the activity has no field for this row, so the
    // description string names just the method.
    view = Utils.findRequiredView(source, R.id.clear_cache_layout, "method 'onClick'");
    clearCacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so this local copy stays usable whatever the base class does
    // with this.target.
    T target = this.target;
    super.unbind();

    target.mBlackList = null;
    target.mCheckPermission = null;
    target.mMessagePush = null;
    target.mShareApp = null;
    target.mShareAppTitle = null;
    target.mUserProtocol = null;
    target.mExit = null;
    target.mUserPermission = null;
    target.mUserInfoSafe = null;
    target.mClearCache = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity. Nulling the field then drops the binding's own reference to the view.
    blackListView.setOnClickListener(null);
    blackListView = null;
    checkPermissionView.setOnClickListener(null);
    checkPermissionView = null;
    messagePushView.setOnClickListener(null);
    messagePushView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    userInfoSafeView.setOnClickListener(null);
    userInfoSafeView = null;
    clearCacheLayoutView.setOnClickListener(null);
    clearCacheLayoutView = null;
  }
}
