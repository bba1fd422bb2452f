/*
 * Base fragment that turns JSON payloads into prompt dialogs for paying, membership,
 * authentication and free actions, and also shows session notices and a loading spinner. Every
 * prompt method that takes a string first parses it with GsonUtils into a model, and shows nothing
 * when that yields null. Two-choice prompts are built with UIAlertDialog's divider builder, while
 * three-choice prompts place a ThirdButtonView inside a plain AlertDialog. Pay and confirm choices
 * report back through the caller's DialogNoticeClickListener with code 1008, whereas membership
 * and authentication choices navigate directly through CommonUtils. The token-expiry and
 * banned-user notices share one noticeDialog field and an application-wide flag, so they replace
 * each other rather than stack.
 */
package com.cydevan.yingzi.base.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import cn.droidlover.xdroidmvp.event.DialogNoticeClickListener;
import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.model.AuthenticationOrPayInfo;
import com.cydevan.yingzi.model.OnlyPayInfo;
import com.cydevan.yingzi.model.OnlyVipInfo;
import com.cydevan.yingzi.model.PayOrVipInfo;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.GsonUtils;
import com.cydevan.yingzi.widget.ThirdButtonView;
import com.cydevan.yingzi.widget.UIAlertDialog;
import com.cydevan.yingzi.widget.progress.UIProgressDialog;

public abstract class BaseFragment<P extends IPresent> extends XLazyFragment<P> {

    @Override
    public void showPayDialog(String payInfoStr, final DialogNoticeClickListener listener) {
        // The model is captured as final so the positive-button handler can read its pay params
        // when tapped, long after this method has returned.
        final OnlyPayInfo payInfo = GsonUtils.getObj(payInfoStr, OnlyPayInfo.class);
        if (payInfo != null) {
            // The chain ends with create() followed by setDimAmount(0.6f), which returns the
            // dialog itself, so the result is the instance shown below.
            UIAlertDialog finishOrderDialog = new UIAlertDialog.DividerIOSBuilder(context)
                    .setTitle(payInfo.getTitle())
                    .setMessage(payInfo.getPay_item())
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancel runs no code of its own, and nothing is reported to the listener.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setNegativeButtonTextColorResource(R.color.gray_c7)
                    .setPositiveButton("去支付", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A null listener is tolerated, and then tapping pay reports nothing.
                            // Otherwise the payload's pay params go to the caller with code 1008,
                            // leaving the payment itself to the caller.
                            if (listener != null) {
                                listener.onDialogClick(1008, payInfo.getPay_params());
                            }
                        }
                    }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f);
            finishOrderDialog.show();
        }
    }

    @Override
    public void showOnlyVIPDialog(String vipInfoStr, final DialogNoticeClickListener listener) {
        // Follows the same parse-or-skip pattern as the pay dialog, but uses the title and desc
        // fields.
        final OnlyVipInfo vipInfo = GsonUtils.getObj(vipInfoStr, OnlyVipInfo.class);
        if (vipInfo != null) {
            UIAlertDialog finishOrderDialog = new UIAlertDialog.DividerIOSBuilder(context)
                    .setTitle(vipInfo.getTitle())
                    .setMessage(vipInfo.getDesc())
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setNegativeButtonTextColorResource(R.color.gray_c7)
                    .setPositiveButton("开通会员", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Membership is opened by navigating straight from the fragment's
                            // context, not through a callback.
                            CommonUtils.jumpToOpenVip(context);
                        }
                    }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f);
            finishOrderDialog.show();
        }
    }

    @Override
    public void showPayOrVIPDialog(String payOrVipInfoStr, final DialogNoticeClickListener listener) {
        // This is a three-choice dialog. The custom view is created first and the AlertDialog
        // wraps it, so the button handlers below can capture the final dialog and dismiss it
        // themselves.
        final PayOrVipInfo info = GsonUtils.getObj(payOrVipInfoStr, PayOrVipInfo.class);
        if (info != null) {
            final ThirdButtonView dialogView = new ThirdButtonView(context);
            final Dialog dialog = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .create();
            // Buttons are placed by index in the ThirdButtonView: 0 is pay, 1 is membership and 2
            // is cancel. The labels for the first two come from the payload.
            dialogView.setTitle(info.getTitle())
                    .setButton(info.getPay_item(), 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every handler here calls dismiss explicitly, because a plain
                            // AlertDialog with only a custom view has no built-in buttons that
                            // would close it.
                            if (listener != null) {
                                listener.onDialogClick(1008, info.getPay_params());
                            }
                            dialog.dismiss();
                        }
                    })
                    .setButton(info.getVip_item(), 1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.jumpToOpenVip(context);
                            dialog.dismiss();
                        }
                    })
                    .setButton("取消", 2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

            dialog.show();
        }
    }

    @Override
    public void showFreeDialog(String vipInfoStr, final DialogNoticeClickListener listener) {
        // The OnlyVipInfo model is reused here only for its title and desc text.
        final OnlyVipInfo freeDialogInfo = GsonUtils.getObj(vipInfoStr, OnlyVipInfo.class);
        if (freeDialogInfo != null) {
            UIAlertDialog finishOrderDialog = new UIAlertDialog.DividerIOSBuilder(context)
                    .setTitle(freeDialogInfo.getTitle())
                    .setMessage(freeDialogInfo.getDesc())
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButtonTextColorResource(R.color.gray_c7)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                // Confirm reports code 1008 with an empty string in place of pay
                                // params, so a listener handling 1008 must cope with an empty
                                // payload.
                                listener.onDialogClick(1008, "");
                            }
                        }
                    }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f);
            finishOrderDialog.show();
        }
    }

    @Override
    public void showAuthenticationDialog(String vipInfoStr, final DialogNoticeClickListener listener) {
        // Parsed like the membership prompt, but the positive button leads to authentication
        // instead.
        final OnlyVipInfo vipInfo = GsonUtils.getObj(vipInfoStr, OnlyVipInfo.class);
        if (vipInfo != null) {
            UIAlertDialog finishOrderDialog = new UIAlertDialog.DividerIOSBuilder(context)
                    .setTitle(vipInfo.getTitle())
                    .setMessage(vipInfo.getDesc())
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setNegativeButtonTextColorResource(R.color.gray_c7)
                    .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtils.jumpToAuthentication(context);
                        }
                    }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f);
            finishOrderDialog.show();
        }
    }

    @Override
    public void showAuthenticationOrPayDialog(String authenticationInfoStr, final DialogNoticeClickListener listener) {
        // Mirrors showPayOrVIPDialog, except that authentication takes the middle slot (index 1)
        // in place of membership.
        final AuthenticationOrPayInfo info = GsonUtils.getObj(authenticationInfoStr, AuthenticationOrPayInfo.class);
        if (info != null) {
            final ThirdButtonView dialogView = new ThirdButtonView(context);
            final Dialog dialog = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .create();
            dialogView.setTitle(info.getTitle())
                    .setButton(info.getPay_item(), 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onDialogClick(1008, info.getPay_params());
                            }
                            dialog.dismiss();
                        }
                    })
                    .setButton(info.getAuth_item(), 1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.jumpToAuthentication(context);
                            dialog.dismiss();
                        }
                    })
                    .setButton("取消", 2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

            dialog.show();
        }
    }

    @Override
    public void showUpSVIPDialog(String vipInfoStr, final DialogNoticeClickListener listener) {
        // Same as showOnlyVIPDialog apart from the positive label, and it opens the same
        // membership screen through CommonUtils.
        final OnlyVipInfo vipInfo = GsonUtils.getObj(vipInfoStr, OnlyVipInfo.class);
        if (vipInfo != null) {
            UIAlertDialog finishOrderDialog = new UIAlertDialog.DividerIOSBuilder(context)
                    .setTitle(vipInfo.getTitle())
                    .setMessage(vipInfo.getDesc())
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
                    }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f);
            finishOrderDialog.show();
        }
    }


    /**
     * This is the single notice dialog the fragment tracks. Both notice methods dismiss and clear
     * it before building a new one, so at most one notice is tracked at a time.
     */
    private UIAlertDialog noticeDialog;

    @Override
    public void logoutTokenError() {
        // Once a banned-user notice has set the application-wide flag, token-expiry notices are
        // suppressed so they cannot cover it. Nothing in this class resets the flag.
        if (RoseBarApplication.isShowProhibit) {
            return;
        }
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }

        // The message tells the user the account signed in on another device. The only button is
        // confirm, which logs out.
        noticeDialog = new UIAlertDialog.DividerIOSBuilder(context)
                .setMessage("你的账号在其他设备上登录了")
                .setMessageTextColorResource(R.color.gray_c5)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtils.logout(context);
                    }
                }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f);
        // Together with setCancelable(false), this makes the dialog modal: neither the back key
        // nor a tap outside closes it, so confirming and logging out is the only way on.
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setCancelable(false);
        noticeDialog.show();
    }

    @Override
    public void prohibitionUser() {
        // Any token-expiry notice already on screen is dismissed, because the ban notice takes
        // priority and replaces it.
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        // The flag is set before the dialog is built, so any later logoutTokenError call returns
        // early.
        RoseBarApplication.isShowProhibit = true;
        noticeDialog = new UIAlertDialog.DividerIOSBuilder(context)
                .setMessage("用户已被禁用")
                .setMessageTextColorResource(R.color.gray_c5)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtils.logout(context);
                    }
                }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setCancelable(false);
        noticeDialog.show();
    }

    @Override
    public void showWaitingDialog() {
        // Posting to the UI thread lets callers on any thread request the spinner, since dialogs
        // must be created and shown on the main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mDialog is inherited. An existing spinner is dismissed first, so repeated calls
                // leave only one on screen.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // setDimAmount(0f) leaves the screen behind the loading spinner undimmed, unlike
                // the 0.6 used for prompts.
                mDialog = new UIProgressDialog.WeChatBuilder(context)
                        .setMessage(0)
                        .setIndeterminateDrawable(R.drawable.dialog_loading_wei_xin)
                        .setBackgroundRadiusResource(R.dimen.dp_radius_loading)
                        .create().setDimAmount(0f);
                mDialog.show();
            }
        });
    }

    @Override
    public void showAccountIsEnableDialog() {
        // Delegates to CommonUtils, passing the host activity rather than the fragment's context.
        CommonUtils.showAccountIsEnableDialog(getActivity());
    }
}
