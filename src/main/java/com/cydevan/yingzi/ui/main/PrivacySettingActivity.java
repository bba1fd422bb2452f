/*
 * Shows the logged-in user's privacy options from the cached UserDetailInfo and sends each change
 * through the presenter returned by getP(). Server replies come back through
 * updateDistanceSetting, dealSetContactSwitch and dealPersonalPrivileges, which set the switches
 * and selection marks from the reply. The personalPrivilege and hidePrivilege fields hold the
 * selected index in each TextView group, and each group marks that one row with pay_type_select.
 * Most choices open a confirmation dialog before any request is sent.
 */
package com.cydevan.yingzi.ui.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.main.PrivacySettingPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.widget.SwitchView;
import com.cydevan.yingzi.widget.UIAlertDialog;

public class PrivacySettingActivity extends BaseActivity<PrivacySettingPresent> {
    @BindView(R.id.privacy_hide_distance)
    SwitchView mPrivacyHideDistance;
    @BindView(R.id.privacy_hide_account)
    SwitchView mPrivacyHideAccount;
    @BindView(R.id.privacy_hide_time)
    SwitchView mPrivacyHideTime;
    @BindView(R.id.open_certify_video)
    SwitchView mCertifyVideo;
    @BindView(R.id.open_certify_video_layout)
    LinearLayout mCertifyVideoLayout;
    /**
     * Index order is 0 open, 1 album, 2 verify, which matches the values passed to
     * setPersonalPrivacy and stored in personalPrivilege.
     */
    @BindViews({R.id.privacy_personal_open, R.id.privacy_personal_album, R.id.privacy_personal_verify})
    TextView[] mPersonalPrivacy;
    /**
     * Index order is 0 none, 1 all, 2 vip_and_svip, 3 super_only. Each index is one less than the
     * value sent with setContactSwitch(3, …), so sending 3 selects index 2.
     */
    @BindViews({R.id.privacy_personal_hide_none, R.id.privacy_hide_all, R.id.privacy_hide_vip_and_svip, R.id.privacy_hide_super_only})
    TextView[] mHidePrivacy;
    /**
     * Index into mPersonalPrivacy. It starts from getAccessPrivilege() and changes only when
     * dealPersonalPrivileges gets a reply with result code 0.
     */
    private int personalPrivilege;
    /**
     * Index into mHidePrivacy. It starts from getStealthSettings() and changes only when
     * dealSetContactSwitch gets a reply with result code 0 for setting 3.
     */
    private int hidePrivilege;
    /**
     * Set only by showPhotoPayMoneyInput; the confirm button of that price dialog dismisses it
     * through this field.
     */
    private Dialog dialog;
    /**
     * Both arrays are indexed by the user's sex value, and index 0 is empty text. A sex value
     * outside 0 to 2 makes the lookups in updateSettingState throw ArrayIndexOutOfBoundsException.
     */
    private String[] sexSuperTags = new String[]{"", "仅女神可见", "仅VIP可见"};
    private String[] sexVipTags = new String[]{"", "认证和女神可见", "VIP可见"};

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // The cached state is applied before the switch listeners are attached.
        updateSettingState();

        // Sends 1 when hidden and 0 when shown; updateDistanceSetting reads its to argument the
        // same way, where 1 means on.
        mPrivacyHideDistance.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                getP().setDistancePrivacy(1);
            }

            @Override
            public void toggleToOff() {
                getP().setDistancePrivacy(0);
            }
        });
        // Contact-switch setting 1 sends value 2 for on and 1 for off. setAccountState treats
        // every value except 1 as on, so the two agree.
        mPrivacyHideAccount.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                getP().setContactSwitch(1, 2);
            }

            @Override
            public void toggleToOff() {
                getP().setContactSwitch(1, 1);
            }
        });

        // Setting 2 uses the same encoding as the account switch, 2 for on and 1 for off.
        mCertifyVideo.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                getP().setContactSwitch(2, 2);
            }

            @Override
            public void toggleToOff() {
                getP().setContactSwitch(2, 1);
            }
        });
    }


    /**
     * Picks which hide options are shown and relabels them, then applies the stored privilege
     * values and switch values to the widgets.
     */
    private void updateSettingState() {
        RosebarCommon.UserDetailInfo loginUserInfo = UserCache.getInstance().getLoginUserInfo();
        RosebarCommon.UserInfo userInfo = loginUserInfo.getUserInfo();
        // When isVip is 3 or authLabel is 5, rows 2 and 3 get text chosen by sex. For example, sex
        // 2 puts "仅VIP可见" on row 3 and "VIP可见" on row 2.
        if (loginUserInfo.getUserAuthLabelInfo().getIsVip() == 3
                || loginUserInfo.getUserAuthLabelInfo().getAuthLabel() == 5) {//svip
            mHidePrivacy[2].setVisibility(View.GONE);//vip隐藏
            mHidePrivacy[3].setVisibility(View.GONE);//svip隐藏

            int i = userInfo.getSex();
            String superTag = sexSuperTags[i];
            String vipTag = sexVipTags[i];
            mHidePrivacy[3].setText(superTag);
            mHidePrivacy[2].setText(vipTag);
        } else {
            mHidePrivacy[2].setVisibility(View.GONE);
            mHidePrivacy[3].setVisibility(View.GONE);
        }
        // These two fields are the baseline that the server replies later overwrite.
        personalPrivilege = loginUserInfo.getAccessPrivilege();
        hidePrivilege = loginUserInfo.getStealthSettings();
        if (loginUserInfo.getUserInfo().getSex() == 2) {
            if (loginUserInfo.getUserAuthLabelInfo().getAuthLabel() >= 2) {//视频认证显示
                mCertifyVideoLayout.setVisibility(View.VISIBLE);
            } else {
                mCertifyVideoLayout.setVisibility(View.GONE);
            }
        } else {
            mCertifyVideoLayout.setVisibility(View.GONE);
        }

        mCertifyVideoLayout.setVisibility(View.GONE);
        // Both setters ignore out-of-range values, so the marks stay as the layout defines them.
        setPersonalSettings(personalPrivilege);
        setInvisibleSettings(hidePrivilege);
        // The distance switch is on only when isHideDistance is exactly 1.
        mPrivacyHideDistance.setState(loginUserInfo.getIsHideDistance() == 1);
        setAccountState(loginUserInfo.getIsContactSwitch());
        setCertifyVideoState(loginUserInfo.getIsAuthenticationSwitch());
    }

    /**
     * 设置账号可见性提示状态
     */
    private void setAccountState(int isContactSwitch) {
        // A value of 1 means off, and any other value, such as 2 or 0, means on.
        mPrivacyHideAccount.setState(isContactSwitch != 1);
    }

    /**
     * 设置 视频认证可见性 提示的开关的状态
     */
    private void setCertifyVideoState(int isContactSwitch) {
        // Uses the same encoding as setAccountState: 1 is off and anything else is on.
        mCertifyVideo.setState(isContactSwitch != 1);
    }

    private void setPersonalSettings(int personalPrivilege) {
        // Returns before clearing the marks, so an invalid value leaves the previous selection
        // visible.
        if (personalPrivilege < 0 || personalPrivilege > 2) {
            return;
        }
        for (TextView mPersonalPrivacy : mPersonalPrivacy) {
            mPersonalPrivacy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_type_normal, 0);
        }
        // For example, 1 resets all three rows to pay_type_normal and then marks only the album
        // row.
        mPersonalPrivacy[personalPrivilege].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_type_select, 0);
    }

    private void setInvisibleSettings(int hidePrivilege) {
        // Accepts 0 to 3 because this group has four rows.
        if (hidePrivilege < 0 || hidePrivilege > 3) {
            return;
        }
        for (TextView mHidePrivacy : mHidePrivacy) {
            mHidePrivacy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_type_normal, 0);
        }
        mHidePrivacy[hidePrivilege].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pay_type_select, 0);
    }

    /**
     * A null ans only dismisses, so the switch keeps the position the user toggled it to.
     */
    public void updateDistanceSetting(RosebarLogin.UserSetAccessPrivilegesAns ans, int to) {
        dismissDialog();
        if (ans == null)
            return;
        if (ans.getResultCode() == 0) {
            getvDelegate().toastShort("修改成功");
            getP().loadUserDetailInfo(null);
            // The result follows to: on when to is 1, off otherwise.
            mPrivacyHideDistance.setState(to == 1);
        } else {
            // This sets the opposite of the request. For example, a failed request with to = 1
            // puts the switch back off.
            mPrivacyHideDistance.setState(to != 1);
        }
    }

    /**
     * privilege picks the setting (1 account, 2 certify video, 3 hide group) and from is the value
     * that was sent.
     */
    public void dealSetContactSwitch(RosebarLogin.SetContactSwitchAns ans, int privilege, int from) {
        dismissDialog();
        if (ans == null)
            return;
        if (ans.getResultCode() == 0) {
            getvDelegate().toastShort("修改成功");
            getP().loadUserDetailInfo(null);
            // On success the switches take from directly: 2 turns one on and 1 turns it off.
            if (privilege == 1) {
                setAccountState(from);
            } else if (privilege == 2) {
                setCertifyVideoState(from);
            } else if (privilege == 3) {
                // Turns the sent value into a row index. For example, 4 from the super-only dialog
                // selects row 3.
                hidePrivilege = from - 1;
                setInvisibleSettings(hidePrivilege);
            }
        } else {
            // On failure the server's result string is shown. The hide group needs no rollback
            // because its mark moves only on success.
            getvDelegate().toastShort(ans.getResultString());
            if (privilege == 1) {
                // Flips the sent value so the switch goes back. For example, a failed request
                // sending 2 calls setAccountState(1), which turns it off.
                setAccountState(from == 1 ? 2 : 1);
            } else if (privilege == 2) {
                setCertifyVideoState(from == 1 ? 2 : 1);
            }
        }
    }

    @Override
    public PrivacySettingPresent newP() {
        // This is the presenter instance that getP() returns to every handler here.
        return new PrivacySettingPresent();
    }

    @Override
    public String getBarTitle() {
        return "隐私设置";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_privacy_setting;
    }

    @OnClick({R.id.privacy_personal_open, R.id.privacy_personal_album, R.id.privacy_personal_verify,
            R.id.privacy_hide_all, R.id.privacy_hide_super_only, R.id.privacy_hide_vip_and_svip,
            R.id.privacy_personal_hide_none})
    public void onClick(View view) {
        // Only "open" and "hide none" send a request at once; every other option waits for a
        // dialog confirmation.
        switch (view.getId()) {
            case R.id.privacy_personal_open:
                getP().setPersonalPrivacy(0);
                break;
            case R.id.privacy_personal_album:
                showPayAlbumDialog();
                break;
            case R.id.privacy_personal_verify:
                showVerifyDialog();
                break;
            case R.id.privacy_hide_all:
                showHideInYuejiDialog();
                break;
            case R.id.privacy_hide_super_only:
                showHideOnlySuperDialog();

                break;
            case R.id.privacy_hide_vip_and_svip:
                showHideSuperDialog();
                break;
            case R.id.privacy_personal_hide_none:
                // Value 1 becomes row 0 when the reply succeeds.
                getP().setContactSwitch(3, 1);
                break;
        }
    }

    private void showHideSuperDialog() {
        // The wording depends on sex 2. Cancel only closes the dialog, and confirm sends 3, which
        // selects row 2 on success.
        new UIAlertDialog.DividerIOSBuilder(this)
                .setTitle("提示")
                .setMessage("仅有" + (UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2 ? "VIP和SVIP" : "认证和女神") + "用户才能浏览你的主页，你确定吗？")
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
                        getP().setContactSwitch(3, 3);
                    }
                })
                .setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create().setDimAmount(0.6f).show();
    }

    private void showHideOnlySuperDialog() {
        // Confirm sends 4, which becomes row 3 on a successful reply.
        new UIAlertDialog.DividerIOSBuilder(this)
                .setTitle("提示")
                .setMessage("仅有" + (UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2 ? "SVIP" : "女神") + "用户才能浏览你的主页，你确定吗？")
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
                        getP().setContactSwitch(3, 4);
                    }
                })
                .setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create().setDimAmount(0.6f).show();
    }

    private void showHideInYuejiDialog() {
        // Confirm sends 2, which becomes row 1 on a successful reply.
        new UIAlertDialog.DividerIOSBuilder(this)
                .setTitle("提示")
                .setMessage("所有人都无法浏览你的主页，并且你不会显示在影子上，你确定吗？")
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
                        getP().setContactSwitch(3, 2);
                    }
                })
                .setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create().setDimAmount(0.6f).show();
    }

    private void showPayAlbumDialog() {
        RosebarCommon.UserDetailInfo loginUserInfo = UserCache.getInstance().getLoginUserInfo();
        // When authLabel is 1 and sex is 2, confirm opens authentication instead of a price
        // prompt, and no privilege request is sent.
        if (loginUserInfo.getUserAuthLabelInfo().getAuthLabel() == 1 && loginUserInfo.getUserInfo().getSex() == 2) {
            new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle("提示")
                    .setMessage("认证你的真实性后，才能设置付费相册")
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setNegativeButtonTextColorResource(R.color.gray_c7)
                    .setPositiveButton("马上认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            CommonUtils.jumpToAuthentication(context);
                        }
                    })
                    .setPositiveButtonTextColorResource(R.color.normal_text_color)
                    .create().setDimAmount(0.6f).show();
        } else {
            new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle("提示")
                    .setMessage("所有人必须付费才能查看你的相册，费用由你定价，你确定吗？")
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
                            // setPersonalPrivacy(1, price) is sent only from the price dialog, not
                            // from this confirmation.
                            showPhotoPayMoneyInput();
                        }
                    })
                    .setPositiveButtonTextColorResource(R.color.normal_text_color)
                    .create().setDimAmount(0.6f).show();
        }
    }

    private void showVerifyDialog() {
        // Confirm sends 2, and dealPersonalPrivileges marks the verify row only if the reply
        // succeeds.
        new UIAlertDialog.DividerIOSBuilder(this)
                .setTitle("提示")
                .setMessage("所有人都必须发照片让你验证身份后才能浏览你的主页，你确定吗？")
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
                        getP().setPersonalPrivacy(2);
                    }
                })
                .setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create().setDimAmount(0.6f).show();
    }

    private void showPhotoPayMoneyInput() {
        View v = LayoutInflater.from(this.context).inflate(R.layout.layout_input_photo_count, null);
        // Reuses SettingActivity's holder, so the inflated layout must contain the views that
        // holder binds.
        SettingActivity.PhotoPayMoneyHolder holder = new SettingActivity.PhotoPayMoneyHolder(v);

        // The listener is set before dialog is assigned, but a click can only happen after show(),
        // so the field is set by then.
        holder.mPopConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empty text is checked here, so the input must hold a decimal integer within
                // int range for Integer.parseInt.
                if (!TextUtils.isEmpty(holder.mInput.getText())) {
                    getP().setPersonalPrivacy(1, Integer.parseInt(holder.mInput.getText().toString()));
                    dialog.dismiss();
                } else {
                    getvDelegate().toastShort("请输入金额");
                }
            }
        });
        ImageLoadManager.getInstant().displayHeadImageView(this.context, holder.mUserIcon, UserCache.getInstance().getLoginUserInfo().getUserInfo().getIcon(), R.drawable.default_user);
        holder.mUserName.setText(UserCache.getInstance().getLoginUserInfo().getUserInfo().getNickname());
        // Each call builds a new Dialog and overwrites the field.
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;  //可设置dialog的位置
        window.setAttributes(attributes);
        dialog.show();
    }

    public void dealPersonalPrivileges(RosebarLogin.UserSetAccessPrivilegesAns ans, int privilege) {
        // A null ans only dismisses, and the selection mark stays unchanged.
        dismissDialog();
        if (ans == null)
            return;
        if (ans.getResultCode() == 0) {
            getvDelegate().toastShort("修改成功");
            getP().loadUserDetailInfo(null);
            // The mark moves only here; on failure the previous row stays marked and only the
            // server's text is shown.
            personalPrivilege = privilege;
            setPersonalSettings(personalPrivilege);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }
}
