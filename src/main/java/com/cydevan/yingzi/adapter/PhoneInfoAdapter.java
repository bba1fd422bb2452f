/*
 * Lists phone numbers as masked text, each with a delete icon that reports the full number to the
 * adapter's callback. The untyped base hooks newViewHolder and convert forward to createViewHolder
 * and bindItem. Because of this, every item must be a String and every holder a PhoneInfoHolder.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;

import com.cydevan.yingzi.R;

public class PhoneInfoAdapter extends SimpleListAdapter {

    @Override
    protected Object newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    protected void convert(Object holder, Object item, int position) {
        // A non-String item fails here with a ClassCastException.
        bindItem((PhoneInfoHolder) holder, (String) item, position);
    }

    public PhoneInfoAdapter(Context context) {
        super(context);
    }

    protected PhoneInfoHolder createViewHolder(View view) {
        return new PhoneInfoHolder(view);
    }

    protected void bindItem(PhoneInfoHolder holder, final String phone, final int position) {
        // Keeps the first three characters and everything from index 7, hiding four characters:
        // "12345678901" becomes "123****8901". The number needs at least 7 characters, or
        // substring throws.
        String resultPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        holder.mPhoneContent.setText(resultPhone);
        holder.mPhoneDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCallback() != null) {
                    // Passes the unmasked number and the position captured at bind time, with 1 as
                    // the third argument.
                    getCallback().onItemClick(position, phone, 1);
                }
            }
        });
    }

    // Layout resource of one list item
    @Override
    protected int getLayoutId() {
        return R.layout.item_phone_info;
    }

    static class PhoneInfoHolder {
        @BindView(R.id.phone_content)
        TextView mPhoneContent;
        @BindView(R.id.phone_delete)
        ImageView mPhoneDelete;
        PhoneInfoHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
