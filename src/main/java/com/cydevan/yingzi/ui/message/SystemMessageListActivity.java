/*
 * Shows one class of system notifications, chosen by an intent extra, as a paged list and handles
 * the actions on each row. Refresh and the first load send an empty start id; load-more sends
 * mLocalMinId, the cursor kept from the messages already shown. Accept, reject and appeal taps go
 * through the presenter, whose answers return to userApplyAccessInfo and userAppealEvaluate to
 * update rows. Other taps open broadcast detail, the main screen or a photo viewer. Event tag 1017
 * marks a burn-after-read photo's message.
 */
package com.cydevan.yingzi.ui.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.CommonEvent;

import com.telvivio.messagelibs.utils.CommonUtil;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.telvivio.rosebar.protobuf.RosebarSysMsg;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.SystemMessageDetailAdapter;
import com.cydevan.yingzi.base.view.BaseRecyclerViewActivity;
import com.cydevan.yingzi.event.RecyclerViewItemClickListener;
import com.cydevan.yingzi.present.message.SystemMessageListPresent;
import com.cydevan.yingzi.ui.broadcast.BroadcastDetailActivity;
import com.cydevan.yingzi.ui.photo.ShowUserPhotoActivity;

import java.util.ArrayList;

/**
 * 系统消息列表
 */

public class SystemMessageListActivity extends BaseRecyclerViewActivity<SystemMessageListPresent> {


    /**
     * Set in initAdapter; onRefresh and onLoadMore read its class id and assume it is present.
     */
    private RosebarSysMsg.NotifyClassMsgListInfo mMsgListInfo;
    private SystemMessageDetailAdapter mAdapter;
    /**
     * Paging cursor, reset to "" on refresh and advanced in getNoticeMessageContent.
     */
    private String mLocalMinId;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onRefresh() {
        getP().getNoticeMessageContent(mMsgListInfo.getMsgClassId(), "", true);
    }

    @Override
    public void onLoadMore() {
        getP().getNoticeMessageContent(mMsgListInfo.getMsgClassId(), mLocalMinId, false);
    }

    @Override
    public void initAdapter() {

        mMsgListInfo = (RosebarSysMsg.NotifyClassMsgListInfo) getIntent().getSerializableExtra("system_message_info");
        // Without the extra the screen closes, returning before the adapter or the first request
        // is set up.
        if(mMsgListInfo == null){
            finish();
            return;
        }
        mHeaderView.setTitle(mMsgListInfo.getMsgClassTitle());

        // This empty view is what showEmpty displays when the adapter holds no rows after a load.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, mContentLayout, false);
        TextView noticeTv = (TextView) emptyView.findViewById(R.id.empty_notice);
        noticeTv.setText("暂无数据");
        mContentLayout.emptyView(emptyView);

        mAdapter = new SystemMessageDetailAdapter(mRecyclerView, context);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new RecyclerViewItemClickListener<RosebarSysMsg.NotifyMsgInfo>() {
            @Override
            public void onItemClick(View view, int position, RosebarSysMsg.NotifyMsgInfo item, int viewType) {
                if (viewType == 1) {    //同意
                    getP().userApplyAccessInfo(1, item.getApplyAccessUserMsgInfo().getUid(),item.getMsgId());
                } else if (viewType == 2) { //拒绝
                    getP().userApplyAccessInfo(2, item.getApplyAccessUserMsgInfo().getUid(),item.getMsgId());
                }else if(viewType == 4){    //去广播查看
                    // A positive broadcast id opens its detail; otherwise a TAG_MAIN_JUMP event
                    // with choose_index 1 is posted and this screen closes.
                    if(item.getBroadCastingMsgInfo().getBroadcastId() >0){
                        Intent intent = new Intent(context,BroadcastDetailActivity.class);
                        intent.putExtra("broadcast_id",item.getBroadCastingMsgInfo().getBroadcastId());
                        context.startActivity(intent);
                    }else {
                        CommonEvent event = new CommonEvent(EventTag.TAG_MAIN_JUMP);
                        event.put("choose_index",1);
                        BusProvider.getBus().post(event);
                        finish();
                    }
                }else if(viewType == 5){//申诉评价
                    getP().appealEvaluate(item.getMsgId());
                }else if(viewType == 3){ //阅后即焚照片查看
                    // Builds a one-photo list whose photo id is the message id and whose url comes
                    // from the apply info, then opens the viewer at index 0 for that user.
                    RosebarSysMsg.ApplyAccessUserMsgInfo info = item.getApplyAccessUserMsgInfo();
                    ArrayList<RosebarCommon.PhotoInfo> list = new ArrayList<>();
                    RosebarCommon.PhotoInfo photoInfo = RosebarCommon.PhotoInfo.newBuilder()
                            .setPhotoId(item.getMsgId())
                            .setPhotoUrl(info.getApplyPhotoUrl())
                            .setPhotoType(2)
                            .setPhotoIsDestoryed(info.getHasDestoryed())
                            .setPhotoDestoryedShowtime(2)
                            .build();
                    list.add(photoInfo);
                    Intent intent = new Intent(context, ShowUserPhotoActivity.class);
                    intent.putExtra("user_photo",list);
                    intent.putExtra("current_index",0);
                    intent.putExtra("from_type",1);
                    intent.putExtra("uid",info.getUid());
                    context.startActivity(intent);
                }
            }
        });

        // First load uses an empty cursor and refresh mode, matching onRefresh.
        getP().getNoticeMessageContent(mMsgListInfo.getMsgClassId(), "", true);

    }

    @Override
    public SystemMessageListPresent newP() {
        return new SystemMessageListPresent();
    }

    @Override
    public String getBarTitle() {
        return "";
    }



    /**
     * A null answer returns before the refresh and load-more indicators are stopped. Otherwise
     * both are stopped, whichever was running. On success the class list is re-requested, rows are
     * cleared on refresh, and the new page is appended. Then the cursor is updated: an empty
     * cursor takes the first id, and each id for which CommonUtil.compare(cursor, id) is positive
     * replaces it.
     */
    public void getNoticeMessageContent(RosebarSysMsg.SWGetNoticeMsgContentAns ans,boolean isRefresh) {

        if(ans == null)
            return;

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();

        if(ans.getResultCode() == 0){
            getP().getNoticeClassMsgList(0);
            if(isRefresh) {
                mAdapter.clearItem();
                mLocalMinId = "";
            }
            mAdapter.addItems(ans.getNotifyMsgInfosList());
            for(int i=0;i<ans.getNotifyMsgInfosCount();i++){
                if(TextUtils.isEmpty(mLocalMinId)){
                    mLocalMinId = ans.getNotifyMsgInfos(i).getMsgId();
                }
                if(CommonUtil.compare(mLocalMinId,ans.getNotifyMsgInfos(i).getMsgId()) >0 ){
                    mLocalMinId = ans.getNotifyMsgInfos(i).getMsgId();
                }
            }
            // Empty state is judged from the whole adapter, so a load-more page with no rows keeps
            // the earlier content on screen.
            if(mAdapter.getItemCount() == 0){
                mContentLayout.showEmpty();
            }else {
                mContentLayout.showContent();
            }
        }else {
            getvDelegate().toastShort(ans.getResultString());
        }


    }

    /**
     * item is the message id the presenter passes back; on success the adapter marks that row with
     * the chosen viewType.
     */
    public void userApplyAccessInfo(RosebarLogin.UserOperateApplyAccessUserInfoAns ans, String item, int viewType) {

        if(ans == null)
            return;

        if(ans.getResultCode() == 0){
            mAdapter.updateMessageApplyStatus(item,viewType);
        }else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    /**
     * On success the adapter marks the row with this message id as appealed; otherwise the server
     * message is shown.
     */
    public void userAppealEvaluate(RosebarLogin.UserAppealEvaluationAns ans,String item){
        if(ans == null)
            return;

        if(ans.getResultCode() == 0){
            mAdapter.updateMessageReportStatus(item);
        }else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        final int tag = event.getTag();

        // Tag 1017 takes the id of the first photo in album_info and updates the row whose photo
        // id matches it.
        if(tag == 1017){
            String photoId = ((RosebarCommon.AlbumInfo)event.get("album_info")).getAlbumPhotoInfos(0).getPhotoId();
            mAdapter.updateMessageBurnAfterReadStatus(photoId);

        }
    }
}
