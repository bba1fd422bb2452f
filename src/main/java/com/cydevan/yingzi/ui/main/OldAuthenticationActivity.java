/*
 * Shows the user's verification status and lets them record and upload a verification video. On
 * start it hides the status panel and asks the presenter for the status.
 * dealUserAuthenticationStatus turns that status from JSON into the screen text, the button label,
 * the thumbnail and the stored video path. The confirm button starts video capture, and
 * onActivityResult uploads the recording on a worker thread. The presenter then gets the remote
 * paths, and dealUploadAuthentication closes the screen when the result code is 0. The status held
 * in mAuthenticationStatus decides what clicks and the back key do.
 */
package com.cydevan.yingzi.ui.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cjt2325.cameralibrary.entity.TakeCamera;
import com.cydevan.yingzi.config.StartActivityCode;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.model.BitmapUploadEntity;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.main.AuthenticationPresent;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadVideoThread;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.widget.UIAlertDialog;
import com.cydevan.yingzi.widget.radius.RadiusRelativeLayout;

import java.util.ArrayList;

/**
 * 认证
 */

public class OldAuthenticationActivity extends BaseActivity<AuthenticationPresent> {
    @BindView(R.id.user_icon)
    ImageView mUserIcon;
    @BindView(R.id.authentication_code)
    TextView mAuthenticationCode;
    @BindView(R.id.authentication_state)
    TextView mAuthenticationState;
    @BindView(R.id.authentication_state_icon)
    ImageView mAuthenticationStateIcon;
    @BindView(R.id.authentication_state_layout)
    RadiusRelativeLayout mAuthenticationStateLayout;
    @BindView(R.id.authentication_confirm)
    Button mAuthenticationConfirm;
    @BindView(R.id.authentication_notice)
    TextView mAuthenticationNotice;
    @BindView(R.id.authentication_play)
    ImageView mAuthenticationPlay;
    //handler
    private Handler uiHandler;
    //videoPath
    private String mVideoPath;
    //thumb
    private String mThumbPath;
    //认证状态
    private int mAuthenticationStatus;

    @Override
    public String getBarTitle() {
        return "认证";
    }
    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_authentication;
    }
    /**
     * The status panel starts hidden so that nothing shows before a status is parsed. The status
     * request is sent last, after the notice text is set.
     */
    @Override
    public void initContainerView(Bundle savedInstanceState) {
        initHandler();
        mAuthenticationStateLayout.setVisibility(View.GONE);
        mAuthenticationNotice.setText(Html.fromHtml("认证成功后，你的昵称旁边会带有<font color='#F3C22E'>【认证】</font>标识"));
        getP().getUserAuthenticationStatus();
    }

    @Override
    public AuthenticationPresent newP() {
        return new AuthenticationPresent();
    }
    /**
     * The waiting dialog opened in onActivityResult is dismissed first, so it closes even when the
     * answer is null. A result code of 0 finishes the activity, and the server's result string is
     * toasted for both success and failure.
     */
    public void dealUploadAuthentication(RosebarLogin.UserUpoladAuthPhotoAns ans){
        dismissDialog();
        if (ans == null){
            return;
        }
        if (ans.getResultCode() == 0){
            finish();
        }
        getvDelegate().toastShort(ans.getResultString());
    }
    //处理用户认证状态
    public void dealUserAuthenticationStatus(String userAuth){
        // An empty string leaves the screen as it was. A JSON string is turned into a protobuf
        // answer, and a null conversion is ignored in the same way.
        if (TextUtils.isEmpty(userAuth)){
            return;
        }
        RosebarLogin.UserGetAuthStatusAns userGetAuthStatusAns = CommonUtils.converterJson2Pb(userAuth, RosebarLogin.UserGetAuthStatusAns.class);
       if (userGetAuthStatusAns != null){
           // The server-issued verification code is put into the first instruction step in colour.
           mAuthenticationCode.setText(Html.fromHtml("1. 取一张纸,写上你的昵称和以下验证码:<font color='#FFF15692'>" + userGetAuthStatusAns.getPhotoAuthCode() + "</font>"));
           // This stored status drives onClick and onBackPressed later. A value outside 1 to 4
           // leaves the button text and the panel as they were.
           mAuthenticationStatus = userGetAuthStatusAns.getAuthStatus();
           //未认证
           if (mAuthenticationStatus == 1){
               mAuthenticationStateLayout.setVisibility(View.GONE);
               mAuthenticationConfirm.setText("上传认证视频");
           }else if (mAuthenticationStatus == 2){//审核中
               mAuthenticationStateLayout.setVisibility(View.GONE);
               mAuthenticationConfirm.setText("认证审核中");
           }else if (mAuthenticationStatus == 3){//审核失败
               // Example: status 3 with the reason "blurry" shows "认证失败: blurry" in the failure
               // colour, with the fail icon and a retry label.
               mAuthenticationStateLayout.setVisibility(View.VISIBLE);
               String authFailReason = userGetAuthStatusAns.getAuthFailReason();
               mAuthenticationState.setText("认证失败: " + authFailReason);
               mAuthenticationState.setTextColor(CommonUtils.getColor(context,R.color.auth_fail_tips));
               mAuthenticationStateIcon.setImageResource(R.drawable.authentication_state_fail);
               mAuthenticationConfirm.setText("重新视频认证");
           }else if (mAuthenticationStatus == 4){
               mAuthenticationStateLayout.setVisibility(View.VISIBLE);
               mAuthenticationState.setText("你已通过认证");
               mAuthenticationStateIcon.setImageResource(R.drawable.authentication_state_success);
               mAuthenticationConfirm.setText("女神");
           }
           // Both paths are stored even when empty. onClick checks mVideoPath before it opens the
           // player.
           mVideoPath = userGetAuthStatusAns.getAttestationUrl();
           mThumbPath = userGetAuthStatusAns.getAttestationPhotoUrl();
           // The play overlay depends on the thumbnail URL, not the video URL. With no thumbnail
           // the default user icon is shown instead.
           if (TextUtils.isEmpty(userGetAuthStatusAns.getAttestationPhotoUrl())){
               mAuthenticationPlay.setVisibility(View.GONE);
               mUserIcon.setImageResource(R.drawable.icon_authentication_user);
           }else{
               mAuthenticationPlay.setVisibility(View.VISIBLE);
               ImageLoadManager.getInstant().loadBitmap(context,userGetAuthStatusAns.getAttestationPhotoUrl(),mUserIcon);
           }
       }

    }


    /**
     * Any result other than RESULT_OK returns before the request code is checked. The 2007 and
     * 2008 branches only read extras and do nothing more with them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        } else if (requestCode == 2007) {
            if (null == data) {
                return;
            }
            Bundle bundle = data.getExtras();
        } else if (requestCode == 2008) {
            if (null == data || null == data.getExtras()) {
                return;
            }
            BitmapUploadEntity entity = (BitmapUploadEntity)data.getExtras().getSerializable("photos");
            if (entity == null){
                return;
            }
        }else if (requestCode == StartActivityCode.AUTHENTICATION_VIDEO){
            // The dialog stays up for the whole upload. It is closed by dealUploadAuthentication
            // or by the failure callback.
            showWaitingDialog();
            //视频录制页面返回结果
            TakeCamera takeCamera = data.getParcelableExtra("camera_data");
            String videoPath = takeCamera.getVideoPath();
            // The upload runs on the shared thread pool. On success the callback's remote video
            // and thumbnail paths, not the local recording path, go to the presenter.
            ThreadPoolManager.getInstance().executeThread(new UploadVideoThread(context, videoPath, new UploadVideoThread.UploadVideoCallback() {
                @Override
                public void onUploadSuccess(String videoPath,String thumbPath) {
                    getP().uplaodAuthentication(videoPath,thumbPath);
                }

                @Override
                public void onUploadFail(String tip) {
                    // The failure is posted back to the UI thread because dismissing the dialog
                    // and showing a toast touch views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            getvDelegate().toastShort(tip);
                        }
                    });

                }
            }));
        }
    }
    /**
     * Builds a main-looper handler that returns at once when the activity is finishing.
     */
    protected void initHandler() {
        this.uiHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                int iRet = message.what;
                if(isFinishing()) {
                    return;
                }

            }
        };
    }
    /**
     * Tapping the icon opens the player with a one-item list at position 0, but only once a video
     * path is known. The confirm button records a video for status 1 or 3, using
     * AUTHENTICATION_VIDEO so the result comes back to onActivityResult. It opens
     * SuperAuthenticationActivity for status 4, and any other status does nothing.
     */
    @OnClick({R.id.user_icon,R.id.authentication_confirm})
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.user_icon){
            if (!TextUtils.isEmpty(mVideoPath)){
                ArrayList<String> videoUrls = new ArrayList<>();
                videoUrls.add(mVideoPath);
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("video_urls",videoUrls);
                intent.putExtra("position",0);
                intent.putExtra("certification_video_share",true);
                context.startActivity(intent);
            }
        }else if (id == R.id.authentication_confirm){
            if (mAuthenticationStatus == 1 || mAuthenticationStatus == 3){
                //上传视频
                CommonUtils.takeVideo(context,StartActivityCode.AUTHENTICATION_VIDEO, "");
            }else if (mAuthenticationStatus == 4){
                startActivity(new Intent(context,SuperAuthenticationActivity.class));
            }
        }
    }
    /**
     * Status 0 is the field's default before any status is parsed. Together with status 1, it asks
     * for confirmation before leaving. Only the positive button finishes, and every other status
     * finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (mAuthenticationStatus == 1 || mAuthenticationStatus == 0){
            new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle("提示")
                    .setMessage("你确定退出认证流程，退出之后已经录的视频不保存？")
                    .setMessageTextColorResource(R.color.gray_c5)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {

                        }
                    }).setNegativeButtonTextColorResource(R.color.gray_c7).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    finish();
                }
            }).setPositiveButtonTextColorResource(R.color.normal_text_color).create().setDimAmount(0.6f).show();
        }else{
            finish();
        }
    }

    public void onC(View view) {
    }

}
