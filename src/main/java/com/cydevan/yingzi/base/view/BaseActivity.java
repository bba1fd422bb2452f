/*
 * Provides the shared screen shell for the app's activities and the dialogs that presenters
 * trigger through the view interface. bindUI inflates the subclass layout into the content
 * container before KnifeKit binds the views, so the header and content fields are only usable
 * after it runs. initData then styles the header according to getActivityType(). Server-driven
 * prompts arrive as JSON strings that are parsed into small info models, and button clicks are
 * reported back through a DialogNoticeClickListener as numeric codes. Forced-logout and ban
 * prompts share one dialog field and an application-wide flag, and loading dialogs replace the
 * inherited mDialog on the UI thread.
 */
package com.cydevan.yingzi.base.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.event.DialogNoticeClickListener;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.mvp.utils.StatusBarUtil;

import com.umeng.socialize.UMShareAPI;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.model.AuthenticationOrPayInfo;
import com.cydevan.yingzi.model.OnlyPayInfo;
import com.cydevan.yingzi.model.OnlyVipInfo;
import com.cydevan.yingzi.model.PayCoinInfo;
import com.cydevan.yingzi.model.PayOrVipInfo;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.GsonUtils;
import com.cydevan.yingzi.widget.HeaderView;
import com.cydevan.yingzi.widget.ThirdButtonView;
import com.cydevan.yingzi.widget.UIAlertDialog;
import com.cydevan.yingzi.widget.progress.UIProgressDialog;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Presenter-typed base for screens; it relies on getContainerLayoutId(), getActivityType() and
 * getBarTitle() to choose the content layout, header style and title, and also receives
 * EasyPermissions results.
 */
public abstract class BaseActivity<P extends IPresent> extends XActivity<P> implements BaseView<P>, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.base_title_layout)
    protected LinearLayout mBaseTitleLayout;

    /**
     * Resolved once by findViewById in bindUI, because subclass content must be inflated into it
     * before binding runs.
     */
    @BindView(R.id.base_content_layout)
    protected LinearLayout mBaseContentLayout;

    /**
     * Container whose background is painted by the header methods through
     * StatusBarUtil.setGradientDrawableForViewGroup.
     */
    @BindView(R.id.linearlayout)
    protected LinearLayout mLinearlayout;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    /**
     * Title bar whose text color, back icon and click handler initHeaderBar sets up for each
     * activity type.
     */
    @BindView(R.id.headerView)
    protected HeaderView mHeaderView;

    /**
     * Divider under the header; activity types 1, 2, 3 and 5 hide it.
     */
    @BindView(R.id.header_split)
    protected View mHeaderSplit;

    @BindView(R.id.activity_main)
    LinearLayout mActivityMain;

    /**
     * Shared by logoutTokenError and prohibitionUser; each dismisses the previous instance before
     * building a new one, so this activity shows at most one of these dialogs at a time.
     */
    private UIAlertDialog mLogoutDialog;

    /**
     * True between onResume and onPause, and false before the first resume.
     */
    protected boolean isShowing = false;

    /**
     * The header is styled before the subclass container is initialised, and the container
     * receives the saved state.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initHeaderBar();
        initContainerView(savedInstanceState);
    }

    @Override
    protected void initWindowMode() {
        // Removes the platform title bar so HeaderView acts as the only title; Android requires
        // this request before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int getLayoutId() {
        // Every subclass shares this shell layout; its own layout goes inside base_content_layout.
        return R.layout.activity_base;
    }

    @Override
    public void bindUI(View rootView) {
        // A plain lookup is needed here because the @BindView fields are not bound yet.
        mBaseContentLayout = (LinearLayout) findViewById(R.id.base_content_layout);
        // Inflating with the container as root attaches the subclass views to it, so the KnifeKit
        // bind on the next line can find them.
        LayoutInflater.from(this).inflate(getContainerLayoutId(), mBaseContentLayout);
        // Binding after inflation resolves fields from both the shell and the subclass layout; the
        // returned handle goes into the inherited unbinder field.
        unbinder = KnifeKit.bind(this);
    }

    @Override
    public void initHeaderBar() {

        // Clearing both sides first means each call restyles the header from empty side views.
        mHeaderView.clearLeftView();
        mHeaderView.clearRightView();

        /**
         *  渐变title
         */
        if (getActivityType() == 1) {
            mHeaderView.setTextColor(CommonUtils.getColor(this, R.color.white));
            mHeaderSplit.setVisibility(View.GONE);
            mHeaderView.setLeftImage(R.drawable.white_back);
            mHeaderView.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow behaves exactly like the system back key.
                    onBackPressed();
                }
            });
            setGradient();

        /**
         * 支付宝红包的header
         */
        } else if (getActivityType() == 2) {
            mHeaderView.setTextColor(CommonUtils.getColor(this, R.color.white));
            mHeaderSplit.setVisibility(View.GONE);
            mHeaderView.setLeftImage(R.drawable.white_back);
            mHeaderView.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            setAliRedHeader();

            /**
             * 照片页面的header
             */
        } else if (getActivityType() == 3) {
            mHeaderView.setTextColor(CommonUtils.getColor(this, R.color.white));
            mHeaderSplit.setVisibility(View.GONE);
            mHeaderView.setLeftImage(R.drawable.white_back);
            mHeaderView.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            setPhotoHeader();
        } else if (getActivityType() == 4) {
            // 类型4不设置头部，只在下面调整状态栏
        } else if (getActivityType() == 5) {
            // Type 5 uses black text and the dark back icon on the invite background, and switches
            // StatusBarUtil light mode on.
            mHeaderView.setTextColor(CommonUtils.getColor(this, R.color.black));
            mHeaderSplit.setVisibility(View.GONE);
            mHeaderView.setLeftImage(R.drawable.icon_back);
            mHeaderView.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            setInviteHeader();
            StatusBarUtil.StatusBarLightMode(this, true);
        }
        // This check is separate from the chain above, so type 4 only changes light mode to false.
        // Any other value, such as 0 or 6, leaves the header unstyled apart from the title.
        if (getActivityType() == 4) {
            StatusBarUtil.StatusBarLightMode(this, false);
        }
        // The title is set for every type, including 4 and unlisted values.
        mHeaderView.setTitle(getBarTitle());
    }

    /**
     * 渐变的头部
     */
    protected void setGradient() {
        // All four stops use the same color, so the result is a solid fill and the BL_TR
        // orientation has no visible effect.
        GradientDrawable bottomStartColor = new GradientDrawable(
                GradientDrawable.Orientation.BL_TR,
                new int[]{
                        CommonUtils.getColor(this, R.color.photo_header_color),
                        CommonUtils.getColor(this, R.color.photo_header_color),
                        CommonUtils.getColor(this, R.color.photo_header_color),
                        CommonUtils.getColor(this, R.color.photo_header_color)});
        // The shell's mLinearlayout is the view that receives the drawable; the last argument is 0
        // here and in every sibling painter.
        StatusBarUtil.setGradientDrawableForViewGroup(this, mLinearlayout, bottomStartColor, 0);
    }

    /**
     * 登录页面的头部
     */
    protected void setLoginHeader() {
        // Three identical white stops give a plain white background.
        GradientDrawable bottomStartColor = new GradientDrawable(
                GradientDrawable.Orientation.BL_TR,
                new int[]{
                        CommonUtils.getColor(this, R.color.white),
                        CommonUtils.getColor(this, R.color.white),
                        CommonUtils.getColor(this, R.color.white)});
        StatusBarUtil.setGradientDrawableForViewGroup(this, mLinearlayout, bottomStartColor, 0);
    }

    /**
     * 支付宝红包的头部
     */
    protected void setAliRedHeader() {
        // Same pattern as setGradient, using the red-packet header color for all four stops.
        GradientDrawable bottomStartColor = new GradientDrawable(
                GradientDrawable.Orientation.BL_TR,
                new int[]{
                        CommonUtils.getColor(this, R.color.ali_red_packet_header_color),
                        CommonUtils.getColor(this, R.color.ali_red_packet_header_color),
                        CommonUtils.getColor(this, R.color.ali_red_packet_header_color),
                        CommonUtils.getColor(this, R.color.ali_red_packet_header_color)});
        StatusBarUtil.setGradientDrawableForViewGroup(this, mLinearlayout, bottomStartColor, 0);
    }

    /**
     * 照片页面的头部
     */
    protected void setPhotoHeader() {
        // Uses the same color as setGradient, so types 1 and 3 get identical backgrounds.
        GradientDrawable bottomStartColor = new GradientDrawable(
                GradientDrawable.Orientation.BL_TR,
                new int[]{
                        CommonUtils.getColor(this, R.color.photo_header_color),
                        CommonUtils.getColor(this, R.color.photo_header_color),
                        CommonUtils.getColor(this, R.color.photo_header_color),
                        CommonUtils.getColor(this, R.color.photo_header_color)});
        StatusBarUtil.setGradientDrawableForViewGroup(this, mLinearlayout, bottomStartColor, 0);
    }

    /**
     * 邀请页面的头部
     */
    protected void setInviteHeader() {
        // Four stops of the normal text color give a solid fill behind the type 5 header.
        GradientDrawable bottomStartColor = new GradientDrawable(
                GradientDrawable.Orientation.BL_TR,
                new int[]{
                        CommonUtils.getColor(this, R.color.normal_text_color),
                        CommonUtils.getColor(this, R.color.normal_text_color),
                        CommonUtils.getColor(this, R.color.normal_text_color),
                        CommonUtils.getColor(this, R.color.normal_text_color)});
        StatusBarUtil.setGradientDrawableForViewGroup(this, mLinearlayout, bottomStartColor, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on after super lets the Umeng share SDK finish flows it started from
        // any subclass.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 支付弹框，只有支付和取消两个按钮
     */
    @Override
    public void showPayDialog(String dialogInfoStr, final DialogNoticeClickListener listener) {
        // When the JSON yields no object, nothing is shown and the listener is never called.
        final OnlyPayInfo info = GsonUtils.getObj(dialogInfoStr, OnlyPayInfo.class);
        if(info != null) {
            new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle(info.getTitle())
                    .setMessage(info.getPay_item())
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancelling only closes the dialog and reports nothing to the listener,
                        // unlike showPayCoinDialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButtonTextColorResource(R.color.gray_c7)
                    .setPositiveButton("去支付", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(listener != null) {
                                // Reports code 1008 together with the server's pay params, leaving
                                // the actual payment to the listener.
                                listener.onDialogClick(1008, info.getPay_params());
                            }
                        }
                    })
                    .setPositiveButtonTextColorResource(R.color.normal_text_color)
                    .create().setDimAmount(0.6f).show();
        }
    }

    /**
     * 仅VIP可透视弹框，提示开通会员
     */
    @Override
    public void showOnlyVIPDialog(String dialogInfoStr, final DialogNoticeClickListener listener) {
        // The positive button navigates through CommonUtils.jumpToOpenVip with the activity
        // context instead of going through the listener.
        final OnlyVipInfo info = GsonUtils.getObj(dialogInfoStr, OnlyVipInfo.class);
        if(info != null) {
            new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle(info.getTitle())
                    .setMessage(info.getDesc())
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButtonTextColorResource(R.color.gray_c7)
                    .setPositiveButton("开通会员", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtils.jumpToOpenVip(context);
                        }
                    })
                    .setPositiveButtonTextColorResource(R.color.normal_text_color)
                    .create().setDimAmount(0.6f).show();
        }
    }

    /**
     * 仅高级VIP可透视弹框
     */
    @Override
    public void showUpSVIPDialog(String dialogInfoStr, final DialogNoticeClickListener listener) {
        // Built the same way as showOnlyVIPDialog; only the positive label differs.
        final OnlyVipInfo info = GsonUtils.getObj(dialogInfoStr, OnlyVipInfo.class);
        if(info != null) {
            new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle(info.getTitle())
                    .setMessage(info.getDesc())
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButtonTextColorResource(R.color.gray_c7)
                    .setPositiveButton("升级会员", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtils.jumpToOpenVip(context);
                        }
                    })
                    .setPositiveButtonTextColorResource(R.color.normal_text_color)
                    .create().setDimAmount(0.6f).show();
        }
    }

    /**
     * 付费查看弹框，有取消和付费查看两个按钮
     */
    public void showPayCoinDialog(String dialogInfoStr, final DialogNoticeClickListener listener) {
        // Both buttons report to the listener with the same pay params: 999 for cancel and 1008
        // for pay.
        final PayCoinInfo info = GsonUtils.getObj(dialogInfoStr, PayCoinInfo.class);
        if(info != null) {
            new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle(info.getTitle())
                    .setMessage(info.getPay_item())
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(listener != null) {
                                listener.onDialogClick(999, info.getPay_params());
                            }
                        }
                    }).setNegativeButtonTextColorResource(R.color.gray_c7)
                    .setPositiveButton("付费查看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(listener != null) {
                                listener.onDialogClick(1008, info.getPay_params());
                            }
                        }
                    })
                    .setPositiveButtonTextColorResource(R.color.normal_text_color)
                    .setCancelable(false)
                    .create().setDimAmount(0.6f).show();
        }
    }

    /**
     * 用户可以选择支付金币或者开通会员
     */
    @Override
    public void showPayOrVIPDialog(String dialogInfoStr, final DialogNoticeClickListener listener) {
        // Three choices do not fit the two-button builder, so a ThirdButtonView becomes the
        // content of a plain AlertDialog.
        final PayOrVipInfo info = GsonUtils.getObj(dialogInfoStr, PayOrVipInfo.class);
        if(info != null){
            ThirdButtonView thirdButtonView = new ThirdButtonView(this);
            // The dialog is created before the buttons are configured because every button handler
            // captures it in order to dismiss it.
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(thirdButtonView).create();
            // The index passed to each setButton call selects the slot: 0 for pay, 1 for VIP and 2
            // for cancel.
            thirdButtonView.setTitle(info.getTitle())
                    .setButton(info.getPay_item(), 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                // The listener receives 1008 and the pay params before the dialog
                                // is dismissed.
                                listener.onDialogClick(1008, info.getPay_params());
                            }
                            dialog.dismiss();
                        }
                    }).setButton(info.getVip_item(), 1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.jumpToOpenVip(context);
                    dialog.dismiss();
                }
            }).setButton("取消", 2, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Shown only after all three buttons are wired.
            dialog.show();
        }
    }

    /**
     * 免费次数用完的提示
     */
    @Override
    public void showFreeDialog(String dialogInfoStr, final DialogNoticeClickListener listener) {
        // Reuses the OnlyVipInfo shape for its title and description.
        final OnlyVipInfo info = GsonUtils.getObj(dialogInfoStr, OnlyVipInfo.class);
        if(info != null) {
            new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle(info.getTitle())
                    .setMessage(info.getDesc())
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButtonTextColorResource(R.color.gray_c7)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(listener != null) {
                                // Code 1009 carries an empty payload, because this prompt has no
                                // pay params.
                                listener.onDialogClick(1009, "");
                            }
                        }
                    })
                    .setPositiveButtonTextColorResource(R.color.normal_text_color)
                    .create().setDimAmount(0.6f).show();
        }
    }

    /**
     * 提示用户去认证
     */
    @Override
    public void showAuthenticationDialog(String dialogInfoStr, final DialogNoticeClickListener listener) {
        // The auth prompt uses the same title and description model as the VIP prompts.
        final OnlyVipInfo info = GsonUtils.getObj(dialogInfoStr, OnlyVipInfo.class);
        if(info != null) {

            new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle(info.getTitle())
                    .setMessage(info.getDesc())
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButtonTextColorResource(R.color.gray_c7)
                    .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Navigation to authentication goes through CommonUtils rather than
                            // the listener.
                            CommonUtils.jumpToAuthentication(context);
                        }
                    })
                    .setPositiveButtonTextColorResource(R.color.normal_text_color)
                    .create().setDimAmount(0.6f).show();
        }
    }



    /**
     * 提示用户去女神认证
     */
    public void showSuperAuthenticationDialog(String dialogInfoStr, final DialogNoticeClickListener listener) {
        // Same layout as showAuthenticationDialog, but the positive button opens the
        // super-authentication page.
        final OnlyVipInfo info = GsonUtils.getObj(dialogInfoStr, OnlyVipInfo.class);
        if(info != null) {

            new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle(info.getTitle())
                    .setMessage(info.getDesc())
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButtonTextColorResource(R.color.gray_c7)
                    .setPositiveButton("去女神", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            CommonUtils.jumpToSuperAuthentication(context);
                        }
                    })
                    .setPositiveButtonTextColorResource(R.color.normal_text_color)
                    .create().setDimAmount(0.6f).show();
        }
    }

    /**
     * 用户可以选择支付金币或者去认证
     */
    @Override
    public void showAuthenticationOrPayDialog(String dialogInfoStr, final DialogNoticeClickListener listener) {
        // Mirrors showPayOrVIPDialog, with the authentication choice in slot 1 instead of the VIP
        // choice.
        final AuthenticationOrPayInfo info = GsonUtils.getObj(dialogInfoStr, AuthenticationOrPayInfo.class);
        if(info != null){
            ThirdButtonView thirdButtonView = new ThirdButtonView(this);
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(thirdButtonView).create();
            thirdButtonView.setTitle(info.getTitle())
                    .setButton(info.getPay_item(), 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                listener.onDialogClick(1008, info.getPay_params());
                            }
                            dialog.dismiss();
                        }
                    }).setButton(info.getAuth_item(), 1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the authentication page, then closes the dialog.
                    CommonUtils.jumpToAuthentication(context);

                    dialog.dismiss();
                }
            }).setButton("取消", 2, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * 被踢
     */
    @Override
    public void logoutTokenError() {

        // The flag is static on the application and is set by prohibitionUser, so once a ban
        // dialog has appeared, later token errors on any activity show nothing. Nothing in this
        // class clears the flag.
        if(RoseBarApplication.isShowProhibit){
            return;
        }

        // Repeated token-error events replace the open dialog instead of stacking a second one.
        if (mLogoutDialog != null) {
            mLogoutDialog.dismiss();
            mLogoutDialog = null;
        }

        // Confirming logs the user out through CommonUtils.logout with the activity context.
        mLogoutDialog  =  (UIAlertDialog) new UIAlertDialog.DividerIOSBuilder(context)
                .setMessage("你的账号在其他设备上登录了")
                .setMessageTextColorResource(R.color.gray_c5)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtils.logout(context);
                    }
                })
                .setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create()
                .setDimAmount(0.6f);
        // Both flags are false, so the only way out is the confirm button and its logout.
        mLogoutDialog.setCanceledOnTouchOutside(false);
        mLogoutDialog.setCancelable(false);
        mLogoutDialog.show();
    }
    /**
     * 封禁用户
     */
    @Override
    public void prohibitionUser() {

        // A ban replaces any open kicked-out dialog on this activity.
        if(mLogoutDialog != null){
            mLogoutDialog.dismiss();
            mLogoutDialog = null;
        }

        // Set before the dialog is built, so any logoutTokenError call from this point returns
        // early.
        RoseBarApplication.isShowProhibit = true;

        mLogoutDialog =  (UIAlertDialog) new UIAlertDialog.DividerIOSBuilder(context)
                .setMessage("用户已被禁用")
                .setMessageTextColorResource(R.color.gray_c5)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtils.logout(context);

                    }
                })
                .setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create()
                .setDimAmount(0.6f);
        mLogoutDialog.setCanceledOnTouchOutside(false);
        mLogoutDialog.setCancelable(false);
        mLogoutDialog.show();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on every pause, so subclasses can tell whether the screen is in the foreground.
        isShowing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowing = true;
    }

    @Override
    public void showWaitingDialog() {

        // runOnUiThread lets presenters call this from background threads; on the UI thread the
        // runnable runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The inherited mDialog is dismissed before being replaced, so repeated calls
                // leave only one loader on screen.
                if (mDialog != null) {
                    mDialog.dismiss();
                }

                // Checked after the dismissal, so a finishing activity still loses its old dialog
                // but never gets a new one.
                if (isFinishing()) {
                    return;
                }

                mDialog = new UIProgressDialog.WeChatBuilder(context)
                        .setMessage(0)
                        .setIndeterminateDrawable(R.drawable.dialog_loading_wei_xin)
                        .setBackgroundRadiusResource(R.dimen.dp_radius_loading)
                        .create()
                        .setDimAmount(0f);
                mDialog.show();
            }
        });
    }

    /**
     * Works like showWaitingDialog, but the caller decides whether back presses and outside taps
     * can cancel the loader.
     */
    public void showProgressDialog(final boolean canCancel) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }

                if (isFinishing()) {
                    return;
                }

                // The new loader replaces mDialog, which showWaitingDialog uses too, so the two
                // methods share a single loading dialog.
                mDialog = ((UIProgressDialog.WeChatBuilder) new UIProgressDialog.WeChatBuilder(context)
                        .setMessage(0)
                        .setCancelable(canCancel)
                        .setIndeterminateDrawable(R.drawable.dialog_loading_wei_xin)
                        .setBackgroundRadiusResource(R.dimen.dp_radius_loading))
                        .create()
                        .setDimAmount(0f);
                mDialog.show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing this activity as the receiver makes EasyPermissions route the result to
        // onPermissionsGranted or onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XLog.i("onRequestPermissionsResult:" + requestCode);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        XLog.d("onPermissionsGranted:" + requestCode + ":" + perms.size());
        // The subclass hook runs after logging; it does nothing by default.
        onActivityPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        XLog.d("onPermissionsDenied:" + requestCode + ":" + perms.size());
        // Only request code 2001 gets built-in denial UI; other codes go straight to the subclass
        // hook.
        if (requestCode == 2001) {
            // When a permission is permanently denied, a settings dialog is offered; otherwise a
            // short toast is shown.
            if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限设置")
                        .setNegativeButton("暂不")
                        .setPositiveButton("去设置")
                        .setRationale("你未允许获取使用摄像头权限，你可在系统设置中开启")
                        .build().show();
            }else {
                getvDelegate().toastShort("你拒绝了本权限，将无法拍摄相片");
            }
        }
        // The hook runs for every request code, including 2001 after its dialog or toast.
        onActivityPermissionsDenied(requestCode, perms);
    }

    /**
     * 统一处理对应事件
     */
    @Override
    public void onMessageEvent(CommonEvent event) {
        // Only tags 1024 and 1026 are handled here; any other tag is ignored.
        int tag = event.getTag();
        switch (tag) {
            case 1024://TOKEN过期
                logoutTokenError();
                break;
            case 1026://用户封禁
                prohibitionUser();
                break;
            default:
                break;
        }
    }

    /**
     * Empty hooks that subclasses override to react to permission results without redoing the
     * EasyPermissions wiring.
     */
    public void onActivityPermissionsGranted(int requestCode, List<String> perms){}

    public void onActivityPermissionsDenied(int requestCode, List<String> perms){}

    @Override
    public void showAccountIsEnableDialog() {
        // Builds no dialog of its own; CommonUtils shows it for this activity.
        CommonUtils.showAccountIsEnableDialog(this);
    }
}
