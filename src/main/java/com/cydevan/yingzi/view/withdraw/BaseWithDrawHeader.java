package com.cydevan.yingzi.view.withdraw;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.base.view.BaseActivity;

import java.util.List;

/**
 * The account part at the top of the withdraw screen, one per channel (Alipay, WeChat, bank card):
 * it takes the saved accounts, collects the account the money goes to and says when it is complete.
 */
public interface BaseWithDrawHeader {

    /**
     * Told on every change of the account input.
     */
    interface OnAccountInputChangeListener {
        void onAccountInputChange();
    }

    /**
     * Fills the input from the saved account of this header's type, if there is one.
     */
    void setAccountInfo(List<RosebarWallet.WithDrawAccountInfo> data);

    /**
     * The bank of a bank-card account; "" for the other channels.
     */
    String getBankTitle();

    void setAccountInputChange(OnAccountInputChangeListener listener);

    boolean isAccountInputComplete();

    void setActivity(BaseActivity activity);

    String getInputAccountId();

    String getInputAccountName();

    /**
     * The WeChat nickname; empty for the other channels.
     */
    String getWechatName();
}
