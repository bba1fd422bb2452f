/*
 * Shows a RecyclerView list of user cards built from RosebarCommon.UserListInfo protobuf messages
 * held in the inherited data list. onBindViewHolder fills each row's tags from the detail, extent
 * and auth fields, hiding a tag whose value is empty, zero or the secret marker, and wires the
 * menu button and the row itself. The menu opens one shared popup whose choices go back through
 * the inherited item-click callback with an action code: 1 for like or unlike, 3 for block after a
 * confirm dialog, 2 for a plain row click. The report choice opens ReportActivity directly.
 * updateUserFollowStatus and removeUser find one entry by uid and notify only that row.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.cache.CityCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.ui.main.ReportActivity;
import com.cydevan.yingzi.widget.PopupWindowList;
import com.cydevan.yingzi.widget.UIAlertDialog;
import com.cydevan.yingzi.widget.radius.RadiusTextView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAdapter extends SimpleRecAdapter<RosebarCommon.UserListInfo, UserInfoAdapter.UserInfoHolder> {

    /**
     * Created on the first menu click and reused for every later one, across all rows.
     */
    private PopupWindowList mPopupWindowList;

    public UserInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public UserInfoHolder newViewHolder(View view) {
        return new UserInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserInfoHolder holder, final int position) {
        // Each tag branch below sets visibility both ways because recycled rows keep the state of
        // the user they last showed; e.g. a row reused after an age-0 user must turn mUserAge back
        // to VISIBLE.
        final RosebarCommon.UserListInfo userListInfo = data.get(position);
        RosebarCommon.UserDetailInfo detailInfo = userListInfo.getUserDetailInfo();
        RosebarCommon.UserInfo userInfo = detailInfo.getUserInfo();
        RosebarCommon.UserExtentInfo userExtentInfo = detailInfo.getUserExtentInfo();
        detailInfo.getUserAuthLabelInfo();
        if (userInfo != null) {
            // The default_user drawable is passed as the fallback image for the round head icon.
            ImageLoadManager.getInstant().displayRoundHeadImageView(context, holder.mUserIcon, userInfo.getIcon(), R.drawable.default_user);
            holder.mUserName.setText(userInfo.getNickname());
        }

        // The city id is turned into a name through CityCache (looked up twice, once here and once
        // for the text); the tag hides when that name is empty or the secret marker.
        if (isHideTag(CityCache.getInstance().getCityName(detailInfo.getCity()))) {
            holder.mUserCity.setVisibility(View.GONE);
        } else {
            holder.mUserCity.setVisibility(View.VISIBLE);
            holder.mUserCity.setText(CityCache.getInstance().getCityName(detailInfo.getCity()));
        }
        // Age, height and weight of zero or less count as unset and hide the tag; otherwise the
        // number gets a unit suffix, e.g. age 25 shows "25岁" and height 170 shows "170cm".
        if (userExtentInfo.getAge() <= 0) {
            holder.mUserAge.setVisibility(View.GONE);
        } else {
            holder.mUserAge.setVisibility(View.VISIBLE);
            holder.mUserAge.setText(userExtentInfo.getAge() + "岁");
        }
        if (isHideTag(userExtentInfo.getConstellation())) {
            holder.mUserConstellation.setVisibility(View.GONE);
        } else {
            holder.mUserConstellation.setVisibility(View.VISIBLE);
            holder.mUserConstellation.setText(userExtentInfo.getConstellation());
        }
        if (userExtentInfo.getHeight() <= 0) {
            holder.mUserHeight.setVisibility(View.GONE);
        } else {
            holder.mUserHeight.setVisibility(View.VISIBLE);
            holder.mUserHeight.setText(userExtentInfo.getHeight() + "cm");
        }
        if (userExtentInfo.getWeight() <= 0) {
            holder.mUserWeight.setVisibility(View.GONE);
        } else {
            holder.mUserWeight.setVisibility(View.VISIBLE);
            holder.mUserWeight.setText(userExtentInfo.getWeight() + "kg");
        }
        // Distance arrives as ready-made text and is shown unchanged unless it is empty or the
        // secret marker.
        if (isHideTag(detailInfo.getDistance())) {
            holder.mUserDistance.setVisibility(View.GONE);
        } else {
            holder.mUserDistance.setVisibility(View.VISIBLE);
            holder.mUserDistance.setText(detailInfo.getDistance());
        }
        // The online dot shows only for these two exact description strings; any other text,
        // including empty, hides it.
        if (TextUtils.equals(detailInfo.getOnlineStateDesc(), "当前在线") || TextUtils.equals(detailInfo.getOnlineStateDesc(), "刚刚")) {
            holder.mUserOnline.setVisibility(View.VISIBLE);
        } else {
            holder.mUserOnline.setVisibility(View.GONE);
        }
        // 付费相册
        if (detailInfo.getAccessPrivilege() == 1) {
            // Access privilege 1 and 2 both show the paid-album tag but with different labels;
            // every other value hides it.
            holder.mUserPayPhoto.setVisibility(View.VISIBLE);
            holder.mUserPayPhoto.setText("付费相册");
        } else if (detailInfo.getAccessPrivilege() == 2) {
            holder.mUserPayPhoto.setVisibility(View.VISIBLE);
            holder.mUserPayPhoto.setText("申请浏览");
        } else {
            holder.mUserPayPhoto.setVisibility(View.GONE);
        }
        // 认证
        if (userListInfo.getAuthState() == 2) {
            // Auth states 2, 3, 4 and 5 each show a badge, with 3 and 5 sharing the vip icon; any
            // other state hides the badge.
            holder.mUserInfoStatus.setVisibility(View.VISIBLE);
            holder.mUserInfoStatus.setImageResource(R.drawable.icon_certify);
        } else if (userListInfo.getAuthState() == 4) {
            holder.mUserInfoStatus.setImageResource(R.drawable.icon_certify_super);
            holder.mUserInfoStatus.setVisibility(View.VISIBLE);
        } else if (userListInfo.getAuthState() == 3) {
            holder.mUserInfoStatus.setImageResource(R.drawable.icon_certify_vip);
            holder.mUserInfoStatus.setVisibility(View.VISIBLE);
        } else if (userListInfo.getAuthState() == 5) {
            holder.mUserInfoStatus.setVisibility(View.VISIBLE);
            holder.mUserInfoStatus.setImageResource(R.drawable.icon_certify_vip);
        } else {
            holder.mUserInfoStatus.setVisibility(View.GONE);
        }

        // The listener captures this bind's position and message, and is replaced each time the
        // holder is bound again.
        holder.mUserOperationMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindows(position, view, userListInfo, holder);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // click user item 2
                if (getRecItemClick() != null) {
                    // Code 2 marks a plain row click, so the same callback can tell it apart from
                    // menu actions 1 and 3; nothing happens when no callback is set.
                    getRecItemClick().onItemClick(position, userListInfo, 2, holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_like_user_info;
    }

    private boolean isHideTag(String tag) {
        // True for empty or null text and for the secret marker, the two cases where a tag is not
        // worth showing.
        return TextUtils.isEmpty(tag) || TextUtils.equals("保密", tag);
    }

    /**
     * 显示pop
     */
    private void showPopWindows(final int position, View view, final RosebarCommon.UserListInfo userListInfo, final UserInfoHolder holder) {
        // The order of entries matters: the popup click handler picks the action by index, 0 for
        // the like toggle, 1 for block, anything else for report.
        List<String> list = new ArrayList<>();
        // The first entry is chosen from the follow flag, so 0 offers like and any other value
        // offers unlike.
        if (userListInfo.getUserDetailInfo().getIsMyFollowedUser() == 0) {
            list.add("喜欢");
        } else {
            list.add("取消喜欢");
        }
        list.add("拉黑");
        list.add("匿名举报");
        // The popup is re-anchored and given fresh items on every call, since one instance serves
        // all rows.
        if (mPopupWindowList == null) mPopupWindowList = new PopupWindowList(view.getContext());
        mPopupWindowList.setAnchorView(view);
        mPopupWindowList.setLayout(R.layout.item_popup_list, R.id.popup_text);
        mPopupWindowList.setItemData(list);
        mPopupWindowList.setModal(true);
        mPopupWindowList.show();
        // Set again on each call, replacing the previous listener so the captured userListInfo and
        // holder belong to the row just clicked.
        mPopupWindowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position2, long l) {
                if (position2 == 0) {
                    getRecItemClick().onItemClick(position2, userListInfo, 1, holder);
                } else if (position2 == 1) {
                    // Posted 100 ms later on this thread's looper, so the dialog opens after this
                    // handler returns and the hide call below has closed the popup.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new UIAlertDialog.DividerIOSBuilder(context)
                                    .setTitle("提示")
                                    .setMessage("你们将无法再看到对方和对方的动态，确定么")
                                    .setMessageTextColorResource(R.color.gray_c5)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    })
                                    .setNegativeButtonTextColorResource(R.color.gray_c7)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Only the confirm button reports code 3; the cancel
                                            // button does nothing, so the user stays unblocked.
                                            getRecItemClick().onItemClick(position2, userListInfo, 3, holder);
                                        }
                                    })
                                    .setPositiveButtonTextColorResource(R.color.normal_text_color)
                                    .create().setDimAmount(0.6f).show();
                        }
                    }, 100);
                } else {
                    // Report needs no callback: the UserInfo message is passed as the user_info
                    // extra and the activity is started from the adapter's context.
                    Intent intent = new Intent(context, ReportActivity.class);
                    intent.putExtra("user_info", userListInfo.getUserDetailInfo().getUserInfo());
                    context.startActivity(intent);
                }
                // Runs for every choice, right after the block dialog is scheduled but before it
                // appears.
                mPopupWindowList.hide();
            }
        });
    }

    /**
     * 更新列表的喜欢状态
     *
     * @param userId 更新的用户id
     * @param status 喜欢状态
     */
    public void updateUserFollowStatus(int userId, int status) {
        // Linear scan that stops at the first entry with a matching uid; no match leaves the list
        // unchanged.
        for (int position = 0; position < data.size(); position++) {
            RosebarCommon.UserListInfo userListInfo = data.get(position);
            if (userId == userListInfo.getUserDetailInfo().getUserInfo().getUid()) {
                // Protobuf messages can't be changed, so a copy is rebuilt with the new flag;
                // status 2 stores 1 (followed) and any other status stores 0, e.g. status 1 turns
                // the menu entry back to like.
                userListInfo = userListInfo.toBuilder().setUserDetailInfo(userListInfo.getUserDetailInfo().toBuilder()
                        .setIsMyFollowedUser(status == 2 ? 1 : 0)).build();
                // Remove and re-add at the same index keeps the list order, and notifyItemChanged
                // rebinds only that row so its menu reads the new flag.
                data.remove(position);
                data.add(position, userListInfo);
                notifyItemChanged(position);
                break;
            }
        }
    }

    /**
     * Row views for one user card, filled by ButterKnife in the constructor; onBindViewHolder and
     * showPopWindows read these fields directly.
     */
    public static class UserInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon)
        ImageView mUserIcon;
        @BindView(R.id.user_operation_menu)
        ImageView mUserOperationMenu;
        @BindView(R.id.user_name)
        EmojiconTextView mUserName;
        @BindView(R.id.user_info_status)
        ImageView mUserInfoStatus;
        @BindView(R.id.user_city)
        RadiusTextView mUserCity;
        @BindView(R.id.user_age)
        RadiusTextView mUserAge;
        @BindView(R.id.user_constellation)
        RadiusTextView mUserConstellation;
        @BindView(R.id.user_weight)
        RadiusTextView mUserWeight;
        @BindView(R.id.user_city_layout)
        LinearLayout mUserCityLayout;
        @BindView(R.id.user_height)
        RadiusTextView mUserHeight;
        @BindView(R.id.user_distance)
        RadiusTextView mUserDistance;
        @BindView(R.id.user_online)
        ImageView mUserOnline;
        @BindView(R.id.user_pay_photo)
        RadiusTextView mUserPayPhoto;

        UserInfoHolder(View view) {
            super(view);
            // Fills every @BindView field from the row view; it must run before onBindViewHolder
            // touches any of them.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 删除用户
     *
     * @param userId 要删除的用户id
     */
    public void removeUser(int userId) {
        // Removes only the first entry whose uid matches, then stops; notifyItemRemoved lets the
        // list animate just that row away.
        for (int index = 0; index < data.size(); index++) {
            RosebarCommon.UserListInfo userListInfo = data.get(index);
            if (userId == userListInfo.getUserDetailInfo().getUserInfo().getUid()) {
                data.remove(index);
                notifyItemRemoved(index);
                break;
            }
        }
    }
}
