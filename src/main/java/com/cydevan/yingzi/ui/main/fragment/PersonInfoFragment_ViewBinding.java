/*
 * Connects a PersonInfoFragment to the views of its inflated layout and later disconnects them.
 * The constructor finds each required view by resource id under source and stores it in the
 * matching field of target. For clickable views it also installs a debouncing listener that
 * forwards to target.onClick, and keeps the view in a private field. unbind reverses all of this:
 * it nulls every target field it set, removes each stored listener and finally drops target, so it
 * works once per binding. Bound fields are only usable between a successful constructor call and
 * unbind.
 */
package com.cydevan.yingzi.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.HeaderView;
import com.cydevan.yingzi.widget.radius.RadiusTextView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

/**
 * The type parameter lets one binding fill a PersonInfoFragment or any subclass, since every
 * assignment below goes through fields and the onClick method reachable from T.
 */
public class PersonInfoFragment_ViewBinding<T extends PersonInfoFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled. It stays set until unbind clears it, and unbind uses
     * that null to detect a second call.
     */
    protected T target;

    /**
     * Each of these 24 fields holds a view that got a click listener in the constructor. They
     * exist so unbind can take those listeners off again. That includes the two views at the end
     * whose click has no matching field on target.
     */
    private View viewUserInfoIcon;
    private View viewUserInfoCertification;
    private View viewUserInfoEvaluateAccount;
    private View viewUserInfoLikeAccount;
    private View viewUserInfoFans;
    private View viewUserInfoVisitAccount;
    private View viewUserInfoAuthentication;
    private View viewUserInfoOpenVip;
    private View viewUserInfoWallet;
    private View viewMyAppointment;
    private View viewMyBroadcast;
    private View viewUploadPhoto;
    private View viewUserInfoAddImage;
    private View viewUserInfoAddRedPacketImage;
    private View viewUserInfoBlackList;
    private View viewUserInfoBurnAfterReadRecover;
    private View viewUserInfoBurnAfterRead;
    private View viewPrivacy;
    private View viewSetting;
    private View viewUserInfoApplyInviteCode;
    private View viewUserInfoShare;
    private View viewUserInfoCustomer;
    private View viewUserInfoAddImageIcon;
    private View viewRlDestroy;

    /**
     * Must run on the UI thread, with source being a root that contains every id looked up below.
     * A missing id or a wrong view type throws IllegalStateException partway through. In that case
     * the fields assigned so far stay set on target, and there is no binding object to unbind
     * them.
     */
    @UiThread
    public PersonInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step. The quoted text only feeds the error
        // message, so a layout without user_header fails with a message naming field
        // 'mUserHeader'.
        target.mUserHeader = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'mUserHeader'", HeaderView.class);
        // Scratch variable reused by every clickable lookup. Each time it is overwritten, the
        // previous view has already been copied into its private field.
        View view;
        // A clickable view is found as a plain View first, so one reference can be cast into the
        // target field and also kept for listener removal. The description names both the field
        // and onClick, so a missing user_info_icon reports both uses.
        view = Utils.findRequiredView(source, R.id.user_info_icon, "field 'mUserInfoIcon' and method 'onClick'");
        // castView throws IllegalStateException naming mUserInfoIcon if the view at user_info_icon
        // is not an ImageView.
        target.mUserInfoIcon = Utils.castView(view, R.id.user_info_icon, "field 'mUserInfoIcon'", ImageView.class);
        viewUserInfoIcon = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still waiting to be re-enabled on the main thread. A fast double tap on the icon
        // therefore reaches onClick once. The gate is shared by the listener class, not kept per
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the constructor parameter, not this.target, so clearing
                // this.target alone would not stop clicks; only removing the listener does. The
                // clicked view is the only argument, so onClick can tell the bound views apart
                // only through it.
                target.onClick(v);
            }
        });
        // The display fields from here through user_info_status_des get no listener. They
        // therefore need no private field, and unbind only nulls them on target.
        target.mUserInfoName = Utils.findRequiredViewAsType(source, R.id.user_info_name, "field 'mUserInfoName'", EmojiconTextView.class);
        target.mUserState = Utils.findRequiredViewAsType(source, R.id.user_state, "field 'mUserState'", ImageView.class);
        target.mUserInfoCity = Utils.findRequiredViewAsType(source, R.id.user_info_city, "field 'mUserInfoCity'", TextView.class);
        target.mUserInfoAge = Utils.findRequiredViewAsType(source, R.id.user_info_age, "field 'mUserInfoAge'", TextView.class);
        target.mUserInfoConstellation = Utils.findRequiredViewAsType(source, R.id.user_info_constellation, "field 'mUserInfoConstellation'", TextView.class);
        target.mUserInfoTagLayout = Utils.findRequiredViewAsType(source, R.id.user_info_tag_layout, "field 'mUserInfoTagLayout'", LinearLayout.class);
        target.mUserInfoHeight = Utils.findRequiredViewAsType(source, R.id.user_info_height, "field 'mUserInfoHeight'", TextView.class);
        target.mUserInfoWeight = Utils.findRequiredViewAsType(source, R.id.user_info_weight, "field 'mUserInfoWeight'", TextView.class);
        target.mUserInfoProfession = Utils.findRequiredViewAsType(source, R.id.user_info_profession, "field 'mUserInfoProfession'", TextView.class);
        target.mUserInfoTagLayout2 = Utils.findRequiredViewAsType(source, R.id.user_info_tag_layout_2, "field 'mUserInfoTagLayout2'", LinearLayout.class);
        target.mUserInfoDatePosition = Utils.findRequiredViewAsType(source, R.id.user_info_date_position, "field 'mUserInfoDatePosition'", TextView.class);
        target.mUserInfoStatus = Utils.findRequiredViewAsType(source, R.id.user_info_status, "field 'mUserInfoStatus'", ImageView.class);
        target.mUserInfoStatusDes = Utils.findRequiredViewAsType(source, R.id.user_info_status_des, "field 'mUserInfoStatusDes'", TextView.class);
        // Follows the same find, cast and listen steps as the icon, but the certification view
        // must be a TextView.
        view = Utils.findRequiredView(source, R.id.user_info_certification, "field 'mUserInfoCertification' and method 'onClick'");
        target.mUserInfoCertification = Utils.castView(view, R.id.user_info_certification, "field 'mUserInfoCertification'", TextView.class);
        viewUserInfoCertification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The info container is stored as a RelativeLayout without a listener.
        target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'mUserInfoLayout'", RelativeLayout.class);
        // Each counter below pairs an amount TextView for display with a clickable LinearLayout
        // around it. Taps land on the layout, so onClick sees the container view, not the amount
        // text.
        target.mUserInfoEvaluateAccountAmount = Utils.findRequiredViewAsType(source, R.id.user_info_evaluate_account_amount, "field 'mUserInfoEvaluateAccountAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_info_evaluate_account, "field 'mUserInfoEvaluateAccount' and method 'onClick'");
        target.mUserInfoEvaluateAccount = Utils.castView(view, R.id.user_info_evaluate_account, "field 'mUserInfoEvaluateAccount'", LinearLayout.class);
        viewUserInfoEvaluateAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The like counter follows the same amount-plus-container pairing, with its click on
        // user_info_like_account.
        target.mUserInfoLikeAccountAmount = Utils.findRequiredViewAsType(source, R.id.user_info_like_account_amount, "field 'mUserInfoLikeAccountAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_info_like_account, "field 'mUserInfoLikeAccount' and method 'onClick'");
        target.mUserInfoLikeAccount = Utils.castView(view, R.id.user_info_like_account, "field 'mUserInfoLikeAccount'", LinearLayout.class);
        viewUserInfoLikeAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Fans uses the same pairing. A layout that swaps which id is the LinearLayout would fail
        // the cast.
        target.mUserInfoFansAmount = Utils.findRequiredViewAsType(source, R.id.user_info_fans_amount, "field 'mUserInfoFansAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_info_fans, "field 'mUserInfoFans' and method 'onClick'");
        target.mUserInfoFans = Utils.castView(view, R.id.user_info_fans, "field 'mUserInfoFans'", LinearLayout.class);
        viewUserInfoFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The visit counter is the last of the four pairs and closes the block of LinearLayout
        // click targets.
        target.mUserInfoVisitAccountAmount = Utils.findRequiredViewAsType(source, R.id.user_info_visit_account_amount, "field 'mUserInfoVisitAccountAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_info_visit_account, "field 'mUserInfoVisitAccount' and method 'onClick'");
        target.mUserInfoVisitAccount = Utils.castView(view, R.id.user_info_visit_account, "field 'mUserInfoVisitAccount'", LinearLayout.class);
        viewUserInfoVisitAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The authentication, VIP and wallet entries are cast to RadiusTextView. Replacing the
        // widget at these ids with a class outside that type makes castView throw at bind time.
        view = Utils.findRequiredView(source, R.id.user_info_authentication, "field 'mUserInfoAuthentication' and method 'onClick'");
        target.mUserInfoAuthentication = Utils.castView(view, R.id.user_info_authentication, "field 'mUserInfoAuthentication'", RadiusTextView.class);
        viewUserInfoAuthentication = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_open_vip, "field 'mUserInfoOpenVip' and method 'onClick'");
        target.mUserInfoOpenVip = Utils.castView(view, R.id.user_info_open_vip, "field 'mUserInfoOpenVip'", RadiusTextView.class);
        viewUserInfoOpenVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The wallet is the third RadiusTextView entry and forwards to the same onClick as the
        // others.
        view = Utils.findRequiredView(source, R.id.user_info_wallet, "field 'mUserInfoWallet' and method 'onClick'");
        target.mUserInfoWallet = Utils.castView(view, R.id.user_info_wallet, "field 'mUserInfoWallet'", RadiusTextView.class);
        viewUserInfoWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // my_appointment and my_broadcast are RelativeLayout rows. The whole row takes the tap.
        view = Utils.findRequiredView(source, R.id.my_appointment, "field 'mMyAppointment' and method 'onClick'");
        target.mMyAppointment = Utils.castView(view, R.id.my_appointment, "field 'mMyAppointment'", RelativeLayout.class);
        viewMyAppointment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_broadcast, "field 'mMyBroadcast' and method 'onClick'");
        target.mMyBroadcast = Utils.castView(view, R.id.my_broadcast, "field 'mMyBroadcast'", RelativeLayout.class);
        viewMyBroadcast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // upload_photo is cast to TextView, unlike the surrounding rows, so a RelativeLayout at
        // this id would fail the cast.
        view = Utils.findRequiredView(source, R.id.upload_photo, "field 'mUploadPhoto' and method 'onClick'");
        target.mUploadPhoto = Utils.castView(view, R.id.upload_photo, "field 'mUploadPhoto'", TextView.class);
        viewUploadPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The image list is only stored here. No adapter or layout manager is set, so anything the
        // list needs is left to the fragment.
        target.mUserInfoImage = Utils.findRequiredViewAsType(source, R.id.user_info_image, "field 'mUserInfoImage'", RecyclerView.class);
        // The add-image text is clickable. Its notice and empty-state views just below are
        // display-only.
        view = Utils.findRequiredView(source, R.id.user_info_add_image, "field 'mUserInfoAddImage' and method 'onClick'");
        target.mUserInfoAddImage = Utils.castView(view, R.id.user_info_add_image, "field 'mUserInfoAddImage'", TextView.class);
        viewUserInfoAddImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Notice text and the empty-state layout get no listener, so unbind only nulls them on
        // target.
        target.mUserInfoAddImageNotice = Utils.findRequiredViewAsType(source, R.id.user_info_add_image_notice, "field 'mUserInfoAddImageNotice'", TextView.class);
        target.mUserInfoImageEmpty = Utils.findRequiredViewAsType(source, R.id.user_info_image_empty, "field 'mUserInfoImageEmpty'", LinearLayout.class);
        // The red-packet image entry is another clickable TextView routed to the shared onClick.
        view = Utils.findRequiredView(source, R.id.user_info_add_red_packet_image, "field 'mUserInfoAddRedPacketImage' and method 'onClick'");
        target.mUserInfoAddRedPacketImage = Utils.castView(view, R.id.user_info_add_red_packet_image, "field 'mUserInfoAddRedPacketImage'", TextView.class);
        viewUserInfoAddRedPacketImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The blacklist row is a RelativeLayout click target.
        view = Utils.findRequiredView(source, R.id.user_info_black_list, "field 'mUserInfoBlackList' and method 'onClick'");
        target.mUserInfoBlackList = Utils.castView(view, R.id.user_info_black_list, "field 'mUserInfoBlackList'", RelativeLayout.class);
        viewUserInfoBlackList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The burn-after-read title and count are display-only. The recover text and the row
        // itself each get their own listener, so a tap on recover and a tap elsewhere on the row
        // reach onClick with different views.
        target.mUserInfoBurnAfterReadTitle = Utils.findRequiredViewAsType(source, R.id.user_info_burn_after_read_title, "field 'mUserInfoBurnAfterReadTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_info_burn_after_read_recover, "field 'mUserInfoBurnAfterReadRecover' and method 'onClick'");
        target.mUserInfoBurnAfterReadRecover = Utils.castView(view, R.id.user_info_burn_after_read_recover, "field 'mUserInfoBurnAfterReadRecover'", TextView.class);
        viewUserInfoBurnAfterReadRecover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mUserInfoBurnAfterReadCount = Utils.findRequiredViewAsType(source, R.id.user_info_burn_after_read_count, "field 'mUserInfoBurnAfterReadCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_info_burn_after_read, "field 'mUserInfoBurnAfterRead' and method 'onClick'");
        target.mUserInfoBurnAfterRead = Utils.castView(view, R.id.user_info_burn_after_read, "field 'mUserInfoBurnAfterRead'", RelativeLayout.class);
        viewUserInfoBurnAfterRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Privacy and setting are RelativeLayout rows with the same listener wiring.
        view = Utils.findRequiredView(source, R.id.privacy, "field 'mPrivacy' and method 'onClick'");
        target.mPrivacy = Utils.castView(view, R.id.privacy, "field 'mPrivacy'", RelativeLayout.class);
        viewPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "field 'mSetting' and method 'onClick'");
        target.mSetting = Utils.castView(view, R.id.setting, "field 'mSetting'", RelativeLayout.class);
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The invite-code and share rows are also RelativeLayout click targets.
        view = Utils.findRequiredView(source, R.id.user_info_apply_invite_code, "field 'mUserInfoApplyInviteCode' and method 'onClick'");
        target.mUserInfoApplyInviteCode = Utils.castView(view, R.id.user_info_apply_invite_code, "field 'mUserInfoApplyInviteCode'", RelativeLayout.class);
        viewUserInfoApplyInviteCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_share, "field 'mUserInfoShare' and method 'onClick'");
        target.mUserInfoShare = Utils.castView(view, R.id.user_info_share, "field 'mUserInfoShare'", RelativeLayout.class);
        viewUserInfoShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The connect text is display-only, and the surrounding customer row takes the click.
        target.mUserInfoCustomerConnect = Utils.findRequiredViewAsType(source, R.id.user_info_customer_connect, "field 'mUserInfoCustomerConnect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_info_customer, "field 'mUserInfoCustomer' and method 'onClick'");
        target.mUserInfoCustomer = Utils.castView(view, R.id.user_info_customer, "field 'mUserInfoCustomer'", RelativeLayout.class);
        viewUserInfoCustomer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The version text, refresh layout, id text and share-code text are display-only. Any
        // refresh callbacks are left to the fragment.
        target.mAppVersionCode = Utils.findRequiredViewAsType(source, R.id.app_version_code, "field 'mAppVersionCode'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mUserInfoId = Utils.findRequiredViewAsType(source, R.id.user_info_id, "field 'mUserInfoId'", TextView.class);
        target.tv_share_code = Utils.findRequiredViewAsType(source, R.id.tv_share_code, "field 'tv_share_code'", TextView.class);
        // These two ids are bound for clicks only. No target field receives them, so the
        // description mentions just the method. The private field is the only reference unbind has
        // for removing the listener.
        view = Utils.findRequiredView(source, R.id.user_info_add_image_icon, "method 'onClick'");
        viewUserInfoAddImageIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rl_destroy is wired the same way. Its tap reaches the same onClick as every other view,
        // so only the passed view distinguishes it.
        view = Utils.findRequiredView(source, R.id.rl_destroy, "method 'onClick'");
        viewRlDestroy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local lets the null check and every field clear use one reference while
        // this.target is still set.
        T target = this.target;
        // Guards against a double unbind. Without it, the private view fields, already null after
        // the first call, would fail with a NullPointerException at the first setOnClickListener
        // instead of this message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each target field drops the fragment's references to views of the old layout, so
        // that view tree can be collected while the fragment lives on. Fragment code that reads
        // these fields afterwards gets null.
        target.mUserHeader = null;
        target.mUserInfoIcon = null;
        target.mUserInfoName = null;
        target.mUserState = null;
        target.mUserInfoCity = null;
        target.mUserInfoAge = null;
        target.mUserInfoConstellation = null;
        target.mUserInfoTagLayout = null;
        target.mUserInfoHeight = null;
        target.mUserInfoWeight = null;
        target.mUserInfoProfession = null;
        target.mUserInfoTagLayout2 = null;
        target.mUserInfoDatePosition = null;
        target.mUserInfoStatus = null;
        target.mUserInfoStatusDes = null;
        target.mUserInfoCertification = null;
        target.mUserInfoLayout = null;
        target.mUserInfoEvaluateAccountAmount = null;
        target.mUserInfoEvaluateAccount = null;
        target.mUserInfoLikeAccountAmount = null;
        target.mUserInfoLikeAccount = null;
        target.mUserInfoFansAmount = null;
        target.mUserInfoFans = null;
        target.mUserInfoVisitAccountAmount = null;
        target.mUserInfoVisitAccount = null;
        target.mUserInfoAuthentication = null;
        target.mUserInfoOpenVip = null;
        target.mUserInfoWallet = null;
        target.mMyAppointment = null;
        target.mMyBroadcast = null;
        target.mUploadPhoto = null;
        target.mUserInfoImage = null;
        target.mUserInfoAddImage = null;
        target.mUserInfoAddImageNotice = null;
        target.mUserInfoImageEmpty = null;
        target.mUserInfoAddRedPacketImage = null;
        target.mUserInfoBlackList = null;
        target.mUserInfoBurnAfterReadTitle = null;
        target.mUserInfoBurnAfterReadRecover = null;
        target.mUserInfoBurnAfterReadCount = null;
        target.mUserInfoBurnAfterRead = null;
        target.mPrivacy = null;
        target.mSetting = null;
        target.mUserInfoApplyInviteCode = null;
        target.mUserInfoShare = null;
        target.mUserInfoCustomerConnect = null;
        target.mUserInfoCustomer = null;
        target.mAppVersionCode = null;
        target.mRefreshLayout = null;
        target.mUserInfoId = null;
        target.tv_share_code = null;

        // Removing each listener cuts the path from the view back to the captured fragment, and
        // then the view reference is dropped. None of these fields is null here, because the
        // constructor either assigned all 24 or threw before a binding existed.
        viewUserInfoIcon.setOnClickListener(null);
        viewUserInfoIcon = null;
        viewUserInfoCertification.setOnClickListener(null);
        viewUserInfoCertification = null;
        viewUserInfoEvaluateAccount.setOnClickListener(null);
        viewUserInfoEvaluateAccount = null;
        viewUserInfoLikeAccount.setOnClickListener(null);
        viewUserInfoLikeAccount = null;
        viewUserInfoFans.setOnClickListener(null);
        viewUserInfoFans = null;
        viewUserInfoVisitAccount.setOnClickListener(null);
        viewUserInfoVisitAccount = null;
        viewUserInfoAuthentication.setOnClickListener(null);
        viewUserInfoAuthentication = null;
        viewUserInfoOpenVip.setOnClickListener(null);
        viewUserInfoOpenVip = null;
        viewUserInfoWallet.setOnClickListener(null);
        viewUserInfoWallet = null;
        viewMyAppointment.setOnClickListener(null);
        viewMyAppointment = null;
        viewMyBroadcast.setOnClickListener(null);
        viewMyBroadcast = null;
        viewUploadPhoto.setOnClickListener(null);
        viewUploadPhoto = null;
        viewUserInfoAddImage.setOnClickListener(null);
        viewUserInfoAddImage = null;
        viewUserInfoAddRedPacketImage.setOnClickListener(null);
        viewUserInfoAddRedPacketImage = null;
        viewUserInfoBlackList.setOnClickListener(null);
        viewUserInfoBlackList = null;
        viewUserInfoBurnAfterReadRecover.setOnClickListener(null);
        viewUserInfoBurnAfterReadRecover = null;
        viewUserInfoBurnAfterRead.setOnClickListener(null);
        viewUserInfoBurnAfterRead = null;
        viewPrivacy.setOnClickListener(null);
        viewPrivacy = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewUserInfoApplyInviteCode.setOnClickListener(null);
        viewUserInfoApplyInviteCode = null;
        viewUserInfoShare.setOnClickListener(null);
        viewUserInfoShare = null;
        viewUserInfoCustomer.setOnClickListener(null);
        viewUserInfoCustomer = null;
        // The two click-only views are cleared the same way. This is the only place their
        // listeners are removed.
        viewUserInfoAddImageIcon.setOnClickListener(null);
        viewUserInfoAddImageIcon = null;
        viewRlDestroy.setOnClickListener(null);
        viewRlDestroy = null;

        // Clearing target last marks the binding as spent, which the check at the top relies on.
        this.target = null;
    }
}
