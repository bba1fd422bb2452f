/*
 * Shows the user's withdrawable coin balance and the withdrawal channels the server offers. From
 * here the user goes either to the input screen for the chosen channel or to the withdrawal record
 * list. initContainerView sets the notice text, then asks the presenter for the balance and the
 * channel list, and the presenter reports back through dealWalletInfo and onGetWithDrawType. The
 * adapter is shared state: onGetWithDrawType fills it and onClick reads the selected pay type from
 * it. Bus events tagged 1022 trigger a fresh balance request.
 */
package com.cydevan.yingzi.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.CommonEvent;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.PayTypeAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.model.PayTypeInfo;
import com.cydevan.yingzi.present.main.WithDrawCoinPresent;
import com.cydevan.yingzi.widget.radius.RadiusTextView;

import java.util.ArrayList;
import java.util.List;

public class WithDrawCoinActivity extends BaseActivity<WithDrawCoinPresent> {

    @BindView(R.id.wallet_amount)
    TextView mWalletAmount;
    @BindView(R.id.with_draw_record)
    RadiusTextView mWithDrawRecord;
    @BindView(R.id.with_draw_type)
    RecyclerView mWithDrawType;
    @BindView(R.id.with_draw)
    Button mWithDraw;
    @BindView(R.id.wallet_notice)
    TextView mWalletNotice;
    private PayTypeAdapter mAdapter;

    private RosebarWallet.WithDrawAccountInfo mInfo;

    @Override
    protected int getActivityType() {
        return 1;
    }

    @Override
    public void initContainerView(Bundle bundle) {
        // A sex value of 1 gets the first notice, which states a 2% fee. Any other value gets the
        // second notice, which states a 20% fee and a three-day hold.
        if (UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 1) {
            mWalletNotice.setText("每当有人付费查看相册，或者向你发红包，所得收益都会进入这里。" +
                    "每当你举报女士用户成功，系统都会自动把你查看该女士相册或联系方式的费用退回到这里，你可以随时提现，（处理时间2个工作日内），提现将收取2%手续费。");
        } else {
            mWalletNotice.setText("每当有人付费查看你的联系方式、相册，或者向你发红包，所得收益都会进入这里。" +
                    "金额进账后3天内没人举报你即可提现，提现将收取20%手续费。");
        }
        getP().getWalletInfo();
        mWithDrawType.setLayoutManager(new LinearLayoutManager(context));
        // The adapter must be set up before getWithDrawType is requested, because
        // onGetWithDrawType writes straight into it.
        mAdapter = new PayTypeAdapter(context);
        mWithDrawType.setAdapter(mAdapter);
        getP().getWithDrawType();
    }

    @Override
    public String getBarTitle() {
        return "提现";
    }


    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_with_draw_coin;
    }

    @Override
    public WithDrawCoinPresent newP() {
        return new WithDrawCoinPresent();
    }

    @OnClick({R.id.with_draw, R.id.with_draw_record})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.with_draw) {
            // onGetWithDrawType only ever adds pay types 1, 2 and 3. Any other value from the
            // adapter makes the tap do nothing.
            int paytype = mAdapter.getPayType();
            if (paytype == 1 || paytype == 2 || paytype == 3) {
                Intent intent = new Intent(context, WithDrawInputActivity.class);
                // WithDrawInputActivity reads this "pay_type" extra and closes itself for any
                // value other than 1, 2 or 3.
                intent.putExtra("pay_type", paytype);
                startActivity(intent);
            }
        } else if (i == R.id.with_draw_record) {
            startActivity(new Intent(context, WithDrawTradeAcivity.class));
        }
    }

    public void dealWalletInfo(RosebarWallet.GetIMWalletBalanceAns info) {
        // A null answer closes the whole screen. A non-zero result code leaves the balance text as
        // it was.
        if (info == null) {
            finish();
            return;
        }
        if (info.getResultCode() == 0) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(info.getAvaibleBalance());
            SpannableString ss = new SpannableString("个");
            // Only the unit character gets the span, sized 17 in density-independent units, so the
            // number keeps the view's own text size.
            ss.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(ss);
            mWalletAmount.setText(stringBuilder);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        // Every event first goes to the base class above. Only tag 1022 adds a balance reload
        // here.
        if (1022 == event.getTag()) {
            getP().getWalletInfo();
        }
    }

    public void onGetWithDrawType(RosebarWallet.GetWithdrawPlatformListInfoAns ans) {
        if (ans == null) {
            finish();
            return;
        }
        if (ans.getResultCode() == 0) {
            List<PayTypeInfo> infos = new ArrayList<>();
            // Rows follow the server's order. Codes other than 1, 2 and 3 are skipped, and a
            // repeated code yields a repeated row. Example: types [3, 1, 5] give a bank card row,
            // then an Alipay row.
            for (Integer type : ans.getTypesList()) {
                if (type == 1) {
                    PayTypeInfo info = new PayTypeInfo();
                    info.setPayIcon(R.drawable.pay_type_ali);
                    info.setPayName("支付宝");
                    info.setPayType(1);
                    infos.add(info);
                } else if (type == 2) {
                    PayTypeInfo info = new PayTypeInfo();
                    info.setPayType(2);
                    info.setPayIcon(R.drawable.pay_type_weixin);
                    info.setPayName("微信");
                    infos.add(info);
                } else if (type == 3) {
                    PayTypeInfo info = new PayTypeInfo();
                    info.setPayType(3);
                    info.setPayIcon(R.drawable.pay_type_bank);
                    info.setPayName("银行卡");
                    infos.add(info);
                }
            }
            // Clearing first makes each answer replace the list rather than append to it.
            mAdapter.clearData();
            mAdapter.addData(infos);
        } else {
            // On failure the existing rows stay and only the server's message is shown.
            getvDelegate().toastShort(ans.getResultString());
        }
    }
}
