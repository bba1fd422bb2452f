/*
 * Shows the user's recent conversations in a list that has pull-to-refresh and load-more turned
 * off, and reloads the list through RecentContactPresent. initAdapter sets up the empty view, the
 * adapter and the routing of item clicks, then asks the presenter for the first load. The
 * presenter hands the list back through initRecentContact, which replaces the adapter contents and
 * switches between the empty view and the content view. Bus events with tag 1000 or 1006 trigger a
 * fresh load, and tag 1005 updates one user's icon in place.
 */
package com.cydevan.yingzi.ui.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.RecentContactAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.base.view.BaseReclerViewFragment;
import com.cydevan.yingzi.model.RecentContact;
import com.cydevan.yingzi.present.main.RecentContactPresent;
import com.cydevan.yingzi.ui.message.MessageActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.widget.UIAlertDialog;

import java.util.List;

public class RecentContactFragment extends BaseReclerViewFragment<RecentContactPresent> {
    private RecentContactAdapter adapter;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initAdapter() {
        // The view is inflated against mContentLayout with attachToRoot false, so it gets that
        // parent's layout params but is only attached when emptyView adds it.
        View view=LayoutInflater.from(context).inflate(R.layout.layout_empty,mContentLayout,false);
        TextView textView=view.findViewById(R.id.empty_notice);
        textView.setText("暂无数据");
        mContentLayout.emptyView(view);
        adapter=new RecentContactAdapter(context);
        adapter.setPresent(getP());
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(false);
        // The click tag picks the action: 1 asks for confirmation before deleting the
        // conversation, 2 opens it, and 4 opens the contact's profile except for type 5 sessions.
        // Any other tag is ignored.
        adapter.setRecItemClick(new RecyclerItemCallback<RecentContact, RecentContactAdapter.RecentContactHolder>() {
            @Override
            public void onItemClick(int position, final RecentContact model, int tag, RecentContactAdapter.RecentContactHolder holder) {
                if(tag==1){
                    UIAlertDialog dialog = new UIAlertDialog.DividerIOSBuilder(context)
                            .setTitle("提示")
                            .setMessage("删除后，将清空该聊天记录")
                            .setMessageTextColorResource(R.color.gray_c5)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setNegativeButtonTextColorResource(R.color.gray_c7)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // model is declared final so this listener can capture it and
                                    // delete the contact that was tapped.
                                    getP().deleteRecentContact(model);
                                }
                            }).setPositiveButtonTextColorResource(R.color.normal_text_color)
                            .create();
                    dialog.setDimAmount(0.6f);
                    dialog.show();
                }else if(tag==2){
                    // 类型 5 为客服会话
                    if(model.getRecentContactType()== 5){
                        CommonUtils.jumpToCustomer((BaseActivity) getActivity());
                    } else {
                        Intent intent=new Intent(context, MessageActivity.class);
                        // The chat screen receives the contact id under the "uid" extra.
                        intent.putExtra("uid",model.getContactId());
                        startActivity(intent);
                    }
                }else if(tag==4){
                    if (model.getRecentContactType()!=5){
                        CommonUtils.jumpToUser(context, model.getContactId());
                    }
                }
            }
        });
        // The first load is requested only after the adapter exists, because the reply lands in
        // initRecentContact, which writes to the adapter.
        getP().loadRecentContact();
    }

    @Override
    public RecentContactPresent newP() {
        return new RecentContactPresent();
    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        int tag = event.getTag();
        if(tag==1005){
            Object object = event.get("user_info");
            if(object !=null){
                // The cast assumes "user_info" holds a RosebarCommon.UserInfo; any other type
                // would throw ClassCastException.
                RosebarCommon.UserInfo userInfo = (RosebarCommon.UserInfo) object;
                adapter.updateUserIcon(userInfo.getUid());
            }
        }else if(tag==1000||tag==1006){
            getP().loadRecentContact();
        }
    }

    /**
     * Clearing before adding means repeated loads replace the rows instead of duplicating them. An
     * empty list shows the empty view with its "暂无数据" text.
     */
    public void initRecentContact(List<RecentContact> contacts) {
        adapter.clearData();
        adapter.addData(contacts);
        if(adapter.getItemCount() ==0){
            mContentLayout.showEmpty();
        }else{
            mContentLayout.showContent();
        }
    }
}
