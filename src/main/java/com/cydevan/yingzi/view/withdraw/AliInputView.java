/*
 * Holds two text fields for an Alipay withdraw account. Every edit in either field calls the one
 * registered listener, which can then ask isAccountInputComplete. setAccountInfo fills the fields
 * with setText, which goes through the same watcher, so the listener also hears of a restored
 * account. Account and name are returned trimmed, so input of only spaces counts as empty.
 */
package com.cydevan.yingzi.view.withdraw;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.widget.radius.RadiusEditText;

import java.util.List;

/**
 * Withdraw header for an Alipay account: the account and the real name it is registered to, both
 * typed (or restored from the saved account of type 1); complete when both are there.
 */
public class AliInputView extends RelativeLayout implements BaseWithDrawHeader {

    private RadiusEditText mAliAccountId;
    private RadiusEditText mAliAccountName;
    private OnAccountInputChangeListener accountInputChangeListener;

    /**
     * One watcher serves both fields. It reports after the text has changed, so the getters
     * already see the new value.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The listener is null until setAccountInputChange is called, and edits before that
            // are not reported.
            if (accountInputChangeListener != null) {
                accountInputChangeListener.onAccountInputChange();
            }
        }
    };

    public AliInputView(Context context) {
        this(context, null);
    }

    public AliInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_with_draw_ali, this);
        mAliAccountId = findViewById(R.id.with_draw_ali_account_id);
        mAliAccountName = findViewById(R.id.with_draw_ali_account_name);
        mAliAccountId.addTextChangedListener(textWatcher);
        mAliAccountName.addTextChangedListener(textWatcher);
    }

    @Override
    public void setAccountInfo(List<RosebarWallet.WithDrawAccountInfo> data) {
        // Every item of type 1 is applied in order, so with several such items the last one wins.
        // Other types are ignored, and an empty list leaves the fields as they are.
        for (RosebarWallet.WithDrawAccountInfo item : data) {
            if (item.getType() == 1) {
                mAliAccountId.setText(item.getAccountId());
                mAliAccountName.setText(item.getAccountName());
                // Puts the cursor after the restored name.
                mAliAccountName.setSelection(mAliAccountName.getText().length());
            }
        }
    }

    @Override
    public String getBankTitle() {
        // An Alipay account has no bank, so the title is empty.
        return "";
    }

    @Override
    public void setAccountInputChange(OnAccountInputChangeListener listener) {
        this.accountInputChangeListener = listener;
    }

    @Override
    public boolean isAccountInputComplete() {
        // Example: account "abc" with name "  " trims the name to empty, so the input is
        // incomplete.
        return !TextUtils.isEmpty(getInputAccountId()) && !TextUtils.isEmpty(getInputAccountName());
    }

    @Override
    public void setActivity(BaseActivity activity) {
    }

    @Override
    public String getInputAccountId() {
        return mAliAccountId.getText().toString().trim();
    }

    @Override
    public String getInputAccountName() {
        return mAliAccountName.getText().toString().trim();
    }

    @Override
    public String getWechatName() {
        return "";
    }
}
