/*
 * Plays a list of video URLs passed in the launching intent, one ViewPager page per video, and
 * lets the user toggle whether the certification video is linked to content. initContainerView
 * reads the intent extras and the cached login user's switch, then installs the adapter. Each page
 * inflates a player, appends it to videoPlayers and, when the share flag is set, shows a tappable
 * toggle. A tap asks the presenter to change the switch, and the answer returns through
 * dealSetContactSwitch, which stores the new state and redraws the toggle icon. Players are
 * released on pause and destroy, and the current one is restarted or resumed on resume.
 */
package com.cydevan.yingzi.ui.main;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.main.CertificationPresent;
import com.cydevan.yingzi.widget.CustomJzvd.MyJzvdStd;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity<CertificationPresent> {

    /**
     * Points at the toggle of the most recently inflated page; each instantiateItem call
     * overwrites it, so setCertifyVideoState redraws only that page's toggle.
     */
    TextView mCertificationText;
    @BindView(R.id.video_viewpager)
    ViewPager mVideoViewpager;
    private ArrayList<String> videoUrls;
    /**
     * Position of the current page, used to pick the player in onPageSelected and onResume.
     */
    private int index = 0;

    /**
     * Created lazily by the first instantiateItem call and filled in the order pages are inflated.
     */
    private List<MyJzvdStd> videoPlayers = null;
    private boolean isShareVideo = false;
    private int certificationVideoState = 1; //认证视频是否关联内容  1  关联  2未关联

    /**
     * A null answer only closes the dialog. On success the requested value becomes the state and
     * user details are reloaded from the server; on failure the toggle is set to the opposite of
     * the requested value, so a failed request for 1 leaves it at 2.
     */
    public void dealSetContactSwitch(RosebarLogin.SetContactSwitchAns answer, final int switchType, final int isOpen){
        dismissDialog();

        if(answer == null){
            return;
        }

        if(answer.getResultCode() == 0){
            getvDelegate().toastShort("修改成功");
            //从服务器获取更新
            getP().loadUserDetailInfo(null);
            certificationVideoState = isOpen;
            setCertifyVideoState(certificationVideoState);
        }else{
            getvDelegate().toastShort(answer.getResultString());
            certificationVideoState =  isOpen == 1 ? 2 : 1;
            setCertifyVideoState(isOpen == 1 ? 2 : 1);
        }
    }

    /**
     * getCount reads videoUrls directly, which works because initContainerView finishes before
     * setAdapter when the extra is null.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return videoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressLint("InflateParams")
        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            if (videoPlayers == null) {
                videoPlayers = new ArrayList<>();
            }
            // Inflated without a parent; it is attached below with -1, -1, which is MATCH_PARENT
            // for both width and height.
            FrameLayout video = (FrameLayout) LayoutInflater.from(VideoPlayerActivity.this).inflate(R.layout.layer_bottom_video_play, null);
            Jzvd myJzvdStd = video.findViewById(R.id.player);
            mCertificationText = video.findViewById(R.id.video_show);
            mCertificationText.setVisibility(isShareVideo ? View.VISIBLE : View.GONE);
            // Applies the stored state to the freshly inflated toggle so each new page shows the
            // current value.
            setCertifyVideoState(certificationVideoState);
            mCertificationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends switch type 2 with the inverse of the current state (1 becomes 2, 2
                    // becomes 1); certificationVideoState changes only when the answer reaches
                    // dealSetContactSwitch.
                    VideoPlayerActivity.this.getP().setContactSwitch(2, certificationVideoState == 1 ? 2 : 1);
                }
            });
            videoPlayers.add((MyJzvdStd) myJzvdStd);
            // With no URLs the page is returned without a video source and without being added to
            // the container.
            if (videoUrls.size() == 0) {
                return video;
            }
            String videoUrl = videoUrls.get(position);
            initVideoPlayer((MyJzvdStd) myJzvdStd, videoUrl);
            container.addView(video, -1, -1);

            // A single video starts by itself; with several, playback is left to the user or to
            // onResume.
            if (videoUrls.size() == 1) {
                ((MyJzvdStd) myJzvdStd).startVideo();
            }
            return video;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    /**
     * State 1 draws the selected icon and any other value the normal one; does nothing before any
     * page has been inflated.
     */
    private void setCertifyVideoState(int videoState){
        if (mCertificationText != null) {
            mCertificationText.setCompoundDrawablesWithIntrinsicBounds(videoState == 1 ? R.drawable.pay_type_select : R.drawable.pay_type_normal, 0, 0, 0);
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    public CertificationPresent newP() {
        return new CertificationPresent();
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        mToolbar.setVisibility(View.GONE);
        // Read before the adapter is set so the first inflated page already shows the user's
        // cached switch.
        certificationVideoState = UserCache.getInstance().getLoginUserInfo().getIsAuthenticationSwitch();
        videoUrls = (ArrayList<String>) getIntent().getSerializableExtra("video_urls");
        index = getIntent().getIntExtra("position", 0);
        isShareVideo = getIntent().getBooleanExtra("certification_video_share", false);
        // Without the URL extra the activity shows an error toast and finishes before any adapter
        // is installed.
        if (videoUrls == null) {
            Toast.makeText(VideoPlayerActivity.this, "视频路径解析错误!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mVideoViewpager.setAdapter(mPagerAdapter);
        // Keeps one page on each side of the current one alive.
        mVideoViewpager.setOffscreenPageLimit(1);
        // Called before the listener is added, so this initial jump does not trigger
        // onPageSelected.
        mVideoViewpager.setCurrentItem(index);
        mVideoViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pauses the player stored at the old index before recording the newly selected
                // position.
                videoPlayers.get(index).onStatePause();
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players here stops playback in the background; onResume restarts the
        // current one.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // videoPlayers stays null until the first page is inflated, and then nothing is resumed.
        if (videoPlayers != null) {
            MyJzvdStd currentJzvdStd = videoPlayers.get(index);
            if (currentJzvdStd != null) {
                // Only two state values are handled: 0 starts the video via startVideo and 5 calls
                // onStatePlaying; any other state is left as it is.
                if (currentJzvdStd.state == 0) {
                    currentJzvdStd.startVideo();
                } else if (currentJzvdStd.state == 5) {
                    currentJzvdStd.onStatePlaying();
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player library consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Sets the URL with an empty title and loads the thumbnail image from the same video URL.
     */
    private void initVideoPlayer(MyJzvdStd jzvdStd, String videoUrl) {
        jzvdStd.setUp(videoUrl, "");
        ImageLoadManager.getInstant().loadBitmap(VideoPlayerActivity.this, videoUrl, jzvdStd.thumbImageView);
    }

    @Override
    public String getBarTitle() {
        return "认证视频";
    }

}
