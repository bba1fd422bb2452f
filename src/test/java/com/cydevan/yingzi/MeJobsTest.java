package com.cydevan.yingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevan.yingzi.base.view.BaseRecyclerViewActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.model.BitmapUploadEntity;
import com.cydevan.yingzi.ui.login.EditUserInfoActivity;
import com.cydevan.yingzi.ui.login.LoginActivity;
import com.cydevan.yingzi.ui.main.LikeUserActivity;
import com.cydevan.yingzi.ui.main.MainActivity;
import com.cydevan.yingzi.ui.main.PicListShowActivity;
import com.cydevan.yingzi.ui.main.RedBurnListActivity;
import com.cydevan.yingzi.ui.main.VideoPlayerActivity;
import com.cydevan.yingzi.ui.main.VisitorListActivity;
import com.cydevan.yingzi.ui.main.fragment.PersonInfoFragment;
import com.cydevan.yingzi.widget.HeaderView;
import com.telvivio.rosebar.protobuf.RosebarCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Jobs of section 5 (Me, the main screen's fourth tab). */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /** Job 59: "my likes" on the Me tab opens the list of users I follow. */
    @Test
    public void usersILike() throws Exception {
        Store.User me = login("13754000059", 1, 0);
        Store.User liked = otherUser("13754100059");
        me.followed.add(liked.uid);

        BaseRecyclerViewActivity<?> list = openFromMeTab(R.id.user_info_like_account, LikeUserActivity.class);
        assertTrue(WalletJobsTest.idleUntil(() -> list.mRecyclerView.getAdapter().getItemCount() == 1));
    }

    /** Job 60: a VIP opens the visitors list from the Me tab and sees who visited. */
    @Test
    public void visitors() throws Exception {
        Store.User me = login("13754000060", 1, 1);
        Store.User visitor = otherUser("13754100060");
        me.visitors.put(visitor.uid, 1700000000L);

        BaseRecyclerViewActivity<?> list = openFromMeTab(R.id.user_info_visit_account, VisitorListActivity.class);
        assertTrue(WalletJobsTest.idleUntil(() -> list.mRecyclerView.getAdapter().getItemCount() == 1));
    }

    /** Job 61: a VIP opens the list of users who paid to view her burn-after-read photo. */
    @Test
    public void burnPhotoViewers() throws Exception {
        Store.User me = login("13754000061", 2, 1);
        me.detail.getAlbumInfoBuilder().addAlbumPhotoInfos(RosebarCommon.PhotoInfo.newBuilder().setPhotoId("p61"));
        otherUser("13754100061").rights.add("photo:p61");

        BaseRecyclerViewActivity<?> list = openFromMeTab(R.id.user_info_burn_after_read, RedBurnListActivity.class);
        assertTrue(WalletJobsTest.idleUntil(() -> list.mRecyclerView.getAdapter().getItemCount() == 1));
    }

    /** Job 54: the Me tab shows my profile from the backend; tapping the avatar opens it in the picture viewer. */
    @Test
    public void myPage() throws Exception {
        Store.User me = login("13754000054", 1, 0);
        me.detail.getUserInfoBuilder().setNickname("影子五四").setIcon("http://127.0.0.1/files/icon54.png");
        View page = openMeTab();
        TextView name = page.findViewById(R.id.user_info_name);
        assertTrue(WalletJobsTest.idleUntil(() -> name.getText().toString().contains("影子五四")));

        page.findViewById(R.id.user_info_icon).performClick();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(PicListShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/files/icon54.png", next.getStringArrayListExtra("pic_md5").get(0));
    }

    /** Job 55: the Me tab's "编辑资料" opens the profile editor, whose "保存" sends the new nickname to the backend. */
    @Test
    public void editMyProfile() throws Exception {
        Store.User me = login("13754000055", 1, 0);
        header(openMeTab()).getRightContainer().performClick();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("from_type", 0));

        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.user_nickname)).setText("改名五五");
        header(edit.getWindow().getDecorView()).getRightContainer().performClick();
        assertTrue(WalletJobsTest.idleUntil(() -> "改名五五".equals(me.detail.getUserInfo().getNickname())));
    }

    /** Job 56: an avatar already uploaded (result 2008 of the picker, whose starter is missing) becomes my icon. */
    @Test
    public void changeAvatar() throws Exception {
        Store.User me = login("13754000056", 2, 0);
        PersonInfoFragment tab = meTab();
        TextView name = tab.getView().findViewById(R.id.user_info_name);
        assertTrue(WalletJobsTest.idleUntil(() -> name.getText().toString().contains(me.nickname())));

        BitmapUploadEntity uploaded = new BitmapUploadEntity();
        uploaded.uploadUrl = "http://127.0.0.1/files/avatar56.png";
        tab.onActivityResult(2008, Activity.RESULT_OK, new Intent().putExtra("photos", uploaded));
        assertTrue(WalletJobsTest.idleUntil(() -> uploaded.uploadUrl.equals(me.detail.getUserInfo().getIcon())));
    }

    /** Job 57: restoring my burnt photos (album part of the Me tab) lets a viewer who burnt one see it again. */
    @Test
    public void restoreBurntAlbumPhotos() throws Exception {
        Store.User me = login("13754000057", 2, 0);
        me.detail.getAlbumInfoBuilder().addAlbumPhotoInfos(RosebarCommon.PhotoInfo.newBuilder().setPhotoId("p57")
                .setPhotoUrl("http://127.0.0.1/files/p57.png").setPhotoType(2));
        Store.User viewer = otherUser("13754100057");
        viewer.rights.add("burned:p57");

        openMeTab().findViewById(R.id.user_info_burn_after_read_recover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        assertTrue(WalletJobsTest.idleUntil(() -> !viewer.rights.contains("burned:p57")));
    }

    /** Job 58: my ratings open in a dialog listing what others rated me. */
    @Test
    public void myRatings() throws Exception {
        Store.User me = login("13754000058", 2, 0);
        me.evaluations.add(RosebarCommon.EvaluationInfo.newBuilder().setEvaluationId(1).setEvaluationNum(2)
                .setEvaluationDesc("准时守约").build());
        openMeTab().findViewById(R.id.user_info_evaluate_account).performClick();
        assertTrue(WalletJobsTest.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "准时守约")));
    }

    /** Job 62: sharing the app to WeChat friends fetches the share card from the backend and hands it to the share SDK. */
    @Test
    public void shareTheApp() throws Exception {
        login("13754000062", 1, 0);
        openMeTab().findViewById(R.id.user_info_share).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友").performClick();
        assertTrue(WalletJobsTest.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Job 63: support copies the service account and opens WeChat. */
    @Test
    public void contactSupportViaWechat() throws Exception {
        login("13754000063", 1, 0);
        openMeTab().findViewById(R.id.user_info_customer).performClick();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals("com.tencent.mm", next.getComponent().getPackageName());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例客服号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Job 64: deleting the account confirms twice, logs out at the backend and returns to the login screen. */
    @Test
    public void deleteAccount() throws Exception {
        login("13754000064", 1, 0);
        String token = UserCache.getInstance().getUserToken();
        openMeTab().findViewById(R.id.rl_destroy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();

        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(TestRoseBarApplication.backend.store.byToken.containsKey(token));
    }

    /** Job 65: my certification video opens in the player, whose toggle switches its sharing at the backend. */
    @Test
    public void certificationVideo() throws Exception {
        Store.User me = login("13754000065", 2, 0);
        RosebarCommon.AuthenticationPhotoInfo video = RosebarCommon.AuthenticationPhotoInfo.newBuilder()
                .setUserUploadUrl("http://127.0.0.1/files/auth65.mp4").build();
        me.detail.addAuthenticationPhotos(video);
        UserCache.getInstance().setLoginUserInfo(UserCache.getInstance().getLoginUserInfo().toBuilder().addAuthenticationPhotos(video).build());
        openMeTab().findViewById(R.id.user_info_certification).performClick();

        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("certification_video_share", false));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup().get();
        int before = me.authenticationSwitch;
        player.findViewById(R.id.video_show).performClick();
        assertTrue(WalletJobsTest.idleUntil(() -> me.authenticationSwitch != before));
    }

    /** Logs in a new account with the given VIP state (0 none, 1 VIP), as the backend and the app's cache know it. */
    private static Store.User login(String phone, int sex, int vip) throws Exception {
        TestRoseBarApplication.storeLogin(phone, sex);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get(phone);
        me.vip = vip;
        UserCache cache = com.cydevan.yingzi.cache.UserCache.getInstance();
        RosebarCommon.UserDetailInfo info = cache.getLoginUserInfo();
        cache.setLoginUserInfo(info.toBuilder().setUserAuthLabelInfo(info.getUserAuthLabelInfo().toBuilder().setIsVip(vip)).build());
        return me;
    }

    private static Store.User otherUser(String phone) throws Exception {
        backend.BackendClient.register(TestRoseBarApplication.backend, phone,
                com.cydevan.yingzi.ui.utils.ShaUtils.shaEncrypt("pass1234"), 2);
        return TestRoseBarApplication.backend.store.byPhone.get(phone);
    }

    /** Starts the main screen on the Me tab and returns the tab's view. */
    private static View openMeTab() {
        return meTab().getView();
    }

    private static PersonInfoFragment meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setFragmentIndicator(3);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonInfoFragment) {
                return (PersonInfoFragment) fragment;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** Taps the view on the Me tab and starts the screen it opens. */
    private static <T extends BaseRecyclerViewActivity<?>> T openFromMeTab(int viewId, Class<T> expected) throws Exception {
        openMeTab().findViewById(viewId).performClick();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static HeaderView header(View view) {
        if (view instanceof HeaderView) {
            return (HeaderView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HeaderView found = header(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean showsText(View view, String text) {
        return withText(view, text) != null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
