/*
 * Shows the broadcast feed for one theme, passed in the launching Intent, with pull-to-refresh,
 * load-more and a bar of time, area, sex and user filters, all backed by BroadcastThemePresent.
 * Filter choices live in fields, and getFilterInfos turns them into the protobuf filter list sent
 * with every request. The presenter answers through onLoadBroadcast, which replaces or appends
 * items and records the ids received so far for the next page. Applying to a broadcast runs from
 * an item click, through a confirm dialog, the photo selector and a thread-pool upload, to the
 * presenter's applyBroadcast. Other presenter callbacks update the adapter or show the server's
 * result text.
 */
package com.cydevan.yingzi.ui.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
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
import com.cydevan.yingzi.adapter.BroadcastOperateAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.base.view.BaseBroadcastItemView;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.event.RecyclerViewItemClickListener;
import com.cydevan.yingzi.model.CityModel;
import com.cydevan.yingzi.present.main.BroadcastThemePresent;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadImageTask;
import com.cydevan.yingzi.ui.broadcast.AttendBroadcastAcivity;
import com.cydevan.yingzi.ui.broadcast.PublishEntryBroadcastActivity;
import com.cydevan.yingzi.ui.broadcast.PublishNormalBroadcastActivity;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.photoselector.ui.PhotoSelectorActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.upload.UploadFileCallback;
import com.cydevan.yingzi.widget.BasisDialog;
import com.cydevan.yingzi.widget.CitySelectDialog;
import com.cydevan.yingzi.widget.CommentInputDialog;
import com.cydevan.yingzi.widget.SpacesItemDecoration;
import com.cydevan.yingzi.widget.UIAlertDialog;
import com.cydevan.yingzi.widget.sheet.UIActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class DynamicThemeActivity extends BaseActivity<BroadcastThemePresent>
        implements OnLoadmoreListener, OnRefreshListener,
        BaseBroadcastItemView<BroadcastThemePresent> {
    private PopupWindow publishPop;
    @BindView(R.id.broadcast_content)
    RecyclerView mBroadcastContent;
    @BindView(R.id.broadcast_refresh_layout)
    SmartRefreshLayout mBroadcastRefreshLayout;
    private CommentInputDialog mCommentInputDialog;
    private Broadcast2Adapter mAdapter;
    /**
     * Ids of every broadcast shown since the last refresh, sent with load-more requests; a refresh
     * empties it.
     */
    private List<Integer> mReceiveIds = new ArrayList<>();
    /**
     * Set when the apply dialog opens and read only after the photo upload finishes, so it carries
     * the target broadcast across the photo-selector round trip.
     */
    private int mBroadcastId;
    /**
     * Built in initHandler on the thread running initContainerView, so runnables posted from
     * upload callbacks run on that thread's looper.
     */
    private Handler uiHandler;
    private int mIssueTime;//发布时间
    private int mSexType;//性别筛选 0 全部 1 帅哥 2 美女
    private int mUserType;//用户筛选 0 所有人 1 认证 2 VIP/女神

    protected CitySelectDialog mCitySelectDialog;
    /**
     * Cities chosen in the city dialog; null until the first non-empty selection, and kept
     * afterwards until another non-empty selection replaces it.
     */
    private List<CityModel> mModels;

    @BindView(R.id.broadcast_filter)
    RecyclerView mBroadcastFilter;
    private BroadcastFilterAdapter mFilterAdapter;
    @BindView(R.id.broadcast_filter_time)
    TextView mFilterTime;
    @BindView(R.id.broadcast_filter_area)
    TextView mFilterArea;
    @BindView(R.id.broadcast_filter_sex)
    TextView mFilterSex;
    @BindView(R.id.broadcast_filter_user)
    TextView mFilterUser;
    private PopupWindow mFilterPop;

    /**
     * The theme from the launching Intent; its content is the title and its id is the theme filter
     * on every request.
     */
    private RosebarBroadcast.TUserThemeObject model;

    @Override
    public String getBarTitle() {
        return "主题动态";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_broadcast_theme;
    }

    /**
     * Needs model set, so it is called only after the null check in initContainerView.
     */
    private void initHeaderView() {
        mHeaderView.setTextColor(CommonUtils.getColor(context, R.color.white));
        mHeaderView.setTitle(model.getContent());
    }

    @Override
    public void initContainerView(Bundle state) {
        // The same extra key is written by onCheckBroadcastCont when it opens the publish screen,
        // so both screens carry the same theme object.
        model = (RosebarBroadcast.TUserThemeObject) getIntent().getSerializableExtra("broadcast_theme_type");
        // Returning here leaves the adapter, dialogs and handler null, so every later callback
        // depends on this extra being present.
        if (model == null)
            return;

        initHeaderView();
        initFilter();
        mBroadcastRefreshLayout.setOnRefreshListener(this);
        mBroadcastRefreshLayout.setOnLoadmoreListener(this);
        mBroadcastContent.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new Broadcast2Adapter(mBroadcastContent, context);
        mAdapter.setPresent(getP());
        mBroadcastContent.setAdapter(mAdapter);
        mBroadcastContent.addItemDecoration(new SpacesItemDecoration(0, 0, 0, CommonUtils.dip2px(10, context), 0, 1));
        // Any scroll closes the open filter list; the mFilterType guard keeps filterTitleCollapse
        // from indexing mFilterTexts with -1 before any filter has been opened.
        mBroadcastContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mBroadcastFilter.setVisibility(View.GONE);
                if (mFilterType >= 0)
                    filterTitleCollapse();
            }
        });
        // First page: an empty id list and isRefresh true, so onLoadBroadcast clears the adapter
        // before adding items.
        getP().getBroadcast(getFilterInfos(), new ArrayList<>(), true);
        initCitySelectDialog();

        mCommentInputDialog = new CommentInputDialog(context);
        mCommentInputDialog.setPresent(getP());
        initHandler();

        mAdapter.setListener(new RecyclerViewItemClickListener<RosebarBroadcast.BroadcastInfo>() {
            @Override
            public void onItemClick(View view, int position, RosebarBroadcast.BroadcastInfo model, int type) {
                if (type == 7) {
                    if (model.getPublishUserInfo().getUserInfo().getSex() == UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex()) {
                        getvDelegate().toastShort("不能报名同性广播");
                        return;
                    }
                    if (UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2
                            && UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel() == 1) {
                        showToAuthDialog();
                        return;
                    }
                    if (UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 1
                            && UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() == 0) {
                        showToVipDialog();
                        return;
                    }
                    showApplyBroadcastDialog(model);
                } else if (type == 8) {
                    // Type 8 opens the attendee list only when the publisher's uid equals the
                    // logged-in uid; anyone else gets a toast.
                    if (model.getPublishUserInfo().getUserInfo().getUid() == UserCache.getInstance().getLoginUserId()) {
                        Intent intent = new Intent(DynamicThemeActivity.this.context, AttendBroadcastAcivity.class);
                        intent.putExtra("broadcast_info", model);
                        DynamicThemeActivity.this.startActivity(intent);
                    } else {
                        getvDelegate().toastShort("只有发布者可以查看报名");
                    }
                } else if (6 == type) {
                    getP().closeBroadcast(model);
                } else if (type == 3) {
                    getP().deleteBroadcast(model);
                }
            }
        });
    }

    private void initCitySelectDialog() {
        mCitySelectDialog = new CitySelectDialog(context);
        mCitySelectDialog.setListener(new CitySelectDialog.OnCitySelectListener() {
            @Override
            public void onCitySelect(List<CityModel> selectCities) {
                if (selectCities == null || selectCities.isEmpty()) {
                    return;
                }
                mModels = selectCities;
                setFilerText(FILTER_AREA, selectCities.get(0).getName());
                filterTitleCollapse();
            }
        });
        mCitySelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling collapses the label only while the area filter is the current one.
                if (mFilterType == FILTER_AREA) {
                    filterTitleCollapse();
                }
            }
        });
        mCitySelectDialog.setCityCancelListener(new CitySelectDialog.OnCityCancelListener() {
            @Override
            public void onCityCanceled() {
                filterTitleCollapse();
            }
        });
        // Up to six cities can be picked.
        mCitySelectDialog.setMaxSelect(6, "地域范围");
    }

    TextView mFilterTexts[];
    /**
     * Index into mFilterTexts and mBroadFilterConditions of the filter last opened; -1 until the
     * first tap, and filterTitleExpand/filterTitleCollapse need it to be 0 to 3.
     */
    private int mFilterType = -1;
    private boolean isShowOnline = false;
    private final static int FILTER_TIME = 0;
    private final static int FILTER_AREA = 1;
    private final static int FILTER_SEX = 2;
    private final static int FILTER_USER = 3;
    private String[] mIssueTimeTypes = {"0", "1", "3", "7", "15", "30"};
    /**
     * Rows are indexed by the FILTER_ constants. The area row is empty because area uses the city
     * dialog, and the time row has two labels, so mIssueTime is 0 or 1. A chosen position is also
     * the value sent to the server: picking "只看女士" gives mSexType 2.
     */
    private String[][] mBroadFilterConditions = {
            {"发布时间", "活动时间"},
            {},
            {"不限性别", "只看男士", "只看女士"},
            {"所有人", "认证", "VIP/女神"},
            {}
    };

    private void initFilter() {
        // Order must match FILTER_TIME to FILTER_USER, because setFilerText and the title methods
        // index this array by those constants.
        mFilterTexts = new TextView[]{mFilterTime, mFilterArea, mFilterSex, mFilterUser};
        mBroadcastFilter.setVisibility(View.GONE);
        mFilterAdapter = new BroadcastFilterAdapter(context);
        mBroadcastFilter.setLayoutManager(new LinearLayoutManager(context));
        mBroadcastFilter.setAdapter(mFilterAdapter);
        mFilterAdapter.setRecItemClick(new RecyclerItemCallback<String, BroadcastFilterAdapter.FilterHolder>() {
            @Override
            public void onItemClick(int position, String model, int tag, BroadcastFilterAdapter.FilterHolder holder) {
                filterTitleCollapse();
                mBroadcastFilter.setVisibility(View.GONE);
                if (mFilterType == FILTER_TIME) {
                    mIssueTime = position;
                    setFilerText(FILTER_TIME, mBroadFilterConditions[FILTER_TIME][position]);
                    getP().getBroadcast(DynamicThemeActivity.this.getFilterInfos(), new ArrayList<>(), true);
                } else if (mFilterType == FILTER_SEX) {
                    mSexType = position;
                    setFilerText(FILTER_SEX, mBroadFilterConditions[FILTER_SEX][position]);
                    getP().getBroadcast(DynamicThemeActivity.this.getFilterInfos(), new ArrayList<>(), true);
                } else if (mFilterType == FILTER_USER) {
                    mUserType = position;
                    setFilerText(FILTER_USER, mBroadFilterConditions[FILTER_USER][position]);
                    getP().getBroadcast(DynamicThemeActivity.this.getFilterInfos(), new ArrayList<>(), true);
                }
            }
        });
    }

    /**
     * The type must be 0 to 3 to index mFilterTexts.
     */
    private void setFilerText(int type, String text) {
        mFilterTexts[type].setText(text);
    }

    /**
     * Builds the entries in the order time, area (optional), sex, user, theme. The filter-type
     * numbers sent differ from the local FILTER_ index constants: area is sent as 2, sex as 3,
     * user as 1 and theme as 4. Example: mIssueTime 1, cities with codes c1 and c2, mSexType 0,
     * mUserType 2 give descs "1", "c1,c2", "0", "2" and the theme id.
     */
    private List<RosebarBroadcast.BroadcastFilterInfo> getFilterInfos() {
        List<RosebarBroadcast.BroadcastFilterInfo> infoList = new ArrayList<>();
        RosebarBroadcast.BroadcastFilterInfo timeInfo = RosebarBroadcast.BroadcastFilterInfo.newBuilder()
                .setFilterType(FILTER_TIME).setFilterDesc(mIssueTime + "").build();
        infoList.add(timeInfo);
        if (mModels != null && !mModels.isEmpty()) {
            // Only the first city's code is checked; when it is empty the whole area entry is left
            // out, even if later cities have codes.
            if (!TextUtils.isEmpty(mModels.get(0).getCode())) {
                StringBuffer codeSb = new StringBuffer();
                for (int i = 0; i < mModels.size(); i++) {
                    if (i != 0)
                        codeSb.append(",");
                    codeSb.append(mModels.get(i).getCode());
                }
                RosebarBroadcast.BroadcastFilterInfo areaInfo = RosebarBroadcast.BroadcastFilterInfo.newBuilder()
                        .setFilterType(2).setFilterDesc(codeSb.toString()).build();
                infoList.add(areaInfo);
            }
        }
        RosebarBroadcast.BroadcastFilterInfo sexInfo = RosebarBroadcast.BroadcastFilterInfo.newBuilder()
                .setFilterType(3).setFilterDesc(mSexType + "").build();
        RosebarBroadcast.BroadcastFilterInfo userInfo = RosebarBroadcast.BroadcastFilterInfo.newBuilder()
                .setFilterType(1).setFilterDesc(mUserType + "").build();
        RosebarBroadcast.BroadcastFilterInfo themeInfo = RosebarBroadcast.BroadcastFilterInfo.newBuilder()
                .setFilterType(4).setFilterDesc(model.getId() + "").build();
        infoList.add(sexInfo);
        infoList.add(userInfo);
        infoList.add(themeInfo);
        return infoList;
    }

    @Override
    public BroadcastThemePresent newP() {
        return new BroadcastThemePresent();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Passes the accumulated ids with isRefresh false, so results are appended. Example: after
        // a first page with ids 5 and 9, the next request carries [5, 9].
        getP().getBroadcast(DynamicThemeActivity.this.getFilterInfos(), mReceiveIds, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clears nothing itself; onLoadBroadcast empties the adapter and id list when the answer
        // arrives.
        getP().getBroadcast(DynamicThemeActivity.this.getFilterInfos(), new ArrayList<>(), true);
    }

    /**
     * Both refresh and load-more indicators are stopped first, so the spinner ends even on a null
     * answer or an error code. On result code 0 a refresh replaces the list and a load-more
     * appends; every returned id joins mReceiveIds for the next page. Any other code leaves the
     * list unchanged and shows the server's text.
     */
    public void onLoadBroadcast(RosebarBroadcast.GetBroadcastListInfoAns broadcastListInfoAns, boolean isRefresh) {
        mBroadcastRefreshLayout.finishLoadmore();
        mBroadcastRefreshLayout.finishRefresh();
        if (null == broadcastListInfoAns)
            return;

        if (broadcastListInfoAns.getResultCode() == 0) {
            if (isRefresh) {
                mAdapter.clearItem();
                mReceiveIds.clear();
            }
            mAdapter.addItems(broadcastListInfoAns.getBroadcastInfosList());

            for (RosebarBroadcast.BroadcastInfo info : broadcastListInfoAns.getBroadcastInfosList()) {
                mReceiveIds.add(info.getBroadcastId());
            }

        } else {
            getvDelegate().toastShort(broadcastListInfoAns.getResultString());
        }
    }

    /**
     * Each label area maps to its FILTER_ constant; the actual toggling is in
     * setFilterRecyclerData.
     */
    @OnClick({R.id.broadcast_filter_time_layout, R.id.broadcast_filter_sex_layout, R.id.broadcast_filter_area_layout, R.id.broadcast_filter_user_layout})
    public void onclick(View view) {
        int id = view.getId();
        if (id == R.id.broadcast_filter_time_layout) {
            setFilterRecyclerData(FILTER_TIME);
        } else if (id == R.id.broadcast_filter_area_layout) {
            setFilterRecyclerData(FILTER_AREA);
        } else if (id == R.id.broadcast_filter_sex_layout) {
            setFilterRecyclerData(FILTER_SEX);
        } else if (id == R.id.broadcast_filter_user_layout) {
            setFilterRecyclerData(FILTER_USER);
        }
    }

    /**
     * Area toggles the city dialog and hides the inline list. The other filters toggle the shared
     * list: when it is hidden, it is refilled with that filter's labels and the stored choice is
     * checked. When it is visible, any tap closes it, even on a different filter. Example: with
     * the sex list open, tapping user closes the list and a second tap opens the user list.
     */
    private void setFilterRecyclerData(int type) {
        if (type == FILTER_AREA) {
            if (mCitySelectDialog.isShowing()) {
                filterTitleCollapse();
                mCitySelectDialog.dismiss();
            } else {
                mFilterType = type;
                filterTitleExpand();
                mBroadcastFilter.setVisibility(View.GONE);
                mCitySelectDialog.show();
            }
        } else {
            if (mBroadcastFilter.getVisibility() == View.GONE) {
                mFilterType = type;
                mFilterAdapter.clearData();
                mFilterAdapter.setData(mBroadFilterConditions[type]);
                int pos = 0;
                if (type == FILTER_TIME)
                    pos = mIssueTime;
                else if (type == FILTER_SEX)
                    pos = mSexType;
                else if (type == FILTER_USER)
                    pos = mUserType;
                mFilterAdapter.setCheckedPosition(pos);
                mBroadcastFilter.setVisibility(View.VISIBLE);
                filterTitleExpand();
            } else {
                mBroadcastFilter.setVisibility(View.GONE);
                filterTitleCollapse();
            }
        }
    }

    /**
     * Both title methods colour the label at mFilterType, so they must run only after mFilterType
     * has been set to a valid index.
     */
    private void filterTitleExpand() {
        mFilterTexts[mFilterType].setTextColor(CommonUtils.getColor(context, R.color.white));
    }

    private void filterTitleCollapse() {
        mFilterTexts[mFilterType].setTextColor(CommonUtils.getColor(context, R.color.white));
    }

    @Override
    public void showCommentInput(RosebarBroadcast.BroadcastInfo broadcastItemInfo, RosebarBroadcast.BroadcastCommentInfo replayCommentinfo) {
        mCommentInputDialog.setBroadcastCommentInfo(broadcastItemInfo.getBroadcastId(), replayCommentinfo);
        mCommentInputDialog.show();
    }

    @Override
    public void showApplyBroadcastDialog(RosebarBroadcast.BroadcastInfo model) {
        mBroadcastId = model.getBroadcastId();
        int sex = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex();
        // The pronoun in the prompt depends only on whether the logged-in user's sex value is 2.
        String pronoun = sex == 2 ? "他" : "她";
        new UIAlertDialog.DividerIOSBuilder(this)
                .setTitle("提示")
                .setMessage("报名需发送你的正脸照(只有" + pronoun + "能看到)").setMessageTextColorResource(R.color.gray_c5)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton("选择照片", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(DynamicThemeActivity.this.context, PhotoSelectorActivity.class);
                        // Requests a single photo; 2007 is the request code checked in
                        // onActivityResult.
                        intent.putExtra("photo_count", 1);
                        DynamicThemeActivity.this.startActivityForResult(intent, 2007);
                    }
                }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 2007) {
            if (null == data || null == data.getExtras()) {
                return;
            }

            List<PhotoModel> resultList = (List<PhotoModel>) data.getExtras().getSerializable("photos");
            if (null == resultList || resultList.isEmpty()) {
                return;
            }
            PhotoModel photoModel = resultList.get(0);
            showWaitingDialog();
            ThreadPoolManager.getInstance().executeThread(new UploadImageTask(photoModel.getOriginalPath(), context, new UploadFileCallback() {
                @Override
                public void onUploadOk(String picUrl, String localImg) {
                    // A null URL stops here without closing the waiting dialog.
                    if (null == picUrl) {
                        return;
                    }
                    getP().applyBroadcast(mBroadcastId, picUrl);
                }

                @Override
                public void onUploadFail(int resultCode, String resultMsg) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            getvDelegate().toastShort(resultMsg);
                        }
                    });
                }
            }));

        }
    }

    /**
     * Message 3666 carries an uploaded image URL in obj and applies to mBroadcastId with it; 35
     * and 2004 close the waiting dialog and show a failure toast. Other codes are ignored.
     */
    protected void initHandler() {
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 3666:
                        String url = (String) msg.obj;
                        if (null == url) {
                            return;
                        }
                        getP().applyBroadcast(mBroadcastId, url);
                        break;
                    case 35: {
                        dismissDialog();
                        getvDelegate().toastShort("上传图片失败");
                        break;
                    }
                    case 2004: {
                        dismissDialog();
                        getvDelegate().toastShort("处理图片失败");
                        break;
                    }
                    default:
                }
            }
        };
    }

    @Override
    public void onDeleteBroadcast(RosebarBroadcast.deleteBroadcastAns deleteBroadcastAns, RosebarBroadcast.BroadcastInfo broadcastInfo) {
        if (deleteBroadcastAns == null)
            return;
        dismissDialog();
        if (deleteBroadcastAns.getResultCode() == 0) {
            mAdapter.remove(broadcastInfo);
        } else {
            getvDelegate().toastShort(deleteBroadcastAns.getResultString());
        }
    }

    @Override
    public void hidenCommentInput() {
        mCommentInputDialog.clearText();
        mCommentInputDialog.dismiss();
    }

    @Override
    public void updateBroadcast(RosebarBroadcast.BroadcastInfo model) {
        mAdapter.updateBroadcast(model);
    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        if (event.getTag() == EventTag.TAG_SEND_BROADCAST) {
            mBroadcastRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void showError(NetError error) {
        if (null != mBroadcastRefreshLayout) {
            mBroadcastRefreshLayout.finishLoadmore();
            mBroadcastRefreshLayout.finishRefresh();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void dealOperationUserFollow(RosebarLogin.GetMyFollowedUserInfoAns getMyFollowedUserInfoAns, int position, int type) {
        if (getMyFollowedUserInfoAns == null)
            return;
        dismissDialog();
        if (getMyFollowedUserInfoAns.getResultCode() == 0) {
            mAdapter.updateBroadcastFollowStatus(position, type == 2 ? 1 : 0);
        } else {
            getvDelegate().toastShort(getMyFollowedUserInfoAns.getResultString());
        }
    }

    /**
     * Shown from the type 7 item check; the positive button opens the authentication screen.
     */
    public void showToAuthDialog() {
        new UIAlertDialog.DividerIOSBuilder(context)
                .setTitle("提示")
                .setMessage("验证真实性后才能报名约会").setMessageTextColorResource(R.color.gray_c5)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton("去验证", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtils.jumpToAuthentication(context);
                    }
                }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f).show();
    }

    @Override
    public void showToChargeDialog(String description) {
        CommonUtils.showCoinNotEnough(context, description);
    }

    /**
     * Shown from the type 7 item check; the positive button opens the VIP screen.
     */
    public void showToVipDialog() {
        new UIAlertDialog.DividerIOSBuilder(context)
                .setTitle("提示")
                .setMessage("成为会员后才能报名约会").setMessageTextColorResource(R.color.gray_c5)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton("开通会员", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtils.jumpToOpenVip(context);
                    }
                }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f).show();
    }

    @Override
    public void dealCommentState(RosebarBroadcast.SetCommentAns setCommentAns, int position, int type) {
        if (setCommentAns == null)
            return;
        dismissDialog();
        if (setCommentAns.getResultCode() == 0) {
            mAdapter.updateBradcastCommentState(position, type);
        } else {
            getvDelegate().toastShort(setCommentAns.getResultString());
        }
    }

    /**
     * Builds a 120dp-wide list popup. Position 0 opens the normal publish screen and position 1
     * the entry publish screen, and each choice closes the popup.
     */
    private void initPublishPop() {
        List<BroadcastOperateAdapter.ViewItem> infos = new ArrayList<>();
        infos.add(new BroadcastOperateAdapter.ViewItem("约节目", 0, CommonUtils.getColor(context, R.color.gray_c5)));
        infos.add(new BroadcastOperateAdapter.ViewItem("发动态", 0, CommonUtils.getColor(context, R.color.gray_c5)));

        BroadcastOperateAdapter operateAdapter = new BroadcastOperateAdapter(context, R.layout.item_popup_list, infos);

        publishPop = new PopupWindow(context);

        ListView listView = new ListView(context);
        listView.setBackgroundColor(ContextCompat.getColor(context,
                android.R.color.white));
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(null);
        listView.setAdapter(operateAdapter);
        publishPop.setContentView(listView);
        publishPop.setOutsideTouchable(true);
        publishPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        publishPop.setWidth(CommonUtils.dip2px(120, context));
        publishPop.setFocusable(true);
        // A background drawable, here fully transparent, is what lets PopupWindow close on outside
        // touches on older Android versions.
        publishPop.setBackgroundDrawable(new ColorDrawable(0));

        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                startActivity(new Intent(context, PublishNormalBroadcastActivity.class));
            } else if (position == 1) {
                startActivity(new Intent(context, PublishEntryBroadcastActivity.class));
            }
            publishPop.dismiss();
        });
    }

    /**
     * Position 0 opens the normal publish screen at once; position 1 first asks the presenter to
     * check the broadcast count, and the answer arrives in onCheckBroadcastCont.
     */
    private UIActionSheetDialog.OnItemClickListener mSendBroadcastListener = new UIActionSheetDialog.OnItemClickListener() {
        @Override
        public void onClick(BasisDialog dialog, View v, int position) {
            if (position == 0) {
                Intent intent = new Intent(context, PublishNormalBroadcastActivity.class);
                startActivity(intent);
            } else if (position == 1) {
                getP().CheckBroadcastCountReq();
            }
        }
    };

    /**
     * The waiting dialog is closed before the null check here. On code 0 the entry publish screen
     * opens with this theme, under the key initContainerView reads; otherwise the server's text is
     * shown.
     */
    public void onCheckBroadcastCont(RosebarLogin.CheckBroadcastCountAns checkBroadcastCountAns) {
        dismissDialog();
        if (checkBroadcastCountAns == null)
            return;

        if (checkBroadcastCountAns.getResultCode() == 0) {
            Intent intent = new Intent(context, PublishEntryBroadcastActivity.class);
            intent.putExtra("broadcast_theme_type", model);
            this.startActivity(intent);
        } else {
            getvDelegate().toastShort(checkBroadcastCountAns.getResultString());
        }
    }

    /**
     * Builds the popup on first use, so repeated calls reuse one instance.
     */
    private void showPublishPop() {
        if (publishPop == null) {
            initPublishPop();
        }
    }

    @Override
    public void showAccountIsEnableDialog() {
        CommonUtils.showAccountIsEnableDialog(this);
    }
}
