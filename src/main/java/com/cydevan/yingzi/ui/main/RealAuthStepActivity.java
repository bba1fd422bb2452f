/*
 * Drives the photo step of face verification: the user picks a photo, which is uploaded by a task
 * on the thread pool and shown once a URL comes back. The next button then passes that URL to the
 * waiting step. Tapping the image asks the presenter for a photo, and picked photos are read in
 * onActivityResult. onGetToken and onAuthResult handle the server's token and result answers, and
 * an auth-result event with state 1 closes the screen. mPhotoUrl is the shared state that gates
 * the next step.
 */
package com.cydevan.yingzi.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.CommonEvent;

import com.alibaba.security.realidentity.RPResult;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.main.RealAuthStepPresent;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadImageTask;
import com.cydevan.yingzi.ui.utils.AuthUtils;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.upload.UploadFileCallback;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RealAuthStepActivity extends BaseActivity<RealAuthStepPresent> {
    @BindView(R.id.auth_image) ImageView mAuthImage;
    @BindView(R.id.auth_next) Button mAuthNext;

    /**
     * Set only after an upload returns a non-empty URL; while it is empty, the next button shows a
     * prompt instead of continuing.
     */
    private String mPhotoUrl;
    private String mVerifyId;

    @Override public RealAuthStepPresent newP() {
        return new RealAuthStepPresent();
    }

    @Override public void initContainerView(Bundle savedInstanceState) {

    }

    @OnClick({ R.id.auth_image, R.id.auth_next })
    public void onClick(View v) {
        if (v.getId() == R.id.auth_image) {
            getP().getPhoto();
        } else if (v.getId() == R.id.auth_next) {
            if (TextUtils.isEmpty(mPhotoUrl)) {
                CommonUtils.showToast(context, "请先上传您的照片");
                return;
            }

            AuthUtils.jumpToAuthWaiting(this, 1, mPhotoUrl);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result that is not RESULT_OK is dropped before the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 2007:
                if (intent == null || intent.getExtras() == null) {
                    return;
                }

                // Only the first picked item is uploaded; an empty or missing selection leaves the
                // current photo unchanged.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                if (selectList == null || selectList.isEmpty()) {
                    return;
                }

                dealPhotoModel(selectList.get(0));
                break;

            default:
                break;
        }
    }

    private void dealPhotoModel(LocalMedia media) {
        // The waiting dialog opened here is closed in both upload callbacks.
        showWaitingDialog();
        UploadImageTask task = new UploadImageTask(media.getPath(), context, new UploadFileCallback() {
            @Override public void onUploadOk(final String url, String extra) {
                // The callback work is posted to the UI thread because it touches views, the
                // dialog and mPhotoUrl.
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        dismissDialog();
                        // An empty URL counts as a failed upload, so mPhotoUrl keeps its previous
                        // value.
                        if (TextUtils.isEmpty(url)) {
                            getvDelegate().toastShort("上传图片失败");
                            return;
                        }
                        // The image corners are rounded by 5 dp, converted to pixels for this
                        // device's density.
                        ImageLoadManager.getInstant()
                                .loadBitmap(context, url, 0, mAuthImage,
                                        new RoundedCornersTransformation(CommonUtils.dip2px(5, context), 0));
                        mPhotoUrl = url;
                    }
                });
            }

            @Override public void onUploadFail(int errorCode, final String desc) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        dismissDialog();
                        getvDelegate().toastShort(desc);
                    }
                });
            }
        });
        ThreadPoolManager.getInstance().executeThread(task);
    }

    public void onGetToken(RosebarLogin.RealNameAuthenticationAns ans) {
        if (ans == null) {
            return;
        }

        if (ans.getResultCode() == 0) {
            // With result code 0, the verify token starts the presenter's verification and the
            // verify id is kept; any other code shows the server's text.
            getP().startAuth(ans.getVerifyToken());
            mVerifyId = ans.getVerifyId();
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override public boolean useEventBus() {
        return true;
    }

    @Override public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);

        if (event.getTag() == EventTag.TAG_AUTH_RESULT) {
            // The event is expected to carry auth_state as an Integer; only state 1 closes this
            // step, and any other state leaves it open.
            int state = (Integer) event.get("auth_state");
            if (state == 1) {
                finish();
            }
        }
    }

    public void finishAuth(RPResult rpResult) {

    }

    public void onAuthResult(RosebarLogin.GetRealNameAuthenResultAns ans) {
        if (ans == null) {
            return;
        }

        // Both branches open the result screen with type 1 and the verify state. With verify state
        // 1, the user info is refreshed and this step closes first.
        if (ans.getResultCode() == 0) {
            Intent intent = new Intent(context, RealAuthResultActivity.class);
            intent.putExtra("auth_type", 1);
            intent.putExtra("auth_state", ans.getVerifyState());
            if (ans.getVerifyState() == 1) {
                getP().getUserInfo(UserCache.getInstance().getLoginUserId());
                finish();
                startActivity(intent);
            } else {
                startActivity(intent);
            }
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override public String getBarTitle() {
        return "真人认证";
    }

    @Override public int getContainerLayoutId() {
        return R.layout.activity_real_auth_step;
    }
}
