/*
 * Shows a full-screen pay-method sheet for one recharge item. It prints the price, lists two fixed
 * pay types in a RecyclerView and, on confirm, passes the chosen type number to the caller's
 * listener. The close icon and the shade behind the sheet both dismiss it. Confirm leaves the
 * window open, so the listener decides what happens next. Views are bound with ButterKnife, so the
 * binding must happen before any field is used.
 */
package com.cydevan.yingzi.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.PayTypeAdapter;
import com.cydevan.yingzi.model.PayTypeInfo;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow for pay type choose.
 */
public class PayTypePopupWindow extends PopupWindow {
    @BindView(R.id.pay_type_close)
    ImageView mPayTypeClose;

    @BindView(R.id.pay_amount)
    TextView mPayAmount;

    @BindView(R.id.pay_type_item)
    RecyclerView mPayTypeItem;

    @BindView(R.id.pay_type_shade)
    FrameLayout mPayTypeShade;

    @BindView(R.id.pay_confirm)
    Button mPayConfirm;

    private PayTypeAdapter adapter;

    public PayTypePopupWindow(Activity activity, RosebarWallet.RechargeItem priceItem, final PayTypeSelectListener listener) {
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_pay_type, null);
        // Binds the @BindView fields from the inflated layout; every line below that touches them
        // depends on this call.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);

        // The pay price is formatted by CommonUtils.getPrice and prefixed with a yuan sign.
        mPayAmount.setText("¥" + CommonUtils.getPrice(priceItem.getPayPrice()));

        mPayTypeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mPayTypeShade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        adapter = new PayTypeAdapter(activity);
        mPayTypeItem.setLayoutManager(new LinearLayoutManager(activity));
        mPayTypeItem.setAdapter(adapter);
        // The adapter must exist and be attached before loading, since loadPayTypes fills it.
        loadPayTypes();
        mPayConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener, confirm does nothing. Otherwise it reports the type the
                // adapter currently holds, which loadPayTypes first sets to 1.
                if (listener != null)
                    listener.onPayTypeSelect(adapter.getPayType());
            }
        });
    }

    /**
     * Builds two entries with type numbers 1 and 2, each with its own icon and label, and replaces
     * any adapter data with them.
     */
    private void loadPayTypes() {
        List<PayTypeInfo> types = new ArrayList<>();
        PayTypeInfo info = new PayTypeInfo();
        info.setPayIcon(R.drawable.pay_type_ali);
        info.setPayName("支付宝");
        info.setPayType(1);
        types.add(info);
        PayTypeInfo info1 = new PayTypeInfo();
        info1.setPayType(2);
        info1.setPayIcon(R.drawable.pay_type_weixin);
        info1.setPayName("微信");
        types.add(info1);
        // Type 1 is marked selected before the rows are added, so it is the default choice.
        adapter.setPayType(1);
        adapter.clearData();
        adapter.addData(types);
    }

    public interface PayTypeSelectListener {
        void onPayTypeSelect(int payType);
    }
}
