/*
 * Renders one user's profile card from a RosebarCommon.UserDetailInfo: avatar, nickname, VIP and
 * authentication badges, a city/age/profession line, the dating cities, distance with online
 * state, and a follow toggle. The constructor inflates the layout and binds the child views;
 * initView then fills them and keeps the info object. setUserInfoPresent supplies the presenter
 * that the follow icon calls, and updateUserFollowStatus later rewrites the kept follow flag and
 * its icon. The presenter must be set before the follow icon is tapped, and initView must have run
 * with non-null info before updateUserFollowStatus.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.cache.CityCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.main.UserInfoPresent;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class UserCommonInfoView extends LinearLayout {


    @BindView(R.id.user_icon)
    ImageView mUserIcon;
    @BindView(R.id.user_info_name)
    EmojiconTextView mUserInfoName;
    @BindView(R.id.user_vip_status)
    ImageView mUserVipStatus;
    @BindView(R.id.user_info_name_layout)
    LinearLayout mUserInfoNameLayout;
    @BindView(R.id.user_info_des)
    EmojiconTextView mUserInfoDes;
    @BindView(R.id.user_info_date_position)
    TextView mUserInfoDatePosition;
    @BindView(R.id.status_des)
    TextView mStatusDes;
    @BindView(R.id.user_like_status)
    ImageView mUserLikeStatus;
    @BindView(R.id.user_info_status)
    ImageView mUserInfoStatus;
    @BindView(R.id.user_info_status_des)
    TextView mUserInfoStatusDes;
    /**
     * Last info passed to initView, kept even when null; the follow click and
     * updateUserFollowStatus read this field rather than a value captured at bind time.
     */
    private RosebarCommon.UserDetailInfo userDetailInfo;
    private UserInfoPresent userInfoPresent;

    public UserCommonInfoView(Context context) {
        this(context, null);
    }

    public UserCommonInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCommonInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root adds the layout's children to it, which must happen
        // before ButterKnife.bind looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.layout_user_info, this);
        ButterKnife.bind(this);
    }

    public void initView(RosebarCommon.UserDetailInfo userDetailInfo) {
        this.userDetailInfo = userDetailInfo;
        // Null info or a null user part returns early and leaves every view as it was, though a
        // null info is still stored.
        if (userDetailInfo == null) {
            return;
        }
        RosebarCommon.UserInfo userInfo = userDetailInfo.getUserInfo();
        if (userInfo == null) {
            return;
        }
        ImageLoadManager.getInstant().displayHeadImageView(getContext(), mUserIcon,userInfo.getIcon(), R.drawable.default_user);
        mUserInfoName.setText(userInfo.getNickname());
        // With auth-label info present, the status icon and its text are shown first. authLabel 1
        // to 4 then picks a drawable, and any other value hides only the icon. When isVip is 1,
        // icon_vip replaces whichever label drawable was set. Without auth-label info, all three
        // badge views are hidden.
        if (userDetailInfo.getUserAuthLabelInfo() != null) {
            if (userDetailInfo.getUserAuthLabelInfo().getIsVip() == 1) {
                mUserVipStatus.setVisibility(View.VISIBLE);
            } else {
                mUserVipStatus.setVisibility(View.GONE);
            }
            mUserInfoStatus.setVisibility(View.VISIBLE);
            mUserInfoStatusDes.setVisibility(View.VISIBLE);
            if (userDetailInfo.getUserAuthLabelInfo().getAuthLabel() == 1) {
                mUserInfoStatus.setImageResource(R.drawable.user_status_none);
            } else if (userDetailInfo.getUserAuthLabelInfo().getAuthLabel() == 2) {
                mUserInfoStatus.setImageResource(R.drawable.user_status_normal);
            } else if (userDetailInfo.getUserAuthLabelInfo().getAuthLabel() == 3) {
                mUserInfoStatus.setImageResource(R.drawable.user_status_video);
            } else if (userDetailInfo.getUserAuthLabelInfo().getAuthLabel() == 4) {
                mUserInfoStatus.setImageResource(R.drawable.user_status_vip);
            } else {
                mUserInfoStatus.setVisibility(View.GONE);
            }
            if (userDetailInfo.getUserAuthLabelInfo().getIsVip() == 1) {
                mUserVipStatus.setVisibility(View.VISIBLE);
                mUserInfoStatus.setImageResource(R.drawable.icon_vip);
            } else {
                mUserVipStatus.setVisibility(View.GONE);
            }
            mUserInfoStatusDes.setText(userDetailInfo.getUserAuthLabelInfo().getAuthLabelDesc());
        } else {
            mUserVipStatus.setVisibility(View.GONE);
            mUserInfoStatus.setVisibility(View.GONE);
            mUserInfoStatusDes.setVisibility(View.GONE);
        }

        // City codes go through CityCache to get display names; for example city name X, age 25
        // and profession P give "X·25岁·P".
        mUserInfoDes.setText(CityCache.getInstance().getCityName(userDetailInfo.getCity()) + "·" + userDetailInfo.getUserExtentInfo().getAge() + "岁·" + userDetailInfo.getUserExtentInfo().getProfession());
        String datePosition = "约会范围:";
        // Each city name is followed by a space, so cities A and B give "约会范围:A B "; an empty list
        // leaves just the prefix.
        for (String partyCityCode :  userDetailInfo.getUserExtentInfo().getPartyCitysList()) {
            datePosition += (CityCache.getInstance().getCityName(partyCityCode)) + " ";
        }


        mUserInfoDatePosition.setText(datePosition);
        mStatusDes.setText(userDetailInfo.getDistance() + "·" + userDetailInfo.getOnlineStateDesc());
        // A follow flag of 1 shows icon_like; any other value shows icon_normal.
        mUserLikeStatus.setImageResource(userDetailInfo.getIsMyFollowedUser() == 1 ? R.drawable.icon_like : R.drawable.icon_normal);

        mUserLikeStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends operation 2 when the flag is 0 and 3 otherwise. The flag is read at click
                // time, so it reflects later calls to updateUserFollowStatus.
                userInfoPresent.operationUserFollow(UserCommonInfoView.this.userDetailInfo.getUserInfo().getUid(), UserCommonInfoView.this.userDetailInfo.getIsMyFollowedUser() == 0 ? 2 : 3);
            }
        });
    }

    public void setUserInfoPresent(UserInfoPresent userInfoPresent) {
        this.userInfoPresent = userInfoPresent;
    }

    /**
     * Rebuilds the stored protobuf with the follow flag set to 1 for opt 2 and 0 for any other
     * opt, which matches the 2/3 codes sent on click, then redraws the icon.
     */
    public void updateUserFollowStatus(int uid, int opt) {
        userDetailInfo = userDetailInfo.toBuilder().setIsMyFollowedUser(opt == 2 ? 1 : 0).build();
        mUserLikeStatus.setImageResource(userDetailInfo.getIsMyFollowedUser() == 1 ? R.drawable.icon_like : R.drawable.icon_normal);


    }
}
