/*
 * Lets the user enter a whole-number amount and an optional note for a contact, then drives a
 * multi-step payment. The presenter's answer to sendRedPacket arrives in dealSendRedPacket, which
 * asks for pay info. onGetPayInfo then picks one of three routes by pay type: an Alipay call whose
 * result returns through uiHandler, a WeChat request, or a direct result query. dealPayResult
 * closes the screen. Event-bus tags 1010 and 1011 can also end or continue the flow. The pay order
 * number kept in info is shared by these steps and is set in onGetPayInfo before any result query
 * uses it.
 */
package com.cydevan.yingzi.ui.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.CommonEvent;

import com.telvivio.aoelailiao.protobuf.AoelailiaoEnvelope;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.model.PayResult;
import com.cydevan.yingzi.model.RecentContact;
import com.cydevan.yingzi.model.WxPayInfo;
import com.cydevan.yingzi.present.message.SendAliRedPacketPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.GsonUtils;
import com.cydevan.yingzi.utils.PayUtil;
import com.cydevan.yingzi.utils.TextViewUtil;
import com.cydevan.yingzi.utils.TrackingUtils;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.Map;

public class SendAliRedPacketActivity extends BaseActivity<SendAliRedPacketPresent> {

    @BindView(R.id.ali_red_packet_money_count_title)
    TextView mAliRedPacketMoneyCountTitle;
    @BindView(R.id.ali_red_packet_money_count)
    EditText mAliRedPacketMoneyCount;
    @BindView(R.id.ali_red_packet_notice)
    EmojiconEditText mAliRedPacketNotice;
    @BindView(R.id.ali_red_packet_commit)
    Button mAliRedPacketCommit;

    @BindView(R.id.ali_red_packet_notice_title)
    TextView mAliRedPacketNoticeTitle;
    @BindView(R.id.ali_red_packet_notice_des)
    TextView mAliRedPacketNoticeDes;
    @BindView(R.id.ali_red_packet_amount)
    TextView mAliRedPacketAmount;

    /**
     * Read from the "recent_contact" intent extra in initContainerView; its contact id names the
     * recipient when sending.
     */
    private RecentContact mContact;
    /**
     * Last nonzero amount parsed by updateCommitButton; onClick compares it with the 9990 cap and
     * sends it.
     */
    private int mRedPacketTotalMoneyCount;
    /**
     * True only while the amount text parses to a nonzero int, so onClick ignores taps otherwise.
     */
    private boolean canCommit;
    /**
     * Created in initHandler and handed to sendAliPayInfo, so the Alipay outcome comes back here
     * as message 1001.
     */
    private Handler uiHandler;
    /**
     * Pay order number stored by onGetPayInfo and reused for every queryEnvelopePayResult call and
     * for order tracking.
     */
    private String info;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // Runs first so uiHandler exists before any payment step can need it.
        initHandler();
        mContact = (RecentContact)getIntent().getSerializableExtra("recent_contact");
        // Both fields share one watcher, so editing the note also re-checks the amount.
        mAliRedPacketMoneyCount.addTextChangedListener(mTextWatcher);
        mAliRedPacketNotice.addTextChangedListener(mTextWatcher);

        TextViewUtil.setPricePoint(mAliRedPacketMoneyCount);

        // Hides the hint labels while the note has focus; on blur they come back only if the note
        // is still empty, so typed text stays uncovered.
        mAliRedPacketNotice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mAliRedPacketNoticeTitle.setVisibility(View.GONE);
                    mAliRedPacketNoticeDes.setVisibility(View.GONE);
                }else {
                    if (TextUtils.isEmpty(mAliRedPacketNotice.getText())) {
                        mAliRedPacketNoticeTitle.setVisibility(View.VISIBLE);
                        mAliRedPacketNoticeDes.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public String getBarTitle() {
        return "发红包";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_send_ali_packet;
    }

    @Override
    public SendAliRedPacketPresent newP() {
        return new SendAliRedPacketPresent();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateCommitButton();
        }

    };

    /**
     * Parses the amount with Integer.valueOf. Text that is not an int, such as "1.5" or
     * "99999999999", hits the empty catch and leaves count at 0, which keeps commit disabled. For
     * example, "120" gives count 120, the amount label "120" and canCommit true.
     */
    private void updateCommitButton(){
        String text = mAliRedPacketMoneyCount.getText().toString();
        if (TextUtils.isEmpty(text)){
            mAliRedPacketCommit.setBackgroundResource(R.drawable.ali_red_packet_commit_can_do);
            mAliRedPacketAmount.setText("");
            canCommit = false;
        }else {
            int count = 0;
            try {
                count = Integer.valueOf(text);
            }catch (Exception e){}
            if (count == 0){
                mAliRedPacketCommit.setBackgroundResource(R.drawable.ali_red_packet_commit_can_do);
                canCommit = false;
            }else {
                mAliRedPacketAmount.setText("" + text);
                mAliRedPacketCommit.setBackgroundResource(R.drawable.ali_red_packet_commit_can_do);
                mRedPacketTotalMoneyCount = count;
                canCommit = true;
            }
        }
    }


    @OnClick(R.id.ali_red_packet_commit)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ali_red_packet_commit:
                // When canCommit is false the tap does nothing and shows no message.
                if (canCommit){
                    String notice = mAliRedPacketNotice.getText().toString();
                    if (TextUtils.isEmpty(notice)){
                        notice = "恭喜发财，大吉大利";
                    }
                    // The cap is checked only here, at send time: 10000 shows the toast and
                    // nothing is sent, while 9990 passes.
                    if (mRedPacketTotalMoneyCount > 9990){
                        CommonUtils.showToast(this, "红包金额不可大于9990金币");
                        return;
                    }
                    getP().sendRedPacket(mRedPacketTotalMoneyCount,mContact.getContactId(),notice);
                }
                break;
        }
    }

    /**
     * A null answer is ignored. The rest runs through runOnUiThread, so the presenter may call
     * this from any thread. Result 0 asks for pay info on the trade number (second argument 4),
     * 4000 shows the coin-shortage prompt, and any other code toasts the server's message.
     */
    public void dealSendRedPacket(final AoelailiaoEnvelope.UserGrantEnvelopeInfoAns ans) {
        if (ans == null)
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ans.getResultCode() == 0) {
                    getP().getPayInfo(ans.getEnvelopeTradeNo(), 4);
                } else if (ans.getResultCode() == 4000) {
                    CommonUtils.showCoinNotEnough(context);
                } else {
                    getvDelegate().toastShort(ans.getResultString());
                }
            }
        });

    }

    /**
     * Dismisses the dialog before the null check, so even a null answer clears it. On success the
     * order number goes into info before dispatch. Pay type 1 goes to Alipay with uiHandler, 2 to
     * WeChat, and 4 queries the result at once. Any other type does nothing.
     */
    public void onGetPayInfo(AoelailiaoEnvelope.UserGetEnvelopePayOrderInfoAns ans) {
        dismissDialog();

        if (ans == null)
            return;

        if (ans.getResultCode() == 0) {

            info = ans.getPayOrderNo();
            if (ans.getPayType() == 1) {
                CommonUtils.sendAliPayInfo(this, ans.getPayOrderInfo(), uiHandler);
            } else if (ans.getPayType() == 2) {
                PayReq payReq = new PayReq();
                // The order info string is parsed as JSON into WxPayInfo; a null result stops here
                // with a toast, so PayReq is never sent half-filled.
                WxPayInfo wxPayInfo = GsonUtils.getObj(ans.getPayOrderInfo(), WxPayInfo.class);
                if (wxPayInfo == null) {
                    getvDelegate().toastShort("错误的微信支付信息");
                    return;
                }

                PayUtil.getWXPayReq(payReq, wxPayInfo);
                CommonUtils.sendWeixinPayInfo(this, payReq);
            } else if (ans.getPayType() == 4){
               getP().queryEnvelopePayResult(info);
            }
        } else if (ans.getResultCode() == 4000) {
            CommonUtils.showCoinNotEnough(context);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    protected void initHandler() {
        // The no-argument Handler binds to the looper of the calling thread, which here is the UI
        // thread because initContainerView calls this.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                int what = msg.what;

                // Messages that arrive after the activity starts finishing are dropped, so no
                // toast or presenter call runs on a closing screen.
                if (isFinishing()) {
                    return;
                }

                if (what == 35) {
                    dismissDialog();
                    getvDelegate().toastShort("上传图片失败");
                } else if (what == 2004) {
                    dismissDialog();
                    getvDelegate().toastShort("处理图片失败");
                } else if (msg.what == 1001) {

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getvDelegate().toastShort("支付成功");
                        // A client-side success is confirmed by asking the server for the result
                        // of the order in info; that answer reaches dealPayResult.
                        getP().queryEnvelopePayResult(info);
                    } else {
                        getvDelegate().toastShort("支付失败");
                    }
                }
            }

            ;
        };

    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        int tag = event.getTag();

        if (tag == 1010) {
            // Tag 1010 is handled only while isShowing is true. Result 0 toasts success and closes
            // the screen; any other code toasts the message carried in the event.
            if (!isShowing)
                return;

            int resultCode = (int) event.get("result_code");
            String resultString = (String) event.get("result_string");
            String payOrderNo = (String) event.get("pay_order_no");

            if (resultCode == 0) {
                getvDelegate().toastShort("支付成功");
                finish();
            } else {
                getvDelegate().toastShort(resultString);
            }
        } else if (tag == 1011) {
            // Tag 1011 re-queries the server with the stored order number.
            getP().queryEnvelopePayResult(info);
        }
    }

    /**
     * Does not inspect ans. It always toasts success, records the order number with the amount for
     * tracking, and closes the screen.
     */
    public void dealPayResult(final AoelailiaoEnvelope.UserQueryEnvelopePayResultAns ans) {
        getvDelegate().toastShort("支付成功");
        TrackingUtils.setOrder1(info,mRedPacketTotalMoneyCount);
        finish();
    }
}
