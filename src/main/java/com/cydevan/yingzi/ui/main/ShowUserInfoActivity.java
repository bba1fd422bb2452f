/*
 * Shows the logged-in user's profile editor as a web page in SwapshopWebView and answers the
 * page's JS bridge calls. initDataView reads the cached user info. If nothing is cached, it asks
 * the presenter to load it and returns; the TAG_GET_MY_USER_INFO event later runs it again. With
 * data, it loads the male page when sex is 1 and the female page otherwise, then registers bridge
 * handlers. Saving goes to the presenter, tapping the head starts photo picking and then cropping,
 * and the filter-list request waits for the presenter to call dealExtentInfoItem. Bridge callbacks
 * are stored in fields because their answers arrive later, through activity results or presenter
 * calls.
 */
package com.cydevan.yingzi.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.log.XLog;

import com.telvivio.messagelibs.MessageApi;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.googlecode.protobuf.format.JsonFormat;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.model.BitmapUploadEntity;
import com.cydevan.yingzi.present.main.ShowUserInfoPresent;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.photoselector.ui.CropSelectImageActivity;
import com.cydevan.yingzi.ui.photoselector.ui.PhotoSelectorActivity;
import com.cydevan.yingzi.widget.SwapshopWebView;

import java.util.List;

public class ShowUserInfoActivity extends BaseActivity<ShowUserInfoPresent> {

    @BindView(R.id.tt_activity_webview_progressbar)
    ProgressBar mTtActivityWebviewProgressbar;
    @BindView(R.id.tt_activity_webview)
    SwapshopWebView mTtActivityWebview;

    /**
     * Set from the cached profile in initDataView and read by the savePerfectInfo handler when the
     * page saves.
     */
    private int sex;

    /**
     * Callback from the page's tapHeadIcon call. It stays null until the page taps the head, and
     * onActivityResult answers it with the uploaded image URL after cropping.
     */
    private CallBackFunction mChooseHead;

    /**
     * Callback from the page's most recent obtainPerfectArrs call; dealExtentInfoItem answers it
     * once the presenter has the data.
     */
    private CallBackFunction mGetPerfectFunction;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        mTtActivityWebviewProgressbar.setVisibility(View.GONE);

        initDataView();
    }

    public void initDataView() {
        final RosebarCommon.UserDetailInfo userDetailInfo = UserCache
                .getInstance().getLoginUserInfo();

        // This branch returns before any handler is registered, so handlers exist only after a
        // pass that found cached data.
        if (null == userDetailInfo) {//如果资料数据为空，拉取
            getP().loadUserDetailInfo(null);
            return;
        } else {
            sex = userDetailInfo.getUserInfo().getSex();
            if (sex == 1) {// 男
                mTtActivityWebview.loadUrl(
                        "https://app.example/web/malePerfect.html", this);
            } else {
                mTtActivityWebview.loadUrl(
                        "https://app.example/web/femalePerfect.html", this);
            }
        }

        mTtActivityWebview.registerHandler("savePerfectInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The raw JSON from the page goes to the presenter together with the sex read
                // above.
                getP().editUserInfo(data, sex);
            }
        });

        mTtActivityWebview.registerHandler("tapHeadIcon", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Stored so that the crop result arriving in onActivityResult can answer this
                // call.
                mChooseHead = function;
                Intent intent = new Intent(context,
                        PhotoSelectorActivity.class);
                // A photo_count of 1 limits the picker to one image, and request code 2007 routes
                // its result to the crop step in onActivityResult.
                intent.putExtra("photo_count", 1);
                startActivityForResult(intent, 2007);
            }

        });
        mTtActivityWebview.registerHandler("checkIsEditInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The page is answered with the cached profile as JSON, and the same JSON is also
                // pushed to the page's saveEditInfo handler.
                function.onCallBack(JsonFormat.printToString(userDetailInfo));

                mTtActivityWebview.callHandler("saveEditInfo", JsonFormat.printToString(userDetailInfo), new CallBackFunction() {

                    @Override
                    public void onCallBack(String data) {
                        XLog.i("obtainHeadIcon : " + data);
                    }
                });
            }

        });


        mTtActivityWebview.registerHandler("obtainPerfectArrs", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Only the callback is stored here; the presenter's answer comes back later
                // through dealExtentInfoItem.
                mGetPerfectFunction = function;

                getP().getEditFilterInfo();
            }

        });

        mTtActivityWebview.registerHandler("obtainPerfectArrs", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                mGetPerfectFunction = function;

                getP().getEditFilterInfo();
            }

        });
    }


    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);

        // Reruns setup once the presenter has fetched the user info that was missing from the
        // cache.
        if (event.getTag() == EventTag.TAG_GET_MY_USER_INFO) {
            initDataView();
        }
    }


    @Override
    public ShowUserInfoPresent newP() {
        return new ShowUserInfoPresent();
    }


    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_show_user_info;
    }

    @Override
    public String getBarTitle() {
        return "个人资料";
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The dialog is dismissed before the null check, so it also closes on a null answer. Result
     * code 0 opens MainActivity, stores the new login token in both UserCache and MessageApi, and
     * finishes this screen. The result string is toasted for every non-null answer.
     */
    public void addBasicInfo(RosebarLogin.UserAddUserInfoAns ans) {
        dismissDialog();

        if (ans == null) {
            return;
        }

        if (ans.getResultCode() == 0) {
            startActivity(new Intent(ShowUserInfoActivity.this, MainActivity.class));
            UserCache.getInstance().setUserToken(ans.getUserLoginToken());
            MessageApi.getInstance().setToken(ans.getUserLoginToken());
            finish();
        }

        getvDelegate().toastShort(ans.getResultString());
    }

    /**
     * Does nothing if the page has not yet asked. Otherwise it answers the stored
     * obtainPerfectArrs callback and also pushes the same data to the page's savePerfectArrs
     * handler.
     */
    public void dealExtentInfoItem(String data) {
        if (mGetPerfectFunction != null) {
            mGetPerfectFunction.onCallBack(data);

            mTtActivityWebview.callHandler("savePerfectArrs", data, new CallBackFunction() {

                @Override
                public void onCallBack(String data) {
                    XLog.i("obtainHeadIcon : " + data);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result from either the picker or the crop screen stops here,
        // before the request code is checked.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // The picker's result holds a list under "photos". Only the first photo goes on to the
        // crop screen, whose result returns with request code 2008.
        if (requestCode == 2007) {// 相册选取
            if (data == null
                    || data.getExtras() == null) {
                return;
            }
            List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
                    .getSerializable("photos");
            if (photos == null || photos.isEmpty()) {
                return;
            }
            PhotoModel photoModel = photos.get(0);
            Intent intent = new Intent(this,
                    CropSelectImageActivity.class);
            intent.putExtra("select_crop_images", photoModel);
            startActivityForResult(intent, 2008);
        } else if (requestCode == 2008) {
            if (data == null
                    || data.getExtras() == null) {
                return;
            }
            // The crop screen returns a BitmapUploadEntity under the same "photos" key, and its
            // uploadUrl is what the page receives.
            BitmapUploadEntity entity = (BitmapUploadEntity) data.getExtras()
                    .getSerializable("photos");
            if (null == entity) {
                return;
            }

            // Without a pending tapHeadIcon callback, the result is dropped and is not sent to
            // obtainHeadIcon either.
            if(null == mChooseHead){
                return;
            }

            // The URL reaches the page twice: once through its obtainHeadIcon handler and once as
            // the answer to the stored tapHeadIcon callback.
            mTtActivityWebview.callHandler("obtainHeadIcon", entity.uploadUrl, new CallBackFunction() {

                @Override
                public void onCallBack(String data) {
                    XLog.i("obtainHeadIcon : " + data);
                }
            });

            mChooseHead.onCallBack(entity.uploadUrl);
        }
    }
}
