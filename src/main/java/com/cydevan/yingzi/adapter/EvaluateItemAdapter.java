/*
 * Shows a list of EvaluationInfo entries, each as a description plus a count badge, in one of two
 * modes chosen by setOperationType. In view mode the stored count is shown, and its background
 * marks nonzero counts. In input mode every count is shown as 0 on the normal background. Row
 * clicks go to the base class's item-click listener when one is set.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.cydevan.yingzi.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

/**
 * 用途：评价列表使用的adapter
 */

public class EvaluateItemAdapter extends SimpleRecAdapter<RosebarCommon.EvaluationInfo, EvaluateItemAdapter.EvaluateHolder> {

    /**
     * Display mode. It starts at 0, which matches neither constant, so until setOperationType runs
     * onBindViewHolder leaves the count view as it was.
     */
    private int mOperationType;

    public static final int EVALUATION_OPERATION_TYPE_SEE = 1;
    public static final int EVALUATION_OPERATION_TYPE_INPUT = 2;

    public EvaluateItemAdapter(Context context) {
        super(context);
    }

    @Override
    public EvaluateHolder newViewHolder(View view) {
        return new EvaluateHolder(view);
    }

    @Override
    public void onBindViewHolder(EvaluateHolder holder, int position) {

        final RosebarCommon.EvaluationInfo evaluateInfo = data.get(position);
        holder.mEvaluateName.setText(evaluateInfo.getEvaluationDesc());

        if(mOperationType == EVALUATION_OPERATION_TYPE_SEE){
            // Example: a count of 3 gets the pressed background and the text "3", while a count of
            // 0 gets the normal background and "0".
            if(evaluateInfo.getEvaluationNum() != 0){
                holder.mEvaluateCount.setBackgroundResource(R.drawable.evaluate_press_bg);
            }else{
                holder.mEvaluateCount.setBackgroundResource(R.drawable.evaluate_normal_bg);
            }
            holder.mEvaluateCount.setText(""+evaluateInfo.getEvaluationNum());
        }else if(mOperationType == EVALUATION_OPERATION_TYPE_INPUT){
            holder.mEvaluateCount.setBackgroundResource(R.drawable.evaluate_normal_bg);
            holder.mEvaluateCount.setText(""+0);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    // Passes the literal 2 as the third argument, along with the position, the
                    // entry and the holder.
                    getRecItemClick().onItemClick(position, evaluateInfo, 2, holder);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_eveluate;
    }

    public void setOperationType(int operatype){
        this.mOperationType = operatype;
        // Rebinds every row so that rows already on screen switch to the new mode at once.
        notifyDataSetChanged();
    }

    public static class EvaluateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.evaluate_name)
        EmojiconTextView mEvaluateName;

        @BindView(R.id.evaluate_count)
        public TextView mEvaluateCount;

        EvaluateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
