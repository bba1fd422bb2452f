/*
 * Shows the settings screen and turns each row tap into a new screen, a dialog, or a request on
 * the SettingPresent returned by getP(). Public handlers take result strings and answer objects,
 * close the loading dialog, and then update the screen or show a toast. The two cache handlers
 * post their work with runOnUiThread; the others touch views directly. Viewing permission is
 * picked from a four-item sheet whose position is sent as the privilege value, and position 1 also
 * sends a price typed into a separate dialog. The share row title and the share tap both follow
 * the cached login user's agency flag, and the title is refreshed when a TAG_GET_MY_USER_INFO
 * event arrives.
 */
package com.cydevan.yingzi.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.CommonEvent;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.chenenyu.router.annotation.Route;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.main.SettingPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.widget.BasisDialog;
import com.cydevan.yingzi.widget.UIAlertDialog;
import com.cydevan.yingzi.widget.sheet.UIActionSheetDialog;

import io.github.rockerhieu.emojicon.EmojiconTextView;

/**
 * The router can open this activity by this URI as well as by an explicit intent.
 */
@Route("imyingzi://platformapi/setting")
public class SettingActivity extends BaseActivity<SettingPresent> {

    @BindView(R.id.clear_cache)
    TextView mClearCache;
    @BindView(R.id.message_push)
    RelativeLayout mMessagePush;
    @BindView(R.id.share_app)
    RelativeLayout mShareApp;


    @BindView(R.id.share_app_title)
    TextView mShareAppTitle;

    @BindView(R.id.user_protocol)
    RelativeLayout mUserProtocol;

    @BindView(R.id.exit)
    RelativeLayout mExit;
    @BindView(R.id.user_info_safe)
    RelativeLayout mUserInfoSafe;

    @BindView(R.id.black_list)
    RelativeLayout mBlackList;

    /**
     * Holds the price-entry dialog built in showPhotoPayMoneyInput so that its confirm listener
     * can dismiss it; each call to that method replaces it.
     */
    private Dialog dialog;
    @BindView(R.id.check_permission)
    RelativeLayout mCheckPermission;

    @BindView(R.id.user_permission_content)
    TextView mUserPermission;


    /**
     * Sets the share row title from the cached user first, then asks the presenter for the cache
     * size, which is shown later by onGetCacheSize.
     */
    @Override
    public void initContainerView(Bundle savedInstanceState) {
        updatePrivate();
        getP().getCacheSize(context);

    }

    /**
     * An agency flag of 0 gives the invite-code upload title, and any other value gives the
     * share-with-friends title. If the cached user is null, the NullPointerException is caught and
     * printed, and the title stays as the layout set it.
     */
    private void updatePrivate() {
        RosebarCommon.UserDetailInfo userDetailInfo = UserCache.getInstance().getLoginUserInfo();
        try {
            if (userDetailInfo.getIsAgency() == 0) {
                mShareAppTitle.setText("上传邀请人信息");
            } else {
                mShareAppTitle.setText("分享影子给朋友");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onGetCacheSize(String size) {
        // Views may only be changed on the UI thread, so the update is posted there. The size text
        // shown here is also what showClearPopDialog later puts into its sheet item.
        runOnUiThread(() -> {
            mClearCache.setText(size);
            dismissDialog();
        });

    }

    @Override
    public SettingPresent newP() {
        return new SettingPresent();
    }

    /**
     * A result code of 0 passes the answer and shareType to CommonUtils.share, and any other code
     * shows the server's result string. A null answer only closes the loading dialog.
     */
    public void dealGetShareInfo(RosebarLogin.UserShareInfoAns getShareInfoAns, int shareType) {
        dismissDialog();
        if (getShareInfoAns == null) return;
        if (getShareInfoAns.getResultCode() == 0) {
            CommonUtils.share(this, getShareInfoAns, shareType);
        } else {
            getvDelegate().toastShort(getShareInfoAns.getResultString());
        }
    }

    @OnClick({R.id.message_push, R.id.share_app, R.id.user_protocol,
            R.id.exit, R.id.user_info_safe, R.id.clear_cache_layout, R.id.check_permission, R.id.black_list
    })
    public void onClick(View view) {
        // One handler serves all eight rows, and the clicked view's id picks the action.
        switch (view.getId()) {
            case R.id.black_list:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.check_permission:
                // The item order is the privilege order: mOnItemClickListener treats positions 0
                // to 3 as public, paid album, verify first, and hidden.
                String[] items = new String[]{"公开", "查看相册付费", "查看前需通过我验证", "隐身"};
                new UIActionSheetDialog.ListSheetBuilder(this)
                        .addItems(items)
                        .setItemsTextColorResource(R.color.gray_c5)
                        .setTitle("查看权限")
                        .setCancel(R.string.cancel)
                        .setCancelMarginTop(CommonUtils.dip2px(5, context))
                        .setCancelTextColorResource(R.color.gray_c5)
                        .setOnItemClickListener(mOnItemClickListener)
                        .create()
                        .setDimAmount(0.6f)
                        .show();
                break;
            case R.id.message_push:
                startActivity(new Intent(this, PushSettingActivity.class));
                break;
            case R.id.share_app:
                // Uses the same agency test as updatePrivate, so the row opens the screen its
                // title names: 0 opens code entry, and any other value opens friend invitation.
                if (UserCache.getInstance().getLoginUserInfo().getIsAgency() == 0) {
                    startActivity(new Intent(context, InputAgentCodeActivity.class));
                } else {
                    startActivity(new Intent(context, InviteFriendActivity.class));
                }
                break;
            case R.id.user_info_safe:
                startActivity(new Intent(context, SafeSettingActivity.class));
                break;
            case R.id.user_protocol:
                CommonUtils.jumpRouter(RoseBarApplication.SERVER_URL, this);
                break;
            case R.id.clear_cache_layout:
                showClearPopDialog();
                break;
            case R.id.exit:
                // Nothing happens until the alert's confirm button is pressed; the cancel button's
                // listener is empty.
                new UIAlertDialog.DividerIOSBuilder(this)
                        .setMessage("确认退出登录？")
                        .setMessageTextColorResource(R.color.gray_c5)
                        .setNegativeButton("取消", (dialog, which) -> {
                        })
                        .setNegativeButtonTextColorResource(R.color.gray_c7)
                        .setPositiveButton("确定", (dialog, which) -> {
                            // Users without a password must set one before logging out
                            if (UserCache.getInstance().getLoginUserInfo().getIsSetPassword() == 2) {
                                Intent intent = new Intent(context, ChangePasswordActivity.class);
                                // On this branch no logout request is made. Only the from_type
                                // extra of 1 goes to ChangePasswordActivity.
                                intent.putExtra("from_type", 1);
                                startActivity(intent);
                            } else {
                                // Reached for any password flag other than 2.
                                getP().logout();
                            }
                        })
                        .setPositiveButtonTextColorResource(R.color.normal_text_color)
                        .create().setDimAmount(0.6f).show();
                break;
        }
    }

    /**
     * Only the exact string "success" counts as cleared, and TextUtils.equals sends null to the
     * failure branch. On success the size label is blanked, so a later clear sheet shows an empty
     * size.
     */
    public void cacheCleared(String result) {
        runOnUiThread(() -> {
            if (TextUtils.equals("success", result)) {
                getvDelegate().toastShort("清除成功");
                mClearCache.setText("");
            } else {
                getvDelegate().toastShort("清除失败");
            }
            dismissDialog();
        });
    }

    /**
     * The sheet has a single item, built from clear_pram filled with the current size label.
     */
    private void showClearPopDialog() {
        String[] items = new String[]{"发布动态", "发布约会"};

        new UIActionSheetDialog.ListSheetBuilder(context).addItem(getString(R.string.clear_pram, mClearCache.getText().toString()))
                .setItemsTextColorResource(R.color.gray_c5)
                .setItemsTextSize(18f)
                .setCancelTextSize(18f)
                .setCancel("取消")
                .setCancelMarginTop(CommonUtils.dip2px(5, context))
                .setCancelTextColorResource(R.color.gray_c5)
                .setOnItemClickListener((dialog, view, position) -> {
                    // Any item tap clears the cache. With one item, the position is never checked.
                    getP().clearCache(context);

                }
        ).create().setDimAmount(0.6f).show();
    }

    /**
     * Turns a sheet position into a privilege change. Position 0 applies at once, and 2 and 3
     * apply only after a confirm dialog. Position 1 either asks for authentication or leads to
     * price entry, and its privilege is sent later from showPhotoPayMoneyInput together with the
     * price.
     */
    private UIActionSheetDialog.OnItemClickListener mOnItemClickListener = new UIActionSheetDialog.OnItemClickListener() {
        @Override
        public void onClick(BasisDialog dialog, View v, int position) {
            if (position == 0) {
                getP().setAccessPrivileges(position);
            } else if (position == 1) {
                final RosebarCommon.UserDetailInfo userDetailInfo = UserCache.getInstance().getLoginUserInfo();
                // Auth label 1 together with sex 2 blocks a paid album and offers authentication
                // instead. For example, sex 1 with label 1 goes on to the price confirmation.
                if (userDetailInfo.getUserAuthLabelInfo().getAuthLabel() == 1 && userDetailInfo.getUserInfo().getSex() == 2) {
                    new UIAlertDialog.DividerIOSBuilder(SettingActivity.this)
                            .setTitle("提示")
                            .setMessage("认证你的真实性后，才能设置付费相册")
                            .setMessageTextColorResource(R.color.gray_c5)
                            .setNegativeButton("取消", (dialog1, which) -> {
                            })
                            .setNegativeButtonTextColorResource(R.color.gray_c7)
                            .setPositiveButton("马上认证", (dialog1, which) -> CommonUtils.jumpToAuthentication(context))
                            .setPositiveButtonTextColorResource(R.color.normal_text_color)
                            .create().setDimAmount(0.6f).show();

                } else {
                    new UIAlertDialog.DividerIOSBuilder(SettingActivity.this)
                            .setTitle("提示")
                            .setMessage("所有人必须付费才能查看你的相册，费用由你定价，你确定吗？")
                            .setMessageTextColorResource(R.color.gray_c5)
                            .setNegativeButton("取消", (dialog1, which) -> {
                            })
                            .setNegativeButtonTextColorResource(R.color.gray_c7)
                            .setPositiveButton("确定", (dialog1, which) -> showPhotoPayMoneyInput())
                            .setPositiveButtonTextColorResource(R.color.normal_text_color)
                            .create().setDimAmount(0.6f).show();
                }
            } else if (position == 2) {
                new UIAlertDialog.DividerIOSBuilder(SettingActivity.this).setTitle("提示")
                        .setMessage("所有人都必须发照片让你验证身份后才能浏览你的主页，你确定吗？")
                        .setMessageTextColorResource(R.color.gray_c5)
                        .setNegativeButton("取消", (dialog1, which) -> {
                        })
                        .setNegativeButtonTextColorResource(R.color.gray_c7)
                        .setPositiveButton("确定", (dialog1, which) -> getP().setAccessPrivileges(position))
                        .setPositiveButtonTextColorResource(R.color.normal_text_color)
                        .create().setDimAmount(0.6f).show();
            } else if (position == 3) {
                new UIAlertDialog.DividerIOSBuilder(SettingActivity.this).setTitle("提示")
                        .setMessage("所有人都无法浏览你的主页，并且你不会显示在影子上，你确定吗？")
                        .setMessageTextColorResource(R.color.gray_c5)
                        .setNegativeButton("取消", (dialog1, which) -> {
                        })
                        .setNegativeButtonTextColorResource(R.color.gray_c7)
                        .setPositiveButton("确定", (dialog1, which) -> getP().setAccessPrivileges(position))
                        .setPositiveButtonTextColorResource(R.color.normal_text_color)
                        .create().setDimAmount(0.6f).show();
            }
        }
    };

    /**
     * A result code of 0 hands off to CommonUtils.logout with this activity, and other codes show
     * the server message. A null answer only closes the loading dialog.
     */
    public void logoutResult(RosebarLogin.LogOutAns logOutAns) {
        dismissDialog();
        if (logOutAns == null) return;

        if (logOutAns.getResultCode() == 0) {
            CommonUtils.logout(SettingActivity.this);
        } else {
            getvDelegate().toastShort(logOutAns.getResultString());
        }
    }

    @Override
    public String getBarTitle() {
        return "系统设置";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The base handler runs first. Only TAG_GET_MY_USER_INFO refreshes the share title, and tags
     * are compared with ==.
     */
    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        if (event.getTag() == EventTag.TAG_GET_MY_USER_INFO) {
            updatePrivate();
        }
    }

    /**
     * On success, shows a toast and then starts a user detail load with a null argument. On
     * failure, only the server message is shown.
     */
    public void dealSetAccessPrivileges(RosebarLogin.UserSetAccessPrivilegesAns ans) {
        dismissDialog();
        if (ans == null) return;
        if (ans.getResultCode() == 0) {
            getvDelegate().toastShort("修改成功");
            getP().loadUserDetailInfo(null);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    /**
     * Holds the views of the price-entry layout. ButterKnife.bind in the constructor fills these
     * public fields through SettingActivity$PhotoPayMoneyHolder_ViewBinding, so they must stay
     * non-private.
     */
    public static class PhotoPayMoneyHolder {
        @BindView(R.id.user_icon)
        public ImageView mUserIcon;
        @BindView(R.id.user_icon_bg)
        public ImageView mUserIconBg;
        @BindView(R.id.user_name)
        public EmojiconTextView mUserName;
        @BindView(R.id.split)
        public LinearLayout mSplit;
        @BindView(R.id.input)
        public EditText mInput;
        @BindView(R.id.pop_confirm)
        public Button mPopConfirm;

        public PhotoPayMoneyHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Inflates the price layout with no parent, wires the confirm button, fills in the login
     * user's icon and nickname, then shows the layout in a centred dialog stored in the dialog
     * field.
     */
    private void showPhotoPayMoneyInput() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_input_photo_count, null);
        PhotoPayMoneyHolder holder = new PhotoPayMoneyHolder(view);
        holder.mPopConfirm.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Empty input only shows a prompt and keeps the dialog open. Otherwise the value
                // goes out as privilege 1, so typing 5 sends 500.
                if (!TextUtils.isEmpty(holder.mInput.getText())) {
                    // The entered amount is sent multiplied by 100
                    getP().setAccessPrivileges(1, Integer.parseInt(holder.mInput.getText().toString()) * 100);
                    // By the time a tap runs, the field holds the dialog created further down in
                    // this same call.
                    dialog.dismiss();
                } else {
                    getvDelegate().toastShort("请输入金额");
                }

            }
        });
        ImageLoadManager.getInstant().displayHeadImageView(context, holder.mUserIcon, UserCache.getInstance().getLoginUserInfo().getUserInfo().getIcon(), R.drawable.default_user);

        holder.mUserName.setText(UserCache.getInstance().getLoginUserInfo().getUserInfo().getNickname());
        // Assigned before show, so the confirm listener above finds this dialog in the field.
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Only gravity changes; the other attributes set by DialogTheme are written back as they
        // were.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        dialog.show();
    }
}
