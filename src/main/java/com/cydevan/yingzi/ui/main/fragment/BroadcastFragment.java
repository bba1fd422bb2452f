/*
 * Shows the date-broadcast feed. A RecyclerView's adapter carries a header with a banner, a theme
 * grid and four filter tabs, and a sticky copy of the filter bar appears once that header scrolls
 * away. initData wires the views and sends the first requests through the presenter, which reports
 * back through onLoadBroadcast, onGetBanner, onGetThemeItems and the other view callbacks. Filter
 * choices live in the index fields and selectedCities; a filter change or a refresh rebuilds the
 * list with buildFilterInfos and reloads from scratch, while load-more sends the IDs collected so
 * far. Applying to a broadcast runs eligibility checks, a photo pick, a background upload and then
 * applyBroadcast with the ID kept in applyBroadcastId.
 */
package com.cydevan.yingzi.ui.main.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.Broadcast2Adapter;
import com.cydevan.yingzi.adapter.BroadcastFilterAdapter;
import com.cydevan.yingzi.adapter.BroadcastGridAdapter;
import com.cydevan.yingzi.adapter.BroadcastOperateAdapter;
import com.cydevan.yingzi.base.view.BaseBroadcastItemView;
import com.cydevan.yingzi.base.view.BaseFragment;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.event.RecyclerViewItemClickListener;
import com.cydevan.yingzi.model.CityModel;
import com.cydevan.yingzi.present.broadcast.BaseBroadcastItemPresent;
import com.cydevan.yingzi.present.main.BroadcastPresent;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadImageTask;
import com.cydevan.yingzi.ui.broadcast.AttendBroadcastAcivity;
import com.cydevan.yingzi.ui.broadcast.PublishEntryBroadcastActivity;
import com.cydevan.yingzi.ui.broadcast.PublishNormalBroadcastActivity;
import com.cydevan.yingzi.ui.main.DynamicThemeActivity;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.photoselector.ui.PhotoSelectorActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.upload.UploadFileCallback;
import com.cydevan.yingzi.widget.BannerViewHolder;
import com.cydevan.yingzi.widget.BasisDialog;
import com.cydevan.yingzi.widget.CitySelectDialog;
import com.cydevan.yingzi.widget.CommentInputDialog;
import com.cydevan.yingzi.widget.HeaderView;
import com.cydevan.yingzi.widget.SpacesItemDecoration;
import com.cydevan.yingzi.widget.UIAlertDialog;
import com.cydevan.yingzi.widget.sheet.UIActionSheetDialog;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for BroadcastPresent and also serves as the refresh and load-more listener of
 * the SmartRefreshLayout, so pull gestures land directly in onRefresh and onLoadmore.
 */
public class BroadcastFragment extends BaseFragment<BroadcastPresent> implements OnLoadmoreListener, OnRefreshListener, BaseBroadcastItemView<BroadcastPresent> {

    @BindView(R.id.broadcast_header)
    HeaderView mBroadcastHeader;

    @BindView(R.id.broadcast_content)
    RecyclerView mBroadcastContent;

    @BindView(R.id.broadcast_refresh_layout)
    SmartRefreshLayout mBroadcastRefreshLayout;

    /**
     * IDs of every broadcast shown since the last refresh, in arrival order; load-more sends this
     * list to the presenter, and a refresh result clears it before refilling.
     */
    private List<Integer> broadcastIds = new ArrayList();//已经获取到的约会IDS

    private Broadcast2Adapter broadcastAdapter;
    private BroadcastFilterAdapter filterAdapter;
    private BroadcastGridAdapter gridAdapter;
    /**
     * Views inside the list header; it stays null until initTitleHeader runs, and the banner, grid
     * and scroll callbacks all dereference it.
     */
    private BroadcastTitleHolder titleHolder;
    @BindView(R.id.broadcast_filter_layout)
    LinearLayout mFilterLayout;
    /**
     * Sticky filter bar outside the list, indexed 0 to 3 in the same order as
     * titleHolder.filterTexts and filterOptions, so one index addresses the same tab in both bars.
     */
    @BindViews({R.id.broadcast_filter_time,R.id.broadcast_filter_area,R.id.broadcast_filter_sex,R.id.broadcast_filter_user})
    TextView[] mFilterTexts;
    private PopupWindow filterPopup;
    protected CitySelectDialog cityDialog;
    private CommentInputDialog commentDialog;
    /**
     * Created in initUploadHandler on the thread running initData; upload failures are posted here
     * so dialog and toast calls run on that thread.
     */
    private Handler uploadHandler;
    /**
     * Broadcast chosen in the apply dialog, held across the photo picker and the upload so the
     * final applyBroadcast call knows which broadcast to join.
     */
    private int applyBroadcastId;
    private PopupWindow operatePopup;
    private TextView publishButton;

    //-----------------------筛选项------------
    private String[] timeOptions = {"0", "1", "3", "7", "15", "30"};//时间，近一天，三天，七天，15天，30天
    /**
     * Row labels per filter tab, indexed like mFilterTexts; slot 1 is empty because the area tab
     * opens the city dialog instead, and the row position picked in the popup is what gets sent as
     * that filter's value.
     */
    private String[][] filterOptions = {{"发布时间", "活动时间"}, {}, {"不限性别", "只看男士", "只看女士"}, {"所有人", "认证","VIP/女神"}, {},};
    /**
     * Which tab opened the popup or city dialog; it stays -1 until a tab is first tapped, and the
     * dismiss and item callbacks read it to know which tab to update.
     */
    private int currentFilter = -1;
    /**
     * Selected row of the time options; 0 picks the first label, and buildFilterInfos sends the
     * number itself as the filter text.
     */
    private int timeFilterIndex;
    /**
     * Cities returned by the city dialog; null means no area filter has been chosen yet.
     */
    private List<CityModel> selectedCities;
    private int sexFilterIndex;
    private int userFilterIndex;
    private boolean refreshPending = true;//是否需设置刷新


    @Override
    public int getLayoutId() {
        return R.layout.fragment_broadcast;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mBroadcastHeader.setTextColor(CommonUtils.getColor(context, R.color.white));
        mBroadcastHeader.setTitle("约会");
        // The returned TextView is kept as the anchor for the operate popup and gets its own
        // colour after the header colour is set.
        publishButton = mBroadcastHeader.setRightText("发布");
        publishButton.setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String [] entryPuhlishs=new String[]{"发布动态", "发布约会"};
                   // Item positions in this sheet match the branches in itemClickListener: 0 opens
                   // the normal publisher, 1 starts the count check.
                   new UIActionSheetDialog.ListSheetBuilder(context)
                        .addItems(entryPuhlishs)
                        .setItemsTextColorResource(R.color.gray_c5)
                        .setItemsTextSize(18)
                        .setCancelTextSize(18)
                        .setCancel("取消")
                        .setCancelMarginTop(CommonUtils.dip2px(5,context))
                        .setCancelTextColorResource(R.color.gray_c5)
                        .setOnItemClickListener(itemClickListener)
                        .create()
                        .setDimAmount(0.6f)
                        .show();
            }
        });
        // Pull-down calls onRefresh and pull-up calls onLoadmore on this fragment.
        mBroadcastRefreshLayout.setOnRefreshListener(this);
        mBroadcastRefreshLayout.setOnLoadmoreListener(this);
        mBroadcastContent.setLayoutManager(new LinearLayoutManager(context));
        broadcastAdapter = new Broadcast2Adapter(mBroadcastContent,context);
        // The same presenter serves the adapter's item actions and this view, so the adapter's
        // clicks and the fragment's callbacks share one request path.
        broadcastAdapter.setPresent((BaseBroadcastItemPresent) getP());
        mBroadcastContent.setAdapter(broadcastAdapter);
        // Must run after broadcastAdapter exists, because it adds the header to it, and before the
        // banner and theme requests below, whose callbacks write into titleHolder and gridAdapter.
        initTitleHeader();
        // Adds 10dp below each row.
        mBroadcastContent.addItemDecoration(new SpacesItemDecoration(0, 0, 0, CommonUtils.dip2px(10,context), LinearLayout.VERTICAL,1));
        mBroadcastContent.addOnScrollListener(createScrollListener());
        // First load: the true flag marks a refresh, so onLoadBroadcast clears the list, and the
        // empty ID list means nothing is excluded or offset.
        getP().getBroadcast(buildFilterInfos(), new ArrayList<>(), true);
        getP().getUserThemeItems();
        getP().getBanner();
        // The city dialog and the filter popup are built here, before any tab can be tapped,
        // because showFilterPopup uses both without a null check.
        initCityDialog();
        commentDialog = new CommentInputDialog(context);
        commentDialog.setPresent((BaseBroadcastItemPresent) getP());
        initUploadHandler();
        initFilterPopup();

        broadcastAdapter.setListener(new RecyclerViewItemClickListener<RosebarBroadcast.BroadcastInfo>() {
            @Override
            public void onItemClick(View view, int Position, RosebarBroadcast.BroadcastInfo broadcast, int viewType) {
                // Checks run in order and the first failure stops the flow: same sex as the
                // publisher gives a toast; sex 2 with auth label 1 opens the verify dialog; sex 1
                // with VIP flag 0 opens the membership dialog; only then does the photo-apply
                // dialog appear.
                if (viewType == 7){//报名
                    if (broadcast.getPublishUserInfo().getUserInfo().getSex() == UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex()){
                        getvDelegate().toastShort("不能报名同性广播");
                        return;
                    }
                    if (UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2){
                        if (UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel() == 1){
                            showToAuthDialog();
                            return;
                        };
                    }

                    if (UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 1){
                        if (UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() == 0){
                            showToVipDialog();
                            return;
                        }
                    }

                    showApplyBroadcastDialog(broadcast);
                } else if (viewType == 8){//查看报名
                    // Only the publisher may open the attendee list; the whole BroadcastInfo is
                    // passed as the extra so that screen needs no reload.
                    if (broadcast.getPublishUserInfo().getUserInfo().getUid() == UserCache.getInstance().getLoginUserId()){
                        Intent intent = new Intent(context, AttendBroadcastAcivity.class);
                        intent.putExtra("broadcast_info",broadcast);
                        startActivity(intent);
                    } else {
                        getvDelegate().toastShort("只有发布者可以查看报名");
                    }
                } else if (viewType == 6){//结束约会
                    getP().closeBroadcast(broadcast);
                } else if (viewType == 3){//删除约会
                    getP().deleteBroadcast(broadcast);
                }
            }
        });
    }

    /**
     * Handles the publish action sheet; the date option does not open its screen directly but
     * waits for onCheckBroadcastCont to report result code 0.
     */
    private UIActionSheetDialog.OnItemClickListener itemClickListener = new UIActionSheetDialog.OnItemClickListener() {
        @Override
        public void onClick(BasisDialog dialog, View view, int position) {
            if (position == 0){
                Intent intent=new Intent(context, PublishNormalBroadcastActivity.class);
                startActivity(intent);
            } else if (position ==1){
                getP().CheckBroadcastCountReq();
            }
        }
    };

    //获取约会分类
    public void onGetThemeItems(RosebarBroadcast.GetTUserThemeObjectAns ans) {
        // A null answer is ignored; on result code 0 the grid is hidden when there are no themes,
        // otherwise its data is cleared before adding so repeated refreshes don't duplicate
        // entries.
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            if (ans.getUserThemeObjectCount() == 0) {
                titleHolder.gridView.setVisibility(View.GONE);
            } else {
                titleHolder.gridView.setVisibility(View.VISIBLE);
                gridAdapter.clearData();
                gridAdapter.addData(ans.getUserThemeObjectList());
            }
        } else {
            // Any non-zero result code only shows the server's message and leaves the grid as it
            // was.
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    private void initCityDialog() {
        cityDialog = new CitySelectDialog(context);
        // An empty or null selection is ignored and keeps the previous area filter; otherwise the
        // first city's name becomes the tab label and the list reloads from scratch.
        cityDialog.setListener((cities) -> {
            if (cities == null || cities.isEmpty()) return;
            selectedCities = cities;
            updateFilterText(currentFilter, selectedCities.get(0).getName());
            updateFilterState(currentFilter, false);
            getP().getBroadcast(buildFilterInfos(), new ArrayList<>(), true);
        });
        // Both cancel paths, the dialog's own cancel and the city-level cancel, reset the
        // highlight of the tab that opened it.
        cityDialog.setOnCancelListener((dialog) -> updateFilterState(currentFilter, false));
        cityDialog.setCityCancelListener(()-> updateFilterState(currentFilter, false));
        // Limits the pick to one city and adds an unrestricted-area entry.
        cityDialog.setMaxSelect(1, "选择地区", true, "不限地区");
    }

    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set in initData.
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                int firstPostion = layoutManager.findFirstVisibleItemPosition();
                // Position 0 is the header, so any first visible position of 1 or more means the
                // header, and its filter bar, are fully off screen.
                if (firstPostion >=1) {
                    mFilterLayout.setVisibility(View.VISIBLE);
                }else {
                    // Child 1 is the first row under the header. If the header filter row is 120px
                    // tall and that row's top is at 100px, the sticky bar shows; at 150px it
                    // hides, so the two bars hand over as the header's bar reaches the top.
                    if (mBroadcastContent.getChildAt(1)!=null && mBroadcastContent.getChildAt(1).getTop() <= titleHolder.filterParentLayout.getMeasuredHeight()){
                        mFilterLayout.setVisibility(View.VISIBLE);
                    }else {
                        mFilterLayout.setVisibility(View.GONE);
                    }
                }

            }
        };
    }

    /**
     * Writes the same label into both the header bar and the sticky bar so they always agree.
     */
    private void updateFilterText(int index, String text) {
        titleHolder.filterTexts[index].setText(text);
        mFilterTexts[index].setText(text);
    }

    /**
     * Builds the request filters in a fixed order: time (type 0), area (type 2, only when chosen),
     * sex (type 3), user (type 1) and a constant type 4 entry with value "0". With defaults and no
     * city this yields four entries, each with value "0".
     */
    private List<RosebarBroadcast.BroadcastFilterInfo> buildFilterInfos() {
        List<RosebarBroadcast.BroadcastFilterInfo> filterInfos = new ArrayList<>();
        //筛选时间
        RosebarBroadcast.BroadcastFilterInfo timeFilterInfo = RosebarBroadcast.BroadcastFilterInfo.newBuilder()
                .setFilterType(0).setFilterDesc(timeFilterIndex + "").build();
        filterInfos.add(timeFilterInfo);
        //筛选城市
        if (selectedCities != null && !selectedCities.isEmpty() && !TextUtils.isEmpty(selectedCities.get(0).getCode())) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < selectedCities.size(); i++) {
                // Codes are comma-joined with no trailing comma; codes c1 and c2 become "c1,c2".
                if (i != 0) buffer.append(",");
                buffer.append(selectedCities.get(i).getCode());
            }
            filterInfos.add(RosebarBroadcast.BroadcastFilterInfo.newBuilder().setFilterType(2).setFilterDesc(buffer.toString()).build());
        }
        //筛选性别
        RosebarBroadcast.BroadcastFilterInfo sexFilterInfo = RosebarBroadcast.BroadcastFilterInfo.newBuilder()
                .setFilterType(3).setFilterDesc(sexFilterIndex + "").build();
        RosebarBroadcast.BroadcastFilterInfo userFilterInfo = RosebarBroadcast.BroadcastFilterInfo.newBuilder()
                .setFilterType(1).setFilterDesc(userFilterIndex + "").build();
        RosebarBroadcast.BroadcastFilterInfo unShowFilterInfo = RosebarBroadcast.BroadcastFilterInfo.newBuilder()
                .setFilterType(4).setFilterDesc("0").build();
        filterInfos.add(sexFilterInfo);
        filterInfos.add(userFilterInfo);
        filterInfos.add(unShowFilterInfo);
        return filterInfos;
    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        // A publish event triggers autoRefresh, which shows the spinner and calls onRefresh, so a
        // newly sent broadcast appears at the top.
        if (event.getTag() == EventTag.TAG_SEND_BROADCAST){
            mBroadcastRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
        // Stops both spinners after any network error so neither stays stuck; the null check
        // covers an error arriving once the views are no longer bound.
        if (mBroadcastRefreshLayout != null){
            mBroadcastRefreshLayout.finishLoadmore();
            mBroadcastRefreshLayout.finishRefresh();
        }
    }

    @Override
    public BroadcastPresent newP() {
        return new BroadcastPresent();
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Load-more keeps the current filters and passes the accumulated IDs with the refresh flag
        // false, so results are appended.
        getP().getBroadcast(buildFilterInfos(), broadcastIds, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh reloads the list with an empty ID list and also re-fetches the banner and theme
        // grid.
        refreshPending = true;
        getP().getBroadcast(buildFilterInfos(), new ArrayList<>(), true);
        getP().getBanner();
        getP().getUserThemeItems();
    }

    //获取约会列表
    public void onLoadBroadcast(RosebarBroadcast.GetBroadcastListInfoAns broadcastLoadAns, boolean isRefresh) {
        // Both indicators are stopped before the null check, so a null answer still ends the
        // loading animation.
        mBroadcastRefreshLayout.finishLoadmore();
        mBroadcastRefreshLayout.finishRefresh();
        if (broadcastLoadAns == null) {
            return;
        }
        if (broadcastLoadAns.getResultCode() == 0) {
            // A refresh result replaces the list and restarts the ID record; a load-more result is
            // only appended.
            if (isRefresh) {
                broadcastAdapter.clearItem();
                broadcastIds.clear();
            }
            broadcastAdapter.addItems(broadcastLoadAns.getBroadcastInfosList());
            // Records each new ID so the next load-more can send everything shown so far.
            for (RosebarBroadcast.BroadcastInfo item : broadcastLoadAns.getBroadcastInfosList()) {
                broadcastIds.add(item.getBroadcastId());
            }
        } else {
            getvDelegate().toastShort(broadcastLoadAns.getResultString());
        }
    }

    @OnClick({R.id.broadcast_filter_time_layout, R.id.broadcast_filter_area_layout, R.id.broadcast_filter_sex_layout, R.id.broadcast_filter_user_layout})
    public void onclick(View v){
        // These IDs are bound in the fragment layout, so this handles the sticky bar; the header's
        // tabs get their own listeners in initTitleHeader.
        int index = v.getId();
        if (index == R.id.broadcast_filter_time_layout) {
            showFilterPopup(0, v);
        } else if (index == R.id.broadcast_filter_area_layout) {
            showFilterPopup(1, v);
        } else if (index == R.id.broadcast_filter_sex_layout) {
            showFilterPopup(2, v);
        } else if (index == R.id.broadcast_filter_user_layout) {
            showFilterPopup(3, v);
        }
    }

    /**
     * Index 1 toggles the city dialog; the other indexes toggle the shared list popup after
     * loading that tab's options.
     */
    private void showFilterPopup(int index, View v) {
        if (index == 1) {
            if (cityDialog.isShowing()) {
                updateFilterState(index, false);
                cityDialog.dismiss();
            } else {
                currentFilter = index;
                updateFilterState(index, true);
                cityDialog.show();
            }
            return;
        }
        // If the popup is already open, only the highlight is reset here.
        if (!filterPopup.isShowing()) {
            currentFilter = index;
            filterAdapter.clearData();
            filterAdapter.setData(filterOptions[index]);
            // Marks the stored choice as checked; for the sex tab with sexFilterIndex 2, the third
            // row is shown checked.
            int selectedPosition = 0;
            if (index == 0) {
                selectedPosition = timeFilterIndex;
            } else if (index == 2) {
                selectedPosition = sexFilterIndex;
            } else if (index == 3) {
                selectedPosition = userFilterIndex;
            }
            filterAdapter.setCheckedPosition(selectedPosition);
            // The popup drops down under whichever tab view was tapped, header or sticky.
            filterPopup.showAsDropDown(v);
            updateFilterState(currentFilter, true);
        } else {
            updateFilterState(currentFilter, false);
        }
    }

    @Override
    public void showCommentInput(RosebarBroadcast.BroadcastInfo broadcast, RosebarBroadcast.BroadcastCommentInfo toUserId) {
        // Passes the comment target so the dialog can send the comment through the presenter it
        // was given in initData.
        commentDialog.setBroadcastCommentInfo(broadcast.getBroadcastId(), toUserId);
        commentDialog.show();
    }

    @Override
    public void showApplyBroadcastDialog(RosebarBroadcast.BroadcastInfo item) {
        // Stored before the dialog shows, because the upload result that uses it arrives in
        // callbacks with no reference to the item.
        applyBroadcastId = item.getBroadcastId();
        // The pronoun in the message depends only on the logged-in user's sex value: 2 selects one
        // form, any other value the other.
        String hisHer = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2 ? "他" : "她";
          new UIAlertDialog.DividerIOSBuilder(context)
                .setTitle("提示")
                .setMessage("报名需发送你的正脸照(只有" + hisHer + "能看到)")
                .setMessageTextColorResource(R.color.gray_c5)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton("选择照片", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, PhotoSelectorActivity.class);
                        intent.putExtra("photo_count",1);
                        // Request code 2007 ties the picker result back to the apply flow in
                        // onActivityResult; photo_count 1 limits the pick to one image.
                        startActivityForResult(intent, 2007);
                    }
                }).setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create()
                .setDimAmount(0.6f)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks stop here, leaving applyBroadcastId set but unused until the
        // next apply.
        if (Activity.RESULT_OK != resultCode) return;
        if (requestCode == 2007 && data != null && data.getExtras() != null) {
            // A missing or empty photo list returns before the waiting dialog is shown, so no
            // dialog is left open.
            List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
            if (photos == null || photos.isEmpty())
                return;
            PhotoModel model = photos.get(0);
            // The waiting dialog stays up through the upload; the failure path below dismisses it.
            showWaitingDialog();
            // Uploads the original file of the first picked photo on the shared thread pool.
            ThreadPoolManager.getInstance().executeThread(new UploadImageTask(model.getOriginalPath(), context, new UploadFileCallback() {
                @Override
                public void onUploadOk(String url, String key) {
                    // A null URL stops the flow without a request; on success the stored broadcast
                    // ID and the uploaded URL go to applyBroadcast.
                    if (url == null) return;
                    getP().applyBroadcast(applyBroadcastId, url);
                }

                @Override
                public void onUploadFail(int code, String message) {
                    // The failure is posted to uploadHandler so the dismiss and toast run on that
                    // handler's thread rather than the upload thread.
                    uploadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            getvDelegate().toastShort(message);
                        }
                    });
                }
            }));
        }
    }

    /**
     * 初始化上传handler
     */
    protected void initUploadHandler() {
        // Handles three message codes: 35 and 2004 dismiss the waiting dialog with a failure
        // toast, and 3666 carries the uploaded file URL in obj and forwards it to applyBroadcast.
        uploadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int msgtype = msg.what;
                if (msgtype == 35) {//上传图片失败
                    dismissDialog();
                    getvDelegate().toastShort("上传图片失败");
                } else if (msgtype == 3666) {//通知服务器保存
                    String fileUrl = (String) msg.obj;
                    if (fileUrl == null) return;
                    getP().applyBroadcast(applyBroadcastId, fileUrl);
                } else if (msgtype == 2004) {//处理图片失败
                    dismissDialog();
                    getvDelegate().toastShort("处理图片失败");
                }
            }
        };
    }


    @Override
    public void onDeleteBroadcast(RosebarBroadcast.deleteBroadcastAns ans, RosebarBroadcast.BroadcastInfo item) {
        // A null answer returns before dismissDialog, so any waiting dialog stays open; on success
        // the item is removed from the adapter without a reload.
        if (ans == null) return;
        dismissDialog();
        if (ans.getResultCode() == 0){
            broadcastAdapter.remove(item);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void hidenCommentInput() {
        // Text is cleared before dismissing so the next comment starts empty.
        commentDialog.clearText();
        commentDialog.dismiss();
    }

    @Override
    public void updateBroadcast(RosebarBroadcast.BroadcastInfo item) {
        // Swaps in the changed broadcast in place, without reloading the list.
        broadcastAdapter.updateBroadcast(item);
    }

    /**
     * Shown from the apply checks when the auth label is 1; the positive button opens the
     * verification flow.
     */
    public void showToAuthDialog(){
          new UIAlertDialog.DividerIOSBuilder(context)
                .setTitle("提示")
                .setMessage("验证真实性后才能报名约会")
                .setMessageTextColorResource(R.color.gray_c5)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton("去验证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtils.jumpToAuthentication(context);
                    }
                }).setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create()
                .setDimAmount(0.6f)
                .show();
    }

    @Override
    public void showToChargeDialog(String Message) {
        // Shows the shared not-enough-coins prompt with the given message.
        CommonUtils.showCoinNotEnough(context,Message);
    }

    /**
     * Shown from the apply checks when the VIP flag is 0; the positive button opens the membership
     * screen.
     */
    public void showToVipDialog(){
          new UIAlertDialog.DividerIOSBuilder(context)
                .setTitle("提示")
                .setMessage("成为会员后才能报名约会")
                .setMessageTextColorResource(R.color.gray_c5)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton("开通会员", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtils.jumpToOpenVip(context);
                    }
                }).setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create()
                .setDimAmount(0.6f)
                .show();
    }

    @Override
    public void dealOperationUserFollow(RosebarLogin.GetMyFollowedUserInfoAns ans, int uid, int follow) {
        if (ans == null) return;
        dismissDialog();
        if (ans.getResultCode() == 0){
            // Maps the follow action to a stored status: follow 2 becomes 1, any other value
            // becomes 0, applied to every row of that uid through the adapter.
            broadcastAdapter.updateBroadcastFollowStatus(uid, follow == 2 ? 1:0);
            getvDelegate().toastShort("操作成功");
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void dealCommentState(RosebarBroadcast.SetCommentAns ans, int uid, int enableComment) {
        if (ans == null) return;
        dismissDialog();
        if (ans.getResultCode() == 0){
            // On success the adapter applies the new comment setting for that uid; otherwise only
            // the message is shown.
            broadcastAdapter.updateBradcastCommentState(uid,enableComment);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    private void initTitleHeader() {
        // Inflated with no parent because the adapter, not a container, owns the header view.
        View titleView = LayoutInflater.from(context).inflate(R.layout.broadcast_title, null);
        titleHolder = new BroadcastTitleHolder(titleView);

        gridAdapter = new BroadcastGridAdapter(context);
        // Spreads four 60dp cells over five equal gaps: on a 1080px screen at density 3 each cell
        // is 180px, so the gaps are (1080 - 720) / 5 = 72px.
        int marginLR = (CommonUtils.getScreenWidth(context) - CommonUtils.dip2px(60,context) * 4) / 5;
        titleHolder.gridView.setLayoutManager(new GridLayoutManager(context, 4));
        titleHolder.gridView.addItemDecoration(new SpacesItemDecoration(marginLR, CommonUtils.dip2px(9,context), marginLR, 0, 0, 4));
        titleHolder.gridView.setAdapter(gridAdapter);
        gridAdapter.setRecItemClick(new RecyclerItemCallback<RosebarBroadcast.TUserThemeObject, BroadcastGridAdapter.GridHolder>() {
            @Override
            public void onItemClick(int position, RosebarBroadcast.TUserThemeObject model, int tag, BroadcastGridAdapter.GridHolder holder) {
                // Opens the theme screen with the tapped theme object as the extra.
                Intent intent = new Intent(context, DynamicThemeActivity.class);
                intent.putExtra("broadcast_theme_type", model);
                startActivity(intent);
            }
        });
        for (int i = 0; i < titleHolder.filterLayouts.length; i++) {
            final int finalI = i;
            // Each tab captures its own index; taps are ignored while the list is scrolling, so a
            // fling can't open a filter.
            titleHolder.filterLayouts[i].setOnClickListener((v)-> {
                if (broadcastAdapter != null && !broadcastAdapter.isScrolling()){
                    showFilterPopup(finalI, v);
                }
            });
        }
        // Once added, the header takes adapter position 0, which the scroll listener relies on.
        broadcastAdapter.addHeaderView(titleView);
    }

    //获取Banner的信息
    public void onGetBanner(RosebarLogin.UserGetBannerInfosAns ans) {
        // A null answer or a non-zero result code leaves the banner unchanged, with no toast.
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            if (ans.getBannerInfosCount() == 0) {
                titleHolder.bannerView.setVisibility(View.GONE);
            } else {
                titleHolder.bannerView.setVisibility(View.VISIBLE);
                List<RosebarLogin.BannerInfo> bannerInfos=ans.getBannerInfosList();
                // Pages are set before start so the carousel begins with the new banner list.
                titleHolder.bannerView.setPages(bannerInfos, new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
                titleHolder.bannerView.start();
            }
        }
    }

    /**
     * Holds the header's views, found once from the inflated layout; the filter arrays use the
     * same 0 to 3 order as mFilterTexts.
     */
    class BroadcastTitleHolder {
        MZBannerView bannerView;
        RecyclerView gridView;
        LinearLayout filterParentLayout;
        LinearLayout[] filterLayouts = new LinearLayout[4];
        TextView[] filterTexts = new TextView[4];

        BroadcastTitleHolder(View titleView) {
            bannerView = (MZBannerView) titleView.findViewById(R.id.broadcast_banner);
            gridView = (RecyclerView) titleView.findViewById(R.id.broadcast_grid);
            filterLayouts[0] = (LinearLayout) titleView.findViewById(R.id.broadcast_filter_time_layout);
            filterLayouts[1] = (LinearLayout) titleView.findViewById(R.id.broadcast_filter_area_layout);
            filterLayouts[2] = (LinearLayout) titleView.findViewById(R.id.broadcast_filter_sex_layout);
            filterLayouts[3] = (LinearLayout) titleView.findViewById(R.id.broadcast_filter_user_layout);
            filterParentLayout= (LinearLayout) titleView.findViewById(R.id.broadcast_filter_parent);
            filterTexts[0] = (TextView) titleView.findViewById(R.id.broadcast_filter_time);
            filterTexts[1] = (TextView) titleView.findViewById(R.id.broadcast_filter_area);
            filterTexts[2] = (TextView) titleView.findViewById(R.id.broadcast_filter_sex);
            filterTexts[3] = (TextView) titleView.findViewById(R.id.broadcast_filter_user);
        }
    }
    //更新筛选选中状态，true选中，false不选中
    public void updateFilterState(int index, boolean filter){
        if (filter){
            mFilterTexts[index].setTextColor(CommonUtils.getColor(context,R.color.normal_text_color));
            mFilterTexts[index].setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_broadcast_down,0);
        } else {
            mFilterTexts[index].setTextColor(CommonUtils.getColor(context,R.color.white));
            mFilterTexts[index].setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_broadcast_down,0);
        }
    }

    /**
     * One popup is reused for the time, sex and user tabs; showFilterPopup swaps its data each
     * time it opens.
     */
    private void initFilterPopup() {
        filterPopup = new PopupWindow(context);
        RecyclerView recyclerView = new RecyclerView(context);
        filterPopup.setContentView(recyclerView);
        filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the back key and outside touches dismiss it.
        filterPopup.setFocusable(true);//响应返回按键
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // The transparent background lets the list draw its own look.
        filterPopup.setBackgroundDrawable(colorDrawable);
        filterAdapter = new BroadcastFilterAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(filterAdapter);
        // Any dismissal, by item pick or outside touch, resets the highlight of the tab last
        // opened.
        filterPopup.setOnDismissListener(() -> updateFilterState(currentFilter, false));
        filterAdapter.setRecItemClick(new RecyclerItemCallback<String, BroadcastFilterAdapter.FilterHolder>() {
            @Override
            public void onItemClick(int position, String model, int tag, BroadcastFilterAdapter.FilterHolder holder) {
                // The row position becomes that filter's stored index and the list reloads from
                // scratch; index 1 never arrives here because the area tab uses the city dialog.
                updateFilterState(currentFilter, false);
                filterPopup.dismiss();
                if (currentFilter == 0) {
                    timeFilterIndex = position;
                    updateFilterText(0, filterOptions[0][position]);
                    getP().getBroadcast(buildFilterInfos(), new ArrayList<>(), true);
                } else if (currentFilter == 2) {
                    sexFilterIndex = position;
                    updateFilterText(2, filterOptions[2][position]);
                    getP().getBroadcast(buildFilterInfos(), new ArrayList<>(), true);
                } else if (currentFilter == 3) {
                    userFilterIndex = position;
                    updateFilterText(3, filterOptions[3][position]);
                    getP().getBroadcast(buildFilterInfos(), new ArrayList<>(), true);
                }
            }
        });
    }

    /**
     * Builds a small popup with two rows: position 0 opens the normal publisher and position 1 the
     * date publisher.
     */
    private void initOperatePopup(){
          List<BroadcastOperateAdapter.ViewItem> viewItems=new ArrayList<>();

            viewItems.add(new BroadcastOperateAdapter.ViewItem("约节目",0,
                     CommonUtils.getColor(getContext(),R.color.gray_c5)));

           viewItems.add(new BroadcastOperateAdapter.ViewItem("发动态",0,
                    CommonUtils.getColor(getContext(),R.color.gray_c5)));

          BroadcastOperateAdapter adapter = new BroadcastOperateAdapter(getContext(), R.layout.item_popup_list, viewItems);
        operatePopup = new PopupWindow(getContext());
        ListView lv = new ListView(getContext());
        lv.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        lv.setVerticalScrollBarEnabled(false);
        lv.setDivider(null);
        lv.setAdapter(adapter);
        operatePopup.setContentView(lv);
        // Outside touches close it, and focusable lets the back key close it too.
        operatePopup.setOutsideTouchable(true);
        operatePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        operatePopup.setWidth(CommonUtils.dip2px(120,getContext()));
        operatePopup.setFocusable(true);//响应返回按键
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        operatePopup.setBackgroundDrawable(colorDrawable);
        //事件监听
        lv.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0){
                startActivity(new Intent(context, PublishNormalBroadcastActivity.class));
            } else if (position == 1){
                startActivity(new Intent(context, PublishEntryBroadcastActivity.class));
            }
            // The popup is dismissed after either row is handled.
            operatePopup.dismiss();
        });
    }

    /**
     * 发布约会检测
     */
    public void onCheckBroadcastCont(RosebarLogin.CheckBroadcastCountAns checkBroadcastCountAns) {
        // The waiting dialog is dismissed before the null check, so it closes whatever the answer.
        dismissDialog();
        if (checkBroadcastCountAns == null) {
            return;
        }
        if (checkBroadcastCountAns.getResultCode() == 0) {
            // Only result code 0 opens the date publisher; any other code shows the server's
            // message.
            startActivity(new Intent(context, PublishEntryBroadcastActivity.class));
        } else {
            getvDelegate().toastShort(checkBroadcastCountAns.getResultString());
        }
    }

    private void showOperatePopup(){
        // Built lazily on first use, then shown 30px below the publish button.
        if (operatePopup == null){
            initOperatePopup();
        }
        operatePopup.showAsDropDown(publishButton,0,30);
    }

    @Override
    public void showAccountIsEnableDialog() {
        // Delegates to the shared disabled-account dialog using the host activity.
        CommonUtils.showAccountIsEnableDialog(getActivity());
    }
}
