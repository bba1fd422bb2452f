/*
 * Binds one broadcast record into a feed row and turns taps on the row into presenter calls or
 * item-click callbacks. initContentView fills the publisher header, the description, the party
 * rows, the image grid and the like, comment and sign-up controls from the record. It stores the
 * presenter and item listener in fields, and the "more" handlers read them later, so a bind must
 * come before any menu tap. The "more" button opens an owner menu through a reused
 * PopupWindowList, or a fresh PopupWindow list for other viewers that dims the activity window
 * until it is dismissed.
 */
package com.cydevan.yingzi.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.BroadcastImageAdapter;
import com.cydevan.yingzi.adapter.BroadcastOperateAdapter;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.event.RecyclerViewItemClickListener;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.broadcast.BaseBroadcastItemPresent;
import com.cydevan.yingzi.ui.main.ReportActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Row body for a broadcast list. The generic presenter type lets each screen pass its own
 * BaseBroadcastItemPresent subclass while the view only calls the base methods.
 */
public class BroadcastItemContentView<T extends BaseBroadcastItemPresent> extends RelativeLayout {

    @BindView(R.id.party_expect_layout)
    LinearLayout mPartyExpectLayout;
    @BindView(R.id.broadcast_comment)
    TextView mBroadcastComment;
    @BindView(R.id.broadcast_comment_layout)
    LinearLayout mBroadcastCommentLayout;
    @BindView(R.id.broadcast_follow_count)
    TextView mBroadcastFollowCount;
    @BindView(R.id.broadcast_follow_layout)
    LinearLayout mBroadcastFollowLayout;
    @BindView(R.id.broadcast_image)
    RecyclerView mBroadcastImage;
    @BindView(R.id.party_description)
    ExpandTextView mPartyDescription;
    @BindView(R.id.party_time)
    TextView mPartyTime;
    @BindView(R.id.party_time_layout)
    LinearLayout mPartyTimeLayout;
    @BindView(R.id.party_item)
    TextView mPartyItem;
    @BindView(R.id.party_item_layout)
    LinearLayout mPartyItemLayout;
    @BindView(R.id.party_expect)
    TextView mPartyExpect;
    @BindView(R.id.party_description_layout)
    LinearLayout mPartyDescriptionLayout;
    @BindView(R.id.more_operate)
    ImageView mMoreOperate;
    @BindView(R.id.user_sex)
    ImageView mUserSex;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_status)
    ImageView mUserStatus;
    @BindView(R.id.broadcast_public_time)
    TextView mBroadcastPublicTime;
    @BindView(R.id.broadcast_sign_up)
    TextView mBroadcastSignup;
    @BindView(R.id.broadcast_sign_up_layout)
    LinearLayout mBroadcastSignupLayout;
    @BindView(R.id.user_icon)
    ImageView mUserIcon;
    @BindView(R.id.user_icon_bg)
    ImageView mUserIconBg;

    /**
     * Replaced on every bind. Lambdas and menu handlers read this field when they run, not when
     * they were created.
     */
    private T presenter;

    private BroadcastImageAdapter imageAdapter;

    /**
     * May be null. Sign-up taps check it before use, but the owner menu calls it directly.
     */
    private RecyclerViewItemClickListener<RosebarBroadcast.BroadcastInfo> itemClickListener;

    /**
     * Created on the first owner-menu tap and reused after that. Anchor, layout, items and height
     * are reset on every show.
     */
    private PopupWindowList popupWindowList;

    public BroadcastItemContentView(Context context) {
        this(context, null);
    }

    public BroadcastItemContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor ends here: the layout is inflated into this view before ButterKnife binds
     * the annotated fields, so the field ids must exist in that layout.
     */
    public BroadcastItemContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layer_broastcast_item_content, this);
        ButterKnife.bind(this);
    }

    /**
     * The whole row is rebuilt from info on each call. Every branch sets visibility, text and
     * listener together, so when the same view is bound to another record nothing from the last
     * record stays behind.
     */
    public void initContentView(int position, final T presenter, final RosebarBroadcast.BroadcastInfo info, RecyclerViewItemClickListener<RosebarBroadcast.BroadcastInfo> itemClickListener) {
        this.presenter = presenter;
        this.itemClickListener = itemClickListener;

        RosebarCommon.UserDetailInfo userDetailInfo = info.getPublishUserInfo();

        // An early return keeps the new presenter and listener but leaves every child view as the
        // previous bind left it.
        if (userDetailInfo == null) return;

        final RosebarCommon.UserInfo userInfo = userDetailInfo.getUserInfo();

        final RosebarBroadcast.BroadcastContentInfo broadcastContentInfo = info.getBroadcastContentInfo();

        if(userInfo != null) {
            ImageLoadManager.getInstant().displayHeadImageView(getContext(),
                    mUserIcon, userInfo.getIcon(), R.drawable.default_user);
            mUserIcon.setOnClickListener(view -> {
                // the official account (uid 99999) has no user page
                if (userInfo.getUid() != 99999) {
                    CommonUtils.jumpToUser(getContext(), userInfo);
                }
            });

            mUserName.setText(userInfo.getNickname());
            // Sex 1 picks the male marker and anything else picks the female one. The view is then
            // set to GONE, so the marker never shows.
            mUserSex.setImageResource(userInfo.getSex() == 1 ? R.drawable.icon_marker_male : R.drawable.icon_marker_female);

            mUserSex.setVisibility(GONE);
        }

        // Zero means no badge. Any other value is used as a drawable resource id.
        int userAuthOrVipLabel = CommonUtils.getUserAuthOrVipLabel(userDetailInfo);
        if(userAuthOrVipLabel == 0){
            mUserStatus.setVisibility(GONE);
        }else {
            mUserStatus.setVisibility(VISIBLE);
            mUserStatus.setImageResource(userAuthOrVipLabel);
        }

        mBroadcastPublicTime.setText("发布于 "+ DateUtil.getTime4Broadcast(info.getPublishTime()));

        // Expanded state lives in the presenter by broadcast id, not in this view, so a later bind
        // of the same broadcast shows it expanded or collapsed as the user left it.
        mPartyDescription.setText(info.getBroadcastContentInfo().getBroadcastDesc(), this.presenter.isExpanded(info.getBroadcastId()), new ExpandTextView.Callback() {
            @Override
            public void onExpand() {

            }

            @Override
            public void onCollapse() {

            }

            // Both click handlers update the text view and the presenter together so the two stay
            // in step.
            @Override
            public void onExpandClick() {
                mPartyDescription.setChanged(true);
                BroadcastItemContentView.this.presenter.changeExpandedState(true, info.getBroadcastId());
            }

            @Override
            public void onCollapseClick() {
                mPartyDescription.setChanged(false);
                BroadcastItemContentView.this.presenter.changeExpandedState(false, info.getBroadcastId());
            }

            @Override
            public void onLoss() {

            }
        });
        // LinkMovementMethod makes link spans in the description respond to taps.
        mPartyDescription.setMovementMethod(LinkMovementMethod.getInstance());
        mPartyDescriptionLayout.setVisibility(TextUtils.isEmpty(info.getBroadcastContentInfo().getBroadcastDesc()) ? GONE : VISIBLE);

        // These visibilities are first set for every type, then narrowed field by field in the
        // type 2 block at the end of this method.
        int broadcastType = info.getBroadcastContentInfo().getBroadcastType();
        mPartyItemLayout.setVisibility(broadcastType == 2 ? VISIBLE : GONE);
        mPartyTimeLayout.setVisibility(broadcastType == 2 ? VISIBLE : GONE);
        mPartyExpectLayout.setVisibility(broadcastType == 2 ? VISIBLE : GONE);

        mMoreOperate.setVisibility(((broadcastType == 1 || broadcastType == 2)) ? VISIBLE : GONE);
        // Ownership is checked when the button is tapped: the publisher's uid must equal the
        // logged-in id. A null userInfo always gets the other-viewer menu.
        mMoreOperate.setOnClickListener(view -> {
            if (userInfo != null && userInfo.getUid() == UserCache.getInstance().getLoginUserId()) {
                showOwnerMenu(position, info);
            } else {
                showOperateMenu(info);
            }
        });

        mBroadcastSignupLayout.setVisibility(broadcastType == 2 ? VISIBLE : GONE);


        // Each bind makes a new four-column layout manager and adapter, so no image data carries
        // over from the record bound before.
        mBroadcastImage.setLayoutManager(new GridLayoutManager(getContext(), 4));
        imageAdapter = new BroadcastImageAdapter(getContext());
        mBroadcastImage.setAdapter(imageAdapter);
        if (info.getBroadcastContentInfo().getBroadcastImageInfosCount() != 0) {
            mBroadcastImage.setVisibility(VISIBLE);
            imageAdapter.clearData();
            imageAdapter.setData(info.getBroadcastContentInfo().getBroadcastImageInfosList());
            // A tap opens the image viewer with the whole image list and the tapped index. For
            // example, the third thumbnail opens at index 2.
            imageAdapter.setRecItemClick(new RecyclerItemCallback<RosebarBroadcast.BroadcastImageInfo, BroadcastImageAdapter.BroadcastHolder>() {
                @Override
                public void onItemClick(int position, RosebarBroadcast.BroadcastImageInfo model, int tag, BroadcastImageAdapter.BroadcastHolder holder) {
                    CommonUtils.jumpToBroadcastImage(BroadcastItemContentView.this.getContext(), info.getBroadcastContentInfo().getBroadcastImageInfosList(), position);
                }
            });
        } else{
            mBroadcastImage.setVisibility(GONE);
        }
        // With nested scrolling off, the grid does not take part in the outer list's scrolling.
        mBroadcastImage.setNestedScrollingEnabled(false);


        // A zero count shows the fixed label with the normal icon. Otherwise the number shows, and
        // the pressed icon and darker text appear only when getIsAppraised is non-zero. For
        // example, 5 likes that include the viewer show "5" with the pressed icon.
        if(info.getTotalAppraisedUserNum() == 0){
            mBroadcastFollowCount.setVisibility(View.VISIBLE);
            mBroadcastFollowCount.setText("赞");
            mBroadcastFollowCount.setTextColor(CommonUtils.getColor(getContext(), R.color.broadcast_operation_color));
            mBroadcastFollowCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_follow_normal, 0, 0, 0);
        } else {
            mBroadcastFollowCount.setVisibility(View.VISIBLE);
            mBroadcastFollowCount.setText(info.getTotalAppraisedUserNum() + "");
            if (info.getIsAppraised() == 0) {
                mBroadcastFollowCount.setTextColor(CommonUtils.getColor(getContext(), R.color.broadcast_operation_color));
                mBroadcastFollowCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_follow_normal, 0, 0, 0);
            } else {
                mBroadcastFollowCount.setTextColor(CommonUtils.getColor(getContext(), R.color.normal_text_color));
                mBroadcastFollowCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_follow_press, 0, 0, 0);
            }
        }

        // Liking and unliking both go through the presenter with the whole record. The presenter
        // decides the direction.
        mBroadcastFollowCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastItemContentView.this.presenter.operationFollowBroadcast(info);
            }
        });


        // Comments can be opened only when the comment state is 1 and the publisher is not uid
        // 99999. In every other case the grey closed label shows and the listener is cleared.
        if (info.getCommentState() == 1 && userInfo.getUid() != 99999) {
            mBroadcastComment.setTextColor(CommonUtils.getColor(getContext(), R.color.gray_c6));
            mBroadcastComment.setText("评论");
            mBroadcastComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_comment, 0, 0, 0);
            mBroadcastComment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BroadcastItemContentView.this.presenter.showCommentInputDialog(info, null);
                }
            });
        } else{
            mBroadcastComment.setTextColor(CommonUtils.getColor(getContext(), R.color.comment_enable));
            mBroadcastComment.setText("评论已关闭");
            mBroadcastComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_comment_unable, 0, 0, 0);
            mBroadcastComment.setOnClickListener(null);
        }

        // Within a party broadcast, each row stays hidden when its source is empty, and list
        // values are joined with commas.
        if (broadcastType == 2) {
            if (broadcastContentInfo.getBroadcastThemeList() != null && broadcastContentInfo.getBroadcastThemeList().size() <= 0) {
                mPartyItemLayout.setVisibility(GONE);
            } else {
                mPartyItem.setText(CommonUtils.listToString(broadcastContentInfo.getBroadcastThemeList(),","));
            }

            // Both parts empty hides the row. When the trimmed time is the fixed unlimited-time
            // phrase, only the city shows. Otherwise the row reads "time, city", so " 8pm " with
            // city X gives "8pm, X".
            if (TextUtils.isEmpty(broadcastContentInfo.getBroadcastTime().trim()) && TextUtils.isEmpty(broadcastContentInfo.getBroadcastCity())) {
                mPartyTimeLayout.setVisibility(GONE);
            } else if (broadcastContentInfo.getBroadcastTime().trim().equals("不限时间")) {
                mPartyTime.setText(broadcastContentInfo.getBroadcastCity());
            } else {
                mPartyTime.setText(broadcastContentInfo.getBroadcastTime().trim() + ", " + broadcastContentInfo.getBroadcastCity());
            }

            if(broadcastContentInfo.getBroadcastObjectList() == null || broadcastContentInfo.getBroadcastObjectList().size() <= 0){
                mPartyExpectLayout.setVisibility(GONE);
            }else {
                mPartyExpect.setText(CommonUtils.listToString(broadcastContentInfo.getBroadcastObjectList(),","));
            }

            // A stop state of 2 or a broadcast state of 2 shows the ended label and removes the
            // tap.
            if (info.getIsStopped() == 2) {
                mBroadcastSignup.setText("已结束");
                mBroadcastSignup.setOnClickListener(null);
                mBroadcastSignup.setTextColor(CommonUtils.getColor(getContext(), R.color.comment_enable));
            } else if(info.getBroadcastState() == 2){
                mBroadcastSignup.setText("已结束");
                mBroadcastSignup.setOnClickListener(null);
            } else {
                mBroadcastSignup.setTextColor(CommonUtils.getColor(getContext(), R.color.gray_c6));
                mBroadcastSignup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_signup, 0, 0, 0);
                // The count replaces the label once anyone has applied, so 3 applicants show "3".
                if (info.getTotalApplyUserNum() == 0) {
                    mBroadcastSignup.setText("报名");
                } else{
                    mBroadcastSignup.setText(info.getTotalApplyUserNum()+"");
                }
                // The publisher's tap reports tag 8 to the item listener. Other viewers report tag
                // 7, and only if they have not applied yet. An applied viewer (1) sees the
                // highlighted icon and no tap. The listener null check runs at tap time.
                if (userInfo != null && userInfo.getUid() == UserCache.getInstance().getLoginUserId()) {
                    mBroadcastSignup.setOnClickListener(view -> {
                        if (this.itemClickListener != null) {
                            this.itemClickListener.onItemClick(view, position, info, 8);
                        }
                    });
                } else {
                    if (info.getIsApplied() == 1) {
                        mBroadcastSignup.setTextColor(CommonUtils.getColor(getContext(), R.color.normal_text_color));
                        mBroadcastSignup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_signup_light, 0, 0, 0);
                        mBroadcastSignup.setOnClickListener(null);
                    } else {
                        mBroadcastSignup.setTextColor(CommonUtils.getColor(getContext(), R.color.gray_c6));
                        mBroadcastSignup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_broadcast_signup, 0, 0, 0);
                        mBroadcastSignup.setOnClickListener(view -> {
                            if (this.itemClickListener != null) {
                                this.itemClickListener.onItemClick(view, position, info, 7);
                            }
                        });
                    }
                }
            }

        }
    }

    /**
     * Builds the two-entry menu for viewers who are not the publisher. Click handling depends on
     * this order: index 0 is the follow toggle and index 1 is the report entry.
     */
    private void showOperateMenu(RosebarBroadcast.BroadcastInfo info) {
        List<BroadcastOperateAdapter.ViewItem> list = new ArrayList<>();
        // A follow flag of 0 shows the plain icon. Any other value shows the filled icon with
        // darker text.
        if (info.getPublishUserInfo().getIsMyFollowedUser() == 0) {
            list.add(new BroadcastOperateAdapter.ViewItem("喜欢", R.drawable.icon_broadcast_like_normal, CommonUtils.getColor(getContext(), R.color.gray_c6)));
        } else {
            list.add(new BroadcastOperateAdapter.ViewItem("喜欢", R.drawable.icon_broadcast_like_like, CommonUtils.getColor(getContext(), R.color.normal_text_color)));
        }

        list.add(new BroadcastOperateAdapter.ViewItem("匿名举报", R.drawable.icon_broadcast_report, CommonUtils.getColor(getContext(), R.color.gray_c6)));

        BroadcastOperateAdapter adapter = new BroadcastOperateAdapter(getContext(), R.layout.item_popup_list, list);

        PopupWindow popupWindow = new PopupWindow(getContext());
        ListView listView = new ListView(getContext());
        listView.setBackgroundResource(R.drawable.popup_window_bg);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        popupWindow.setContentView(listView);


        // Outside touch and focus let a tap elsewhere or the back key dismiss the popup. The
        // transparent background drawable keeps that dismissal working on older platform versions.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(CommonUtils.dip2px(120, getContext()));
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With clipping off, the popup may extend past the screen edge when the anchor sits near
        // it.
        popupWindow.setClippingEnabled(false);

        // The window is dimmed before showing, and the dismiss listener restores it. Every
        // dismissal path, including item clicks, ends in dismiss, so the dim is always undone.
        setWindowAlpha(0.5f);
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            if (i == 0) {
                // The follow operation sends 2 when the publisher is not yet followed and 3 when
                // they are, then the menu closes.
                presenter.operationUserFollow(info.getPublishUserInfo().getUserInfo().getUid(), info.getPublishUserInfo().getIsMyFollowedUser() == 0 ? 2 : 3);
            } else if (i == 1) {
                Intent intent = new Intent(getContext(), ReportActivity.class);
                intent.putExtra("user_info", info.getPublishUserInfo().getUserInfo());
                getContext().startActivity(intent);
            }
            popupWindow.dismiss();
        });


        // showAsDropDown starts at the anchor's bottom-left. An x offset of -120dp plus half the
        // button width puts the popup's right edge on the button's center, and a y offset of minus
        // half the height lifts its top to the button's middle.
        popupWindow.showAsDropDown(mMoreOperate, -CommonUtils.dip2px(120, getContext()) + mMoreOperate.getMeasuredWidth() / 2, -mMoreOperate.getMeasuredHeight() / 2);

    }

    /**
     * The context is cast to Activity, so this view must be created with an activity context.
     * Alpha 1 clears FLAG_DIM_BEHIND and any other value sets it, then the changed attributes are
     * written back to the window.
     */
    private void setWindowAlpha(float alpha){
        WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1f) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((Activity) getContext()).getWindow().setAttributes(params);
    }

    /**
     * Places a fixed 120x70dp popup beside the view's center, on the side with more screen room.
     */
    private void showPopupAtView(View view, PopupWindow popupWindow) {
        int popupWindowWidth = CommonUtils.dip2px(120, getContext());
        int popupWindowHeight = CommonUtils.dip2px(70, getContext());

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point windowSize = new Point();
        wm.getDefaultDisplay().getSize(windowSize);
        int windowWidth = windowSize.x != 0 ? windowSize.x : 0;
        int windowHeight = windowSize.y != 0 ? windowSize.y : 0;

        Rect rect = locateView(view);
        if (rect != null) {
            // If the view's center is right of the screen middle, the popup moves left by its own
            // width. For example, on a 1080-pixel-wide screen a center at x=900 is past 540, so x
            // becomes 900 minus 120dp in pixels.
            int x = rect.left + (view.getWidth() / 2);
            if (x > windowWidth / 2) {
                x -= popupWindowWidth;
            }

            // Below the middle, the popup goes above the center by its height plus 10 pixels.
            // Otherwise it starts 10 pixels below.
            int y = rect.top + (view.getHeight() / 2);
            if (y > windowHeight / 2) {
                y -= (popupWindowHeight + 10);
            } else {
                y += 10;
            }
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * Returns the view's bounds in screen coordinates, or null for a null view or when the
     * location lookup throws a NullPointerException.
     */
    public Rect locateView(View v) {
        if (v == null) return null;
        int location[] = new int[2];

        try {
            v.getLocationOnScreen(location);
        }catch (NullPointerException e){
            return null;
        }
        Rect rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + v.getWidth();
        rect.bottom = rect.top + v.getHeight();
        return rect;
    }

    /**
     * Menu for the publisher. Click handling depends on this item order: index 0 toggles comments,
     * index 1 deletes, and index 2 closes, which exists only for a party that is still open.
     */
    private void showOwnerMenu(int position, RosebarBroadcast.BroadcastInfo info) {
        if (popupWindowList == null) {
            popupWindowList = new PopupWindowList(getContext());
        }

        popupWindowList.setAnchorView(mMoreOperate);
        popupWindowList.setLayout(R.layout.item_popup_list, R.id.popup_text);

        List<String> list = new ArrayList<>();
        list.add((info.getCommentState() == 1) ? "禁止评论" : "允许评论");
        list.add(info.getBroadcastContentInfo().getBroadcastType() == 2 ? "删除约会" : "删除动态");
        // At 32dp per row, three items get 96dp and two items get 64dp.
        if (info.getIsStopped() != 2 && info.getBroadcastState() != 2 && info.getBroadcastContentInfo().getBroadcastType() == 2) {
            list.add("关闭约会");
            popupWindowList.setPopupWindowHeight(CommonUtils.dip2px(96, getContext()));
        } else{
            popupWindowList.setPopupWindowHeight(CommonUtils.dip2px(64, getContext()));
        }
        popupWindowList.setItemData(list);
        // The listener is attached after show. It is still in place before any item can be tapped.
        popupWindowList.setModal(true);
        popupWindowList.show();
        popupWindowList.setOnItemClickListener((adapterView, view, i, l) -> {
            if (i == 0) {
                // Flips the comment state between 1 and 2. Delete and close go to the item
                // listener with tags 3 and 6, and each choice hides the menu.
                presenter.setCommentState(info.getBroadcastId(), info.getCommentState() == 1 ? 2 : 1);

            } else if (i == 1) {
                itemClickListener.onItemClick(view, position, info, 3);
            } else if (i == 2) {
                itemClickListener.onItemClick(view, position, info, 6);
            }
            popupWindowList.hide();
        });
    }
}
