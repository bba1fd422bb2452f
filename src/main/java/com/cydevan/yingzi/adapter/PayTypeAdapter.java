/*
 * Shows a list of PayTypeInfo rows, each with an icon and a name, and tracks one selected pay
 * type. onBindViewHolder compares mPayType with each row's pay type to pick the selected or normal
 * status image. A row click stores that row's type and redraws the list. getPayType lets the
 * caller read the choice, and setPayType presets it.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.model.PayTypeInfo;

public class PayTypeAdapter extends SimpleRecAdapter<PayTypeInfo, PayTypeAdapter.PayTypeHolder> {

    /**
     * The selected pay type starts at Java's default 0, so a row whose pay type is 0 shows as
     * selected until another row is chosen.
     */
    private int mPayType;

    public PayTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PayTypeHolder holder, int position) {
        final PayTypeInfo payInfo = data.get(position);
        holder.mPayTypeIcon.setImageResource(payInfo.getPayIcon());
        holder.mPayTypeName.setText(payInfo.getPayName());

        // The match is by value, so every row that shares the selected type shows the selected
        // image.
        if (mPayType == payInfo.getPayType()) {
            holder.mPayTypeStatus.setImageResource(R.drawable.pay_type_select);
        } else {
            holder.mPayTypeStatus.setImageResource(R.drawable.pay_type_normal);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayType = payInfo.getPayType();
                // A full refresh is needed because the previously selected row must also switch
                // back to the normal image.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public PayTypeHolder newViewHolder(View view) {
        return new PayTypeHolder(view);
    }

    public int getPayType() {
        return mPayType;
    }

    /**
     * This does not refresh any rows, so call it before data is shown or notify the adapter
     * afterwards.
     */
    public void setPayType(int payType) {
        mPayType = payType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pay_type;
    }

    public static class PayTypeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pay_type_icon)
        ImageView mPayTypeIcon;
        @BindView(R.id.pay_type_name)
        TextView mPayTypeName;
        @BindView(R.id.pay_type_status)
        ImageView mPayTypeStatus;

        public PayTypeHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
