/*
 * Binds views from EditUserInfoActivity's layout into the activity's fields, wires their clicks,
 * and undoes both on unbind. The constructor looks up each id under source, casts the view to the
 * field's declared type and stores it on the target. Views that react to taps also get a
 * debouncing listener that forwards to the target's single onClick(View), and they are kept in
 * private fields of this class. unbind() must follow the constructor and run only once: it nulls
 * every target field, then detaches and forgets each kept listener view.
 */
package com.cydevan.yingzi.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.SwitchView;
import com.cydevan.yingzi.widget.radius.RadiusEditText;

import io.github.rockerhieu.emojicon.EmojiconEditText;

/**
 * The type parameter lets a subclass of the activity reuse this binding; the base binding gets the
 * same target and source before any lookup below runs.
 */
public class EditUserInfoActivity_ViewBinding<T extends EditUserInfoActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these View fields holds a clickable view only so unbind() can clear its listener; each
   * is null until the constructor sets it and is null again after unbind().
   */
  private View userIconView;

  private View changeUserIconView;

  private View locationCityView;

  private View partyCitysView;

  private View femaleAgeView;

  private View partyItemsView;

  private View conditionView;

  private View heightView;

  private View weightView;

  private View userServerView;

  private View educationView;

  private View incomeView;

  private View constellationView;

  /**
   * Must run on the UI thread, since it reads the view tree and sets listeners.
   */
  @UiThread
  public EditUserInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Scratch variable reused for each clickable view: the view is looked up, cast into the target
    // field, saved in a private field, then given its listener.
    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not an ImageView; this description string names the field and method in that error, so a
    // layout mismatch shows up at bind time.
    view = Utils.findRequiredView(source, R.id.user_icon, "field 'mUserIcon' and method 'onClick'");
    target.mUserIcon = Utils.castView(view, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
    userIconView = view;
    // The debouncing listener drops a repeat tap that arrives before clicks are re-enabled on the
    // main thread, so a quick double tap calls onClick once; every clickable view here forwards to
    // the same target.onClick, which has to branch on v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_user_icon, "field 'mChangeUserIcon' and method 'onClick'");
    target.mChangeUserIcon = Utils.castView(view, R.id.change_user_icon, "field 'mChangeUserIcon'", TextView.class);
    changeUserIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling go through findRequiredViewAsType, which looks up and casts in
    // one step and keeps no reference here, so unbind() only has to null the target field.
    target.user_nickname_title = Utils.findRequiredViewAsType(source, R.id.user_nickname_title, "field 'user_nickname_title'", TextView.class);
    target.user_constellation_des = Utils.findRequiredViewAsType(source, R.id.user_constellation_des, "field 'user_constellation_des'", TextView.class);
    target.mRegisterAvatarLayout = Utils.findRequiredViewAsType(source, R.id.register_avatar_layout, "field 'mRegisterAvatarLayout'", LinearLayout.class);
    target.mUserInfoTitle = Utils.findRequiredViewAsType(source, R.id.user_info_title, "field 'mUserInfoTitle'", TextView.class);
    target.mUserNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'mUserNickname'", EmojiconEditText.class);
    view = Utils.findRequiredView(source, R.id.location_city, "field 'mLocationCity' and method 'onClick'");
    target.mLocationCity = Utils.castView(view, R.id.location_city, "field 'mLocationCity'", TextView.class);
    locationCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.party_citys, "field 'mPartyCitys' and method 'onClick'");
    target.mPartyCitys = Utils.castView(view, R.id.party_citys, "field 'mPartyCitys'", TextView.class);
    partyCitysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.female_age, "field 'mFemaleAge' and method 'onClick'");
    target.mFemaleAge = Utils.castView(view, R.id.female_age, "field 'mFemaleAge'", TextView.class);
    femaleAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mUserProfession is read from R.id.user_constellation, an id distinct from R.id.constellation
    // used for mConstellation further down; keep each field paired with its id as written when
    // editing the layout.
    target.mUserProfession = Utils.findRequiredViewAsType(source, R.id.user_constellation, "field 'mUserProfession'", EmojiconEditText.class);
    view = Utils.findRequiredView(source, R.id.party_items, "field 'mPartyItems' and method 'onClick'");
    target.mPartyItems = Utils.castView(view, R.id.party_items, "field 'mPartyItems'", TextView.class);
    partyItemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.condition, "field 'mCondition' and method 'onClick'");
    target.mCondition = Utils.castView(view, R.id.condition, "field 'mCondition'", TextView.class);
    conditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mQqAccount = Utils.findRequiredViewAsType(source, R.id.qq_account, "field 'mQqAccount'", EmojiconEditText.class);
    target.mWechatAccount = Utils.findRequiredViewAsType(source, R.id.wechat_account, "field 'mWechatAccount'", EmojiconEditText.class);
    // The cast checks against the app's own SwitchView class, so putting a different switch type
    // under this id in the layout makes binding throw.
    target.mHideSocialAccount = Utils.findRequiredViewAsType(source, R.id.hide_social_account, "field 'mHideSocialAccount'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.height, "field 'mHeight' and method 'onClick'");
    target.mHeight = Utils.castView(view, R.id.height, "field 'mHeight'", TextView.class);
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight, "field 'mWeight' and method 'onClick'");
    target.mWeight = Utils.castView(view, R.id.weight, "field 'mWeight'", TextView.class);
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPersonalDesc = Utils.findRequiredViewAsType(source, R.id.personal_desc, "field 'mPersonalDesc'", RadiusEditText.class);
    view = Utils.findRequiredView(source, R.id.user_server, "field 'mUserServer' and method 'onClick'");
    target.mUserServer = Utils.castView(view, R.id.user_server, "field 'mUserServer'", TextView.class);
    userServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRegisterConfirm = Utils.findRequiredViewAsType(source, R.id.register_confirm, "field 'mRegisterConfirm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.education, "field 'mEducation' and method 'onClick'");
    target.mEducation = Utils.castView(view, R.id.education, "field 'mEducation'", TextView.class);
    educationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.income, "field 'mIncome' and method 'onClick'");
    target.mIncome = Utils.castView(view, R.id.income, "field 'mIncome'", TextView.class);
    incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constellation, "field 'mConstellation' and method 'onClick'");
    target.mConstellation = Utils.castView(view, R.id.constellation, "field 'mConstellation'", TextView.class);
    constellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Precondition: called once, after the constructor; a second call dereferences listener fields
   * that the first call set to null and throws NullPointerException.
   */
  @Override
  public void unbind() {
    // target is copied to a local before super.unbind() so the clears below still reach the
    // activity whatever the base does with its own reference.
    T target = this.target;
    super.unbind();

    // Nulling the target fields releases the activity's hold on its views; any later use of these
    // fields throws instead of touching detached views.
    target.mUserIcon = null;
    target.mChangeUserIcon = null;
    target.user_nickname_title = null;
    target.user_constellation_des = null;
    target.mRegisterAvatarLayout = null;
    target.mUserInfoTitle = null;
    target.mUserNickname = null;
    target.mLocationCity = null;
    target.mPartyCitys = null;
    target.mFemaleAge = null;
    target.mUserProfession = null;
    target.mPartyItems = null;
    target.mCondition = null;
    target.mQqAccount = null;
    target.mWechatAccount = null;
    target.mHideSocialAccount = null;
    target.mHeight = null;
    target.mWeight = null;
    target.mPersonalDesc = null;
    target.mUserServer = null;
    target.mRegisterConfirm = null;
    target.mEducation = null;
    target.mIncome = null;
    target.mConstellation = null;

    // Removing each listener drops the view's reference to the anonymous listener that captured
    // target, so a view that outlives the binding no longer keeps the activity reachable.
    userIconView.setOnClickListener(null);
    userIconView = null;
    changeUserIconView.setOnClickListener(null);
    changeUserIconView = null;
    locationCityView.setOnClickListener(null);
    locationCityView = null;
    partyCitysView.setOnClickListener(null);
    partyCitysView = null;
    femaleAgeView.setOnClickListener(null);
    femaleAgeView = null;
    partyItemsView.setOnClickListener(null);
    partyItemsView = null;
    conditionView.setOnClickListener(null);
    conditionView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    userServerView.setOnClickListener(null);
    userServerView = null;
    educationView.setOnClickListener(null);
    educationView = null;
    incomeView.setOnClickListener(null);
    incomeView = null;
    constellationView.setOnClickListener(null);
    constellationView = null;
  }
}
