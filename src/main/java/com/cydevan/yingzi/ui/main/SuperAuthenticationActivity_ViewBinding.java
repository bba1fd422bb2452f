/*
 * Connects a SuperAuthenticationActivity to its layout through ButterKnife: the constructor finds
 * each required view in source by resource id, casts it to the declared widget type and stores it
 * in a field of the target. Ten of the views get a debouncing click listener that forwards every
 * click to target.onClick: the face, half-body and whole-body video images and example and myself
 * layouts, plus the confirm button. These ten are also kept in this class's own fields. unbind
 * reverses both steps by nulling the twenty target fields and detaching the ten listeners, so it
 * needs the constructor to have run and is meant to be called once.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.radius.RadiusFrameLayout;
import com.cydevan.yingzi.widget.radius.RadiusRelativeLayout;

public class SuperAuthenticationActivity_ViewBinding<T extends SuperAuthenticationActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these holds one clickable view bound below so unbind can clear its click listener; the
   * target's typed fields are nulled before the listeners are detached, so they cannot be used for
   * that.
   */
  private View viewAddFaceVideo;
  private View viewAddFaceExampleLayout;
  private View viewAddFaceMyselfLayout;
  private View viewAddHalfBodyVideo;
  private View viewAddHalfBodyExampleLayout;
  private View viewAddHalfBodyMyselfLayout;
  private View viewAddWholeBodyVideo;
  private View viewAddWholeBodyExampleLayout;
  private View viewAddWholeBodyMyselfLayout;
  private View viewAuthenticationConfirm;

  /**
   * Must run on the main thread because it touches views; a missing id makes findRequiredView
   * throw with the quoted field description, and a view of another class makes castView throw, so
   * layout and field types must match.
   */
  @UiThread
  public SuperAuthenticationActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Reused by every clickable binding: the assignment inside findRequiredView keeps the untyped
    // view so the following lines can store it and attach the listener.
    View view;
    target.mAddFaceVideo = Utils.castView(view = Utils.findRequiredView(source, R.id.add_face_video, "field 'mAddFaceVideo' and method 'onClick'"), R.id.add_face_video, "field 'mAddFaceVideo'", ImageView.class);
    viewAddFaceVideo = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches target.onClick once; the clicked view is passed through unchanged, so one onClick
    // handles all ten views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Preview images are bound without listeners; only the surrounding RadiusFrameLayout receives
    // taps.
    target.mAddFaceExampleImage = Utils.findRequiredViewAsType(source, R.id.add_face_example_image, "field 'mAddFaceExampleImage'", ImageView.class);
    target.mAddFaceExampleLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.add_face_example_layout, "field 'mAddFaceExampleLayout' and method 'onClick'"), R.id.add_face_example_layout, "field 'mAddFaceExampleLayout'", RadiusFrameLayout.class);
    viewAddFaceExampleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAddFaceMyselfImage = Utils.findRequiredViewAsType(source, R.id.add_face_myself_image, "field 'mAddFaceMyselfImage'", ImageView.class);
    target.mAddFaceMyselfLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.add_face_myself_layout, "field 'mAddFaceMyselfLayout' and method 'onClick'"), R.id.add_face_myself_layout, "field 'mAddFaceMyselfLayout'", RadiusFrameLayout.class);
    viewAddFaceMyselfLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The half-body and whole-body groups repeat the face pattern: a clickable video image, then
    // example and myself image and layout pairs in which only the layout is clickable.
    target.mAddHalfBodyVideo = Utils.castView(view = Utils.findRequiredView(source, R.id.add_half_body_video, "field 'mAddHalfBodyVideo' and method 'onClick'"), R.id.add_half_body_video, "field 'mAddHalfBodyVideo'", ImageView.class);
    viewAddHalfBodyVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAddHalfBodyExampleImage = Utils.findRequiredViewAsType(source, R.id.add_half_body_example_image, "field 'mAddHalfBodyExampleImage'", ImageView.class);
    target.mAddHalfBodyExampleLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.add_half_body_example_layout, "field 'mAddHalfBodyExampleLayout' and method 'onClick'"), R.id.add_half_body_example_layout, "field 'mAddHalfBodyExampleLayout'", RadiusFrameLayout.class);
    viewAddHalfBodyExampleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAddHalfBodyMyselfImage = Utils.findRequiredViewAsType(source, R.id.add_half_body_myself_image, "field 'mAddHalfBodyMyselfImage'", ImageView.class);
    target.mAddHalfBodyMyselfLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.add_half_body_myself_layout, "field 'mAddHalfBodyMyselfLayout' and method 'onClick'"), R.id.add_half_body_myself_layout, "field 'mAddHalfBodyMyselfLayout'", RadiusFrameLayout.class);
    viewAddHalfBodyMyselfLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAddWholeBodyVideo = Utils.castView(view = Utils.findRequiredView(source, R.id.add_whole_body_video, "field 'mAddWholeBodyVideo' and method 'onClick'"), R.id.add_whole_body_video, "field 'mAddWholeBodyVideo'", ImageView.class);
    viewAddWholeBodyVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAddWholeBodyExampleImage = Utils.findRequiredViewAsType(source, R.id.add_whole_body_example_image, "field 'mAddWholeBodyExampleImage'", ImageView.class);
    target.mAddWholeBodyExampleLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.add_whole_body_example_layout, "field 'mAddWholeBodyExampleLayout' and method 'onClick'"), R.id.add_whole_body_example_layout, "field 'mAddWholeBodyExampleLayout'", RadiusFrameLayout.class);
    viewAddWholeBodyExampleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAddWholeBodyMyselfImage = Utils.findRequiredViewAsType(source, R.id.add_whole_body_myself_image, "field 'mAddWholeBodyMyselfImage'", ImageView.class);
    target.mAddWholeBodyMyselfLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.add_whole_body_myself_layout, "field 'mAddWholeBodyMyselfLayout' and method 'onClick'"), R.id.add_whole_body_myself_layout, "field 'mAddWholeBodyMyselfLayout'", RadiusFrameLayout.class);
    viewAddWholeBodyMyselfLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The confirm button is the tenth and last view wired to onClick.
    target.mAuthenticationConfirm = Utils.castView(view = Utils.findRequiredView(source, R.id.authentication_confirm, "field 'mAuthenticationConfirm' and method 'onClick'"), R.id.authentication_confirm, "field 'mAuthenticationConfirm'", Button.class);
    viewAuthenticationConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The notice and the three status views are display-only and get no listener.
    target.mAuthenticationNotice = Utils.findRequiredViewAsType(source, R.id.authentication_notice, "field 'mAuthenticationNotice'", TextView.class);
    target.mAuthenticationState = Utils.findRequiredViewAsType(source, R.id.authentication_state, "field 'mAuthenticationState'", TextView.class);
    target.mAuthenticationStateIcon = Utils.findRequiredViewAsType(source, R.id.authentication_state_icon, "field 'mAuthenticationStateIcon'", ImageView.class);
    target.mAuthenticationStateLayout = Utils.findRequiredViewAsType(source, R.id.authentication_state_layout, "field 'mAuthenticationStateLayout'", RadiusRelativeLayout.class);
  }

  /**
   * Undoes everything the constructor attached; a second call throws before completing, because
   * the stored view references are already null by then.
   */
  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() so the nulling below works on it
    // whatever the base class does with its own reference.
    T target = this.target;
    super.unbind();

    // Clearing the twenty widget fields stops the activity from holding its view tree after
    // unbinding; activity code must not use them afterwards.
    target.mAddFaceVideo = null;
    target.mAddFaceExampleImage = null;
    target.mAddFaceExampleLayout = null;
    target.mAddFaceMyselfImage = null;
    target.mAddFaceMyselfLayout = null;
    target.mAddHalfBodyVideo = null;
    target.mAddHalfBodyExampleImage = null;
    target.mAddHalfBodyExampleLayout = null;
    target.mAddHalfBodyMyselfImage = null;
    target.mAddHalfBodyMyselfLayout = null;
    target.mAddWholeBodyVideo = null;
    target.mAddWholeBodyExampleImage = null;
    target.mAddWholeBodyExampleLayout = null;
    target.mAddWholeBodyMyselfImage = null;
    target.mAddWholeBodyMyselfLayout = null;
    target.mAuthenticationConfirm = null;
    target.mAuthenticationNotice = null;
    target.mAuthenticationState = null;
    target.mAuthenticationStateIcon = null;
    target.mAuthenticationStateLayout = null;

    // Each listener is set to null before the reference is dropped, so the anonymous listener,
    // which captures target, no longer links the view back to the activity.
    viewAddFaceVideo.setOnClickListener(null);
    viewAddFaceVideo = null;
    viewAddFaceExampleLayout.setOnClickListener(null);
    viewAddFaceExampleLayout = null;
    viewAddFaceMyselfLayout.setOnClickListener(null);
    viewAddFaceMyselfLayout = null;
    viewAddHalfBodyVideo.setOnClickListener(null);
    viewAddHalfBodyVideo = null;
    viewAddHalfBodyExampleLayout.setOnClickListener(null);
    viewAddHalfBodyExampleLayout = null;
    viewAddHalfBodyMyselfLayout.setOnClickListener(null);
    viewAddHalfBodyMyselfLayout = null;
    viewAddWholeBodyVideo.setOnClickListener(null);
    viewAddWholeBodyVideo = null;
    viewAddWholeBodyExampleLayout.setOnClickListener(null);
    viewAddWholeBodyExampleLayout = null;
    viewAddWholeBodyMyselfLayout.setOnClickListener(null);
    viewAddWholeBodyMyselfLayout = null;
    viewAuthenticationConfirm.setOnClickListener(null);
    viewAuthenticationConfirm = null;
  }
}
