/*
 * Lists wallet balance exchange records as rows showing the operator's avatar and nickname, a
 * signed coin amount, a description and a time. onBindViewHolder reads one
 * IMWalletBalanceExchangeInfo per position and writes its fields into the holder's views.
 * ButterKnife fills those views when each holder is built. Row clicks are passed to the base
 * class's item-click listener when one is set.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.telvivio.rosebar.protobuf.RosebarWallet;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.photo.ImageLoadManager;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class ExchangeInfoAdapter extends SimpleRecAdapter<RosebarWallet.IMWalletBalanceExchangeInfo, ExchangeInfoAdapter.ExchangeInfoHolder> {
    public ExchangeInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public ExchangeInfoHolder newViewHolder(View itemView) {
        return new ExchangeInfoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExchangeInfoHolder holder, int position) {
        final  RosebarWallet.IMWalletBalanceExchangeInfo exchangeInfo = data.get(position);

        ImageLoadManager.getInstant().displayHeadImageView(context, holder.mUserInfoIcon, exchangeInfo.getOperateIcon(), R.drawable.default_user);
        // Type 1 prefixes a plus and type 2 a minus, so an amount of 50 shows as "+50金币" or
        // "-50金币". Any other type leaves the amount text unchanged, so a recycled row keeps its
        // previous value.
        if(exchangeInfo.getType() == 1){
            holder.mExchangeAccount.setText("+" + exchangeInfo.getAmount() + "金币");
        }else if(exchangeInfo.getType() == 2){
            holder.mExchangeAccount.setText("-" + exchangeInfo.getAmount() + "金币");
        }
        holder.mAccountUserName.setText(exchangeInfo.getOperateNickname());
        holder.mExchangeDes.setText(exchangeInfo.getExchangeDesc());
        holder.mExchangeTime.setText(exchangeInfo.getUpdateTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    // Passes the literal 2 as the third argument, along with the position and the
                    // record bound here.
                    getRecItemClick().onItemClick(position, exchangeInfo, 2, holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wallet_exchange_info;
    }

    /**
     * Holds the row's five views, which ButterKnife.bind in the constructor fills through the
     * matching view binding class.
     */
    public static class ExchangeInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_info_icon)
        ImageView mUserInfoIcon;

        @BindView(R.id.exchange_account)
        TextView mExchangeAccount;

        @BindView(R.id.account_user_name)
        EmojiconTextView mAccountUserName;

        @BindView(R.id.exchange_des)
        EmojiconTextView mExchangeDes;

        @BindView(R.id.exchange_time)
        EmojiconTextView mExchangeTime;

        ExchangeInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
