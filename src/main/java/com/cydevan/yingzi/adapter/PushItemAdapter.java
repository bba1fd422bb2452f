/*
 * Lists push-message settings as rows, each with a description and an on/off switch. Binding sets
 * the switch from the setting's state. Flipping the switch sends a modified copy of the setting to
 * the item-click listener without touching the list. The list changes only when refreshItem is
 * handed a setting; it then replaces the entry with the same message type and redraws that row.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.telvivio.rosebar.protobuf.RosebarSysMsg;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.SwitchView;

public class PushItemAdapter extends SimpleRecAdapter<RosebarSysMsg.MsgOnOffStateInfo, PushItemAdapter.PushSettingHolder> {

    public PushItemAdapter(Context context) {
        super(context);
    }

    @Override
    public PushSettingHolder newViewHolder(View view) {
        return new PushSettingHolder(view);
    }

    @Override
    public void onBindViewHolder(final PushSettingHolder holder, final int position) {
        final RosebarSysMsg.MsgOnOffStateInfo stateInfo = data.get(position);
        holder.mPushItemName.setText(stateInfo.getMsgDesc());
        // A state of 0 means on, and any other value means off.
        holder.mPushItemStatus.setState(stateInfo.getState() == 0? true : false);
        holder.mPushItemStatus.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                if (getRecItemClick() != null) {
                    // toBuilder copies the protobuf message, so stateInfo and the list entry keep
                    // their old state until refreshItem runs.
                    RosebarSysMsg.MsgOnOffStateInfo state = stateInfo.toBuilder().setState(0).build();
                    // Reports the position captured at bind time, the new setting, 2 as the third
                    // argument and the holder.
                    getRecItemClick().onItemClick(position, state, 2, holder);
                }
            }

            @Override
            public void toggleToOff() {
                if (getRecItemClick() != null) {
                    RosebarSysMsg.MsgOnOffStateInfo state = stateInfo.toBuilder().setState(1).build();
                    getRecItemClick().onItemClick(position, state, 2, holder);
                }
            }
        });
    }

    /**
     * Matches by message type, not by position. Every entry with that type is replaced and
     * redrawn, and nothing happens when none matches.
     */
    public void refreshItem(RosebarSysMsg.MsgOnOffStateInfo info) {
        for (int i = 0; i < data.size(); i++) {
            RosebarSysMsg.MsgOnOffStateInfo onOffStateInfo = data.get(i);
            if (info.getMsgType() == onOffStateInfo.getMsgType()) {
                // Removing and then adding at the same index keeps the row order and the list size
                // unchanged.
                data.remove(i);
                data.add(i, info);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_push_setting;
    }

    public static class PushSettingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.push_item_name)
        TextView mPushItemName;
        @BindView(R.id.push_item_status)
        SwitchView mPushItemStatus;
        PushSettingHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
