/*
 * Lists visitor entries, each a RedBurnUserInfo wrapping a user's detail record, using
 * UserInfoAdapter's row holder. onBindViewHolder shows each profile field or hides it when it has
 * no value. A row tap opens that user's page, and the menu button opens a popup offering like or
 * unlike, block, and anonymous report. Like and a confirmed block are not carried out here; they
 * go to the registered item listener with action codes 1 and 3. updateUserFollowStatus and
 * removeItem then let the caller apply the results to the list by user ID.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.cache.CityCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.ui.main.ReportActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.widget.PopupWindowList;
import com.cydevan.yingzi.widget.UIAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class VisitorListAdapter extends SimpleRecAdapter<RosebarLogin.RedBurnUserInfo, UserInfoAdapter.UserInfoHolder> {
    /**
     * One popup shared by all rows. It is created on the first menu tap and re-pointed at the
     * tapped row on each later tap.
     */
    private PopupWindowList mPopupWindowList;
    public VisitorListAdapter(Context context) {
        super(context);
    }

    @Override
    public UserInfoAdapter.UserInfoHolder newViewHolder(View convertView) {
        return new UserInfoAdapter.UserInfoHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final UserInfoAdapter.UserInfoHolder holder, final int position) {
        final RosebarLogin.RedBurnUserInfo info = data.get(position);
        final RosebarCommon.UserDetailInfo userDetailInfo = info.getUserDetailInfo();
        final RosebarCommon.UserInfo userInfo = userDetailInfo.getUserInfo();
        RosebarCommon.UserExtentInfo userExtentInfo = userDetailInfo.getUserExtentInfo();
        if (userInfo!=null) {
            ImageLoadManager.getInstant().displayHeadImageView(context, holder.mUserIcon, userInfo.getIcon(), R.drawable.default_user);
            holder.mUserName.setText(userInfo.getNickname());
        }
        // Every field below sets its visibility in both branches because holders are recycled and
        // could otherwise keep the previous user's state. A null or empty city name from CityCache
        // hides the city view.
        if (TextUtils.isEmpty(CityCache.getInstance().getCityName(userDetailInfo.getCity()))) {
            holder.mUserCity.setVisibility(View.GONE);
        }else {
            holder.mUserCity.setVisibility(View.VISIBLE);
            holder.mUserCity.setText(CityCache.getInstance().getCityName(userDetailInfo.getCity()));
        }
        // An age of 0 or below hides the age view; otherwise, for example, 25 shows as "25岁".
        if (userExtentInfo.getAge() <= 0) {
            holder.mUserAge.setVisibility(View.GONE);
        }else {
            holder.mUserAge.setVisibility(View.VISIBLE);
            holder.mUserAge.setText(userExtentInfo.getAge() + "岁");
        }

        // Profession goes into the mUserConstellation view, education into mUserWeight and income
        // into mUserHeight, and each is hidden when empty.
        if (TextUtils.isEmpty(userExtentInfo.getProfession())) {
            holder.mUserConstellation.setVisibility(View.GONE);
        } else {
            holder.mUserConstellation.setVisibility(View.VISIBLE);
            holder.mUserConstellation.setText(userExtentInfo.getProfession());
        }

        if (TextUtils.isEmpty(userExtentInfo.getEducation())) {
            holder.mUserWeight.setVisibility(View.GONE);
        } else {
            holder.mUserWeight.setVisibility(View.VISIBLE);
            holder.mUserWeight.setText(userExtentInfo.getEducation());
        }

        if (TextUtils.isEmpty(userExtentInfo.getIncome())) {
            holder.mUserHeight.setVisibility(View.GONE);
        } else {
            holder.mUserHeight.setVisibility(View.VISIBLE);
            holder.mUserHeight.setText(userExtentInfo.getIncome());
        }

        if (TextUtils.isEmpty(userDetailInfo.getDistance())) {
            holder.mUserDistance.setVisibility(View.GONE);
        } else {
            holder.mUserDistance.setVisibility(View.VISIBLE);
            holder.mUserDistance.setText(userDetailInfo.getDistance());
        }

        // The online marker shows only when the state text is exactly 当前在线 (online now) or 刚刚
        // (just now).
        if(TextUtils.equals(userDetailInfo.getOnlineStateDesc(), "当前在线") || TextUtils.equals(userDetailInfo.getOnlineStateDesc(), "刚刚")) {
            holder.mUserOnline.setVisibility(View.VISIBLE);
        }else {
            holder.mUserOnline.setVisibility(View.GONE);
        }
        // Access privilege 1 labels the row 付费相册 (paid album), 2 labels it 申请浏览 (request to view),
        // and any other value hides the label.
        if (userDetailInfo.getAccessPrivilege() == 1) {
            holder.mUserPayPhoto.setVisibility(View.VISIBLE);
            holder.mUserPayPhoto.setText("付费相册");
        } else if (userDetailInfo.getAccessPrivilege() == 2) {
            holder.mUserPayPhoto.setVisibility(View.VISIBLE);
            holder.mUserPayPhoto.setText("申请浏览");
        }else {
            holder.mUserPayPhoto.setVisibility(View.GONE);
        }
        // The helper returns 0 for no badge; any other value is a drawable resource ID shown as
        // the status icon.
        int result = CommonUtils.getUserAuthOrVipLabel(userDetailInfo);
        if (result ==0) {
            holder.mUserInfoStatus.setVisibility(View.GONE);
        } else {
            holder.mUserInfoStatus.setVisibility(View.VISIBLE);
            holder.mUserInfoStatus.setImageResource(result);
        }



        // Listeners are set on every bind so they capture this row's info, holder and position
        // rather than those of a recycled row.
        holder.mUserOperationMenu.setOnClickListener(v -> showPopWindows(position, v, info, holder));
        holder.itemView.setOnClickListener(view -> {
            if (getRecItemClick() != null) {
                // The page opens only when an item listener is registered, but the listener itself
                // is not called.
                CommonUtils.jumpToUser(context, userInfo);
            }
        });
    }

    /**
     * Returns the order date of the last loaded entry, or the string "0" when the list is empty.
     */
    public String getLastTotle() {
        if (getItemCount() > 0) {
            return data.get(getItemCount() - 1).getOrderDate();
        }
        return "0";
    }


    private void showPopWindows(final int position, View anchor, RosebarLogin.RedBurnUserInfo data, UserInfoAdapter.UserInfoHolder holder) {
        final List<String> stringList = new ArrayList<>();

        // The first entry follows the follow flag: 0 offers 喜欢 (like) and any other value offers
        // 取消喜欢 (unlike). 拉黑 (block) and 匿名举报 (anonymous report) always come next, so the menu
        // indexes are fixed at 0, 1 and 2.
        if (data.getUserDetailInfo().getIsMyFollowedUser() == 0) {
            stringList.add("喜欢");
        } else {
            stringList.add("取消喜欢");
        }
        stringList.add("拉黑");
        stringList.add("匿名举报");

        if (mPopupWindowList == null) {
            mPopupWindowList = new PopupWindowList(anchor.getContext());
        }
        // Anchor, layout and entries are set again on each show because the shared popup may last
        // have been shown for another row.
        mPopupWindowList.setAnchorView(anchor);
        mPopupWindowList.setLayout(R.layout.item_popup_list, R.id.popup_text);
        mPopupWindowList.setItemData(stringList);
        mPopupWindowList.setModal(true);
        mPopupWindowList.show();
        mPopupWindowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                if (itemPosition == 0) {
                    // Like or unlike goes to the item listener with action code 1, passing the
                    // menu index as the position.
                    getRecItemClick().onItemClick(itemPosition, data, 1, holder);
                } else if (itemPosition == 1) {
                    // Blocking asks for confirmation first; the listener is called only if the
                    // user confirms.
                    showBlackPromptDialog(itemPosition, data, holder);
                }else {
                    Intent intent = new Intent(context, ReportActivity.class);
                    intent.putExtra("user_info", data.getUserDetailInfo().getUserInfo());
                    context.startActivity(intent);
                }
                mPopupWindowList.hide();
            }
        });
    }


    private void showBlackPromptDialog(final int position, final RosebarLogin.RedBurnUserInfo data, final UserInfoAdapter.UserInfoHolder holder) {
        // The dialog is posted 100 ms later, so it appears after the popup's hide() at the end of
        // the menu listener has run. new Handler() uses the looper of the calling thread, which is
        // the click's thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new UIAlertDialog.DividerIOSBuilder(context)
                        .setTitle("提示")
                        .setMessage("你们将无法再看到对方和对方的动态，确定么")
                        .setMessageTextColorResource(R.color.gray_c5)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNegativeButtonTextColorResource(R.color.gray_c7)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A confirmed block reaches the item listener with action code 3.
                                // The cancel handler above does nothing.
                                getRecItemClick().onItemClick(position, data, 3, holder);
                            }
                        })
                        .setPositiveButtonTextColorResource(R.color.normal_text_color)
                        .create().setDimAmount(0.6F).show();
            }
        }, 100L);
    }


    /**
     * Removes only the first entry whose user ID matches and animates its removal. An unknown uid
     * leaves the list unchanged.
     */
    public void removeItem(int uid) {
        for (int i = 0 ; i < data.size() ; i ++) {
            if (uid == data.get(i).getUserDetailInfo().getUserInfo().getUid()) {
                data.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }


    public void updateUserFollowStatus(int uid, int operation) {
        for (int i = 0 ; i < data.size() ; i ++) {
            RosebarLogin.RedBurnUserInfo info = data.get(i);
            if (uid == info.getUserDetailInfo().getUserInfo().getUid()) {
                // Protobuf messages are immutable, so the entry is rebuilt with the new follow
                // flag and put back at the same index. Operation 2 sets the flag to 1 and any
                // other value sets it to 0; after operation 2, for example, the menu offers 取消喜欢.
                info = info.toBuilder().setUserDetailInfo(info.getUserDetailInfo().toBuilder().setIsMyFollowedUser(operation == 2 ? 1 : 0)).build();
                data.remove(i);
                data.add(i, info);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_like_user_info;
    }
}
