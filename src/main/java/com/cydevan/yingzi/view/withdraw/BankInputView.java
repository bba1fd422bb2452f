/*
 * Collects a bank-card withdraw account from two typed fields plus a bank name fetched on a
 * background thread. Each card-number edit clears the bank, and a number of at least
 * MIN_CARD_LENGTH characters starts a lookup. The answer is applied on the UI thread only if that
 * number is still the last one looked up. Changes to the name field and to the bank title both
 * reach the listener, so the screen can recheck isAccountInputComplete.
 */
package com.cydevan.yingzi.view.withdraw;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.thread.GetBankInfoThread;
import com.cydevan.yingzi.widget.radius.RadiusEditText;

import java.util.List;

/**
 * Withdraw header for a bank card: the card number, the bank (looked up from the number with
 * GetBankInfoThread once it is long enough) and the card holder's name; complete when all three
 * are known.
 */
public class BankInputView extends RelativeLayout implements BaseWithDrawHeader {

    /**
     * The shortest card number worth a lookup.
     */
    private static final int MIN_CARD_LENGTH = 15;

    private RadiusEditText mBankCardNumber;
    private TextView mBankName;
    private RadiusEditText mBankAccountName;
    private OnAccountInputChangeListener accountInputChangeListener;
    /**
     * Empty, not null, while no bank is known. isAccountInputComplete treats empty as missing.
     */
    private String bankTitle = "";
    /**
     * The card number of the last lookup: answers for another number are dropped.
     */
    private String lookupCardNumber;

    private final TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            notifyInputChange();
        }
    };

    private final TextWatcher cardWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The bank is cleared first, so a bank never stays paired with an edited number.
            // setBankTitle also notifies the listener, so the screen hears of each card edit even
            // when no lookup follows.
            setBankTitle("");
            // Clearing the pending number drops any answer still in flight for the old number,
            // even when the new number is too short to look up.
            lookupCardNumber = null;
            String cardNumber = s.toString().trim();
            // Example: 14 characters clear the bank and stop there. The 15th starts a lookup, and
            // each later character starts another one.
            if (cardNumber.length() >= MIN_CARD_LENGTH) {
                lookUpBank(cardNumber);
            }
        }
    };

    public BankInputView(Context context) {
        this(context, null);
    }

    public BankInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_with_draw_bank, this);
        mBankCardNumber = findViewById(R.id.with_draw_bank_card_number);
        mBankName = findViewById(R.id.with_draw_bank_name);
        mBankAccountName = findViewById(R.id.with_draw_bank_account_name);
        mBankCardNumber.addTextChangedListener(cardWatcher);
        mBankAccountName.addTextChangedListener(nameWatcher);
    }

    private void lookUpBank(final String cardNumber) {
        // Set on the UI thread before the thread starts, so the callback's check compares against
        // the newest request.
        lookupCardNumber = cardNumber;
        new Thread(new GetBankInfoThread(cardNumber, new GetBankInfoThread.GetBankInfoListener() {
            @Override
            public void onGetBankInfo(final String result) {
                // post moves the check and the view update onto the UI thread, where
                // lookupCardNumber is also written.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Answers for an older number, and empty answers, leave the bank empty.
                        if (cardNumber.equals(lookupCardNumber) && !TextUtils.isEmpty(result)) {
                            setBankTitle(result);
                        }
                    }
                });
            }
        })).start();
    }

    private void setBankTitle(String title) {
        bankTitle = title;
        mBankName.setText(title);
        // A bank change counts as an input change, so completeness is rechecked after a lookup as
        // well as after typing.
        notifyInputChange();
    }

    private void notifyInputChange() {
        if (accountInputChangeListener != null) {
            accountInputChangeListener.onAccountInputChange();
        }
    }

    @Override
    public void setAccountInfo(List<RosebarWallet.WithDrawAccountInfo> data) {
        for (RosebarWallet.WithDrawAccountInfo item : data) {
            // Type-3 items fill the card number and the name, and the last such item wins. The
            // card's setText goes through cardWatcher, so a restored number of at least 15
            // characters also starts a lookup.
            if (item.getType() == 3) {
                mBankCardNumber.setText(item.getAccountId());
                mBankAccountName.setText(item.getAccountName());
                mBankAccountName.setSelection(mBankAccountName.getText().length());
            }
        }
    }

    @Override
    public String getBankTitle() {
        return bankTitle;
    }

    @Override
    public void setAccountInputChange(OnAccountInputChangeListener listener) {
        this.accountInputChangeListener = listener;
    }

    @Override
    public boolean isAccountInputComplete() {
        // All three must be non-empty. The bank is non-empty only once a lookup for the current
        // number has answered.
        return !TextUtils.isEmpty(getInputAccountId()) && !TextUtils.isEmpty(bankTitle)
                && !TextUtils.isEmpty(getInputAccountName());
    }

    @Override
    public void setActivity(BaseActivity activity) {
    }

    @Override
    public String getInputAccountId() {
        return mBankCardNumber.getText().toString().trim();
    }

    @Override
    public String getInputAccountName() {
        return mBankAccountName.getText().toString().trim();
    }

    @Override
    public String getWechatName() {
        return "";
    }
}
