/*
 * Shows the notification class list held in MessageCache, with pull-to-refresh and with load-more
 * turned off. On setup it fills the adapter from the cache, or asks the presenter to load if the
 * cache is null or empty. Later bus events either request a load for a given class id or end the
 * refresh and refill the adapter from the cache. Tapping an item reported with tag 2 opens
 * SystemMessageListActivity with that item.
 */
package com.cydevan.yingzi.ui.main.fragment;

import android.content.Intent;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarSysMsg;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cydevan.yingzi.adapter.RecentContactAdapter;
import com.cydevan.yingzi.adapter.SystemMessageAdapter;
import com.cydevan.yingzi.base.view.BaseReclerViewFragment;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.present.message.ServerMessagePresent;
import com.cydevan.yingzi.ui.message.SystemMessageListActivity;

public class ServerMessageFragment extends BaseReclerViewFragment<ServerMessagePresent> {

  private SystemMessageAdapter messageAdapter;


  @Override
  public void initAdapter() {
    messageAdapter = new SystemMessageAdapter(context);
    mRecyclerView.setAdapter(messageAdapter);
    mRefreshLayout.setEnableLoadmore(false);
    messageAdapter.setRecItemClick(new RecyclerItemCallback<RosebarSysMsg.NotifyClassMsgListInfo, RecentContactAdapter.RecentContactHolder>(){
      @Override
      public void onItemClick(int position, RosebarSysMsg.NotifyClassMsgListInfo model, int tag, RecentContactAdapter.RecentContactHolder holder) {
        super.onItemClick(position, model, tag, holder);
        // Only tag 2 opens the detail list; any other tag gets just the base callback.
        if(tag == 2){
          Intent intent = new Intent(context, SystemMessageListActivity.class);
          intent.putExtra("system_message_info",model);
          context.startActivity(intent);
        }
      }
    });
    // A null or empty cache triggers a load with class id 0; otherwise the cached list is shown at
    // once without calling the presenter.
    if(MessageCache.getInstant().getNotifyClassMsgListInfos() == null || MessageCache.getInstant().getNotifyClassMsgListInfos().isEmpty()){
      getP().getNoticeClassMsgList(0);
    }else{
      messageAdapter.clearData();
      messageAdapter.addData(MessageCache.getInstant().getNotifyClassMsgListInfos());
    }
  }

  @Override
  public ServerMessagePresent newP() {
    return new ServerMessagePresent();
  }

  /**
   * Returning true makes onMessageEvent below receive bus events.
   */
  @Override
  public boolean useEventBus() {
    return true;
  }


  @Override
  public void onMessageEvent(CommonEvent event) {
    super.onMessageEvent(event);
    int i = event.getTag();
    if(i == 1012){
      // Unboxing throws if the event has no Integer under this key.
      int classId = (Integer)event.get("system_message_class_id");
      getP().getNoticeClassMsgList(classId);
    }else if(i == 1013){
      // The refresh indicator is closed first, then the adapter is cleared and refilled with the
      // whole cached list, replacing the old rows.
      mRefreshLayout.finishRefresh();
      messageAdapter.clearData();
      messageAdapter.addData(MessageCache.getInstant().getNotifyClassMsgListInfos());
    }
  }
  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    super.onRefresh(refreshLayout);
    // Pull-to-refresh reloads with class id 0, the same request made when the cache is empty at
    // setup.
    getP().getNoticeClassMsgList(0);
  }
}
