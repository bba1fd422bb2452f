/*
 * Shows the user's coin wallet: the total and available balance, a bottom recharge dialog, the
 * withdrawal entry and a popup for editing the Alipay withdrawal account. On setup it asks
 * WalletPresent for the wallet info, the recharge items and the withdrawal account list, and the
 * presenter answers through dealWalletInfo, onGetRechargeItem, onPayRechargeItem and
 * dealOperationWithDrawAccount. A recharge goes from item tap to pay-type popup to an order
 * request, and then either to Alipay through uiHandler, to WeChat, or, for pay type 4, to an
 * immediate query. The chosen item (model), the returned order (info) and the isPaying flag are
 * shared by these steps, and the pay result is queried again from the handler, from an event tag
 * or from onResume.
 */
package com.cydevan.yingzi.ui.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.RechargeItemAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.model.PayResult;
import com.cydevan.yingzi.model.WxPayInfo;
import com.cydevan.yingzi.present.main.WalletPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.GsonUtils;
import com.cydevan.yingzi.utils.PayUtil;
import com.cydevan.yingzi.widget.PayTypePopupWindow;
import com.cydevan.yingzi.widget.UIAlertDialog;
import com.cydevan.yingzi.widget.radius.RadiusEditText;
import com.cydevan.yingzi.widget.radius.RadiusLinearLayout;

import java.util.Map;

/**
 * 钱包 界面
 */
public class WalletActivity extends BaseActivity<WalletPresent> {

    @BindView(R.id.coin_amount)
    TextView mCoinAmount;
    @BindView(R.id.coin_available_amount)
    TextView mCoinAvailableAmount;
    @BindView(R.id.recharge_coin)
    Button mRechargeCoin;
    @BindView(R.id.with_draw_coin)
    Button mWithDrawCoin;
    @BindView(R.id.coin_with_draw)
    LinearLayout mCoinWithDraw;

    //初始化一个金币充值的dialog;
    private Dialog mRechargeItem;
    /**
     * Views inside the recharge dialog, bound in initRechargePop. dealWalletInfo writes the
     * balance into them, so they must exist before the first wallet reply arrives.
     */
    private ViewHolder mHolder;
    private RechargeItemAdapter mAdapter;
    /**
     * Receives the Alipay result as message 1001, and is passed to
     * CommonUtils.sendAliPayInfoByWallet for that purpose.
     */
    private Handler uiHandler;
    /**
     * Order from the last successful recharge-order reply, reused by every later pay-result query.
     */
    private RosebarCommon.PayOrderInfo info;
    /**
     * Set when an Alipay or WeChat payment is handed off. Whichever of the handler, event 1011 or
     * onResume sees it first clears it, which stops onResume from querying the same order again.
     */
    public boolean isPaying = false;
    private PayTypePopupWindow mPayTypePopupWindow;
    private PopupWindow mAliAccountPopupWindow;
    @BindView(R.id.bind_ali_account_layout)
    RelativeLayout mBindAliAccountLayout;
    @BindView(R.id.bind_ali_account)
    TextView mBindAliAccount;
    @BindView(R.id.wallet_info_layout)
    LinearLayout mWalletInfoLayout;
    @BindView(R.id.wallet_info_split)
    View mWalletInfoSplit;

    /**
     * Recharge item picked in the pay-type popup. Its pay price goes with the order to
     * UserCache.setOrder and queryPayResult1.
     */
    RosebarWallet.RechargeItem model;
    /**
     * First account from the latest successful account reply. It stays null until such a reply
     * arrives, pre-fills the account popup and is the base object when edits are saved.
     */
    private RosebarWallet.WithDrawAccountInfo mInfo;

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // Runs before any presenter request, because the replies write into mHolder and mAdapter,
        // which are created here.
        initRechargePop();
        initHandler();
        if (UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2) {//女生可用提现
            mCoinWithDraw.setVisibility(View.VISIBLE);
            mBindAliAccountLayout.setVisibility(View.VISIBLE);
        } else {
            // Without withdrawal, the withdraw block and the split line are hidden. The info
            // layout gets a 28dp top margin and the recharge button a 39dp height, both converted
            // to pixels.
            mCoinWithDraw.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) mWalletInfoLayout.getLayoutParams()).topMargin = CommonUtils.dip2px(28, context);
            mRechargeCoin.getLayoutParams().height = CommonUtils.dip2px(39, context);
            mWalletInfoSplit.setVisibility(View.GONE);
        }

        getP().getWalletInfo();
        getP().getRechargeItem();

        // Operation 0 with an empty account object. Its reply reaches dealOperationWithDrawAccount
        // with typed 0, which on success shows no toast and only updates mInfo and the account
        // label.
        getP().operationWithDrawAccount(0, RosebarWallet.WithDrawAccountInfo.newBuilder().build());
    }

    protected void initHandler() {
        // The no-argument Handler uses the looper of the calling thread, here the activity's main
        // thread, so handleMessage may touch views.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1001:
                        // Cleared before anything else, so that the following onResume does not
                        // start a second query for this order.
                        isPaying = false;
                        PayResult payResult = new PayResult((Map) msg.obj);
                        // 支付宝返回此次支付结果及加签
                        payResult.getResult();

                        String resultStatus = payResult.getResultStatus();

                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            getvDelegate().toastShort("支付成功");
                            // Even on success the presenter is asked to confirm the order, using
                            // info and the chosen item's price. model was set in onPayTypeSelect
                            // before the order was requested.
                            getP().queryPayResult1(WalletActivity.this, info, model.getPayPrice());
                        } else {
                            // Any other status, including an empty or null one, only shows the
                            // failure toast and sends no query.
                            getvDelegate().toastShort("支付失败");
                        }
                        break;
                }
            }
        };
    }

    private void initRechargePop() {
        // Built once and reused by every recharge tap. Its window is stretched to full width, set
        // 340dp high and pinned to the bottom of the screen.
        mRechargeItem = new Dialog(context, R.style.bottom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recharge, null);
        mHolder = new ViewHolder(view);
        mRechargeItem.setContentView(view);
        Window window = mRechargeItem.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = CommonUtils.dip2px(340, context);
        window.setAttributes(attributes);
        mAdapter = new RechargeItemAdapter(context);
        window.setGravity(Gravity.BOTTOM);

        mHolder.mRechargeItem.setLayoutManager(new LinearLayoutManager(context));

        mHolder.mRechargeItem.setAdapter(mAdapter);

        mAdapter.setRecItemClick(new RecyclerItemCallback<RosebarWallet.RechargeItem, RechargeItemAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, RosebarWallet.RechargeItem item, int tag, RechargeItemAdapter.ViewHolder holder) {
                super.onItemClick(position, item, tag, holder);

                // Closes the recharge dialog before the pay-type popup opens. Any earlier popup is
                // dismissed and dropped, so only one stays open.
                mRechargeItem.dismiss();

                if (mPayTypePopupWindow != null) {
                    mPayTypePopupWindow.dismiss();
                    mPayTypePopupWindow = null;
                }

                mPayTypePopupWindow = new PayTypePopupWindow(context, item, new PayTypePopupWindow.PayTypeSelectListener() {
                    @Override
                    public void onPayTypeSelect(int payType) {
                        // model is assigned only when a pay type is picked. If an item is tapped
                        // and the popup is left without a choice, the previous model stays.
                        model = item;
                        // The order reply comes back through onPayRechargeItem.
                        getP().payRechargeItem(item.getItemId(), payType);
                        mPayTypePopupWindow.dismiss();
                    }
                });
                mPayTypePopupWindow.showAtLocation(mBaseContentLayout, Gravity.CENTER, 0, 0);
            }
        });
    }

    private void showAliAccountPopupWindow() {
        // Each open dismisses the old popup and builds a new one from a fresh inflate, so no
        // edited text carries over except what mInfo supplies.
        if (mAliAccountPopupWindow != null) {
            mAliAccountPopupWindow.dismiss();
            mAliAccountPopupWindow = null;
        }

        mAliAccountPopupWindow = new PopupWindow(context);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_ali_account, null);

        final AliAccountHolder aliAccountHolder = new AliAccountHolder(view);

        // Pre-fills the saved account id and name and puts the cursor at the end of each text.
        if (mInfo != null) {
            aliAccountHolder.mAliAccountId.setText(mInfo.getAccountId());
            aliAccountHolder.mAliAccountId.setSelection(aliAccountHolder.mAliAccountId.getText().length());

            aliAccountHolder.mAliAccountName.setText(mInfo.getAccountName());
            aliAccountHolder.mAliAccountName.setSelection(aliAccountHolder.mAliAccountName.getText().length());
        }

        mAliAccountPopupWindow.setContentView(view);

        mAliAccountPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mAliAccountPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so that the edit texts can receive keyboard input. The drawable below is fully
        // transparent, so only the inflated layout is visible.
        mAliAccountPopupWindow.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0x00000000);
        mAliAccountPopupWindow.setBackgroundDrawable(dw);

        aliAccountHolder.mAliAccountConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty, and the first empty one shows its toast and stops
                // the save. The text is not trimmed, so a lone space passes.
                if (TextUtils.isEmpty(aliAccountHolder.mAliAccountId.getText())) {
                    getvDelegate().toastShort("请填写有效的支付宝账号");
                    return;
                }

                if (TextUtils.isEmpty(aliAccountHolder.mAliAccountName.getText())) {
                    getvDelegate().toastShort("请填写实名认证的姓名");
                    return;
                }

                // Starts from the saved account so that its other fields are kept, or from an
                // empty message if none is saved. Type 1 and the two typed texts are then written
                // over it.
                RosebarWallet.WithDrawAccountInfo info = mInfo;
                if (info == null) {
                    info = RosebarWallet.WithDrawAccountInfo.newBuilder().build();
                }

                info = info.toBuilder().setType(1)
                        .setAccountId(aliAccountHolder.mAliAccountId.getText().toString())
                        .setAccountName(aliAccountHolder.mAliAccountName.getText().toString()).build();


                // Operation 1 saves the account. On success, dealOperationWithDrawAccount with
                // typed 1 toasts and dismisses this popup.
                getP().operationWithDrawAccount(1, info);
            }
        });

        // A tap on the shade view dismisses the popup. Every way the popup closes then goes
        // through onDismiss, which hides the keyboard.
        aliAccountHolder.mAliAccountShade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAliAccountPopupWindow.dismiss();
            }
        });

        mAliAccountPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtils.hideInputMethod(context);
            }
        });

        mAliAccountPopupWindow.showAtLocation(mBaseContentLayout, Gravity.CENTER, 0, 0);
    }

    @Override
    public WalletPresent newP() {
        return new WalletPresent();
    }

    public void dealWalletInfo(RosebarWallet.GetIMWalletBalanceAns info) {
        // A null reply closes the activity, while a non-zero result code leaves the old balance
        // text unchanged.
        if (info == null) {
            finish();
            return;
        }

        if (info.getResultCode() == 0) {
            // The total is followed by the suffix 个, which is 15dp and coloured
            // message_notice_color. For example, a total of 120 shows as "120个" with only the
            // suffix restyled.
            SpannableStringBuilder coin = new SpannableStringBuilder();
            coin.append(info.getTotalBalance());

            SpannableString spannableString = new SpannableString("个");
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.message_notice_color)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            coin.append(spannableString);

            mCoinAmount.setText(coin);

            // The dialog's label is built from HTML, with only the number coloured #F3C22E.
            mHolder.mCoinAmount.setText(Html.fromHtml("金币余额：<font color='#F3C22E'>" + info.getTotalBalance() + "</font>个"));

            SpannableStringBuilder available = new SpannableStringBuilder();
            // The same styled suffix object is appended after the available balance.
            available.append(info.getAvaibleBalance());
            available.append(spannableString);

            mCoinAvailableAmount.setText(available);
        }
    }

    @OnClick({R.id.recharge_coin, R.id.with_draw_coin, R.id.bind_ali_account_layout})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.recharge_coin) {
            // Shows the reused dialog, whose list onGetRechargeItem has filled.
            mRechargeItem.show();
        } else if (id == R.id.with_draw_coin) {
            // The withdraw page opens only when isVip is 3 or 1, or authLabel is 5. All other
            // users get one of the two prompts below.
            if (UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() == 3 || (UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() == 1)
                    || (UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel() == 5)) {
                startActivity(new Intent(context, WithDrawCoinActivity.class));
            } else {
                // authLabel 1 gets a prompt whose confirm button calls
                // CommonUtils.jumpToAuthentication. Any other value gets a titled prompt that
                // opens SuperAuthenticationActivity. Both cancel listeners are empty.
                if (UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel() == 1) {
                    new UIAlertDialog.DividerIOSBuilder(context).setMessage("请先进行真人认证").setMessageTextColorResource(R.color.gray_c5)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setNegativeButtonTextColorResource(R.color.gray_c7).setPositiveButton("去认证",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CommonUtils.jumpToAuthentication(context);
                                }
                            }
                    ).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f).show();
                } else {
                    new UIAlertDialog.DividerIOSBuilder(context).setTitle("提示").setMessage("请先进行女神认证").setMessageTextColorResource(R.color.gray_c5)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setNegativeButtonTextColorResource(R.color.gray_c7).setPositiveButton("去认证",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(context, SuperAuthenticationActivity.class);
                                    startActivity(intent);
                                }
                            }
                    ).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f).show();
                }
            }
        } else if (id == R.id.bind_ali_account_layout) {
            showAliAccountPopupWindow();
        }
    }

    public void onGetRechargeItem(RosebarWallet.GetRechargeItemAns info) {
        // A null reply closes the activity. Otherwise the list is replaced, not merged, and the
        // result code is not checked.
        if (info == null) {
            finish();
            return;
        }

        mAdapter.clearData();
        mAdapter.addData(info.getRechargeItemsList());
    }

    public void onPayRechargeItem(RosebarWallet.UserGetRechargeOrderInfoAns info) {
        // Runs before the null check, so it happens on every reply.
        dismissDialog();

        if (info == null) {
            return;
        }

        if (info.getResultCode() == 0) {
            // Stored in the field because the Alipay handler, event 1011 and onResume all query
            // with it later.
            this.info = info.getPayOrderInfo();

            if (this.info.getPayType() == 1) {//ali
                isPaying = true;
                // For Alipay the order and the item price are also put in UserCache before the
                // hand-off, and the result returns to uiHandler as message 1001.
                UserCache.getInstance().setOrder(this.info, model.getPayPrice());
                CommonUtils.sendAliPayInfoByWallet(this, this.info.getAlipayPayInfo(), uiHandler);
            } else if (this.info.getPayType() == 2) {//weixin
                PayReq req = new PayReq();
                // The WeChat info is a JSON string parsed into WxPayInfo. If parsing yields null,
                // a toast is shown, the method stops and isPaying stays false.
                WxPayInfo wxPayInfo = GsonUtils.getObj(this.info.getWeixinPayInfo(), WxPayInfo.class);
                if (wxPayInfo == null) {
                    getvDelegate().toastShort("错误的微信支付信息");
                    return;
                }
                PayUtil.getWXPayReq(req, wxPayInfo);
                isPaying = true;
                // No handler is passed here. With isPaying set, the result query comes from event
                // 1011 or from onResume.
                CommonUtils.sendWeixinPayInfo(this, req);
            } else if (this.info.getPayType() == 4) {

                // Type 4 hands nothing off: it calls queryPayResult at once and leaves isPaying
                // false.
                getP().queryPayResult(this.info);
            }
        } else if (info.getResultCode() == 4000) {
            // Code 4000 calls CommonUtils.showCoinNotEnough, and every other non-zero code toasts
            // the server's result string.
            CommonUtils.showCoinNotEnough(context);
        } else {
            getvDelegate().toastShort(info.getResultString());
        }
    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        int tag = event.getTag();

        if (tag == 1010) {
            // Tag 1010 is ignored while the activity is not showing, a flag that comes from
            // BaseActivity.
            if (!isShowing) {
                return;
            }

            int result_code = (int) (event.get("result_code"));
            String result_string = (String) event.get("result_string");
            String pay_order_no = (String) event.get("pay_order_no");

            // A success toasts and reloads the wallet info. A failure only shows the event's
            // result_string.
            if (result_code == 0) {
                getvDelegate().toastShort("支付成功");
                getP().getWalletInfo();
            } else {
                getvDelegate().toastShort(result_string);
            }
        } else if (tag == 1011) {
            // Does the same as onResume: it clears the flag and queries with the stored order and
            // the chosen item's price.
            isPaying = false;
            getP().queryPayResult1(this, info, model.getPayPrice());
        } else if (1022 == event.getTag()) {
            // Tag 1022 only reloads the balance.
            getP().getWalletInfo();
        }
    }

    public void onGetWithDrawType(RosebarWallet.GetWithdrawPlatformListInfoAns info) {

    }

    /**
     * typed echoes the operation passed to operationWithDrawAccount: 0 from initContainerView and
     * 1 from the account popup's save.
     */
    public void dealOperationWithDrawAccount(int typed, RosebarWallet.UserOperateWithDrawAccountListInfoAns info) {
        if (info == null) {
            return;
        }

        if (info.getResultCode() == 0) {
            if (typed == 0) {

            } else if (typed == 1) {
                getvDelegate().toastShort("修改成功");
                if (mAliAccountPopupWindow != null) {
                    mAliAccountPopupWindow.dismiss();
                }
            }

            // Only the first account is kept, and an empty list leaves mInfo and the label as they
            // were. For example, id "abc" and name "xyz" give the label "abc(xyz)".
            if (info.getWithDrawAccountInfosCount() != 0) {
                mInfo = info.getWithDrawAccountInfos(0);
                mBindAliAccount.setText(mInfo.getAccountId() + "(" + mInfo.getAccountName() + ")");
            }
        } else {
            if (typed == 1) {
                getvDelegate().toastShort(info.getResultString());
            } else {
                getvDelegate().toastShort(info.getResultString());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the activity resumes with a payment still marked as handed off, the flag is cleared
        // and the order is queried once.
        if (isPaying) {
            isPaying = false;
            getP().queryPayResult1(this, info, model.getPayPrice());
        }
    }

    @Override
    public String getBarTitle() {
        return "钱包";
    }

    @Override
    public boolean useEventBus() {
        // Returning true registers the activity for the events that onMessageEvent handles.
        return true;
    }

    /**
     * Holds the recharge dialog's balance label and item list, and binds them as soon as it is
     * constructed.
     */
    static class ViewHolder {
        @BindView(R.id.coin_amount)
        TextView mCoinAmount;
        @BindView(R.id.recharge_item)
        RecyclerView mRechargeItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected int getActivityType() {
        return 1;
    }

    /**
     * A new holder is made each time the account popup opens, and is bound to that freshly
     * inflated layout.
     */
    static class AliAccountHolder {
        @BindView(R.id.ali_account_id)
        RadiusEditText mAliAccountId;
        @BindView(R.id.ali_account_name)
        RadiusEditText mAliAccountName;
        @BindView(R.id.ali_account_confirm)
        Button mAliAccountConfirm;
        @BindView(R.id.ali_account_layout)
        RadiusLinearLayout mAliAccountLayout;
        @BindView(R.id.ali_account_shade)
        RelativeLayout mAliAccountShade;

        AliAccountHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
