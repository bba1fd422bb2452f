/*
 * Lets the user withdraw balance to a saved account. On start it asks the presenter for the wallet
 * balance and the account list. The presenter's answers come back through dealWalletInfo,
 * dealOperationWithDrawAccount and dealWithDraw. The first returned account becomes mInfo, which
 * is shown and used for requests. A dialog edits that account through the same account operation
 * with type 1. The withdraw button is enabled only when an account is known and an amount is
 * typed.
 */
package com.cydevan.yingzi.ui.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.present.main.WithDrawPresent;

public class WithDrawActivity extends BaseActivity<WithDrawPresent> {

    @BindView(R.id.with_draw_account)
    TextView mWithDrawAccount;
    @BindView(R.id.with_draw_account_layout)
    RelativeLayout mWithDrawAccountLayout;
    @BindView(R.id.with_draw_title)
    TextView mWithDrawTitle;
    @BindView(R.id.with_draw_amount)
    EditText mWithDrawAmount;
    @BindView(R.id.with_draw_total_amount)
    TextView mWithDrawTotalAmount;
    @BindView(R.id.total_with_draw)
    TextView mTotalWithDraw;
    @BindView(R.id.with_draw)
    Button mWithDraw;
    @BindView(R.id.with_draw_detail)
    TextView mWithDrawDetail;
    /**
     * The available balance as the server's string. It stays null until dealWalletInfo succeeds,
     * so tapping "all" before then leaves the amount field empty.
     */
    private String mTotalBalance;
    /**
     * The account dialog currently open. It is kept so that Cancel and a successful type 1 save
     * can dismiss it, and it is replaced each time the dialog opens.
     */
    private Dialog showDialog;

    // 提现账号
    private RosebarWallet.WithDrawAccountInfo mInfo;

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // A sex value of 1 gets the title saying a 2% fee, and any other value gets 20%; only the
        // title text depends on this.
        if (UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 1) {
            mWithDrawTitle.setText("提现金额(收取2%手续费)");
        } else {
            mWithDrawTitle.setText("提现金额(收取20%手续费)");
        }
        mWithDrawAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-evaluates the button, so clearing the amount disables it again.
                updateWithDrawButton();
            }
        });
        getP().getWalletInfo();
        // Sent with type 0 and an empty account. Its answer fills mInfo without the toast and
        // dialog dismissal that a type 1 answer gets.
        getP().operationWithDrawAccount(0, RosebarWallet.WithDrawAccountInfo.newBuilder().build());
    }

    @Override
    public WithDrawPresent newP() {
        return new WithDrawPresent();
    }

    @Override
    public String getBarTitle() {
        return "提现";
    }

    public void dealWalletInfo(RosebarWallet.GetIMWalletBalanceAns getIMWalletBalanceAns) {
        // A null answer closes the screen. A nonzero result code only shows the server's message
        // and leaves mTotalBalance unchanged.
        if (getIMWalletBalanceAns == null) {
            finish();
            return;
        }
        if (getIMWalletBalanceAns.getResultCode() == 0) {
            mTotalBalance = getIMWalletBalanceAns.getAvaibleBalance();
            mWithDrawTotalAmount.setText("可提现金额" + mTotalBalance + "元");
        } else {
            getvDelegate().toastShort(getIMWalletBalanceAns.getResultString());
        }
    }

    public void dealOperationWithDrawAccount(int type, RosebarWallet.UserOperateWithDrawAccountListInfoAns userOperateWithDrawAccountListInfoAns) {
        // A null answer is ignored, so an open dialog stays open.
        if (userOperateWithDrawAccountListInfoAns == null) {
            return;
        }
        if (userOperateWithDrawAccountListInfoAns.getResultCode() == 0) {
            if (type == 1) {
                getvDelegate().toastShort("修改成功");
                if (showDialog != null) showDialog.dismiss();
            }
            // 把返回的第一个账号当成提现账号
            if (userOperateWithDrawAccountListInfoAns.getWithDrawAccountInfosCount() != 0) {
                mInfo = userOperateWithDrawAccountListInfoAns.getWithDrawAccountInfos(0);
                mWithDrawAccount.setText(mInfo.getAccountId() + "(" + mInfo.getAccountName() + ")");
                updateWithDrawButton();
            }
        } else {
            // Either type shows the server's message, and the dialog stays open for another try.
            if (type == 1) {
                getvDelegate().toastShort(userOperateWithDrawAccountListInfoAns.getResultString());
            } else {
                getvDelegate().toastShort(userOperateWithDrawAccountListInfoAns.getResultString());
            }
        }
    }

    @OnClick({R.id.with_draw_account_layout, R.id.total_with_draw, R.id.with_draw, R.id.with_draw_detail})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.with_draw_account_layout) {
            showAliAccountInfo();
        } else if (i == R.id.total_with_draw) {
            // Copies the whole available balance into the amount and puts the cursor at its end.
            // The text watcher then refreshes the button.
            mWithDrawAmount.setText(mTotalBalance);
            mWithDrawAmount.setSelection(mWithDrawAmount.getText().length());
        } else if (i == R.id.with_draw) {
            // Repeats the enable rule of updateWithDrawButton before the request is built.
            if (mInfo == null) {
                getvDelegate().toastShort("请选择提现账号");
                return;
            }
            if (TextUtils.isEmpty(mWithDrawAmount.getText())) {
                getvDelegate().toastShort("请输入提现金额");
                return;
            }
            // Type, id and name come from mInfo, so the request uses the last account the server
            // returned, not unsaved dialog text. The amount is sent as the typed string.
            RosebarWallet.WithDrawInfo info = RosebarWallet.WithDrawInfo.newBuilder()
                    .setAccountType(mInfo.getType())
                    .setAmount(mWithDrawAmount.getText().toString())
                    .setAccountId(mInfo.getAccountId())
                    .setAccountName(mInfo.getAccountName())
                    .build();
            getP().withDraw(info);
        } else if (i == R.id.with_draw_detail) {
            startActivity(new Intent(context, WithDrawTradeAcivity.class));
        }
    }

    private void showAliAccountInfo() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogContent = inflater.inflate(R.layout.dialog_input_with_draw_account, null);
        final EditText dialogInputAccount = (EditText) dialogContent.findViewById(R.id.dialog_input_account);
        final EditText dialogInputName = (EditText) dialogContent.findViewById(R.id.dialog_input_name);
        TextView inputConfirm = (TextView) dialogContent.findViewById(R.id.input_confirm);
        TextView inputCancel = (TextView) dialogContent.findViewById(R.id.input_cancel);
        // Pre-fills both fields with the current account and places each cursor at the end.
        if (mInfo != null) {
            dialogInputAccount.setText(mInfo.getAccountId());
            dialogInputAccount.setSelection(dialogInputAccount.getText().length());
            dialogInputName.setText(mInfo.getAccountName());
            dialogInputName.setSelection(dialogInputName.getText().length());
        }

        inputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
            }
        });
        inputConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either field is empty, Confirm does nothing and the dialog stays open.
                if (TextUtils.isEmpty(dialogInputAccount.getText()) || TextUtils.isEmpty(dialogInputName.getText())) {
                    return;
                }
                // Starts from the current account so that fields not set here keep their values;
                // the type is set to 1 and the id and name are replaced.
                RosebarWallet.WithDrawAccountInfo temp = mInfo != null ? mInfo : RosebarWallet.WithDrawAccountInfo.newBuilder().build();
                temp = temp.toBuilder()
                        .setType(1)
                        .setAccountId(dialogInputAccount.getText().toString())
                        .setAccountName(dialogInputName.getText().toString())
                        .build();
                // The dialog is not closed here; dealOperationWithDrawAccount dismisses it when
                // the save succeeds.
                getP().operationWithDrawAccount(1, temp);
            }
        });

        // The listeners read showDialog at click time, so they reach this dialog even though it is
        // created after they are set.
        showDialog = new AlertDialog.Builder(this).setView(dialogContent).create();
        showDialog.show();
    }

    private void updateWithDrawButton() {
        // For example, with an account known, an amount of "" disables the button and "50" enables
        // it.
        if (mInfo == null || TextUtils.isEmpty(mWithDrawAmount.getText())) {
            mWithDraw.setEnabled(false);
        } else {
            mWithDraw.setEnabled(true);
        }
    }

    public void dealWithDraw(RosebarWallet.UserApplyWithDrawAns userApplyWithDrawAns) {
        // A null answer is ignored. Success shows a toast and finishes the screen; failure shows
        // the server's message and keeps the entered values.
        if (userApplyWithDrawAns == null) {
            return;
        }
        if (userApplyWithDrawAns.getResultCode() == 0) {
            getvDelegate().toastShort("提现成功");
            finish();
        } else {
            getvDelegate().toastShort(userApplyWithDrawAns.getResultString());
        }
    }
}
