/*
 * Shows a paged list of one user's broadcasts, either dynamics or dates depending on the launch
 * extras, and handles the actions offered on each item. The presenter fetches pages and calls
 * onLoadBroadcast, which resets the list on refresh and records each received broadcast id in
 * mReceiveIds; those ids are sent back with every load-more request. Applying to a broadcast goes
 * through several steps that share state. An item click passes the viewer checks,
 * showApplyBroadcastDialog stores mBroadcastId, and a result with request code 2007 uploads the
 * first chosen photo on a pool thread. The upload callback then calls applyBroadcast with the
 * stored id. Delete, follow and comment answers come back through the overridden view methods,
 * which update the adapter or show the server's message.
 */
package com.cydevan.yingzi.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.Broadcast2Adapter;
import com.cydevan.yingzi.base.view.BaseBroadcastItemView;
import com.cydevan.yingzi.base.view.BaseRecyclerViewActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.event.RecyclerViewItemClickListener;
import com.cydevan.yingzi.present.main.UserBroadcastPresent;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadImageTask;
import com.cydevan.yingzi.ui.broadcast.AttendBroadcastAcivity;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.upload.UploadFileCallback;
import com.cydevan.yingzi.widget.CommentInputDialog;
import com.cydevan.yingzi.widget.SpacesItemDecoration;
import com.cydevan.yingzi.widget.UIAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class UserBroadcastActivity extends BaseRecyclerViewActivity<UserBroadcastPresent> implements BaseBroadcastItemView<UserBroadcastPresent> {

    /**
     * Read from the "operation_type" extra, defaulting to 1; it picks the title text and is passed
     * unchanged to every getBroadcast call.
     */
    int type;// 1 为动态，其他为约会
    private int uid;

    /**
     * Ids of all broadcasts shown so far, in arrival order; cleared on refresh and grown on every
     * successful page.
     */
    private List<Integer> mReceiveIds = new ArrayList<>();
    private CommentInputDialog mCommentInputDialog;
    private Broadcast2Adapter mAdapter;
    /**
     * Id of the broadcast the viewer is applying to, written in showApplyBroadcastDialog and read
     * only when a photo upload succeeds; a second apply before the upload ends overwrites it.
     */
    private int mBroadcastId;
    /**
     * Created in initHandler before anything can upload; onUploadFail posts to it so the dialog
     * and toast run on this handler's thread.
     */
    private Handler uiHandler;

    @Override
    public void onRefresh() {
        // An empty id list with isRefresh true makes onLoadBroadcast clear both the adapter and
        // mReceiveIds before adding the new page.
        getP().getBroadcast(uid, type, new ArrayList<>(), true);
    }

    @Override
    public void onLoadMore() {
        getP().getBroadcast(uid, type, mReceiveIds, false);
    }

    @Override
    public UserBroadcastPresent newP() {
        return new UserBroadcastPresent();
    }

    @Override
    public void initAdapter() {
        // Done first so uiHandler is never null when an upload callback fires.
        initHandler();
        // A missing extra gives uid 0, which then takes the "other user" branch unless the login
        // id is also 0.
        uid = getIntent().getIntExtra("uid", 0);
        type = getIntent().getIntExtra("operation_type", 1);
        View empty = LayoutInflater.from(context).inflate(R.layout.layout_empty, mLinearlayout, false);
        TextView emptyNotice = (TextView) empty.findViewById(R.id.empty_notice);
        mContentLayout.emptyView(empty);

        if (uid == UserCache.getInstance().getLoginUserId()) {
            mHeaderView.setTitle(type == 1 ? "我的动态" : "我的约会");
            emptyNotice.setText("暂无数据");
        } else {
            String string = "";
            int mySex = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex();
            // The pronoun is chosen from the logged-in viewer's sex, not the profile owner's: sex
            // 1 gives 她, any other value gives 他.
            if (mySex == 1) {
                string = "她";
            } else {
                string = "他";
            }

            mHeaderView.setTitle(string + (type == 1 ? "的动态" : "的约会"));
            emptyNotice.setText("暂无数据");
        }


        mAdapter = new Broadcast2Adapter(mRecyclerView, context);
        mAdapter.setPresent(getP());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(0, CommonUtils.dip2px(10, context), 0, 0, 1, 1));
        // The first load is sent as a refresh, so the list starts empty and mReceiveIds is reset.
        getP().getBroadcast(uid, type, new ArrayList<>(), true);

        mCommentInputDialog = new CommentInputDialog(context);
        mCommentInputDialog.setPresent(getP());
        mAdapter.setListener(new RecyclerViewItemClickListener<RosebarBroadcast.BroadcastInfo>() {
            @Override
            public void onItemClick(View view, int position, RosebarBroadcast.BroadcastInfo broadcastInfo, int eventType) {
                // Event 7 checks in order: publisher and viewer of the same sex are refused. A
                // sex-2 viewer with auth label 1 gets the auth dialog, and a sex-1 viewer with
                // isVip 0 gets the VIP dialog. For example, a sex-2 viewer with label 1 on a sex-1
                // publisher's broadcast stops at the auth dialog.
                if (eventType == 7) {
                    if (broadcastInfo.getPublishUserInfo().getUserInfo().getSex() == UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex()) {
                        getvDelegate().toastShort("不能报名同性广播");
                        return;
                    } else if (UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2 && UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getAuthLabel() == 1) {
                        showToAuthDialog();
                        return;
                    } else if (UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 1 && UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().getIsVip() == 0) {
                        showToVipDialog();
                        return;
                    }
                    showApplyBroadcastDialog(broadcastInfo);
                } else if (eventType == 8) {
                    // Shadows the field uid; this compares the broadcast's publisher, not the
                    // profile owner, with the login user.
                    int uid = broadcastInfo.getPublishUserInfo().getUserInfo().getUid();
                    if (uid == UserCache.getInstance().getLoginUserId()) {
                        Intent intent = new Intent(context, AttendBroadcastAcivity.class);
                        intent.putExtra("broadcast_info", broadcastInfo);
                        startActivity(intent);
                    } else {
                        getvDelegate().toastShort("只有发布者可以查看报名");
                    }
                } else if (6 == eventType) {
                    getP().closeBroadcast(broadcastInfo);
                } else if (eventType == 3) {// 删除广播
                    getP().deleteBroadcast(broadcastInfo);
                }
            }
        });
    }

    public void showToAuthDialog() {
        new UIAlertDialog.DividerIOSBuilder(context)
                .setTitle("提示")
                .setMessage("验证真实性后才能报名约会")
                .setMessageTextColorResource(R.color.gray_c5)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton("去验证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtils.jumpToAuthentication(context);
                    }
                })
                .setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create().setDimAmount(0.6f).show();
    }

    @Override
    public void showToChargeDialog(String message) {
        CommonUtils.showCoinNotEnough(context, message);
    }

    public void showToVipDialog() {

        new UIAlertDialog.DividerIOSBuilder(context)
                .setTitle("提示")
                .setMessage("成为会员后才能报名约会")
                .setMessageTextColorResource(R.color.gray_c5)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton("开通会员", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtils.jumpToOpenVip(context);
                    }
                })
                .setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create().setDimAmount(0.6f).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is ignored unless the result is RESULT_OK.
        if (RESULT_OK != resultCode) {
            return;
        } else if (requestCode == 2007) {// 选择报名照片返回
            if (data == null || data.getExtras() == null) {
                return;
            }

            Bundle bundle = data.getExtras();
            List<PhotoModel> photos = (List<PhotoModel>) bundle.getSerializable("photos");
            if (photos == null || photos.isEmpty()) {
                return;
            }

            // Only the first selected photo is uploaded, even if several were returned.
            PhotoModel photoModel = photos.get(0);
            showWaitingDialog();
            // The waiting dialog is shown before the task is queued. The upload runs through
            // ThreadPoolManager, and success forwards the url straight to applyBroadcast using
            // mBroadcastId.
            ThreadPoolManager.getInstance().executeThread(new UploadImageTask(photoModel.getOriginalPath(), context, new UploadFileCallback() {
                @Override
                public void onUploadOk(String url, String fileName) {
                    // A null url ends the callback without calling applyBroadcast.
                    if (url == null) {
                        return;
                    }

                    getP().applyBroadcast(mBroadcastId, url);
                }

                @Override
                public void onUploadFail(int errCode, final String msg) {

                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            getvDelegate().toastShort(msg);
                        }
                    });
                }
            }));

        } else if (requestCode == 2018) {// 广播详情返回，移除对应条目
            if (data == null || data.getExtras() == null) {
                return;
            }

            // A missing extra yields -1, so nothing is removed; any index of 0 or more is passed
            // to the adapter as is.
            int index = data.getIntExtra("broadcast_detail_index", -1);
            if (index >= 0) {
                mAdapter.remove(index);
            }

        }
    }

    protected void initHandler() {
        // The no-argument Handler binds to the looper of the thread running initHandler. It
        // handles three message codes; any other code is ignored.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                if (what == 35) {// 上传失败
                    dismissDialog();
                    getvDelegate().toastShort("上传图片失败");
                } else if (what == 3666) {// 上传成功，obj 为图片地址
                    String url = (String) msg.obj;
                    // A null url stops before applyBroadcast, and the waiting dialog is left as it
                    // is.
                    if (url == null) {
                        return;
                    }
                    getP().applyBroadcast(mBroadcastId, url);

                } else if (what == 2004) {// 图片处理失败
                    dismissDialog();
                    getvDelegate().toastShort("处理图片失败");
                }

            }
        };
    }

    @Override
    public void showApplyBroadcastDialog(final RosebarBroadcast.BroadcastInfo broadcastInfo) {
        // The id must be saved here because the photo result arrives later in onActivityResult,
        // which no longer has broadcastInfo.
        mBroadcastId = broadcastInfo.getBroadcastId();
        CommonUtils.showApplyBroadcastDialog(this);
    }

    public void onLoadBroadcast(RosebarBroadcast.GetIndividualBroadcastListInfoAns ans, boolean isRefresh) {
        // Both indicators are stopped on every answer, null included, so neither a refresh nor a
        // load-more spinner stays running.
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        // A null answer leaves the list and ids unchanged.
        if (ans == null) {
            return;
        } else if (ans.getResultCode() == 0) {
            // Example: a refresh with 10 items leaves 10 items and 10 ids; a following load-more
            // with 10 more gives 20 of each.
            if (isRefresh) {
                mAdapter.clearItem();
                mReceiveIds.clear();
            }

            mAdapter.addItems(ans.getBroadcastInfosList());

            for (RosebarBroadcast.BroadcastInfo broadcastInfo : ans.getBroadcastInfosList()) {
                mReceiveIds.add(broadcastInfo.getBroadcastId());
            }
            // The empty view is chosen on the adapter's total count, so an empty load-more page
            // after earlier pages still shows content.
            if (mAdapter.getItemCount() == 0) {
                mContentLayout.showEmpty();
            } else {
                mContentLayout.showContent();
            }

        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void onDeleteBroadcast(RosebarBroadcast.deleteBroadcastAns ans, RosebarBroadcast.BroadcastInfo broadcastInfo) {
        // A null answer returns before dismissDialog, so no dialog state changes.
        if (ans == null) {
            return;
        }

        dismissDialog();
        if (ans.getResultCode() == 0) {
            // The item is removed by its BroadcastInfo, unlike the index-based removal used for
            // request code 2018.
            mAdapter.remove(broadcastInfo);

        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void showCommentInput(RosebarBroadcast.BroadcastInfo broadcastInfo, RosebarBroadcast.BroadcastCommentInfo broadcastCommentInfo) {
        // The dialog is given the broadcast id plus the comment info, which is passed through as
        // received and may be a reply target.
        mCommentInputDialog.setBroadcastCommentInfo(broadcastInfo.getBroadcastId(), broadcastCommentInfo);
        mCommentInputDialog.show();
    }

    @Override
    public void hidenCommentInput() {
        // The text is cleared before dismissing so the next showCommentInput opens empty.
        mCommentInputDialog.clearText();
        mCommentInputDialog.dismiss();
    }

    @Override
    public void updateBroadcast(RosebarBroadcast.BroadcastInfo broadcastInfo) {
        mAdapter.updateBroadcast(broadcastInfo);
    }

    @Override
    public void dealOperationUserFollow(RosebarLogin.GetMyFollowedUserInfoAns ans, int from, int operation) {
        if (ans == null) {
            return;
        }

        dismissDialog();
        if (ans.getResultCode() == 0) {
            // Operation 2 sets follow status 1 and any other operation sets 0; from is passed
            // through to pick the affected entries.
            mAdapter.updateBroadcastFollowStatus(from, operation == 2 ? 1 : 0);

        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void dealCommentState(RosebarBroadcast.SetCommentAns ans, int operation, int broadcastId) {
        if (ans == null) {
            return;
        }

        dismissDialog();
        // Only a result code of 0 changes the adapter; other codes show the server's result
        // string.
        if (ans.getResultCode() == 0) {
            // 更新广播状态
            mAdapter.updateBradcastCommentState(operation, broadcastId);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void showAccountIsEnableDialog() {
        CommonUtils.showAccountIsEnableDialog(this);
    }

    @Override
    public String getBarTitle() {
        // Returns the same fixed text for every type and uid; initAdapter sets the header title
        // separately.
        return "我的广播";
    }
}
