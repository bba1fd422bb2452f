/*
 * Collects the account details and coin amount for one withdrawal channel and submits the request.
 * The "pay_type" extra picks which BaseWithDrawHeader subclass fills the account area. That header
 * is shared with the presenter callbacks, which write saved accounts into it and read input back
 * from it on submit. Once the header is in place, the screen requests the wallet balance, and the
 * answer sets the cap and fee rate used by the amount watcher. A successful submit opens the
 * result screen, posts a bus event and closes this screen.
 */
package com.cydevan.yingzi.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.CommonEvent;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.present.WithDrawInputPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.view.withdraw.AliInputView;
import com.cydevan.yingzi.view.withdraw.BankInputView;
import com.cydevan.yingzi.view.withdraw.BaseWithDrawHeader;
import com.cydevan.yingzi.view.withdraw.WechatInputView;

public class WithDrawInputActivity extends BaseActivity<WithDrawInputPresent> {

    @BindView(R.id.with_draw_account_input)
    LinearLayout mWithDrawAccountInput;
    @BindView(R.id.with_draw_total_amount)
    TextView mWithDrawTotalAmount;
    @BindView(R.id.with_draw_title)
    TextView mWithDrawTitle;
    @BindView(R.id.with_draw_amount)
    EditText mWithDrawAmount;
    @BindView(R.id.with_draw_fee)
    TextView mWithDrawFee;
    @BindView(R.id.total_with_draw)
    TextView mTotalWithDraw;
    @BindView(R.id.with_draw)
    Button mWithDraw;
    private BaseWithDrawHeader mBaseWithDrawHeader;
    /**
     * Service fee rate from the balance answer. The amount watcher treats it as a percentage of
     * the typed amount.
     */
    private int mFee;
    /**
     * The last payout computed for the fee line, in currency units.
     */
    private double feeCount;
    private int mMinFee;
    private int mMinWithDrawAmount;
    /**
     * The withdrawable balance. It stays 0 until onGetWalletBalance succeeds, so until then any
     * positive typed amount is cut back to 0.
     */
    private int mTotalAmount;
    private int mPayType;

    @Override
    public String getBarTitle() {
        return "支付宝提现";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_with_draw_input;
    }

    public void dealOperationWithDrawAccount(int type, RosebarWallet.UserOperateWithDrawAccountListInfoAns info) {
        if (info == null) return;
        if (info.getResultCode() == 0) {
            // An empty account list leaves the header as it is. A failure shows the server's
            // message.
            if (info.getWithDrawAccountInfosCount() != 0) {
                mBaseWithDrawHeader.setAccountInfo(info.getWithDrawAccountInfosList());
            }
        } else {
            getvDelegate().toastShort(info.getResultString());
        }
    }

    public void dealWithDraw(RosebarWallet.UserApplyWithDrawAns ans) {
        if (ans == null) return;
        if (ans.getResultCode() == 0) {
            // On success this opens the result screen, then posts EventTag.TAG_WITH_DRAW_OK on the
            // shared bus for subscribers, then closes this screen. A failure only shows the
            // server's message and keeps the input.
            startActivity(new Intent(context, WithDrawResultActivity.class));
            CommonEvent event = new CommonEvent(EventTag.TAG_WITH_DRAW_OK);
            BusProvider.getBus().post(event);
            finish();
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    public void onGetWalletBalance(RosebarWallet.UserGetWalletAvailableBalanceAns ans) {
        if (ans == null) return;
        if (ans.getResultCode() == 0) {
            // These four values are stored only when the result code is 0. A failed answer keeps
            // the earlier values, which are all 0 at first.
            mTotalAmount = ans.getAvailableAmount();
            mMinWithDrawAmount = ans.getMinWithdrawAmount();
            mFee = ans.getServiceFeeRate();
            mMinFee = ans.getMinServiceFee();
            String totalAmount = mTotalAmount + "";
            // The color placeholder gets the string from CommonUtils.getColor, and the balance
            // digits go straight into the markup.
            Spanned span = Html.fromHtml(String.format("可提现金币：<font color='%s'>" + totalAmount + "</font>个", CommonUtils.getColor(context, R.color.normal_text_color)));
            SpannableStringBuilder spannable = new SpannableStringBuilder(span);
            mWithDrawTotalAmount.setText(spannable);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void initContainerView(Bundle bundle) {
        // A missing extra reads as 0. Like any value other than 1, 2 or 3, it closes the screen
        // before anything else runs.
        mPayType = getIntent().getIntExtra("pay_type", 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mPayType == 1) {
            AliInputView view = new AliInputView(context);
            mBaseWithDrawHeader = view;
            mWithDrawAccountInput.addView(view, params);
            mHeaderView.setTitle("支付宝提现");
        } else if (mPayType == 2) {
            WechatInputView view = new WechatInputView(context);
            mBaseWithDrawHeader = view;
            mWithDrawAccountInput.addView(view, params);
            mHeaderView.setTitle("微信提现");
        } else if (mPayType == 3) {
            BankInputView view = new BankInputView(context);
            mBaseWithDrawHeader = view;
            mWithDrawAccountInput.addView(view, params);
            mHeaderView.setTitle("银行卡提现");
        } else {
            finish();
            // Returning here keeps the steps below from running without a header.
            return;
        }
        // The header must exist before the two requests below, since dealOperationWithDrawAccount
        // writes saved accounts into it.
        mBaseWithDrawHeader.setActivity(this);
        mBaseWithDrawHeader.setAccountInputChange(new BaseWithDrawHeader.OnAccountInputChangeListener() {
            @Override
            public void onAccountInputChange() {
                updateButton();
            }
        });
        getP().getWalletBalance();
        getP().operationWithDrawAccount(0, RosebarWallet.WithDrawAccountInfo.newBuilder().build());
        mWithDrawAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int withDrawAmount = 0;
                try {
                    // Empty text and non-numeric text leave the amount at 0. Digits beyond int
                    // range count as above the balance.
                    withDrawAmount = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    if (s.length() > 0 && TextUtils.isDigitsOnly(s)) withDrawAmount = Integer.MAX_VALUE;
                }
                updateButton();
                // Clamp to the balance. Example: typing 500 with a balance of 120 replaces the
                // text with "120" and moves the cursor to the end. That setText runs this watcher
                // again, where 120 is no longer above the balance, so it stops after one extra
                // pass.
                if (withDrawAmount > mTotalAmount) {
                    withDrawAmount = mTotalAmount;
                    mWithDrawAmount.setText(withDrawAmount + "");
                    mWithDrawAmount.setSelection(mWithDrawAmount.getText().length());
                }
                if (mFee > 0 && withDrawAmount > 0) {
                    // Payout = amount × rate / 100. Example: 120 coins at rate 10 gives 12.00, and
                    // the rule text shows 40:1, since the rule figure is rate × 4.
                    feeCount = withDrawAmount * mFee / 100d;
                    mWithDrawFee.setText("提现到账金额¥" + CommonUtils.getNumberFormat(feeCount, "#0.00") + "（提现规则" + (mFee * 4) + ":1）");
                } else mWithDrawFee.setText("");
            }
        });
    }

    private void updateButton() {

    }

    @Override
    public WithDrawInputPresent newP() {
        return new WithDrawInputPresent();
    }

    @OnClick({R.id.total_with_draw, R.id.with_draw})
    public void onClick(View view) {
        LogUtil.i("22222222222222222");
        int i = view.getId();
        if (i == R.id.total_with_draw) {
            // Setting the full balance fires the amount watcher, which recomputes the fee line.
            mWithDrawAmount.setText(mTotalAmount + "");
            mWithDrawAmount.setSelection(mWithDrawAmount.getText().length());
            updateButton();
        } else if (i == R.id.with_draw) {
            LogUtil.i("11111111111111111");
            // The account check runs before the amount check. The first failure shows a toast and
            // stops the submit.
            if (!mBaseWithDrawHeader.isAccountInputComplete()) {
                LogUtil.i("请输入取款账号");
                getvDelegate().toastShort("请输入取款账号");
                return;
            }
            // Only emptiness is checked here. The amount goes to the server as the typed text,
            // which the watcher has already capped at the balance.
            if (TextUtils.isEmpty(mWithDrawAmount.getText())) {
                LogUtil.i("请输入金币数量");
                getvDelegate().toastShort("请输入金币数量");
                return;
            }
            // All four header values are sent for every channel, along with the pay type chosen at
            // start.
            RosebarWallet.WithDrawInfo info = RosebarWallet.WithDrawInfo.newBuilder()
                    .setAccountType(mPayType)
                    .setAmount(mWithDrawAmount.getText().toString())
                    .setAccountId(mBaseWithDrawHeader.getInputAccountId())
                    .setAccountName(mBaseWithDrawHeader.getInputAccountName())
                    .setNickName(mBaseWithDrawHeader.getWechatName())
                    .setAccountBankInfo(mBaseWithDrawHeader.getBankTitle())
                    .build();
            getP().withDraw(info);
        }
    }
}
