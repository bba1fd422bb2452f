/*
 * Builds, once per instance, a centered dialog showing a user's avatar and name above a two-column
 * grid of evaluation items. The three show methods reuse the same dialog, holder and
 * EvaluateItemAdapter in different modes. The first is read-only with a caller-handled button, the
 * second is read-only with no button and no report link, and the third is an input mode with an
 * anonymous-submit button and a report link. initUserInfo fills the header and stores the user
 * that the report link passes on. After destory the dialog is null, so the show and hide methods
 * must not be called again.
 */
package com.cydevan.yingzi.ui.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.EvaluateItemAdapter;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.ui.main.ReportActivity;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

/**
 * 评价输入框
 */
public class EvaluateInputUtil {

    private EvaluateInputHolder holder;
    private Dialog dialog;
    private EvaluateItemAdapter itemAdapter;
    private Context context;
    private RosebarCommon.UserInfo userInfo;

    public EvaluateInputUtil(Context context) {
        this.context = context;
        // Inflated without a parent because the dialog becomes its container.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_input_evaluate, null);
        holder = new EvaluateInputHolder(view);
        // Two columns for the evaluation items.
        holder.mEvaluateContent.setLayoutManager(new GridLayoutManager(context, 2));
        itemAdapter = new EvaluateItemAdapter(context);
        holder.mEvaluateContent.setAdapter(itemAdapter);
        holder.mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidenDialog();
            }
        });

        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets the dialog window's gravity to center.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void initUserInfo(RosebarCommon.UserInfo userInfo) {
        // A null user is ignored, and any earlier header and stored user are kept.
        if (userInfo != null) {
            this.userInfo = userInfo;
            ImageLoadManager.getInstant().displayHeadImageView(context, holder.mUserIcon, userInfo.getIcon(), R.drawable.default_user);
            holder.mUserName.setText(userInfo.getNickname());
        }
    }

    public void showSeeDialog(int type, List<RosebarCommon.EvaluationInfo> infos, View.OnClickListener listener) {

        // Type 2 selects the female-pronoun subtitle; any other value selects the male one.
        holder.mSubtitle.setText(type == 2 ? "她的真实评价" : "他的真实评价");

        showSeeDialog(infos, listener);
    }

    public void showSeeDialog(List<RosebarCommon.EvaluationInfo> infos, View.OnClickListener listener) {
        // Old items are cleared before the new ones are added, so reopening the dialog does not
        // stack lists. Operation type 1 and a null item callback are set the same way in
        // showUserDialog.
        itemAdapter.clearData();
        itemAdapter.setOperationType(1);
        itemAdapter.setRecItemClick(null);
        itemAdapter.addData(infos);

        holder.mPopConfirm.setText("去评价");
        holder.mPopConfirm.setVisibility(View.VISIBLE);
        // The caller decides what the "去评价" button does.
        holder.mPopConfirm.setOnClickListener(listener);
        holder.mEvaluateReport.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Same list setup as showSeeDialog, but with the button and the report link both hidden.
     */
    public void showUserDialog(List<RosebarCommon.EvaluationInfo> infos) {
        itemAdapter.clearData();
        itemAdapter.setOperationType(1);
        itemAdapter.setRecItemClick(null);
        itemAdapter.addData(infos);

        holder.mPopConfirm.setVisibility(View.GONE);
        holder.mEvaluateReport.setVisibility(View.GONE);

        dialog.show();
    }

    /**
     * Leaves the adapter's current items in place and only switches to operation type 2 with the
     * given item callback.
     */
    public void showInputEvaluateDialog(RecyclerItemCallback<RosebarCommon.EvaluationInfo, EvaluateItemAdapter.EvaluateHolder> itemCallback, View.OnClickListener listener) {
        itemAdapter.setRecItemClick(itemCallback);
        itemAdapter.setOperationType(2);

        holder.mPopConfirm.setText("匿名评价");
        holder.mPopConfirm.setVisibility(View.VISIBLE);
        holder.mPopConfirm.setOnClickListener(listener);
        holder.mEvaluateReport.setVisibility(View.VISIBLE);
        holder.mEvaluateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the user stored by initUserInfo, which is null if no user was ever given.
                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("user_info", userInfo);
                context.startActivity(intent);
            }
        });
        dialog.show();
    }


    /**
     * Only hides the dialog, so it can be shown again.
     */
    public void hidenDialog() {
        dialog.dismiss();
    }


    public void destory() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the matching ViewBinding
     * class.
     */
    static class EvaluateInputHolder {
        @BindView(R.id.user_name)
        EmojiconTextView mUserName;
        @BindView(R.id.evaluate_content)
        RecyclerView mEvaluateContent;
        @BindView(R.id.pop_confirm)
        Button mPopConfirm;
        @BindView(R.id.user_icon)
        ImageView mUserIcon;
        @BindView(R.id.user_icon_bg)
        ImageView mUserIconBg;
        @BindView(R.id.evaluate_report)
        TextView mEvaluateReport;
        @BindView(R.id.close)
        ImageView mClose;
        @BindView(R.id.evaluate_subtitle)
        TextView mSubtitle;

        EvaluateInputHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
