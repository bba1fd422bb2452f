/*
 * Lets the user report another user, passed in as the user_info extra: choose one reason, attach
 * up to five photos, write an optional note, then submit. Taps in the reason list and the image
 * grid both call updateButton, which enables commit only when a reason is selected and
 * getBroadcastImage is non-empty. Photos come back from the photo selector through
 * onActivityResult into initImageData. On commit every photo is uploaded on the thread pool. The
 * callbacks count down mPhoneCount and collect URLs in mPhoto, and the last successful upload
 * sends the report. dealReport then handles the answer.
 */
package com.cydevan.yingzi.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.ImageAdapter;
import com.cydevan.yingzi.adapter.PublishBroadcastImageAdapter;
import com.cydevan.yingzi.adapter.ReportReasonAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.present.main.ReportPresent;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadImageTask;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.photoselector.ui.PhotoSelectorActivity;
import com.cydevan.yingzi.upload.UploadFileCallback;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报人
 */
public class ReportActivity extends BaseActivity<ReportPresent> {

    @BindView(R.id.report_reason)
    RecyclerView mReportReason;
    @BindView(R.id.report_image)
    RecyclerView mReportImage;
    @BindView(R.id.report_notice)
    EmojiconEditText mReportNotice;
    @BindView(R.id.commit)
    Button mCommit;

    private ReportReasonAdapter mReasonAdapter;
    private ImageAdapter mAdapter;
    private RosebarCommon.UserInfo mUserInfo;
    /**
     * Uploads still outstanding for the current submit; set to the image count, then decremented
     * by each successful upload.
     */
    private int mPhoneCount;
    /**
     * URLs of the finished uploads, in completion order rather than grid order; cleared at the
     * start of each submit.
     */
    private List<String> mPhoto = new ArrayList<>();

    public void dealReport(RosebarLogin.UserTipoffUserAns ans) {
        if (ans == null) {
            return;
        }
        // On success the screen closes; otherwise the server's message is shown and the form
        // stays.
        if (ans.getResultCode() == 0) {
            getvDelegate().toastShort("举报成功");
            finish();
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        mUserInfo = (RosebarCommon.UserInfo) getIntent().getSerializableExtra("user_info");
        // Without the reported user there is nothing to report, so the screen closes before any
        // views are set up.
        if (mUserInfo == null) {
            finish();
            return;
        }
        mReasonAdapter = new ReportReasonAdapter(this);
        mReasonAdapter.setRecItemClick(new RecyclerItemCallback<String, ReportReasonAdapter.ReportReasonHolder>() {
            @Override
            public void onItemClick(int position, String model, int tag, ReportReasonAdapter.ReportReasonHolder holder) {
                super.onItemClick(position, model, tag, holder);
                updateButton();
            }
        });
        mReportReason.setLayoutManager(new LinearLayoutManager(this));
        mReportReason.setAdapter(mReasonAdapter);

        mAdapter = new ImageAdapter(this);
        // Three columns, so up to five photos plus the add slot fit in two rows.
        mReportImage.setLayoutManager(new GridLayoutManager(this, 3));
        mReportImage.setAdapter(mAdapter);
        // Any tap in the grid reopens the selector with the current picks, so the user edits the
        // whole set rather than one cell.
        mAdapter.setRecItemClick(new RecyclerItemCallback<PhotoModel, PublishBroadcastImageAdapter.BroadcastImageHolder>() {
            @Override
            public void onItemClick(int position, PhotoModel model, int tag, PublishBroadcastImageAdapter.BroadcastImageHolder holder) {
                Intent intent = new Intent(context, PhotoSelectorActivity.class);
                intent.putExtra("photo_count", 5);
                intent.putExtra("photo_model", mAdapter.getBroadcastImage());
                // The same request-code expression is matched in onActivityResult.
                startActivityForResult(intent, 8 * 250 + 7);
            }
        });

        // Starts with an empty list, so the grid shows only the add slot and commit begins
        // disabled.
        initImageData(new ArrayList<PhotoModel>());
        initReportReason();
    }

    private void updateButton() {
        if (TextUtils.isEmpty(mReasonAdapter.getSelectReason()) || mAdapter.getBroadcastImage().size() == 0) {
            mCommit.setEnabled(false);
        } else {
            mCommit.setEnabled(true);
        }
    }

    private void initReportReason() {
        String reason[] = null;
        // Sex 1 gets three reasons; any other value gets the four-reason list.
        if (mUserInfo.getSex() == 1) {
            //对男生的举报
            reason = new String[]{"身份可疑", "骚扰变态", "他是骗子"};
        } else {
            reason = new String[]{"骚扰广告", "虚假照片", "她是骗子", "不能联系"};
        }
        mReasonAdapter.clearData();
        mReasonAdapter.addData(reason);
    }

    /**
     * Rebuilds the grid from the selector's result: entries without an original path are dropped,
     * and an empty PhotoModel is appended as the add slot while fewer than five remain. Example:
     * three picks give four cells; five picks give five cells and no slot.
     */
    protected void initImageData(List<PhotoModel> photoModels) {
        List<PhotoModel> modelList = new ArrayList<>();
        for (PhotoModel model : photoModels) {
            if (!TextUtils.isEmpty(model.getOriginalPath())) {
                modelList.add(model);
            }
        }
        if (modelList.size() < 5) {
            modelList.add(new PhotoModel());
        }
        mAdapter.clearData();
        mAdapter.addData(modelList);
        updateButton();
    }

    @Override
    public ReportPresent newP() {
        return new ReportPresent();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selection keeps the current images.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if ((requestCode == (8 * 250 + 7)) && (data != null) && (data.getExtras() != null)) {
            List<PhotoModel> photoModels = (List<PhotoModel>) data.getExtras().getSerializable("photos");
            // A null or empty result is ignored, so the previous images stay.
            if ((photoModels != null) && (!photoModels.isEmpty())) {
                initImageData(photoModels);
            }
        }
    }

    @Override
    public String getBarTitle() {
        return "匿名举报";
    }

    @OnClick(R.id.commit)
    public void onClick(View view) {
        if (view.getId() == R.id.commit) {
            if (TextUtils.isEmpty(mReasonAdapter.getSelectReason())) {
                return;
            }
            // Shown before the uploads start; dismissDialog runs either when the last upload
            // succeeds or when any upload fails.
            showWaitingDialog();
            mPhoto.clear();
            //开启线程上传所有图片
            mPhoneCount = mAdapter.getBroadcastImage().size();
            // With no images the countdown below could never reach zero, so the method stops here.
            if (mPhoneCount == 0) {
                return;
            }
            for (PhotoModel model : mAdapter.getBroadcastImage()) {
                ThreadPoolManager.getInstance().executeThread(
                        new UploadImageTask(model.getOriginalPath(), context, new UploadFileCallback() {
                            @Override
                            public void onUploadOk(final String url, String destUrl) {
                                // An empty URL is treated as a failure: this upload is neither
                                // counted down nor added.
                                if (TextUtils.isEmpty(url)) {
                                    getvDelegate().toastShort("上传图片失败");
                                    return;
                                }
                                // The callbacks may run concurrently on pool threads, so the
                                // decrement, the add and the zero check are done under the
                                // activity's lock as one step. Example: three photos count 3 to 2
                                // to 1 to 0, and only the third success sends the report.
                                synchronized (ReportActivity.this) {
                                    mPhoneCount -= 1;
                                    mPhoto.add(url);
                                    if (mPhoneCount == 0) {
                                        //全部上传成功后，提交举报
                                        dismissDialog();
                                        // Report carries the user's uid, the selected reason, all
                                        // collected URLs and the note text.
                                        getP().report(mUserInfo.getUid(), mReasonAdapter.getSelectReason(), mPhoto, mReportNotice.getText().toString());
                                    }
                                }
                            }

                            @Override
                            public void onUploadFail(int code, final String info) {
                                // Posted to the main thread so the dialog and toast are touched
                                // from the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                        getvDelegate().toastShort(info);
                                    }
                                });
                            }
                        }));
            }
        }
    }
}
