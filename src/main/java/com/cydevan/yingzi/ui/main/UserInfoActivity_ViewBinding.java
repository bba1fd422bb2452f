/*
 * Binds the views of the user-info screen to fields of a UserInfoActivity and sends clicks on nine
 * of them to its onClick. The constructor looks up each view by id in source, checks its type and
 * stores it in the target's field. For each clickable view it also keeps the View in a field of
 * this binding, so unbind can detach the listener later. unbind reverses the work: it clears every
 * target field the constructor set and removes the nine listeners. The constructor must run before
 * the activity reads these fields, and unbind runs when the activity is done with them.
 */
package com.cydevan.yingzi.ui.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;
import com.cydevan.yingzi.widget.radius.RadiusTextView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

/**
 * T lets a subclass of UserInfoActivity use this binding, and passing target and source to the
 * base binding lets it bind its own views first.
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each view* field holds a clickable view only so unbind can clear its listener; nothing else
     * in the shown code reads them.
     */
    private View viewUserInfoIcon;
    private View viewUserInfoFollowed;
    private View viewUserInfoAppointment;
    private View viewUserInfoDynamicLayout;
    private View viewUserLimitApply;
    private View viewUserEvaluate;
    private View viewUserMessage;
    private View viewUserInfoWechat;
    private View viewUserInfoQQ;

    @UiThread
    public UserInfoActivity_ViewBinding(final T target, View source) {
        // The base binding runs first, so any failure there stops binding before these lookups
        // start.
        super(target, source);

        View view;
        // findRequiredView plus castView is used instead of findRequiredViewAsType because the
        // same untyped View is needed both for the field and for the listener kept below.
        view = Utils.findRequiredView(source, R.id.user_info_icon, "field 'mUserInfoIcon' and method 'onClick'");
        target.mUserInfoIcon = Utils.castView(view, R.id.user_info_icon, "field 'mUserInfoIcon'", ImageView.class);
        viewUserInfoIcon = view;
        // DebouncingOnClickListener drops a click that arrives before its posted re-enable has
        // run. A double tap on this view, or a tap on another debounced view in the same moment,
        // reaches target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener here calls the same target.onClick, so the activity must branch
                // on the id of v to know which of the nine views was tapped.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_followed, "field 'mUserInfoFollowed' and method 'onClick'");
        target.mUserInfoFollowed = Utils.castView(view, R.id.user_info_followed, "field 'mUserInfoFollowed'", ImageView.class);
        viewUserInfoFollowed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views need no listener, so findRequiredViewAsType binds them in one step
        // and no View is kept for them.
        target.mUserInfoName = Utils.findRequiredViewAsType(source, R.id.user_info_name, "field 'mUserInfoName'", EmojiconTextView.class);
        target.mUserInfoStatus = Utils.findRequiredViewAsType(source, R.id.user_info_status, "field 'mUserInfoStatus'", ImageView.class);
        target.mUserInfoCity = Utils.findRequiredViewAsType(source, R.id.user_info_city, "field 'mUserInfoCity'", TextView.class);
        target.mUserInfoAge = Utils.findRequiredViewAsType(source, R.id.user_info_age, "field 'mUserInfoAge'", TextView.class);
        target.mUserInfoConstellation = Utils.findRequiredViewAsType(source, R.id.user_info_constellation, "field 'mUserInfoConstellation'", TextView.class);
        target.mUserInfoTagLayout = Utils.findRequiredViewAsType(source, R.id.user_info_tag_layout, "field 'mUserInfoTagLayout'", LinearLayout.class);
        target.mUserInfoOnline = Utils.findRequiredViewAsType(source, R.id.user_info_online, "field 'mUserInfoOnline'", TextView.class);
        target.mUserInfoTagLayout2 = Utils.findRequiredViewAsType(source, R.id.user_info_tag_layout_2, "field 'mUserInfoTagLayout2'", LinearLayout.class);
        target.mUserInfoDatePosition = Utils.findRequiredViewAsType(source, R.id.user_info_date_position, "field 'mUserInfoDatePosition'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_info_appointment, "field 'mUserInfoAppointment' and method 'onClick'");
        target.mUserInfoAppointment = Utils.castView(view, R.id.user_info_appointment, "field 'mUserInfoAppointment'", Button.class);
        viewUserInfoAppointment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mBroadcastTitle = Utils.findRequiredViewAsType(source, R.id.broadcast_title, "field 'mBroadcastTitle'", TextView.class);
        target.mUserInfoDynamicImages = Utils.findRequiredViewAsType(source, R.id.user_info_dynamic_images, "field 'mUserInfoDynamicImages'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.user_info_dynamic_Layout, "field 'mUserInfoDynamicLayout' and method 'onClick'");
        target.mUserInfoDynamicLayout = Utils.castView(view, R.id.user_info_dynamic_Layout, "field 'mUserInfoDynamicLayout'", RelativeLayout.class);
        viewUserInfoDynamicLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mAlbumTitle = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'mAlbumTitle'", TextView.class);
        target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", RecyclerView.class);
        target.mUserApplyAlbum = Utils.findRequiredViewAsType(source, R.id.user_apply_album, "field 'mUserApplyAlbum'", TextView.class);
        target.mUserImageApply = Utils.findRequiredViewAsType(source, R.id.user_image_apply, "field 'mUserImageApply'", RadiusTextView.class);
        target.mUserImageApplyLayout = Utils.findRequiredViewAsType(source, R.id.user_image_apply_layout, "field 'mUserImageApplyLayout'", RelativeLayout.class);
        target.mUserImageLayout = Utils.findRequiredViewAsType(source, R.id.user_image_layout, "field 'mUserImageLayout'", RelativeLayout.class);
        target.mUserInfoHeight = Utils.findRequiredViewAsType(source, R.id.user_info_height, "field 'mUserInfoHeight'", TextView.class);
        target.mUserInfoWeight = Utils.findRequiredViewAsType(source, R.id.user_info_weight, "field 'mUserInfoWeight'", TextView.class);
        target.mUserInfoProfession = Utils.findRequiredViewAsType(source, R.id.user_info_profession, "field 'mUserInfoProfession'", TextView.class);
        target.mUserInfoPartyCity = Utils.findRequiredViewAsType(source, R.id.user_info_party_city, "field 'mUserInfoPartyCity'", TextView.class);
        target.mUserInfoPartyItem = Utils.findRequiredViewAsType(source, R.id.user_info_party_item, "field 'mUserInfoPartyItem'", TextView.class);
        target.mUserInfoExpectation = Utils.findRequiredViewAsType(source, R.id.user_info_expectation, "field 'mUserInfoExpectation'", TextView.class);
        target.mUserInfoEducationText = Utils.findRequiredViewAsType(source, R.id.user_info_education_text, "field 'mUserInfoEducationText'", TextView.class);
        target.mUserInfoIntroduceText = Utils.findRequiredViewAsType(source, R.id.user_info_Introduce_text, "field 'mUserInfoIntroduceText'", TextView.class);
        target.mUserInfoIntroduce = Utils.findRequiredViewAsType(source, R.id.user_info_Introduce, "field 'mUserInfoIntroduce'", TextView.class);
        target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'mUserInfoLayout'", LinearLayout.class);
        target.mUserLimitNotice = Utils.findRequiredViewAsType(source, R.id.user_limit_notice, "field 'mUserLimitNotice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_limit_apply, "field 'mUserLimitApply' and method 'onClick'");
        target.mUserLimitApply = Utils.castView(view, R.id.user_limit_apply, "field 'mUserLimitApply'", TextView.class);
        viewUserLimitApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mUserLimit = Utils.findRequiredViewAsType(source, R.id.user_limit, "field 'mUserLimit'", LinearLayout.class);
        // mRefreshLayout is typed as SmartRefreshLayout, so the refresh_layout element in the
        // layout must be that class or the cast throws.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.user_evaluate, "field 'mUserEvaluate' and method 'onClick'");
        target.mUserEvaluate = Utils.castView(view, R.id.user_evaluate, "field 'mUserEvaluate'", LinearLayout.class);
        viewUserEvaluate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mUserChat = Utils.findRequiredViewAsType(source, R.id.user_chat, "field 'mUserChat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_message, "field 'mUserMessage' and method 'onClick'");
        target.mUserMessage = Utils.castView(view, R.id.user_message, "field 'mUserMessage'", LinearLayout.class);
        viewUserMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'mInfoLayout'", LinearLayout.class);
        target.mBlockedLayout = Utils.findRequiredViewAsType(source, R.id.blocked_layout, "field 'mBlockedLayout'", LinearLayout.class);
        // user_info_wechat and user_info_QQ are bound for clicks only, and the activity has no
        // field for them. For these two, unbind only detaches the listeners.
        view = Utils.findRequiredView(source, R.id.user_info_wechat, "method 'onClick'");
        viewUserInfoWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_QQ, "method 'onClick'");
        viewUserInfoQQ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind(), so the clearing below works on the
        // activity bound in the constructor, whatever the base class does to this.target.
        T target = this.target;
        super.unbind();

        // Setting the fields to null lets the activity's views be released, and a later access in
        // the activity fails at once instead of touching a detached view.
        target.mUserInfoIcon = null;
        target.mUserInfoFollowed = null;
        target.mUserInfoName = null;
        target.mUserInfoStatus = null;
        target.mUserInfoCity = null;
        target.mUserInfoAge = null;
        target.mUserInfoConstellation = null;
        target.mUserInfoTagLayout = null;
        target.mUserInfoOnline = null;
        target.mUserInfoTagLayout2 = null;
        target.mUserInfoDatePosition = null;
        target.mUserInfoAppointment = null;
        target.mBroadcastTitle = null;
        target.mUserInfoDynamicImages = null;
        target.mUserInfoDynamicLayout = null;
        target.mAlbumTitle = null;
        target.mUserImage = null;
        target.mUserApplyAlbum = null;
        target.mUserImageApply = null;
        target.mUserImageApplyLayout = null;
        target.mUserImageLayout = null;
        target.mUserInfoHeight = null;
        target.mUserInfoWeight = null;
        target.mUserInfoProfession = null;
        target.mUserInfoPartyCity = null;
        target.mUserInfoPartyItem = null;
        target.mUserInfoExpectation = null;
        target.mUserInfoEducationText = null;
        target.mUserInfoIntroduceText = null;
        target.mUserInfoIntroduce = null;
        target.mUserInfoLayout = null;
        target.mUserLimitNotice = null;
        target.mUserLimitApply = null;
        target.mUserLimit = null;
        target.mRefreshLayout = null;
        target.mUserEvaluate = null;
        target.mUserChat = null;
        target.mUserMessage = null;
        target.mInfoLayout = null;
        target.mBlockedLayout = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // holds target. Leaving them on the views would keep the activity reachable from the view
        // tree.
        viewUserInfoIcon.setOnClickListener(null);
        viewUserInfoIcon = null;
        viewUserInfoFollowed.setOnClickListener(null);
        viewUserInfoFollowed = null;
        viewUserInfoAppointment.setOnClickListener(null);
        viewUserInfoAppointment = null;
        viewUserInfoDynamicLayout.setOnClickListener(null);
        viewUserInfoDynamicLayout = null;
        viewUserLimitApply.setOnClickListener(null);
        viewUserLimitApply = null;
        viewUserEvaluate.setOnClickListener(null);
        viewUserEvaluate = null;
        viewUserMessage.setOnClickListener(null);
        viewUserMessage = null;
        viewUserInfoWechat.setOnClickListener(null);
        viewUserInfoWechat = null;
        viewUserInfoQQ.setOnClickListener(null);
        viewUserInfoQQ = null;
    }
}
